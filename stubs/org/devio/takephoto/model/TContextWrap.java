// Stand-in for org.devio.takephoto.model.TContextWrap (TakePhoto library, not served here).
package org.devio.takephoto.model;

import android.app.Activity;

/**
 * The activity a take runs in.
 */
public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
