/*
 * Holds app-wide strings; USER_AGENT is built once, at class load, from the current version name.
 */
package app.util4;

public class Constants {
    public static String USER_AGENT = " Android/" + CommonUtils.getVersionName() + " VendorShell" + " QkscApp/" + CommonUtils.getVersionName();
    public static String MAIN_FRAGMENT_KEY = "whichFragmentInActMain";
}
