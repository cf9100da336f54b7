/*
 * Renders a category navigator with one tab and one grid page per top-level decoration, each page
 * listing that decoration's childCategorys. Each bind rebuilds the tabs, page views and adapters,
 * and caches pages and adapters by index so the pager adapter and both selection listeners can
 * find them by position. Selecting a tab moves the pager and swiping a page selects the tab;
 * either way the pager height is reset and that page's grid is refreshed. A page with more than
 * ten children scrolls sideways in two rows, and ScrollProgressListener feeds its progress
 * indicator.
 */
package app.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.widget.CustomIndicator;
import com.wellafen.mall.widget.WrapContentViewPager;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CategoryAdapter;
import app.util4.DisplayUtil;

/**
 * 多标签的分类导航栏
 */
public class CategoryTabHolder extends IndexHolder {

    private TabLayout tabLayout;
    private WrapContentViewPager viewPager;
    /**
     * Page views by index; the pager adapter adds and removes these same views instead of
     * inflating new ones.
     */
    private final List<LinearLayout> pageViews;
    /**
     * Grid adapters in the same order as pageViews, refreshed whenever their page is shown.
     */
    private final List<CategoryAdapter> gridAdapters;
    private List<IndexResponseNew.NormalBean.DecorationsBean> decorations;

    public CategoryTabHolder(View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.tl_classify);
        // The tab strip's first child is the LinearLayout holding the tab views, so the dividers
        // set here appear between tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(androidx.core.content.ContextCompat.getDrawable(itemView.getContext(), R.drawable.tab_divider_vertical));
        linearLayout.setDividerPadding(DisplayUtil.dp2px(6.0F));
        viewPager = itemView.findViewById(R.id.vp_data);
        pageViews = new ArrayList<>();
        gridAdapters = new ArrayList<>();
    }

    public static CategoryTabHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder21_2);
        return new CategoryTabHolder(view);
    }

    /**
     * Returns the extra horizontal scroll distance in pixels: the items past the first ten, two
     * per column rounded up, times itemWidth. For example, 13 items leave 3, which need 2 columns,
     * giving 2 * itemWidth; 14 items also give 2 columns.
     */
    private int calculateHeight(int size, int itemWidth) {
        // 滚动方向每行有2个元素，先计算超过第一页数量
        int more = size - 10;
        if (more % 2 == 0) {
            return itemWidth * (more / 2);
        } else {
            return itemWidth * (more / 2 + 1);
        }
    }

    @Override
    public void bind(IndexResponseNew.NormalBean bean) {
        // Stored so that the pager adapter's getCount reads the list from the latest bind.
        this.decorations = bean.decorations;
        tabLayout.removeAllTabs();
        // 创建Tab布局
        List<String> tabTitles = new ArrayList<>();
        for (IndexResponseNew.NormalBean.DecorationsBean decoration : bean.decorations) {
            tabTitles.add(decoration.words);
        }
        // A single title hides the tab strip, and the pager alone shows the one page.
        if (tabTitles.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            for (String title : tabTitles) {
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_tab_holder_main_classify, null);
                TextView tvTab = view.findViewById(R.id.tv_tab);
                tvTab.setText(title);
                tabLayout.addTab(tabLayout.newTab().setCustomView(view));
            }
            // Clearing first keeps each rebind from stacking one more listener.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Position lines up with gridAdapters because tabs and adapters are both built
                    // in decoration order.
                    viewPager.setCurrentItem(tab.getPosition());
                    viewPager.resetHeight(tab.getPosition());
                    gridAdapters.get(tab.getPosition()).notifyDataSetChanged();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            tabLayout.getTabAt(0).select();
        }

        // Old pages and adapters are dropped so that positions match the new decorations.
        pageViews.clear();
        gridAdapters.clear();

        // 创建ViewPager布局
        for (int i = 0; i < decorations.size(); ++i) {
            List<IndexResponseNew.NormalBean.DecorationsBean> childCategorys = decorations.get(i).childCategorys;
            // 创建每个页面的布局
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            LinearLayout pageLayout = (LinearLayout) inflater.inflate(R.layout.item_holder21, null, false);
            RecyclerView rvData = pageLayout.findViewById(R.id.rv_data);
            CustomIndicator indicator = pageLayout.findViewById(R.id.indicator);
            CategoryAdapter gridAdapter = new CategoryAdapter(itemView.getContext(), childCategorys);
            gridAdapters.add(gridAdapter);
            rvData.setAdapter(gridAdapter);

            // 滚动方向
            if (childCategorys.size() > 10) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setProgress(0);
                rvData.setLayoutManager(new GridLayoutManager(itemView.getContext(),
                        2, GridLayoutManager.HORIZONTAL, false));
                // Each page gets its own listener, set up with that page's scroll distance and its
                // own indicator.
                ScrollProgressListener rowScrollListener = new ScrollProgressListener();
                rowScrollListener.setup(calculateHeight(childCategorys.size(), gridAdapter.itemWidth), indicator);
                rvData.addOnScrollListener(rowScrollListener);
            } else {
                indicator.setVisibility(View.GONE);
                rvData.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
            }
            pageViews.add(pageLayout);
        }

        // 设置ViewPager适配器
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return decorations.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                // Registers the cached page with the pager under its position, the same position
                // that resetHeight is later called with.
                viewPager.setObjectForPosition(pageViews.get(position), position);
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view stays in pageViews, so the next instantiateItem for this position
                // re-adds the same page.
                container.removeView(pageViews.get(position));
            }
        });

        //ViewPager状态监听
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Mirrors the tab listener from the other side: resize the pager, select the
                // matching tab and refresh that grid.
                viewPager.resetHeight(i);
                tabLayout.getTabAt(i).select();
                gridAdapters.get(i).notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Turns horizontal scrolling into an indicator value of scrolledDistance * 100 /
     * totalDistance. With totalDistance 400 and 100 px scrolled, the indicator shows 25.
     */
    static class ScrollProgressListener extends RecyclerView.OnScrollListener {
        CustomIndicator indicator;
        int totalDistance, scrolledDistance;

        public void setup(int totalDistance, CustomIndicator indicator) {
            // Resets the running sum so progress starts from 0 for a new distance.
            scrolledDistance = 0;
            this.totalDistance = totalDistance;
            this.indicator = indicator;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dx is signed, so scrolling back lowers both the running sum and the progress.
            scrolledDistance += dx;
            indicator.setProgress((scrolledDistance * 100) / totalDistance);
        }
    }
}
