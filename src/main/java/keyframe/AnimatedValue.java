package keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

/**
 * 带有关键帧数据的动画值
 *
 * @param <T> 值的类型
 */
public class AnimatedValue<T> {
    protected T value = null;
    /**
     * One LottieFrameInfo is reused for every computeValue call. Its contents are overwritten on the
     * next call, so getValue must not keep it.
     */
    private final LottieFrameInfo<T> keyframeWrapper = new LottieFrameInfo<>();
    private BaseKeyframeAnimation<?, ?> animation;//动画

    public AnimatedValue(T values) {
        this.value = values;
    }

    /**
     * 用帧信息计算当前值
     *
     * @param startFrame    开始帧
     * @param endFrame      结束帧
     * @param startValue    关键帧开始值
     * @param endValue      关键帧结束值
     * @param linearKeyframeProgress   关键帧中的线性进度
     * @param interpolatedKeyframeProgress 插值后的关键帧进度
     * @param overallProgress 总进度
     */
    public final T computeValue(float startFrame, float endFrame, T startValue, T endValue,
                                float linearKeyframeProgress, float interpolatedKeyframeProgress,
                                float overallProgress) {
        return getValue(keyframeWrapper.set(startFrame,
                endFrame,
                startValue,
                endValue,
                linearKeyframeProgress,
                interpolatedKeyframeProgress,
                overallProgress));
    }

    /**
     * The base version ignores the frame info and returns the fixed value. Subclasses override it
     * to derive a value per frame.
     */
    public T getValue(LottieFrameInfo<T> frameInfo) {
        return value;
    }

    /**
     * 设置动画
     */
    public final void setAnimation(BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }
}
