// Stand-in for me.jessyan.autosize.AutoSizeCompat (AndroidAutoSize, not served here).
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sets the density of Resources from AutoSizeConfig.
 */
public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /**
     * Sets the density of resources so that the design width in dp fills the screen width:
     * density = screen width in px / design width in dp. The text density follows it, times the
     * user's font scale unless that is excluded. Does nothing until both widths are set.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getDesignWidthInDp() <= 0 || config.getScreenWidth() <= 0) {
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = (float) config.getScreenWidth() / config.getDesignWidthInDp();
        float scaledDensity = config.isExcludeFontScale() ? density : density * (system.scaledDensity / system.density);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = scaledDensity;
    }
}
