/*
 * Runnable that animates a LoopView fling one step per run: it turns the velocity into a scroll
 * offset, decays the velocity, and asks the view's handler to redraw.
 */
package com.wellafen.app.weight.loopview;

final class FlingTask implements Runnable {

    final float initialVelocity;
    final LoopView loopView;
    float velocity;

    FlingTask(LoopView loopview, float velo) {
        loopView = loopview;
        // marks the velocity as not yet initialised
        velocity = 2.1474836E09F;
        initialVelocity = velo;
    }

    @Override
    public final void run() {
        // On the first run the starting speed is clamped to ±2000, so a fling of 3500 proceeds at
        // 2000.
        if (velocity == 2.1474836E09F) {
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0.0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = initialVelocity;
            }
        }

        // At a magnitude of 20 or less the fling ends, and message 2000 starts the handler's
        // smooth scroll.
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }

        // The offset is velocity/100 truncated: 2000 moves 20 px and 150 moves 1; a positive
        // velocity lowers totalScrollY.
        int i = (int) ((velocity * 10F) / 1000F);

        loopView.totalScrollY -= i;

        // Without looping, reaching the first or last item pins totalScrollY there and sets the
        // speed to ±40. That decays to ±20 in the same run, so the fling ends on the next run.
        if (!loopView.isLoop) {
            float itemHeight = loopView.lineSpacingMultiplier * loopView.maxTextHeight;

            if (loopView.totalScrollY <= (int) ((float) (-loopView.initPosition) * itemHeight)) {
                velocity = 40F;
                loopView.totalScrollY = (int) ((float) (-loopView.initPosition) * itemHeight);
            } else if (loopView.totalScrollY >= (int) ((float) ((loopView.items.size() - 1) - loopView.initPosition) * itemHeight)) {
                loopView.totalScrollY = (int) ((float) ((loopView.items.size() - 1) - loopView.initPosition) * itemHeight);
                velocity = -40;
            }
        }

        if (velocity < 0) {
            velocity = velocity + 20F;
        } else {
            velocity = velocity - 20F;
        }

        loopView.handler.sendEmptyMessage(1000);
    }
}
