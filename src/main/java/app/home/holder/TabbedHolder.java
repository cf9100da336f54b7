/*
 * Hosts a tab strip over a ViewPager whose pages are Holder023RecyclerView lists, one per
 * decoration. The constructor hands innerRecyclerViews to the outer OutRecyclerView, and bind
 * refills that list in place, so the outer list sees the current pages. currentRecycler follows
 * the page on screen for getCurrentRecycler. bind rebuilds the pages, the adapter and the tabs
 * while keeping the selected position, and reports tab selections to TabSelectionTracker, which
 * also holds the tab layout.
 */
package app.home.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wellafen.mall.R;
import com.wellafen.mall.main.fragment.Holder023RecyclerView;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.widget.InnerRecyclerView;
import com.wellafen.mall.widget.OutRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util4.DisplayUtil;

/**
 * 顶部Tab类型
 */
public class TabbedHolder extends IndexHolder {

    View container;
    TabLayout tabLayout;
    ViewPager viewPager;
    HashMap<String, Holder023RecyclerView> tabRecyclers = new HashMap<>();
    private List<Holder023RecyclerView> innerRecyclerViews = new ArrayList<>();
    /**
     * Set by bind and by page changes; null until the first bind.
     */
    private InnerRecyclerView currentRecycler;
    /**
     * Stops a second tab listener from being added, since the same TabLayout survives every
     * rebind.
     */
    private boolean tabListenerAdded;

    public TabbedHolder(View itemView, OutRecyclerView outRecyclerView) {
        super(itemView);
        container = itemView.findViewById(R.id.holder_layout);
        tabLayout = itemView.findViewById(R.id.holder_tab_layout);
        viewPager = itemView.findViewById(R.id.holder_tab_pager);
        TabSelectionTracker.getInstance().bindTabLayout(tabLayout);
        // 外部列表引用各Tab页的内部列表
        outRecyclerView.innerRecyclerViews = innerRecyclerViews;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The emptiness check keeps a page change that comes before the first bind from
                // reading an empty list.
                if (!innerRecyclerViews.isEmpty()) {
                    currentRecycler = innerRecyclerViews.get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public static TabbedHolder create(ViewGroup parent, OutRecyclerView outRecyclerView) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder023toptab);
        return new TabbedHolder(view, outRecyclerView);
    }

    /**
     * Builds a tab view with the decoration's words as its title. The subtitle line is hidden when
     * extraWord is empty.
     */
    private View createTabView(IndexResponseNew.NormalBean.DecorationsBean decoration) {
        Context context = itemView.getContext();
        View customView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.tab_custom_layout, null);
        TextView title = customView.findViewById(R.id.tab_custom_title);
        TextView subTitle = customView.findViewById(R.id.tab_custom_sub_title);
        title.setText(decoration.words);
        if (TextUtils.isEmpty(decoration.extraWord)) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(decoration.extraWord);
        }
        return customView;
    }

    @Override
    public void bind(IndexResponseNew.NormalBean bean) {
        // 初始化RecycleView页面，后续表现为ViewPager的页面切换
        innerRecyclerViews.clear();
        for (IndexResponseNew.NormalBean.DecorationsBean decoration : bean.decorations) {
            Holder023RecyclerView holder023RecyclerView = new Holder023RecyclerView(viewPager.getContext(), decoration);
            innerRecyclerViews.add(holder023RecyclerView);
        }
        // An offscreen limit equal to the page count keeps every page alive, which fits the
        // adapter's destroyItem, since it detaches nothing.
        viewPager.setOffscreenPageLimit(innerRecyclerViews.size());
        // decorations must be non-empty, or get throws; the current item is clamped to the new
        // page count.
        currentRecycler = innerRecyclerViews.get(Math.min(viewPager.getCurrentItem(), innerRecyclerViews.size() - 1));
        // Saved before setAdapter because replacing a ViewPager adapter moves the pager back to
        // page 0. It is restored after the tabs are linked.
        int currentItem = viewPager.getCurrentItem();
        viewPager.setAdapter(new RecyclerPagerAdapter(bean.decorations, innerRecyclerViews));
        tabLayout.removeAllTabs();
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setDividerDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.tablayout_center_line, null));
        linearLayout.setDividerPadding(DisplayUtil.dp2px(15.0F));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // 连接ViewPager
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentItem);
        // 为每个Tab设置自定义布局
        for (int i = 0; i < bean.decorations.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(bean.decorations.get(i)));
            }
        }
        // 根据选项卡数量调整模式
        if (bean.decorations.size() <= 4) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // 监听选项卡变化
        if (!tabListenerAdded) {
            tabListenerAdded = true;
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    TabSelectionTracker.getInstance().selectTab(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * Serves the prebuilt recyclers as pages and supplies each decoration's words as its page
     * title.
     */
    static class RecyclerPagerAdapter extends PagerAdapter {
        private List<IndexResponseNew.NormalBean.DecorationsBean> decorations;
        private List<Holder023RecyclerView> recyclers;

        public RecyclerPagerAdapter(List<IndexResponseNew.NormalBean.DecorationsBean> decorations,
                                    List<Holder023RecyclerView> recyclers) {
            this.decorations = decorations;
            this.recyclers = recyclers;
        }

        @Override
        public int getCount() {
            return decorations.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return decorations.get(position).words;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Holder023RecyclerView recycler = recyclers.get(position);
            ViewGroup contentParent = recycler;
            // The parent check stops a recycler that is still attached from being added twice,
            // since destroyItem never removes it.
            if (container != contentParent.getParent()) {
                container.addView(contentParent);
            }
            return recycler;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    public InnerRecyclerView getCurrentRecycler() {
        return currentRecycler;
    }

    /**
     * A null background makes the tab strip transparent instead of leaving the previous background
     * in place.
     */
    public void setBackgroundDrawable(Drawable background) {
        if (null == background) {
            tabLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            tabLayout.setBackground(background);
        }
    }
}
