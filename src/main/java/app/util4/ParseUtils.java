package app.util4;

/**
 * Number parsing that does not throw.
 */
public class ParseUtils {

    /**
     * Parses the trimmed text as a decimal int; null or text that is not a number gives 0.
     * For example "00003" gives 3.
     */
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
