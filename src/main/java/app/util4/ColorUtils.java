/*
 * Linearly blends two packed colours channel by channel; alpha is ignored, so the result is always
 * opaque.
 */
package app.util4;

import android.graphics.Color;

public class ColorUtils {
    public static int blendColor(int from, int to, float radio) {
        int fromRed = (from & 0xFF0000) >> 16;
        int fromGreen = (from & 0xFF00) >> 8;
        int fromBlue = (from & 0xFF);


        int toRed = (to & 0xFF0000) >> 16;
        int toGreen = (to & 0xFF00) >> 8;
        int toBlue = (to & 0xFF);

        // radio 0 yields from and radio 1 yields to. Casts truncate: red 0 to 255 at 0.5 gives
        // (int) 127.5 = 127.
        return Color.rgb((int) (fromRed + (toRed - fromRed) * radio),
                (int) (fromGreen + (toGreen - fromGreen) * radio),
                (int) (fromBlue + (toBlue - fromBlue) * radio));
    }
}
