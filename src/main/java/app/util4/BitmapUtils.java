/*
 * Decodes local images into bitmaps of bounded size and saves remote images or rendered views to
 * the gallery. A decode runs readBounds, calculateInSampleSize and decodeBitmap in that order,
 * then readExifRotation and rotateBitmap to turn the result upright. On Android Q and above,
 * content URI strings are read through the ContentResolver; any other string is read as a file
 * path. Each save writes a cache file through CacheFileUtil and registers it with
 * insertImageToGallery, which SaveImageTarget also does for Glide downloads.
 */
package app.util4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog2.LoadingDialog;
import app.toast.Toaster;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.me.view.activity.ContactUsActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Returns the integer downscale factor from the bounds already stored in options by a
     * bounds-only pass; 1 means full size.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Only an image larger than the request on some side is shrunk; one that already fits
        // keeps factor 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The larger rounded ratio wins: a 3000 wide, 4000 high image against 720 by 1280
            // gives widthRatio round(4.17)=4 and heightRatio round(3.125)=3, so 4. Because of
            // rounding, a side can still end slightly above the request.
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Uses the caller's options, so the same call serves both the bounds-only pass and the real
     * decode; the stream opened for a content URI is closed by try-with-resources.
     */
    public static Bitmap decodeBitmap(Context context, String imagePath, BitmapFactory.Options options) {
        if(CommonUtils.isAndroidQOrAbove() && UriUtils.isContentUri(imagePath)) {
            try (InputStream input = context.getContentResolver().openInputStream(Uri.parse(imagePath))) {
                return BitmapFactory.decodeStream(input, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A stream that cannot be opened or read gives null, the same result as an undecodable
            // image.
            return null;
        } else {
            // Any other string, including a content URI below Android Q, is treated as a file
            // path.
            return BitmapFactory.decodeFile(imagePath, options);
        }
    }

    public static Bitmap decodeBitmapOrDefault(Context context, String imagePath) {
        return decodeBitmapOrPlaceholder(context, imagePath, true);
    }

    public static Bitmap decodeSampledBitmap(Context context, String imagePath,
                                             int reqWidth, int reqHeight) {
        // The first pass reads only dimensions, so the pixel decode below can be sampled down
        // before its memory is allocated.
        BitmapFactory.Options options = readBounds(context, imagePath);
        int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        XLog.info("original wid" + options.outWidth + " original height:" + options.outHeight + " sample:" + sampleSize);
        options.inSampleSize = sampleSize;
        // The options object is reused from the bounds pass, so this flag must be cleared or the
        // second decode would again return no pixels.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decodeBitmap(context, imagePath, options);
        // BitmapFactory does not apply the EXIF orientation, so it is read separately; this opens
        // the image once more.
        int orientation = readExifRotation(context, imagePath);
        if(null != bitmap && 0 != orientation) {
            Bitmap newRotateBitmap = rotateBitmap(bitmap, orientation);
            // The unrotated bitmap is recycled once the rotated copy exists, so the caller holds
            // only one bitmap.
            bitmap.recycle();
            return newRotateBitmap;
        }
        return bitmap;
    }

    public static Bitmap decodeBitmapOrPlaceholder(Context context, String imagePath, boolean hasPlaceholder) {
        // Targets 720 wide by 1280 high, so a large photo arrives downsampled and upright.
        Bitmap bitmap = decodeSampledBitmap(context, imagePath, 720, 1280);
        // Only a null decode with hasPlaceholder set falls back to the bundled default picture; if
        // that throws, the error is printed and null returned.
        if(null == bitmap && hasPlaceholder) {
            try {
                bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
                        R.drawable.ic_default_pic);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns null for a context that is not a FragmentActivity; otherwise the caller owns the
     * returned subscription and can dispose it.
     */
    public static io.reactivex.disposables.Disposable saveImageWithPermission(Context context, String url) {
        if(!(context instanceof FragmentActivity))
            return null;
        return new RxPermissions((FragmentActivity)context)
                .requestEach(ContactUsActivity.WRITE_STORAGE_PERMISSION)
                .flatMap(io.reactivex.Observable::just)
                .buffer(1)
                .subscribe(aBoolean -> {
                    // buffer(1) hands each Permission over in a one-element list; a granted one
                    // starts the download, a denied one does nothing and shows no message.
                    for (Permission permission : aBoolean) {
                        if (permission.granted) {
                            // SaveImageTarget dismisses this dialog on success and on failure; the
                            // cast holds because the context passed the FragmentActivity check.
                            LoadingDialog.showLoading((Activity)context, false);
                            com.bumptech.glide.Glide.with(context)
                                    .asBitmap()
                                    .load(url)
                                    .into(new SaveImageTarget(url, context));
                            break;
                        }
                    }
                });
    }

    /**
     * Bounds-only decode: no pixels are allocated, and the returned options carry outWidth and
     * outHeight for calculateInSampleSize.
     */
    public static BitmapFactory.Options readBounds(Context context, String imagePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        decodeBitmap(context, imagePath, opts);
        return opts;
    }

    /**
     * Returns the image store's URI string for the inserted file, or an empty string when nothing
     * was inserted.
     */
    public static String insertImageToGallery(Activity activity, File ewImageFile, boolean saveInGallery, boolean needNotify) {
        String url = "";
        // A missing activity or file, or a zero-length file, which includes one that does not
        // exist, returns the empty string at once.
        if(activity == null || ewImageFile == null || ewImageFile.length() == 0)
            return url;
        try {
            if(saveInGallery)
                url = android.provider.MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                        ewImageFile.getAbsolutePath(), ewImageFile.getName(), "");
            XLog.info("uri:" + url);
            XLog.info("ewImageFile.getAbsolutePath():" + ewImageFile.getAbsolutePath());
            if(needNotify) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri1 = Uri.parse("file://" + ewImageFile.getAbsolutePath());
                intent.setData(uri1);
                activity.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees for rotateBitmap; mirrored or
     * unknown values and read failures give 0.
     */
    public static int readExifRotation(Context context, String imagePath) {
        InputStream input = null;
        int orientation = 0;
        try {
            ExifInterface exif;
            if(CommonUtils.isAndroidQOrAbove() && UriUtils.isContentUri(imagePath)) {
                input = context.getContentResolver().openInputStream(Uri.parse(imagePath));
                exif = new ExifInterface(input);
            }
            else
                exif = new ExifInterface(imagePath);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    // Returning inside try still runs the finally block, so the stream is closed
                    // in the 90 degree case too.
                    return orientation;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    orientation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Only the stream opened for a content URI needs closing; close errors are ignored
            // because the orientation is already known.
            if(null != input) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
        }
        return orientation;
    }

    /**
     * Returns a filtered copy rotated by the given degrees and leaves recycling the source to the
     * caller; null comes back as null.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        if(null != bitmap) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }



    /**
     * Renders a view at the size it measures to, writes it to a cache file, adds that to the
     * gallery and shows a success toast; the view is measured and laid out here.
     */
    public static void saveMeasuredView(View view,String mobile,Activity context)
    {
        if (view == null) {
            return;
        }

        // 测量使得view指定大小
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Both specs are UNSPECIFIED, so the view reports the size its content wants with no
        // parent limit.
        view.measure(measuredWidth, measuredHeight);

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        // A side of zero cannot back a bitmap, so the method returns without saving or toasting.
        if (width <= 0 || height <= 0) {
            return;
        }
        view.layout(0, 0, width, height);

        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError a collection is requested and the allocation retried once; a
            // second failure returns silently.
            System.gc();
            try {
                bmp = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                return;
            }
        }

        Canvas c = new Canvas(bmp);
        Paint p = new Paint();
        c.drawBitmap(bmp, 0f, bmp.getHeight(), p);
        view.draw(c);

        // The mobile value followed by epoch milliseconds keeps repeated saves from sharing a
        // name.
        String name = mobile+System.currentTimeMillis()+".jpg";
        File shareImg = CacheFileUtil.saveImageToCache(bmp, name);
        BitmapUtils.insertImageToGallery(context,shareImg,true,true);
        view.setDrawingCacheEnabled(false);

        Toaster.showLongToast("图片保存成功");

    }

    /**
     * Captures a view at its current laid-out size with a white drawing-cache background, then
     * saves it to cache and the gallery like saveMeasuredView.
     */
    public static void saveViewDrawingCache(View view,String mobile,Activity context)
    {

        if(view == null)
            return;
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(1024 * 1024);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        // The on-screen width and height are used, so the view must already be laid out with a
        // non-zero size.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.layout(0, 0, w, h);
        view.draw(c);

        String name = mobile+System.currentTimeMillis()+".jpg";
        File shareImg = CacheFileUtil.saveImageToCache(bitmap, name);
        BitmapUtils.insertImageToGallery(context,shareImg,true,true);
        view.setDrawingCacheEnabled(false);
        Toaster.showLongToast("图片保存成功");
    }
}
