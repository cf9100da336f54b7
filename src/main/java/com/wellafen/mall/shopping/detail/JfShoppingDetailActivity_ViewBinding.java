/*
 * Connects JfShoppingDetailActivity's annotated fields to views looked up by id in a source view
 * and sends clicks on six of them to the activity's single onClick. The constructor finds each
 * required view, casts it to the field's type and keeps each clickable view so that unbind can
 * remove its listener later. unbind nulls all twelve fields and six listeners, and a second call
 * throws IllegalStateException.
 */
package com.wellafen.mall.shopping.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wellafen.mall.R;
import com.wellafen.mall.widget.NoScrollViewPager;

public class JfShoppingDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings were already cleared.
     */
    private JfShoppingDetailActivity target;

    /**
     * These six views are held only so that unbind can detach their listeners; ll_back, ll_back_b
     * and iv_shopping_more_b have no matching field in the activity.
     */
    private View viewBack;

    private View viewChooseAddress;

    private View viewShoppingMore;

    private View viewBackB;

    private View viewBuy;

    private View viewShoppingMoreB;

    public JfShoppingDetailActivity_ViewBinding(final JfShoppingDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
        // tv_buy is both a field and a click target, so it is found once and then cast, instead of
        // being looked up twice.
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
        target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        viewBuy = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every bound click goes to the one onClick, which switches on the view id.
                target.onClick(clicked);
            }
        });
        target.tvJfAccount = Utils.findRequiredViewAsType(source, R.id.tv_jf_account, "field 'tvJfAccount'", TextView.class);
        target.tvJfAmount = Utils.findRequiredViewAsType(source, R.id.tv_jfAmount, "field 'tvJfAmount'", TextView.class);
        target.tvCommodityDetail = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail, "field 'tvCommodityDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_choose_address, "field 'llChooseAddress' and method 'onClick'");
        target.llChooseAddress = Utils.castView(view, R.id.ll_choose_address, "field 'llChooseAddress'", ViewGroup.class);
        viewChooseAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shopping_more, "field 'ivShoppingMore' and method 'onClick'");
        target.ivShoppingMore = Utils.castView(view, R.id.iv_shopping_more, "field 'ivShoppingMore'", ImageView.class);
        viewShoppingMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.topBarNor = Utils.findRequiredViewAsType(source, R.id.container_top_bar_nor, "field 'topBarNor'", ViewGroup.class);
        target.topBarScroll = Utils.findRequiredViewAsType(source, R.id.container_top_bar_scroll, "field 'topBarScroll'", ViewGroup.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.llCredit = Utils.findRequiredViewAsType(source, R.id.ll_credit, "field 'llCredit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back_b, "method 'onClick'");
        viewBackB = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shopping_more_b, "method 'onClick'");
        viewShoppingMoreB = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        JfShoppingDetailActivity target = this.target;
        // Clearing target first makes any later call fail here instead of writing to a released
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.vpContent = null;
        target.tvBuy = null;
        target.tvJfAccount = null;
        target.tvJfAmount = null;
        target.tvCommodityDetail = null;
        target.llChooseAddress = null;
        target.ivShoppingMore = null;
        target.topBarNor = null;
        target.topBarScroll = null;
        target.tvTips = null;
        target.llCredit = null;

        // Removing the listeners drops the views' references back to the activity.
        viewBuy.setOnClickListener(null);
        viewBuy = null;
        viewChooseAddress.setOnClickListener(null);
        viewChooseAddress = null;
        viewShoppingMore.setOnClickListener(null);
        viewShoppingMore = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewBackB.setOnClickListener(null);
        viewBackB = null;
        viewShoppingMoreB.setOnClickListener(null);
        viewShoppingMoreB = null;
    }
}
