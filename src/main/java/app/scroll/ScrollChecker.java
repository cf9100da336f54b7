package app.scroll;

import android.graphics.PointF;
import android.view.View;

import app.refresh.RefreshLayout;
import app.refresh.util.ScrollUtils;

/**
 * When delegate is set it answers both directions; otherwise ScrollUtils checks at pivot, and
 * enabled is passed only to the downward check.
 */
public class ScrollChecker implements RefreshLayout.ScrollChecker {
    public PointF pivot;
    public boolean enabled = true;
    public RefreshLayout.ScrollChecker delegate;

    @Override
    public boolean canScrollUp(View target) {
        return delegate != null ? delegate.canScrollUp(target) : ScrollUtils.canScrollUpAt(target, pivot);
    }

    @Override
    public boolean canScrollDown(View target) {
        return delegate != null ? delegate.canScrollDown(target) : ScrollUtils.canScrollDownAt(target, pivot, enabled);
    }
}
