/*
 * Lists the user's orders in six tabs, each an OrderListFragment with an integer "flag" argument.
 * Once the main queue is idle, loadContent creates the fragments and swaps in any the fragment
 * manager restored. It then attaches the adapter and opens the tab derived from the intent's
 * "flag" extra. Selecting a page calls onTabSelected on that fragment and sends a tracking event
 * chosen by tab title. The back key and the title back button both go through SchemeRouter, and a
 * new intent reloads the "all" list.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;

import order.OrderListFragment;

import java.util.ArrayList;

import app.track.SchemeRouter;

import app.util4.TrackUtils;
import app.util4.XLog;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    private OrderPagerAdapter pagerAdapter;
    /**
     * Tab order by position: the pages carry flags 0, 1, 3, 4, 5 and 6, so position and flag
     * differ from position 2 on.
     */
    private ArrayList<Fragment> fragments;

    private OrderListFragment allFragment;
    private OrderListFragment unpaidFragment;
    private OrderListFragment unreceivedFragment;
    private OrderListFragment completedFragment;
    private OrderListFragment closedFragment;
    private OrderListFragment extraFragment;
    /**
     * Tab position to open first, read from the intent by createFragments.
     */
    private int initialIndex;
    //标签项
    private String[] tabTitles = {"全部", "待付款", "待发货", "待收货", "已完成", "已关闭"};

    @Override
    public void setData() {
        // Runs once, because returning false unregisters the idle handler.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                loadContent();
                return false;
            }
        });
    }

    private void createFragments() {
        fragments = new ArrayList<>();
        initialIndex = getFlagIndex();

        allFragment = new OrderListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("flag", 0);
        allFragment.setArguments(arguments);
        fragments.add(allFragment);

        unpaidFragment = new OrderListFragment();
        Bundle arguments1 = new Bundle();
        arguments1.putInt("flag", 1);
        unpaidFragment.setArguments(arguments1);
        fragments.add(unpaidFragment);

        // Third page, position 2, carries flag 3; getFlagIndex maps flag 3 back to index 2.
        unreceivedFragment = new OrderListFragment();
        Bundle arguments3 = new Bundle();
        arguments3.putInt("flag", 3);
        unreceivedFragment.setArguments(arguments3);
        fragments.add(unreceivedFragment);

        completedFragment = new OrderListFragment();
        Bundle arguments4 = new Bundle();
        arguments4.putInt("flag", 4);
        completedFragment.setArguments(arguments4);
        fragments.add(completedFragment);

        closedFragment = new OrderListFragment();
        Bundle arguments5 = new Bundle();
        arguments5.putInt("flag", 5);
        closedFragment.setArguments(arguments5);
        fragments.add(closedFragment);

        extraFragment = new OrderListFragment();
        Bundle arguments6 = new Bundle();
        arguments6.putInt("flag", 6);
        extraFragment.setArguments(arguments6);
        fragments.add(extraFragment);

    }

    private void loadContent() {
        createFragments();  //创建fragment
        setupViewPager();
    }

    private void setupViewPager() {
        // After recreation the fragment manager already holds the pages; use those instead.
        for (int i = 0; i < fragments.size(); i++) {
            // Looks up the page by FragmentPagerAdapter's "android:switcher:<pager id>:<position>"
            // tag; a restored page replaces the new instance in the list.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + i);
            if (restored instanceof OrderListFragment) fragments.set(i, restored);
        }
        // allFragment is reassigned from the final list so that onNewIntent refreshes the page
        // that is shown.
        allFragment = (OrderListFragment) fragments.get(0);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // A limit of 8 exceeds the six pages, so every order list stays loaded once created.
        mViewPager.setOffscreenPageLimit(8);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabTextColors(getResources().getColor(R.color.color_b1b1b1), getResources().getColor(R.color.color_343434));
        mViewPager.setCurrentItem(initialIndex);
        // The change listener is added only below, so the first tab is told it is selected here.
        // The bounds check skips this when getFlagIndex returned an out-of-range value such as 9.
        if (initialIndex < fragments.size()) ((OrderListFragment)fragments.get(initialIndex)).onTabSelected();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against positions beyond the titles; the titles array and the fragments
                // list both hold six entries.
                if(position >= tabTitles.length) return;
                ((OrderListFragment) fragments.get(position)).onTabSelected();  //选择当前的fragment
                // Events depend on the displayed title text. A title with no case, such as "待发货",
                // sends no event.
                switch (tabTitles[position]) {
                    case "全部":
                        TrackUtils.trackEvent(mBaseContext, "m_4");
                        break;
                    case "待付款":
                        TrackUtils.trackEvent(mBaseContext, "o_2");
                        break;
                    case "待收货":
                        TrackUtils.trackEvent(mBaseContext, "o_4");
                        break;
                    case "已完成":
                        TrackUtils.trackEvent(mBaseContext, "o_5");
                        break;
                    case "已关闭":
                        TrackUtils.trackEvent(mBaseContext, "o_6");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A null or empty flag becomes "0", the all-orders tab. FLAG_ACTIVITY_NEW_TASK is added when
     * the context is not an Activity.
     */
    public static void launchWithFlag(Context context, String flag) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("flag",TextUtils.isEmpty(flag)?"0":flag);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * A missing extra or one that is not an integer gives 0. Flags 3 to 6 shift down by one, so
     * "5" gives 4. Any other number is returned unchanged, so "2" gives 2 and "9" gives 9.
     */
    public int getFlagIndex() {  //将flag转换为标签下标
        String flag = getIntent().getStringExtra("flag");
        if(TextUtils.isEmpty(flag)) return 0;
        int index = 0;
        try{
           index = Integer.parseInt(flag);
        }catch (Exception e) {}
        switch (index) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
        }
        return index;
    }

    public void goBack() {
        // Back navigation goes through SchemeRouter with route "4" instead of finishing the
        // activity.
        SchemeRouter.route(this, "4", null, null);
    }

    @Override
    public void initView(Bundle saveBundleInstance) {
        setContentView(R.layout.activity_my_order);
        baseLayout.setTitle("我的订单");
        baseLayout.setTitleTextColor(R.color.color_434343);
        baseLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        TrackUtils.trackEvent(mBaseContext, "o_1");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the default finish does not run; other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;

    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        String[] titles;

        public OrderPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XLog.debug("intent-->" + intent);
        // allFragment is null until the idle handler has built the pages, so an intent arriving
        // earlier does nothing.
        if (intent == null || allFragment == null) return;
        allFragment.initDataDelay();
    }
}
