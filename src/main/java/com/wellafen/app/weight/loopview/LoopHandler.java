/*
 * Dispatches LoopView's animation messages on the handler's thread: 1000 redraws the view, 2000
 * starts a fling-type smooth scroll, and 3000 reports the selected item; other codes are ignored.
 */
package com.wellafen.app.weight.loopview;

import android.os.Handler;
import android.os.Message;

final class LoopHandler extends Handler {

    final LoopView loopView;

    LoopHandler(LoopView loopview) {
        this.loopView = loopview;
    }

    @Override
    public final void handleMessage(Message message) {

        switch (message.what) {
            case 1000:
                loopView.invalidate();
                break;
            case 2000:
                loopView.smoothScroll(LoopView.ACTION.FLING);
                break;
            case 3000:
                loopView.onItemSelected();
                break;
            default:
                break;
        }
    }
}
