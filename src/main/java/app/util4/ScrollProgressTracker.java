/*
 * Turns horizontal RecyclerView scrolling into progress on a CustomIndicator. setup must run
 * before any scroll, since onScrolled divides by totalRange and calls indicator.
 */
package app.util4;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.widget.CustomIndicator;

public class ScrollProgressTracker extends RecyclerView.OnScrollListener {
    int totalRange;
    int scrolledDistance;
    CustomIndicator indicator;

    public int computePageOffset(int totalRange, int total, int onePageCount, int pageCount) {
        int subTotal = total - totalRange;
        // Rounds up. For example, total 10, totalRange 4 and pageCount 4 give 6 / 4, rounded up to
        // 2, times onePageCount.
        int pageOffset = subTotal % pageCount == 0 ? subTotal / pageCount : subTotal / pageCount + 1;
        return onePageCount * pageOffset;
    }

    public void setup(int totalRange, CustomIndicator indicator) {
        this.scrolledDistance = 0;
        this.totalRange = totalRange;
        this.indicator = indicator;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledDistance += dx;
        // Integer percentage of the total: 150 scrolled of 600 gives 25. Scrolling back reduces
        // it, because dx is negative.
        int tempProgress = scrolledDistance * 100 / totalRange;
        indicator.setProgress(tempProgress);
    }
}
