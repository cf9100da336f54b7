// Stand-in for me.jessyan.autosize.onAdaptListener (AndroidAutoSize, not served here).
package me.jessyan.autosize;

import android.app.Activity;

/**
 * Told before and after AutoSize adapts the density for an activity.
 */
public interface onAdaptListener {
    /**
     * Called before the activity's density is set; settings made here apply to it.
     */
    void onAdaptBefore(Object target, Activity activity);

    /**
     * Called after the activity's density is set.
     */
    void onAdaptAfter(Object target, Activity activity);
}
