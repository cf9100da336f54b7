/*
 * Base class whose Activity lifecycle, result, new-intent and permission hooks all have empty
 * bodies, so subclasses override only what they need.
 */
package app.util3;

import android.content.Intent;

public abstract class ActivityCallbacks {
    public void onStart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onStop() {
    }

    public void onDestroy() {

    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
