/*
 * Static helpers that set scroll bounds and a virtual source on an AccessibilityRecord only when
 * the running API level has that call; on older levels each call does nothing.
 */
package app.accessibility;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class RecordCompat {

    public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
        if (Build.VERSION.SDK_INT >= 15) {
            record.setMaxScrollX(maxScrollX);
        }
    }

    public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
        if (Build.VERSION.SDK_INT >= 15) {
            record.setMaxScrollY(maxScrollY);
        }
    }

    public static void setSource(AccessibilityRecord record, View host, int virtualDescendantId) {
        // The source is the host view plus the virtual child id inside it.
        if (Build.VERSION.SDK_INT >= 16) {
            record.setSource(host, virtualDescendantId);
        }
    }
}
