/*
 * Computes MD5 digests as lowercase hex, either for a string or for a file compared against an
 * expected value.
 */
package app.toast;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Hashes the text's bytes in the platform default charset; if MD5 is unavailable, it returns
     * the text itself.
     */
    public static String md5(String text) {
        String result = null;
        try {
            result = new String(text);
            return toHex(MessageDigest.getInstance("MD5").digest(result.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            return result;
        }
    }

    /**
     * True when the MD5 of the file's bytes matches md5 (hex, case ignored); false when either is
     * missing or the file can't be read.
     */
    public static boolean checkFileMd5(File file, String md5) {
        if (file == null || md5 == null) {
            return false;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads 8 KB at a time so large files are never held whole in memory.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return md5.equalsIgnoreCase(toHex(digest.digest()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gives two characters per byte, so a 16-byte MD5 digest becomes 32 characters.
     */
    public static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : bytes) {
            stringBuffer.append(byteToHex(b));
        }
        return stringBuffer.toString();
    }

    private static String byteToHex(byte b) {
        int value = b;
        // Maps a signed byte to 0..255: -1 becomes 255, giving high 15 and low 15, so "ff"; 10
        // gives "0a".
        if (value < 0) {
            value += 256;
        }
        int high = value / 16;
        int low = value % 16;
        return HEX_DIGITS[high] + HEX_DIGITS[low];
    }
}
