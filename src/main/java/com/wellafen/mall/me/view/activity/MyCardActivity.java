/*
 * Shows the user's coupons in three tabs (unused, used, expired), each page a CardFragment inside
 * a NoScrollViewPager. setData defers the page setup until the main queue is idle. The setup
 * reuses fragments the fragment manager restored, then asks CouponPresenter to load coupons for
 * the current user. The presenter answers through the CouponView methods. Each one writes a count
 * into the shared tabTitles array, passes the list to its fragment and refreshes the adapter.
 * couponPresenter is created in initView and must exist before setupViewPager runs.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.me.view.fragment.CardFragment;
import com.wellafen.mall.model.bean.response.CouponList20Response;
import com.wellafen.mall.widget.NoScrollViewPager;

import app.presenter.CouponPresenter;
import app.util4.UserManager;

import view.CouponView;

import java.util.ArrayList;
import java.util.List;

public class MyCardActivity extends BaseActivity implements CouponView {

    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    private CardPagerAdapter pagerAdapter;
    private ArrayList<CardFragment> cardFragments;

    /**
     * These point at whichever instance ends up in cardFragments after restoration, so the
     * CouponView callbacks reach the page actually on screen.
     */
    private CardFragment unusedFragment = null;
    private CardFragment usedFragment = null;
    private CardFragment expiredFragment = null;
    private CouponPresenter couponPresenter;

    @Override
    public void setData() {
        // Returning false removes the idle handler after its first run, so the pager is built only
        // once per setData call.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                setupViewPager();
                setTabPadding(tabLayout, 20, 20);
                tabLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

    /**
     * The adapter holds this same array, so the callbacks' writes show up as tab labels; for
     * example, three used coupons turn entry 1 into "已使用(3)".
     */
    private String[] tabTitles = {"未使用", "已使用", "已过期"};

    private void setupViewPager() {
        cardFragments = new ArrayList<>();

        unusedFragment = new CardFragment();
        Bundle arguments = new Bundle();
        arguments.putString("card", "unused");
        unusedFragment.setArguments(arguments);
        cardFragments.add(unusedFragment);

        usedFragment = new CardFragment();
        Bundle arguments1 = new Bundle();
        arguments1.putString("card", "used");
        usedFragment.setArguments(arguments1);
        cardFragments.add(usedFragment);

        expiredFragment = new CardFragment();
        Bundle arguments2 = new Bundle();
        arguments2.putString("card", "expired");
        expiredFragment.setArguments(arguments2);
        cardFragments.add(expiredFragment);
        // After recreation the fragment manager already holds the pages; use those instead.
        for (int i = 0; i < cardFragments.size(); i++) {
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". A
            // match here means the system has already re-added that page, and a fresh instance
            // would never be shown.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            if (restored instanceof CardFragment) cardFragments.set(i, (CardFragment) restored);
        }
        // Rebind the named fields after the swap; otherwise showCouponList would go to fragments
        // that are not attached.
        unusedFragment = cardFragments.get(0);
        usedFragment = cardFragments.get(1);
        expiredFragment = cardFragments.get(2);

        pagerAdapter = new CardPagerAdapter(getSupportFragmentManager(),cardFragments, tabTitles);
        // A limit of 2 keeps all three pages alive, so a coupon list delivered to any page is not
        // dropped when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        String userId = UserManager.getInstance().getUserId();
        // Loading starts only after the fragments and adapter exist, because every CouponView
        // callback dereferences them.
        couponPresenter.loadCoupons(userId);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyCardActivity.class));
    }

    /**
     * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added in that case only.
     */
    public static void launchFromContext(Context context) {
        Intent intent = new Intent(context, MyCardActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void showUseCoupons(List<CouponList20Response.CouponList20Item> coupons) {
        tabTitles[1] = "已使用(" + coupons.size() + ")";
        usedFragment.showCouponList(coupons);
        // notifyDataSetChanged makes the TabLayout, linked through setupWithViewPager, re-read
        // getPageTitle and show the new count.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showActivationCoupons(List<CouponList20Response.CouponList20Item> coupons) {
        tabTitles[0] = "未使用(" + coupons.size() + ")";
        unusedFragment.showCouponList(coupons);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView(Bundle saveBundleInstance) {
        setContentView(R.layout.activity_my_card);
        baseLayout.applyDefaultStyle();
        baseLayout.setTitle("我的优惠券");
        couponPresenter = new CouponPresenter(this);
    }

    @Override
    public void showFailureCoupons(List<CouponList20Response.CouponList20Item> coupons) {
        tabTitles[2] = "已过期(" + coupons.size() + ")";
        expiredFragment.showCouponList(coupons);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Serves pages and titles straight from the lists passed in, with position i mapping to
     * cardFragments[i] and titles[i].
     */
    private class CardPagerAdapter extends FragmentPagerAdapter {
        ArrayList<CardFragment> fragments;
        String[] titles;

        public CardPagerAdapter(FragmentManager fm, ArrayList<CardFragment> fragments, String[] titles) {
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

    public void setTabPadding(TabLayout tabLayout, int leftDip, int rightDip) {
    }
}
