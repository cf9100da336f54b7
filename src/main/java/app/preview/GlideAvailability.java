/*
 * Sets a static flag once, at class load, telling whether Glide's main class is on the classpath.
 */
package app.preview;

public class GlideAvailability {
    public static boolean glideAvailable;

    static {
        try {
            Class.forName("com.bumptech.glide.Glide");
            glideAvailable = true;
        } catch (ClassNotFoundException ignore) {
            glideAvailable = false;
        }
    }
}
