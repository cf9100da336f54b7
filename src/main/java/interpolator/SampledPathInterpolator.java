/*
 * Approximates a path interpolator on any API level. At construction it samples points along the
 * path into x and y arrays. getInterpolation binary-searches the x values and linearly
 * interpolates y between the two neighbouring samples.
 */
package interpolator;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

class SampledPathInterpolator implements Interpolator {

    private final float[] xValues;
    private final float[] yValues;

    SampledPathInterpolator(Path path) {
        final float threshold = 1.0f / 500f;

        final PathMeasure pathMeasure = new PathMeasure(path, false /* forceClosed */);

        final float pathLength = pathMeasure.getLength();
        // The sample count is one per 1/500 of path length, plus one. For a straight diagonal from
        // (0,0) to (1,1), length ≈ 1.414 gives (int) 707.1 + 1 = 708 points.
        final int numPoints = (int) (pathLength / threshold) + 1;

        xValues = new float[numPoints];
        yValues = new float[numPoints];

        final float[] position = new float[2];
        for (int i = 0; i < numPoints; ++i) {
            // Samples are evenly spaced by distance along the path. i = 0 hits the start and i =
            // numPoints - 1 hits the full length, so both endpoints are stored.
            final float distance = (i * pathLength) / (numPoints - 1);
            pathMeasure.getPosTan(distance, position, null /* tangent */);

            xValues[i] = position[0];
            yValues[i] = position[1];
        }
    }

    SampledPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(interpolator.SampledPathInterpolator.buildCubicPath(controlX1, controlY1, controlX2, controlY2));
    }

    private static Path buildCubicPath(float controlX1, float controlY1, float controlX2, float controlY2) {
        Path path = new Path();
        path.moveTo(0f, 0f);
        // The curve is pinned to (0,0) and (1,1), matching the clamped outputs of
        // getInterpolation.
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1f, 1f);
        return path;
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs at or outside [0,1] return the endpoints without searching.
        if (input <= 0) {
            return 0;
        } else if (input >= 1) {
            return 1;
        }

        // Do a binary search for the correct x to interpolate between.
        int startIndex = 0;
        int endIndex = xValues.length - 1;

        // The search relies on xValues rising with index. It stops with startIndex and endIndex
        // adjacent and xValues[startIndex] ≤ input < xValues[endIndex] in the usual case.
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (input < xValues[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        final float xRange = xValues[endIndex] - xValues[startIndex];
        // Two samples with the same x would divide by zero below, so the start y is returned as
        // is.
        if (xRange == 0) {
            return yValues[startIndex];
        }

        final float tInRange = input - xValues[startIndex];
        final float fraction = tInRange / xRange;

        final float startY = yValues[startIndex];
        final float endY = yValues[endIndex];
        // Example: x 0.2 and 0.3 with y 0.1 and 0.5 at input 0.25 give fraction 0.5 and result 0.1
        // + 0.5 × 0.4 = 0.3.
        return startY + (fraction * (endY - startY));
    }

}
