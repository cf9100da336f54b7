package app.preview;

public class GlideAvailability {
    public static boolean glideAvailable;

    static {
        try {
            Class.forName("l0.c");
            glideAvailable = true;
        } catch (ClassNotFoundException ignore) {
            glideAvailable = false;
        }
    }
}
