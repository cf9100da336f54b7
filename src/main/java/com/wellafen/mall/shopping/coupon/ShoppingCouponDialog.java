/*
 * A bottom-anchored dialog that lists coupons and lets the user receive one. Tapping a row's
 * button shows a loading dialog and hands the bean to a CouponReceiver presenter. The presenter
 * reports back through the CouponCardListener callbacks implemented here. Both callbacks dismiss
 * the loading dialog, and only success redraws the list. setCoupons fills the adapter and redraws
 * the rows.
 */
package com.wellafen.mall.shopping.coupon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.model.bean.response.ShoppingCouponListBean.CardListBean;

import java.util.List;

import app.dialog2.LoadingDialog;

import coupon.CouponCardListener;
import coupon.CouponReceiver;

public class ShoppingCouponDialog extends BaseDialog implements CouponCardListener {

    @BindView(R.id.iv_checkout_dialog_close)
    ImageView mIvCheckoutDialogClose;
    @BindView(R.id.tv_checkout_dialog_title)
    TextView mTvCheckoutDialogTitle;
    @BindView(R.id.rv_coupons)
    RecyclerView mRvCoupons;
    ShoppingCouponAdapter adapter = new ShoppingCouponAdapter();
    Context context;
    CouponReceiver presenter;
    public ShoppingCouponDialog(Activity context) {
        super(context, R.layout.shopping_dialog_coupon, R.style.customerDialog, Gravity.BOTTOM, true);
        // Binding must come before the title and RecyclerView setup below, which use the bound
        // fields.
        ButterKnife.bind(this);
        this.context = context;
        mTvCheckoutDialogTitle.setText("优惠券");
        mRvCoupons.setLayoutManager(new LinearLayoutManager(context));
        mRvCoupons.setAdapter(adapter);
        adapter.setOnCouponClickListener(new ShoppingCouponAdapter.CouponClickListener() {
            @Override
            public void onCouponClick(CardListBean bean) {
                // The loading dialog shown here is dismissed in onReceived or onReceiveFailed.
                LoadingDialog.showLoading(ShoppingCouponDialog.this.getOwnerActivity(), false);
                ShoppingCouponDialog.this.presenter.receiveCoupon(bean, ShoppingCouponDialog.this.context);
            }
        });
        // The presenter is assigned after the click listener is registered. This works because the
        // listener reads the field only when a row is tapped.
        this.presenter = new CouponReceiver(this);
    }

    @Override
    public void onReceived() {
        LoadingDialog.dismissCurrent();
        // Redraws every row from the beans the adapter already holds; the list itself is not
        // replaced here.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveFailed(CardListBean bean) {
        // On failure only the loading dialog goes, and the rows are left unchanged.
        LoadingDialog.dismissCurrent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void show() {
        super.show();
    }

    public void setCoupons(List<CardListBean> coupons) {
        adapter.setCoupons(coupons);
        // Needed because the adapter's setCoupons does not notify the RecyclerView on its own.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_checkout_dialog_close)
    public void onViewClicked() {
        this.dismiss();
    }
}
