/*
 * Base for drawables that paint with one filled, anti-aliased paint, starting opaque grey, and
 * passes color, alpha and color filter changes to that paint.
 */
package spinner;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A Drawable that draws with a shared filled, anti-aliased paint.
 */
public abstract class BasePaintDrawable extends Drawable {
  protected Paint paint;

  protected BasePaintDrawable() {
    paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    paint.setColor(0xffaaaaaa);
  }

  public void setColor(int c) {
    paint.setColor(c);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    // Reported as translucent whatever color or alpha is set.
    return PixelFormat.TRANSLUCENT;
  }
}
