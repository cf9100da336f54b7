package com.wellafen.app.weight;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Coloured backdrop whose bottom edge curves down in an arc, drawn behind the home banner; its
 * colour follows the banner picture.
 */
public class ArcBgView extends View {

    /** The share of the height taken by the arc at the bottom. */
    private static final float ARC_RATIO = 0.2F;
    private static final long ANIM_DURATION = 300L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;

    public ArcBgView(Context context) {
        this(context, null);
    }

    public ArcBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFD09E54);
    }

    /**
     * Shows color at once.
     */
    public void setBgColor(int color) {
        if (animator != null) {
            animator.cancel();
        }
        paint.setColor(color);
        invalidate();
    }

    /**
     * Fades from startColor to endColor.
     */
    public void animateBgColor(int startColor, int endColor) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                paint.setColor((Integer) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float arcTop = height * (1 - ARC_RATIO);
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, arcTop);
        // The control point lies below the view so the curve's lowest point is the bottom edge.
        path.quadTo(width / 2F, height + (height - arcTop), 0, arcTop);
        path.close();
        canvas.drawPath(path, paint);
    }
}
