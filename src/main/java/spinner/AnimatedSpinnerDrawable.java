/*
 * Draws a twelve-spoke loading glyph whose spokes fade from dim to opaque, turned as a whole by an
 * angle that a looping animator advances. The spoke path is cached and rebuilt only when the
 * bounds change; start and stop attach and detach this drawable as the animator's update listener.
 */
package spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

/**
 * A spinner glyph Drawable with an animated rotation. The rotation occurs in 30degree jumps.
 */
public class AnimatedSpinnerDrawable extends BasePaintDrawable
        implements Animatable, ValueAnimator.AnimatorUpdateListener {
  protected int lastWidth = 0;
  protected int lastHeight = 0;
  protected int rotation = 0;
  protected Path path = new Path();
  protected ValueAnimator animator;

  /**
   * Initializes the Drawable.
   */
  public AnimatedSpinnerDrawable() {
    super();
    // 3600 degrees over 10 seconds with linear timing (a null interpolator is linear) is one full
    // turn per second, restarting forever.
    animator = ValueAnimator.ofInt(30, 3600);
    animator.setDuration(10000L);
    animator.setInterpolator(null);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    int width = bounds.width();
    int height = bounds.height();

    // Build one spoke of the glyph. When the size changes we regenerate it.
    // Otherwise re-use the old one.
    float blockSize = Math.max(1f, (float) width / 22f);
    // The cached size starts at 0 by 0, so empty bounds never build a path and nothing is drawn.
    if (lastWidth != width || lastHeight != height) {
      path.reset();
      path.addCircle((float) width - blockSize, (float) height / 2f, blockSize, Path.Direction.CW);
      path.addRect(
              (float) width - 5f * blockSize,
              (float) height / 2f - blockSize,
              (float) width - blockSize,
              (float) height / 2f + blockSize,
              Path.Direction.CW);
      path.addCircle(
              (float) width - 5f * blockSize, (float) height / 2f, blockSize, Path.Direction.CW);

      lastWidth = width;
      lastHeight = height;
    }

    canvas.save();
    canvas.rotate((float) rotation, (float) width / 2f, (float) height / 2f);
    for (int i = 0; i < 12; i++) {
      // Starts at alpha 68 and adds 17 per spoke, which overrides any alpha set through setAlpha.
      paint.setAlpha((i + 4) * 17);
      canvas.rotate(30f, (float) width / 2f, (float) height / 2f);
      canvas.drawPath(path, paint);
    }
    canvas.restore();
  }

  @Override
  public boolean isRunning() {
    return animator.isRunning();
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // Floors the value to a multiple of 30, so the glyph jumps one spoke at a time: 1799 becomes
    // 1770.
    rotation = 30 * ((int) valueAnimator.getAnimatedValue() / 30);
    invalidateSelf();
  }

  @Override
  public void start() {
    // Checking isRunning keeps a second start from adding this listener twice.
    if (!animator.isRunning()) {
      animator.addUpdateListener(this);
      animator.start();
    }
  }

  @Override
  public void stop() {
    if (animator.isRunning()) {
      animator.removeAllListeners();
      animator.removeAllUpdateListeners();
      animator.cancel();
    }
  }
}
