/*
 * Shows a coupon list in a list view. initView reads the card type from the arguments, inflates
 * and binds the layout and creates the handler. showCouponList passes each non-empty list to a
 * coupon adapter built with that type, or shows the empty view. initDataDelay posts
 * couponCheckTask on the handler 200 ms later and onDestroy removes it, so initView must run
 * before either of them.
 */
package com.wellafen.mall.me.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseFragment;
import com.wellafen.mall.model.bean.response.CouponList20Response;

import java.util.List;

import app.adapter2.CouponAdapter;

/**
 * @desc 我的优惠券
 */
public class CardFragment extends BaseFragment {

    @BindView(R.id.lv_my_card)
    ListView lvMyCard;

    CouponAdapter adapter;

    private String cardType;

    View rootView;

    /**
     * The last list passed to showCouponList, compared by reference and not by contents to decide
     * whether the adapter is rebuilt.
     */
    List<CouponList20Response.CouponList20Item> coupons;

    private Handler handler;

    private Runnable couponCheckTask = new Runnable() {
        @Override
        public void run() {
            "coupon".equals(cardType);
        }
    };

    public void showCouponList(List<CouponList20Response.CouponList20Item> couponList) {
        // A null or empty list leaves coupons and the adapter unchanged and only shows the empty
        // view.
        if (couponList != null && couponList.size() > 0) {
            // Reference check: passing the same list object again, for example after adding items
            // to it, takes the notify branch, while a new list with equal items still rebuilds the
            // adapter.
            boolean listChanged = couponList != this.coupons;
            this.coupons = couponList;
            // The adapter is built for each new list, with the cardType current at that
            // time. Calls with the same list only notify it.
            if (adapter == null || listChanged) {
                adapter = new CouponAdapter(mBaseContext, coupons, cardType);
                lvMyCard.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            baseLayout.showEmptyView(R.drawable.icon_coupon_none, "暂时没有优惠券噢");
        }
    }

    @Override
    public void initDataDelay() {
        handler.postDelayed(couponCheckTask, 200L);
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (getArguments() != null) {
            cardType = getArguments().getString("card");
        }
        baseLayout.setTitleBarVisible(false, false);
        rootView = inflater.inflate(R.layout.fragment_card, null);
        ButterKnife.bind(this, rootView);
        initWidgets();
        // Both initDataDelay and onDestroy post or remove tasks through this handler.
        handler = new Handler();
        return rootView;
    }

    @Override
    protected void setListener() {
    }

    private void initWidgets() {
    }

    @Override
    public void onDestroy() {
        // Removes a couponCheckTask still pending from initDataDelay so it does not run after the
        // fragment is destroyed.
        handler.removeCallbacks(couponCheckTask);
        super.onDestroy();
    }
}
