package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps a platform AccessibilityNodeInfo for NodeProviderCompat and SpanClickAction.
 */
public class AccessibilityNode {
    private final AccessibilityNodeInfo nodeInfo;

    public AccessibilityNode(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public AccessibilityNodeInfo getNodeInfo() {
        return nodeInfo;
    }

    /**
     * Runs the action on the node; false when it was not performed.
     */
    public boolean performAction(int action, Bundle arguments) {
        return nodeInfo.performAction(action, arguments);
    }
}
