/*
 * Wires the views of the MainMeFragment layout into that fragment's fields and sends clicks from
 * nine views to its single onClick method. For each view the constructor finds it by id and casts
 * it to the field's type. Each clickable view also gets a debouncing listener and is stored in
 * this object's own fields. unbind reverses this: it nulls the fragment's view fields, then
 * removes the listeners through the stored views, and it may be called only once.
 */
package com.wellafen.mall.me.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wellafen.app.weight.MarqueeView;
import com.wellafen.mall.R;
import com.wellafen.mall.ad.AdLayout;
import com.wellafen.mall.widget.AdsCommonView;
import com.wellafen.mall.widget.CustomIndicator;
import com.wellafen.mall.widget.CustomTextSwitcher;
import com.wellafen.mall.widget.NonSwipeableWrapContentViewPager;

public class MainMeFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment, set to null on unbind so that a second unbind can be detected.
     */
    private MainMeFragment target;

    /**
     * Views that received a click listener, stored here because unbind nulls the fragment's fields
     * before it detaches the listeners. Two of them, the unread container and the look-wallet
     * button, have no field on the fragment at all.
     */
    private View tvLoginView;
    private View ivAvatarView;
    private View ivMemberLevelView;
    private View tvCheckEnrView;
    private View containerCustomerServiceView;
    private View llMemberView;
    private View btnWalletTotalAssetsTitleView;
    private View containerUnreadView;
    private View btnLookWalletView;

    /**
     * Every lookup is required. A missing id or a view of another type makes Utils throw, with the
     * quoted field or method description in the message, and the constructor stops there with the
     * remaining fields unset.
     */
    public MainMeFragment_ViewBinding(final MainMeFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: found once, cast into the fragment's field, stored for
        // unbind and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        tvLoginView = view;
        // DebouncingOnClickListener ignores further clicks, on this or any other debounced view,
        // until a reset posted to the main thread has run, so taps that arrive before that reset
        // are dropped. The clicked view is passed on so that the single onClick can tell the
        // sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        ivAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_member_level, "field 'ivMemberLevel' and method 'onClick'");
        target.ivMemberLevel = Utils.castView(view, R.id.iv_member_level, "field 'ivMemberLevel'", ImageView.class);
        ivMemberLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Views that need no click handling are found and cast in one step and are not stored in
        // this object.
        target.ptrsv = Utils.findRequiredViewAsType(source, R.id.ptrsv, "field 'ptrsv'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_check_enr, "field 'tvCheckEnr' and method 'onClick'");
        target.tvCheckEnr = Utils.castView(view, R.id.tv_check_enr, "field 'tvCheckEnr'", TextView.class);
        tvCheckEnrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Three separate ad slots, each bound to its own AdLayout field.
        target.mineAdLayoutA = Utils.findRequiredViewAsType(source, R.id.mine_ad_layout_a, "field 'mineAdLayoutA'", AdLayout.class);
        target.mineAdLayoutB = Utils.findRequiredViewAsType(source, R.id.mine_ad_layout_b, "field 'mineAdLayoutB'", AdLayout.class);
        target.mineAdLayoutC = Utils.findRequiredViewAsType(source, R.id.mine_ad_layout_c, "field 'mineAdLayoutC'", AdLayout.class);

        // Cast to a plain ViewGroup, so any layout type under this id passes.
        target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'llTitleLayout'", ViewGroup.class);
        target.mUnreadTextCount = Utils.findRequiredViewAsType(source, R.id.main_shopping_me_count, "field 'mUnreadTextCount'", TextView.class);
        target.adsCommonView = Utils.findRequiredViewAsType(source, R.id.ads_view, "field 'adsCommonView'", AdsCommonView.class);
        target.clMyQuota = Utils.findRequiredViewAsType(source, R.id.cl_my_quota, "field 'clMyQuota'", ConstraintLayout.class);
        // The cast is against MarqueeView, so the view under tv_notice in the layout must be that
        // class or a subclass.
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", MarqueeView.class);
        target.llNoticeLayout = Utils.findRequiredViewAsType(source, R.id.ll_notice_layout, "field 'llNoticeLayout'", LinearLayout.class);
        target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);

        // The customer service container is both a field and a click source, so it goes through
        // the two-step find-then-cast path.
        view = Utils.findRequiredView(source, R.id.container_main_me_customer_service, "field 'containerCustomerService' and method 'onClick'");
        target.containerCustomerService = Utils.castView(view, R.id.container_main_me_customer_service, "field 'containerCustomerService'", RelativeLayout.class);
        containerCustomerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.tvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
        target.listMyService = Utils.findRequiredViewAsType(source, R.id.list_my_service, "field 'listMyService'", RecyclerView.class);

        target.ctsMemberDesc = Utils.findRequiredViewAsType(source, R.id.cts_member_desc, "field 'ctsMemberDesc'", CustomTextSwitcher.class);
        target.btnMember = Utils.findRequiredViewAsType(source, R.id.btn_member, "field 'btnMember'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_member, "field 'llMember' and method 'onClick'");
        target.llMember = Utils.castView(view, R.id.ll_member, "field 'llMember'", LinearLayout.class);
        llMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.tvWalletTotalAssets = Utils.findRequiredViewAsType(source, R.id.tv_wallet_total_assets, "field 'tvWalletTotalAssets'", TextView.class);
        target.tvWalletBankcardNum = Utils.findRequiredViewAsType(source, R.id.tv_wallet_bankcard_num, "field 'tvWalletBankcardNum'", TextView.class);
        // Only the title of the total-assets block is clickable; the amount and the bank card
        // count beside it are plain fields.
        view = Utils.findRequiredView(source, R.id.btn_wallet_total_assets_title, "field 'btnWalletTotalAssetsTitle' and method 'onClick'");
        target.btnWalletTotalAssetsTitle = Utils.castView(view, R.id.btn_wallet_total_assets_title, "field 'btnWalletTotalAssetsTitle'", TextView.class);
        btnWalletTotalAssetsTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.clMyWallet = Utils.findRequiredViewAsType(source, R.id.cl_my_wallet, "field 'clMyWallet'", ConstraintLayout.class);

        target.clGame = Utils.findRequiredViewAsType(source, R.id.cl_game, "field 'clGame'", ConstraintLayout.class);
        target.rvGame = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'rvGame'", RecyclerView.class);
        target.indicatorGame = Utils.findRequiredViewAsType(source, R.id.indicator_game, "field 'indicatorGame'", CustomIndicator.class);

        // The order tabs and pager are only looked up here; nothing in this binding links them.
        target.tabOrder = Utils.findRequiredViewAsType(source, R.id.tab_order, "field 'tabOrder'", TabLayout.class);
        target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", NonSwipeableWrapContentViewPager.class);
        // Bound for its click only: the description names just the method, and the view is held
        // only in containerUnreadView.
        view = Utils.findRequiredView(source, R.id.container_main_me_unread, "method 'onClick'");
        containerUnreadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_look_wallet, "method 'onClick'");
        btnLookWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Clears in a fixed order: first the fragment's view fields, then each stored view's listener,
     * so that the detached views keep no listener that still refers to the fragment.
     */
    @Override
    public void unbind() {
        MainMeFragment target = this.target;
        // The check runs before anything is cleared, so a repeated unbind throws without changing
        // any state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLogin = null;
        target.ivAvatar = null;
        target.ivMemberLevel = null;
        target.ptrsv = null;
        target.tvCheckEnr = null;
        target.mineAdLayoutA = null;
        target.mineAdLayoutB = null;
        target.mineAdLayoutC = null;
        target.llTitleLayout = null;
        target.mUnreadTextCount = null;
        target.adsCommonView = null;
        target.clMyQuota = null;
        target.tvNotice = null;
        target.llNoticeLayout = null;
        target.tvUnread = null;
        target.containerCustomerService = null;
        target.tvCustomerService = null;
        target.listMyService = null;
        target.ctsMemberDesc = null;
        target.btnMember = null;
        target.llMember = null;
        target.tvWalletTotalAssets = null;
        target.tvWalletBankcardNum = null;
        target.btnWalletTotalAssetsTitle = null;
        target.clMyWallet = null;

        target.rvGame = null;
        target.clGame = null;
        target.indicatorGame = null;

        target.tabOrder = null;
        target.vpOrder = null;

        // Setting the listener to null drops the anonymous listener, which captured the fragment
        // as final target. Nulling the stored field then releases the view from this binding.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        ivAvatarView.setOnClickListener(null);
        ivAvatarView = null;
        ivMemberLevelView.setOnClickListener(null);
        ivMemberLevelView = null;
        tvCheckEnrView.setOnClickListener(null);
        tvCheckEnrView = null;
        containerCustomerServiceView.setOnClickListener(null);
        containerCustomerServiceView = null;
        llMemberView.setOnClickListener(null);
        llMemberView = null;
        btnWalletTotalAssetsTitleView.setOnClickListener(null);
        btnWalletTotalAssetsTitleView = null;
        containerUnreadView.setOnClickListener(null);
        containerUnreadView = null;
        btnLookWalletView.setOnClickListener(null);
        btnLookWalletView = null;
    }
}
