package interpolator;

import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Builds a cubic Bezier interpolator from (0,0) to (1,1) with the two given control points. API 21
 * and later use the platform PathInterpolator; older levels use a sampled approximation.
 */
public final class InterpolatorCompat {

    public static Interpolator createInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        } else {
            return new interpolator.SampledPathInterpolator(controlX1, controlY1, controlX2, controlY2);
        }
    }

}
