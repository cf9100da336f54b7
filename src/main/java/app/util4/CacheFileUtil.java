/*
 * Resolves a cache root once at class load, preferring the external cache directory when storage
 * is mounted and otherwise using the internal cache, and derives fixed subdirectory paths from it.
 * saveBitmap() writes images as JPEG, lowering quality until the data is at most about 300 KB. The
 * save helpers delete any existing target first. resampleFile() decodes an image at screen size
 * and saves it back over the same file. Recursive helpers clear, delete or measure directory
 * trees.
 */
package app.util4;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.wellafen.mall.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 缓存文件存放路径
 */
public class CacheFileUtil {

    // 缓存文件夹
    private static final String  rootPath                     = getCachePath();
    // 可删除的缓存文件夹
    private static final String  noDeletePath                 = rootPath + "//" + "canDelete";
    // 缓存图片文件夹
    private static final String  imageCachePath               = noDeletePath + "//" + "image";
    // 临时缓存图片文件夹
    public static final String  tempImagePath                = rootPath + "/qkkj/TEMP_IMAGE";
    // 临时缓存图片文件夹
    public static final String  tempSaleImagePath            = rootPath + "/qkkj/TEMP_SALE_IMAGE";
    // 广告图片文件夹
    public static final String  adImagePath                  = rootPath + "/qkkj/AD_IMG";
    // 人脸图片存放文件夹
    public static final String  faceImagePath                = rootPath + "/qkkj/FACE_IMG";
    // 身份证图片存放文件夹
    public static final String  idCardImagePath              = rootPath + "/qkkj/IDCARD_IMG";
    // 银行卡图片存放
    public static final String  bankCardImagePath            = rootPath + "/qkkj/BANK_CARD_IMG";

    /**
     * 清除目录
     */
    public static void clearDirectory(File dir) {
        // Null or non-directory input is ignored. Only files are removed; subdirectories are
        // emptied recursively but kept.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                clearDirectory(file);
            }
        }
    }

    /**
     * 保存图片
     *
     * @param bitmap 图片对象
     * @param file 图片文件
     */
    public static File saveBitmap(Bitmap bitmap, File file) {
        // ----------------------质量压缩---------------------------------------------------
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 最大质量100，质量最大的时候100
        int options = 100;
        // Integer division means compression repeats only from 301 KB up: 308223 bytes gives 300
        // and stops. Quality can step down to 0, after which the last output is kept whatever its
        // size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // 防止图片过大，再次进行压缩
        while (baos.toByteArray().length / 1024 > 300 && options > 0) { // 循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 5;// 每次都减少5
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }

        FileOutputStream fos = null;
        try {
            // The compressed bytes replace the file's contents. Write errors are printed, not
            // thrown, and the same File is returned either way.
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 删除文件或文件夹
     *
     * @param path 文件或文件夹路径
     */
    public static void deleteFile(File path) {
        // Deletes depth-first: files directly, and each directory only after all its children, so
        // it is empty when its own delete runs. A missing path does nothing, and any exception is
        // printed.
        try {
            if (path == null || !path.exists()) {
                return;
            }

            if (path.isFile()) {
                path.delete();
            } else if (path.isDirectory()) {
                File[] files = path.listFiles();
                if (files == null || files.length == 0) {// 空目录，不包括子目录
                    path.delete();
                    return;
                }
                for (File f : files) {
                    deleteFile(f);
                }
                path.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空图片缓存文件夹
     */
    public static void clearImageCache() {
        // Removes the image cache folder itself, not just its contents; getImageCacheDir()
        // recreates it on next use.
        deleteFile(new File(imageCachePath));
    }


    /**
     * 获取图片缓存目录
     *
     * @return 图片缓存目录
     */
    public static File getImageCacheDir() {
        return getOrCreateDir(imageCachePath);
    }

    /**
     * 从指定路径获得目录，没有则创建
     *
     * @param path 路径
     */
    public static File getOrCreateDir(String path) {
        // mkdirs() also creates missing parents; the File is returned whether or not creation
        // succeeded.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获得目录 的大小
     *
     * @param dir 目录
     *
     * @return 目录大小
     */
    public static long getDirSize(File dir) {
        // Sums file lengths recursively. Each subdirectory also adds its own length() value, which
        // depends on the file system.
        if (dir == null) {
            return 0;
        }

        if (!dir.isDirectory()) {
            return 0;
        }

        long dirSize = 0;
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                dirSize += file.length();
                dirSize += getDirSize(file); // 递归调用继续统计
            }
        }
        return dirSize;
    }

    /**
     * Starts from the internal cache dir and switches to the external cache path only when storage
     * is mounted and that path is non-empty. An exception at either step is printed and the path
     * found so far is returned.
     */
    public static String getCachePath() {
        String path = "";

        try {
            path = BaseApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath();

            if (isExternalStorageMounted()) {
                try {
                   String temp = BaseApplication.getInstance().getApplicationContext().getExternalCacheDir().getAbsolutePath();
                   if (!TextUtils.isEmpty(temp)) {
                       path = temp;
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * 判断外部存储器是否可读写
     *
     * @return true: 可读写 false: 不可读写
     */
    public static boolean isExternalStorageMounted() {
        // Only read-write counts; MEDIA_MOUNTED_READ_ONLY gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 将收到的图片，重新采样一次
     * 降低内存
     */
    public static void resampleFile(File path, Context mContext) {
        try {
            // Decodes toward the screen dimensions, writes the smaller image over the source file,
            // then recycles the bitmap; exceptions are printed and swallowed.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(mContext, path.getAbsolutePath(), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
            saveBitmap(bitmap, path);
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将图片保存到缓存目录中去
     */
    public static File saveImageToCache(Bitmap bitmap, String fileName) {
        // Any existing file with this name in the image cache folder is deleted first; the folder
        // is created if missing.
        File destFile = new File(getImageCacheDir(), fileName);
        if (destFile.exists()) {
            destFile.delete();
        }
        return saveBitmap(bitmap, destFile);
    }

    /**
     * Same as saveImageToCache but for a full path; the parent directory is not created here.
     */
    public static File saveImageToPath(Bitmap bitmap, String path){
        File destFile = new File(path);
        if (destFile.exists()) {
            destFile.delete();
        }
        return saveBitmap(bitmap, destFile);
    }

}
