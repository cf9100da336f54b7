/*
 * Converts between fling velocity and fling distance with a spline deceleration model, using the
 * system scroll friction F and a coefficient C derived from screen density. getFlingDistance() and
 * getFlingVelocity() are inverses of distance = F·C·(0.35·|v|/(F·C))^(D/(D−1)), where D ≈ 2.358.
 */
package app.util4;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * 惯性滑动的速度和距离的计算
 */
public class FlingCalculator {
    /**
     * ln 0.78 / ln 0.9 ≈ 2.358, so D/(D−1) ≈ 1.736.
     */
    private static float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

    private static final float INFLEXION = 0.35f;
    private static float mFlingFriction = ViewConfiguration.getScrollFriction();

    /**
     * Static, so each construction overwrites it for every instance. Density 2 gives 320 ×
     * 386.0878 × 0.84 ≈ 103780.
     */
    private static float mPhysicalCoeff;

    public FlingCalculator(Context context) {
        final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        mPhysicalCoeff = ppi
                * 386.0878f // g (m/s^2) in inch/s^2
                * 0.84f; // look and feel tuning
    }

    private double getSplineDeceleration(int velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (mFlingFriction * mPhysicalCoeff));
    }

    /**
     * Returns ((D−1)/D)·ln(distance/(F·C)), which getFlingVelocity() uses as an exponent to undo
     * getFlingDistance().
     */
    private double getFlingDuration(double distance) {
        return (DECELERATION_RATE - 1.0) * Math.log(distance / (mFlingFriction * mPhysicalCoeff)) / DECELERATION_RATE;
    }

    /**
     * 根据速度计算滑行的距离
     *
     * @param velocity 滑动速度
     * @return 滑行距离
     */
    public double getFlingDistance(int velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        return mFlingFriction * mPhysicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }


    /**
     * 根据滑行距离计算滑行速度
     *
     * @param distance 滑行距离
     * @return 滑行速度
     */
    public int getFlingVelocity(double distance) {
        double l = getFlingDuration(distance);
        int velocity = Math.abs((int) (Math.exp(l) * mFlingFriction * mPhysicalCoeff / INFLEXION));
        return velocity;
    }

}
