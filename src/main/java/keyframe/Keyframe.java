/*
 * Holds one animation keyframe: start and end values and frames, optional control points and an
 * interpolator. The frame range is turned into progress on the LottieComposition's timeline,
 * computed on first use and then cached, and isInRange tests a progress value against the
 * half-open interval from start to end. Keyframes built from a single value have no composition
 * and span the whole range from 0 to 1.
 */
package keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * Data class to hold each key frame of an animation.
 */
public class Keyframe<T> {

    private final LottieComposition composition;
    public final T startValue;
    public final T endValue;
    //startFrame和endFrame是开始帧和结束帧
    public final float startFrame;
    public Float endFrame;

    /**
     * Float.MIN_VALUE marks a value not yet computed. A real progress equal to that smallest
     * positive float would simply be recomputed on each call.
     */
    private float startProgressCache = Float.MIN_VALUE;
    private float endProgressCache = Float.MIN_VALUE;

    public PointF controlPoint1 = null;
    public PointF controlPoint2 = null;
    /**
     * 插值器
     */
    public final Interpolator interpolator;

    public Keyframe(LottieComposition composition,
                    T startValue,
                    T endValue,
                    Interpolator interpolator,
                    float startFrame,
                    Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Creates a keyframe holding a single value and no interpolator.
     */
    public Keyframe(T value) {
        // With no composition, the progress getters return 0 and 1 whatever these frame bounds
        // are.
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Whether this keyframe has no interpolator.
     */
    public boolean isHold() {
        // A null interpolator marks a hold keyframe, and every single-value keyframe is one.
        return interpolator == null;
    }

    /**
     * Whether this keyframe contains the given time.
     */
    public boolean isInRange(float progress) {
        // The end is exclusive, so a progress exactly at the end progress falls outside this
        // keyframe. With no composition, a progress of 1 is never in range.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        } else if (endProgressCache == Float.MIN_VALUE) {//第一次调用的时候是endProgressCache默认的最小值
            // A null endFrame means the keyframe runs to progress 1.
            if (endFrame == null) {
                endProgressCache = 1f;
            } else {
                // For example, frames 10 to 40 with getDurationFrames() of 60 add 0.5 to the start progress.
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                endProgressCache = getStartProgress() + durationProgress;
            }
        }
        return endProgressCache;
    }

    /**
     * 关键帧的开始进度
     */
    public float getStartProgress() {
        // Without a composition the start is 0. Otherwise, for a composition that starts at frame
        // 0 and lasts 60 frames, a startFrame of 10 gives 10 / 60 ≈ 0.167, which is cached after
        // the first call.
        if (composition == null) {
            return 0f;
        } else if (startProgressCache == Float.MIN_VALUE) {//第一次调用的时候默认startProgressCache的值是最小值
            //开始帧和时序图开始帧的差值 / 时序图的帧总数就是代表着关键帧在时序图中的进度
            startProgressCache = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgressCache;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
