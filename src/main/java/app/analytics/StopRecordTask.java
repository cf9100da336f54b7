package app.analytics;

import com.rensavex.screenrecord.floating.FloatingView;
import com.rensavex.screenrecord.floating.FloatingViewController;

/**
 * Posted when the overlay's text bubble has been shown long enough: turns the overlay back into
 * its icon.
 */
public class StopRecordTask implements Runnable {
    public final FloatingViewController controller;

    public StopRecordTask(FloatingViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        FloatingView view = controller.floatingView;
        if (view != null) {
            view.showIconState();
        }
    }
}
