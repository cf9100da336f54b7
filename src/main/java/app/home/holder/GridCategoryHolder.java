/*
 * Shows one flat grid of category decorations through LegacyCategoryAdapter, which holds the same
 * items list that this holder clears and refills on each bind. More than ten items switch the grid
 * to two horizontal rows and drive the indicator from RowScrollListener. Ten or fewer use five
 * columns with the indicator hidden.
 */
package app.home.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.widget.CustomIndicator;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LegacyCategoryAdapter;

/**
 * 分类导航
 * 超过10个时改为横向两行滚动并显示进度指示器
 */
public class GridCategoryHolder extends IndexHolder {

    RecyclerView recyclerView;
    CustomIndicator indicator;

    private LegacyCategoryAdapter adapter;
    private List<IndexResponseNew.NormalBean.DecorationsBean> items;
    private RowScrollListener scrollListener;

    public GridCategoryHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rv_data);
        indicator = itemView.findViewById(R.id.indicator);
        items = new ArrayList<>();
        // The adapter is built once around this list, so bind changes its contents in place and
        // then notifies.
        adapter = new LegacyCategoryAdapter(itemView.getContext(), items);
        recyclerView.setAdapter(adapter);
    }

    public static GridCategoryHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder21_old);
        return new GridCategoryHolder(view);
    }

    /**
     * Returns the extra horizontal scroll distance beyond the first ten items, two per column
     * rounded up. For example, 11 items give 1 column, which is adapter.itemWidth pixels.
     */
    private int calculateHeight(int size) {
        // 滚动方向每行有2个元素，先计算超过第一页数量
        int more = size - 10;
        if (more % 2 == 0) {
            return adapter.itemWidth * (more / 2);
        } else {
            return adapter.itemWidth * (more / 2 + 1);
        }
    }

    @Override
    public void bind(IndexResponseNew.NormalBean bean) {
        items.clear();
        if (bean.decorations.size() > 10) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setProgress(0);
            // 滚动方向
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2, GridLayoutManager.HORIZONTAL, false));
            // The listener is created and added only once. Later binds just reset its distance and
            // running sum, so listeners never pile up.
            if (scrollListener == null) {
                scrollListener = new RowScrollListener();
                scrollListener.setup(calculateHeight(bean.decorations.size()));
                recyclerView.addOnScrollListener(scrollListener);
            } else {
                scrollListener.setup(calculateHeight(bean.decorations.size()));
            }
        } else {
            indicator.setVisibility(View.GONE);
            // 非滚动方向
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
        }
        // Items are added after the layout manager is chosen, and then one full refresh redraws
        // the grid.
        items.addAll(bean.decorations);
        adapter.notifyDataSetChanged();
    }

    /**
     * An inner class, so it writes to the holder's own indicator. Progress is scrolledDistance *
     * 100 / totalDistance; 150 px scrolled out of 300 gives 50.
     */
    class RowScrollListener extends RecyclerView.OnScrollListener {
        int totalDistance, scrolledDistance;

        public void setup(int totalDistance) {
            this.scrolledDistance = 0;
            this.totalDistance = totalDistance;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrolledDistance += dx;
            indicator.setProgress((scrolledDistance * 100) / totalDistance);
        }
    }

}
