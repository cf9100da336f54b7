/*
 * A ClickableSpan that turns a click into an accessibility action on its host node, passing its
 * span id in a Bundle under a fixed key.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class SpanClickAction extends ClickableSpan {
    private final int spanId;
    private final AccessibilityNode host;
    private final int actionId;

    public SpanClickAction(int i, AccessibilityNode hostNode, int action) {
        spanId = i;
        host = hostNode;
        actionId = action;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        // The host's action handler reads this key to tell which span was clicked.
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.performAction(actionId, args);
    }
}
