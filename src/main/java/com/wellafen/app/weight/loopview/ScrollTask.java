/*
 * Runnable that eases LoopView toward a target offset by moving totalScrollY a tenth of the
 * remaining distance per run, then reports the selection once nothing remains.
 */
package com.wellafen.app.weight.loopview;

final class ScrollTask implements Runnable {

    final LoopView loopView;
    int remaining;
    int step;
    int total;

    ScrollTask(LoopView loopview, int total) {
        loopView = loopview;
        remaining = Integer.MAX_VALUE;
        step = 0;
        this.total = total;
    }

    @Override
    public final void run() {

        if (remaining == Integer.MAX_VALUE) {
            remaining = total;
        }

        // Each step moves at least one pixel: a total of 25 moves 2, 2, 2 and so on, and a total
        // of -7 moves -1 seven times; at zero remaining, message 3000 triggers the selection.
        step = (int) ((float) remaining * 0.1F);

        if (step == 0) {
            if (remaining < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if (Math.abs(remaining) <= 0) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY += step;
            loopView.handler.sendEmptyMessage(1000);
            remaining -= step;
        }
    }
}
