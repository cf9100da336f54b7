/*
 * Adapts the platform AccessibilityNodeProvider to overridable hooks that work on
 * AccessibilityNode objects. The no-argument constructor builds a nested provider bound to this
 * instance, chosen by API level. That provider forwards each framework query to the matching hook
 * and unwraps the returned nodes into AccessibilityNodeInfo through getNodeInfo. The base hooks
 * return null or false, which the providers report as no node and no action handled.
 */
package app.accessibility;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

public class NodeProviderCompat {

    /**
     * Held as Object and null below API 16, where no provider is created.
     */
    private final Object provider;

    public NodeProviderCompat() {
        // The API 19 provider adds findFocus on top of everything the API 16 provider forwards.
        if (Build.VERSION.SDK_INT >= 19) {
            provider = new Api19NodeProvider(this);
        } else if (Build.VERSION.SDK_INT >= 16) {
            provider = new Api16NodeProvider(this);
        } else {
            provider = null;
        }
    }

    public Object getProvider() {
        return provider;
    }

    /**
     * Stores the given object unchanged, with no type check.
     */
    public NodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    public AccessibilityNode createNode(int virtualViewId) {
        return null;
    }

    public List<AccessibilityNode> findNodesByText(String text, int virtualViewId) {
        return null;
    }

    public AccessibilityNode findFocusNode(int direction) {
        return null;
    }

    public boolean performNodeAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    static class Api16NodeProvider extends AccessibilityNodeProvider {

        final NodeProviderCompat owner;

        Api16NodeProvider(NodeProviderCompat owner) {
            this.owner = owner;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            // A null node from the hook reaches the framework as null, meaning no such virtual
            // view.
            AccessibilityNode node = owner.createNode(virtualViewId);
            if (node == null) {
                return null;
            }
            return node.getNodeInfo();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            List<AccessibilityNode> nodes = owner.findNodesByText(text, virtualViewId);
            // A null list from the hook is returned as null rather than as an empty list.
            if (nodes == null) {
                return null;
            }
            List<AccessibilityNodeInfo> nodeInfos = new ArrayList<>();
            int size = nodes.size();
            // Keeps the hook's order, producing one info per node.
            for (int i=0; i<size; i++) {
                nodeInfos.add(nodes.get(i).getNodeInfo());
            }
            return nodeInfos;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            // The action id and Bundle pass through unchanged; the result tells the framework
            // whether the action was handled.
            return owner.performNodeAction(virtualViewId, action, arguments);
        }
    }

    static class Api19NodeProvider extends Api16NodeProvider {

        Api19NodeProvider(NodeProviderCompat owner) {
            super(owner);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            // The framework's focus type is handed to the hook as its direction argument.
            AccessibilityNode node = owner.findFocusNode(focus);
            if (node == null) {
                return null;
            }
            return node.getNodeInfo();
        }
    }
}
