/*
 * Gesture listener that passes each fling's vertical velocity to the owning LoopView's fling
 * method and reports the gesture as consumed; horizontal velocity and both events are ignored.
 */
package com.wellafen.app.weight.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingListener extends GestureDetector.SimpleOnGestureListener {

    final LoopView loopView;

    FlingListener(LoopView loopview) {
        this.loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        loopView.fling(velocityY);
        return true;
    }
}
