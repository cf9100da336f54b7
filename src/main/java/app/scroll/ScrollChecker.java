package app.scroll;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * When delegate is set it answers both directions; otherwise SmartUtil checks at pivot, and
 * enabled is passed only to the downward check.
 */
public class ScrollChecker implements refresh.ScrollChecker {
    public PointF pivot;
    public boolean enabled = true;
    public refresh.ScrollChecker delegate;

    @Override
    public boolean canScrollUp(View target) {
        return delegate != null ? delegate.canScrollUp(target) : SmartUtil.canRefresh(target, pivot);
    }

    @Override
    public boolean canScrollDown(View target) {
        return delegate != null ? delegate.canScrollDown(target) : SmartUtil.canLoadMore(target, pivot, enabled);
    }
}
