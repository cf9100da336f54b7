/*
 * Joins the refresh, layout-initialization and state callbacks into one controller for a
 * RefreshLayout. It adds header and footer events: movement with an offset and extend height,
 * release, finishing with a success flag, and scrolling that reports whether the threshold was
 * reached along with header, extend and maximum drag heights. Header and footer events come in
 * matching pairs with the same parameters, so an implementation handles both ends in the same way.
 */
package refresh;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

public interface RefreshController extends RefreshListener,LayoutListener,StateListener{
    void onHeaderMoving(RefreshHeader header,int offset,int extendHeight);

    void onFooterMoving(RefreshFooter footer,int offset,int extendHeight);

    void onFooterReleased(RefreshFooter footer,int offset,int extendHeight);

    void onHeaderReleased(RefreshHeader header, int offset, int extendHeight);
    /**
     * Header 结束
     */
    void onHeaderFinished(RefreshHeader header,boolean success);
    /**
     * Footer 结束
     */
    void onFooterFinished(RefreshFooter footer,boolean success);
    /**
     * Footer 移动中
     */
    void onFooterScrolled(RefreshFooter footer, boolean thresholdReached, float offset, int headerHeight, int extendHeight, int maxDragHeight);
    /**
     * Header 移动中
     */
    void onHeaderScrolled(RefreshHeader header, boolean thresholdReached, float offset, int headerHeight, int extendHeight, int maxDragHeight);
}
