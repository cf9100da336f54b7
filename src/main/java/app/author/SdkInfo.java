/*
 * Static SDK version string and an enabled flag that is off by default.
 */
package app.author;

public class SdkInfo {
    public static String VERSION = "2.5.0";

    public static boolean enabled = false;
}
