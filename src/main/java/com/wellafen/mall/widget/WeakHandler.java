package com.wellafen.mall.widget;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Posts runnables on the main thread while holding them only weakly, so a pending post does not
 * keep its owner (e.g. a banner and its activity) alive. The owner keeps the runnable itself.
 */
public class WeakHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Runnable, WeakRunnable> posted = new WeakHashMap<>();

    /**
     * Runs r on the main thread after delayMillis, unless r has been collected by then.
     */
    public boolean postDelayed(Runnable r, long delayMillis) {
        // One wrapper per runnable, so removeCallbacks drops every pending post of it.
        WeakRunnable weak = posted.get(r);
        if (weak == null) {
            weak = new WeakRunnable(r);
            posted.put(r, weak);
        }
        return handler.postDelayed(weak, delayMillis);
    }

    /**
     * Drops the pending posts of r.
     */
    public void removeCallbacks(Runnable r) {
        WeakRunnable weak = posted.remove(r);
        if (weak != null) {
            handler.removeCallbacks(weak);
        }
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> target;

        WeakRunnable(Runnable target) {
            this.target = new WeakReference<>(target);
        }

        @Override
        public void run() {
            Runnable r = target.get();
            if (r != null) {
                r.run();
            }
        }
    }
}
