/*
 * Groups static file helpers: plain and key-based copying, SHA-256 hashing, whole-file reading and
 * writing, deleting files by name pattern, and classifying names into FileType values, icon
 * resources and MIME types. encryptFile and decryptFile fall back to copyFile when no key is
 * given, readFileText builds on readFileBytes, getFileHash on bytesToHex, and getFileIcon on
 * getFileType. copyFile, encryptFile and decryptFile return 0 for success and negative codes for
 * failure, while the reading helpers report failure by returning null or an empty string. The only
 * shared state is MIME_TYPES, filled once by the static initializer.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Base64;

import com.rensavex.R;
import com.rensavex.fm.FileType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import app.core.Logger;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Keys are lowercase extensions with the leading dot, matching what getMimeType cuts from a
     * file name; the map is public and mutable, so entries added elsewhere affect every lookup.
     */
    public static Map<String, String> MIME_TYPES = new HashMap<String, String>();

    static {
        MIME_TYPES.put(".doc", "application/msword");
        MIME_TYPES.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_TYPES.put(".xls", "application/vnd.ms-excel");
        MIME_TYPES.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_TYPES.put(".csv", "text/csv");
        MIME_TYPES.put(".pdf", "application/pdf");
        MIME_TYPES.put(".jpeg", "image/jpeg");
        MIME_TYPES.put(".json", "application/json");
        MIME_TYPES.put(".jpg", "image/jpeg");
        MIME_TYPES.put(".gif", "image/gif");
        MIME_TYPES.put(".png", "image/png");
        MIME_TYPES.put(".ppt", "application/vnd.ms-powerpoint");
        MIME_TYPES.put(".wps", "application/vnd.ms-works");
        MIME_TYPES.put(".log", "text/plain");
        MIME_TYPES.put(".rar", "application/x-rar-compressed");
        MIME_TYPES.put(".tar", "application/x-tar");
        MIME_TYPES.put(".tgz", "application/x-compressed");
        MIME_TYPES.put(".zip", "application/zip");
        MIME_TYPES.put(".gz", "application/x-gzip");
        MIME_TYPES.put(".txt", "text/plain");
        MIME_TYPES.put(".htm", "text/html");
        MIME_TYPES.put(".html", "text/html");
        MIME_TYPES.put(".xml", "text/xml");
        MIME_TYPES.put(".h", "text/plain");
        MIME_TYPES.put(".jar", "application/java-archive");
        MIME_TYPES.put(".java", "text/plain");
        MIME_TYPES.put(".js", "application/x-javascript");
        MIME_TYPES.put(".mp3", "audio/x-mpeg");
        MIME_TYPES.put(".mp4", "video/mp4");
        MIME_TYPES.put(".ogg", "audio/ogg");
        MIME_TYPES.put(".rmvb", "audio/x-pn-realaudio");
        MIME_TYPES.put(".rtf", "application/rtf");
        MIME_TYPES.put(".sh", "text/plain");
        MIME_TYPES.put(".wav", "audio/x-wav");
        MIME_TYPES.put(".wma", "audio/x-ms-wma");
        MIME_TYPES.put(".wmv", "audio/x-ms-wmv");
    }

    public static byte[] sha256(byte[] data) {
        byte[] hash = null;
        // Null or empty input returns null rather than the hash of empty data.
        if (data != null && data.length > 0) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(data);
                hash = md.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return hash;
    }

    public static int getFileIcon(String name) {
        // Icon choice follows getFileType, so the same case-sensitive extension rules apply; XLS
        // and CSV share the spreadsheet icon, and IMG, JSON, OTHER and NONE all get the general
        // icon.
        FileType type = getFileType(name);
        switch (type) {
            case XLS:
            case CSV:
                return R.drawable.ss_icon_file_excel;
            case PDF:
                return R.drawable.ss_icon_file_pdf;
            case DOC:
                return R.drawable.ss_icon_file_word;
            case ZIP:
                return R.drawable.ss_icon_file_zip;
            default:
                return R.drawable.ss_icon_file_general;
        }
    }

    public static int copyFile(File src, File dst) {
      BufferedOutputStream bos=null;
      BufferedInputStream bis=null;
        // The source is checked before the destination is touched, so a missing source leaves an
        // existing dst intact; with a valid source any existing dst is deleted first and recreated
        // by the output stream.
        if (src == null || !src.exists()) {
            return -61211;
        } else if (dst == null) {
            return -61213;
        } else {
            if (dst.exists()) {
                dst.delete();
            }
        }
        try {
            byte[] buf = new byte[1024 * 20];
             bos = new BufferedOutputStream(new FileOutputStream(dst));
             bis = new BufferedInputStream(new FileInputStream(src));
            int len = 0;
            // Copies in 20 KB chunks until read reports the end of the stream.
            while ((len = bis.read(buf, 0, buf.length)) > 0) {
                bos.write(buf, 0, len);
            }
            bos.flush();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure after dst was opened returns -61200 and can leave a partly written dst;
            // both streams are still closed in the finally block.
            return -61200;
        } finally {
            try {
                if(null!=bos) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (bis != null) bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static int decryptFile(File src, File dst, String key) {
        // An empty or null key turns decryption into a plain copy, so the return codes are those
        // of copyFile.
        if (TextUtils.isEmpty(key)) {
            return FileUtils.copyFile(src, dst);
        } else {
            long time=System.currentTimeMillis();
            // The key is Base64 text and decoding errors are not caught, so they reach the caller;
            // CryptoHelper.crypt is called with mode 2 here and 1 in encryptFile, and a false
            // result becomes -61201.
            byte[] keyData = Base64.decode(key, Base64.DEFAULT);
            boolean ret = CryptoHelper.crypt(2, src, dst, keyData);
            Logger.debug(TAG,"decrypt useTime:"+(System.currentTimeMillis()-time));
            if (!ret) {
                return -61201;
            }
        }
        return 0;
    }

    public static void deleteMatchingFiles(File folder, String prefix, String suffix) {
        // A missing folder or a path that is not a directory is silently ignored.
        if (!folder.exists() || !folder.isDirectory()) {
            return;
        }
        // A null prefix or suffix matches any name; only regular files directly in the folder
        // match, so subdirectories and their contents are left alone.
        File[] filteredFiles = folder.listFiles(pathname -> {
            boolean startFilter = prefix == null || pathname.getName().startsWith(prefix);
            boolean endFilter = suffix == null || pathname.getName().endsWith(suffix);
            return pathname.isFile() && (endFilter) && (startFilter);
        });
        try {
            if (filteredFiles != null && filteredFiles.length > 0) {
                for (File txtFile : filteredFiles) {
                    // The boolean result of delete is ignored, so files that cannot be deleted
                    // remain without any report.
                    txtFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int encryptFile(File src, File dst, String key) {
        // Mirrors decryptFile: no key means a plain copy.
        if (TextUtils.isEmpty(key)) {
            return FileUtils.copyFile(src, dst);
        } else {
            byte[] keyData = Base64.decode(key, Base64.DEFAULT);
            long start=System.currentTimeMillis();
            boolean ret = CryptoHelper.crypt(1, src, dst, keyData);
            Logger.debug(TAG, "encrypt useTime:" + (System.currentTimeMillis() - start));
            if (!ret) {
                return -61201;
            }
        }
        return 0;
    }

    /**
     * Only XLS, CSV, DOC and ZIP have dedicated large icons; every other type maps to the general
     * large icon.
     */
    public static int getFileLargeIcon(FileType type) {
        switch (type) {
            case XLS:
            case CSV:
                return R.drawable.ss_icon_file_excel_large;
            case DOC:
                return R.drawable.ss_icon_file_word_large;
            case ZIP:
                return R.drawable.ss_icon_file_zip_large;
            default:
                return R.drawable.ss_icon_file_general_large;
        }
    }

    /**
     * Get extension of file
     */
    public static String getExtension(String name) {
        String ext = "";
        // The extension keeps its dot and comes from the last dot: "report.tar.gz" gives ".gz",
        // "notes." gives "." and "README" gives "".
        if (name == null || name.length() == 0 || !name.contains(".")) {
            return ext;
        }
        int i = name.lastIndexOf(".");
        ext = name.substring(i);
        return ext;
    }

    public static String getMimeType(File file) {
        String mimetype = "*/*";
        if (file == null || file.getName() == null || !file.getName().contains(".")) {
            return mimetype;
        }
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf("."));
        String name1 = MIME_TYPES.get(extension);
        if (name1 == null) {
            return mimetype;
        } else {
            mimetype = name1;
        }

        return mimetype;
    }

    public static FileType getFileType(String name) {
        if (TextUtils.isEmpty(name)) {
            // Empty or null names are NONE, names without a dot are OTHER, and unknown extensions
            // are OTHER as well.
            return FileType.NONE;
        }
        if (!name.contains(".")) {
            return FileType.OTHER;
        }
        int i = name.lastIndexOf(".");
        // Unlike getExtension, the dot is dropped here; matching is case-sensitive, so "A.PDF" is
        // OTHER.
        String ext = name.substring(i + 1);
        switch (ext) {
            case "doc":
            case "docx":
                return FileType.DOC;
            case "jpg":
            case "png":
            case "jpeg":
            case "webp":
            case "gif":
                return FileType.IMG;
            case "json":
                return FileType.JSON;
            case "xls":
            case "xlsx":
                return FileType.XLS;
            case "csv":
                return FileType.CSV;
            case "pdf":
                return FileType.PDF;
            case "zip":
                return FileType.ZIP;
        }
        return FileType.OTHER;
    }

    public static String getFileHash(File file) {
        MessageDigest digest;
        FileInputStream fis=null;
        try {
            byte[] buffer = new byte[8192];
            int len;
            digest = MessageDigest.getInstance("SHA-256");
            // The file is streamed in 8 KB blocks so large files are not held in memory; the
            // result is 64 lowercase hex characters.
            fis = new FileInputStream(file);
            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(null!=fis)fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached on any failure, such as a missing file, so an empty string means no hash could
        // be computed.
        return "";
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            // Masking turns the signed byte into 0..255, and values below 16 get a leading zero so
            // every byte becomes two characters: -1 becomes "ff", 10 becomes "0a".
            int i = b & 0xFF;
            if (i < 0x10) hexString.append("0");
            hexString.append(Integer.toHexString(i));
        }
        return hexString.toString();
    }

    public static byte[] readFileBytes(File file) {
        if (file == null || !file.exists()) {
            // Null is returned both for a missing file and for a read error, while an empty file
            // yields an empty array.
            return null;
        }
        ByteArrayOutputStream bos=null;
        BufferedInputStream bis=null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file), 1024 * 20);
            bos = new ByteArrayOutputStream();
            int len = 0;
            byte[] buf = new byte[1024 * 20];
            while ((len = bis.read(buf, 0, buf.length)) > 0) {
                bos.write(buf, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String readFileText(File file) {
        byte[] bytes = readFileBytes(file);
        if (bytes == null){
            return null;
        }else{
            // Decodes with the platform default charset.
            return new String(bytes);
        }
    }

    public static void writeFile(File file, String text, boolean append) {
        if (file == null) {
            return;
        }
        FileWriter fw=null;
        try {
            // The append flag chooses between adding to the end and replacing the content; text is
            // encoded in the platform default charset, and any error is only printed.
            fw = new FileWriter(file, append);
            fw.write(text);
            fw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
