/*
 * Shows the down-payment cashier screen: a warning text, the formatted down-payment amount, a list
 * of pay types and a confirm button. The activity is a passive view. DownPaymentPresenterImpl,
 * created in setData from the launching Intent, drives it by calling showAmount, showPayTypes and
 * showSelectedPayType. User actions flow the other way: a tapped row goes to
 * presenter.selectPayType, and the confirm button goes to presenter.submit. The adapter created in
 * initView must exist before the presenter pushes data into it.
 */
package com.wellafen.mall.checkout.mall.dp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wellafen.mall.R;
import com.wellafen.mall.checkout.data.CheckOutBean;

import checkout.pay.CheckoutBasePresenter;

import downpayment.DownPaymentPresenter;
import downpayment.DownPaymentPresenterImpl;
import downpayment.DownPaymentView;

import java.util.List;

import app.util4.StringUtils;

public class CheckoutDownPaymentActivity extends CheckoutBasePresenter implements DownPaymentView {
    @BindView(R.id.tv_warming)
    TextView mTvWarming;
    @BindView(R.id.tv_down_payment_amount)
    TextView mTvDownPaymentAmount;
    @BindView(R.id.rv_pay_type)
    RecyclerView mRvPayType;
    @BindView(R.id.container_confirm)
    View mContainerConfirm;
    private DownPaymentPayTypeAdapter payTypeAdapter;
    private DownPaymentPresenter presenter;

    /**
     * Wraps the caller's bundle under the key EXTRA_EXTEND. The whole Intent, extras included, is
     * later handed to the presenter in setData.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, CheckoutDownPaymentActivity.class);
        starter.putExtra("EXTRA_EXTEND", bundle);
        context.startActivity(starter);
    }

    @Override
    public void showAmount(String warmingText, double downPaymentAmount) {
        mTvWarming.setText(warmingText);
        mTvDownPaymentAmount.setText(StringUtils.formatPrice(downPaymentAmount));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.checkout_activity_down_payment);
        baseLayout.setTitle("收银台");
        mRvPayType.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mRvPayType.setLayoutManager(new LinearLayoutManager(mBaseContext));
        payTypeAdapter = new DownPaymentPayTypeAdapter();
        mRvPayType.setAdapter(payTypeAdapter);
        // A row tap only reports the item to the presenter. The highlight changes only when the
        // presenter answers through showSelectedPayType.
        payTypeAdapter.setOnPayTypeClickListener(new DownPaymentPayTypeAdapter.OnPayTypeClickListener() {
            @Override
            public void onPayTypeClick(CheckOutBean.DownPaymentPayTypeItem item) {
                presenter.selectPayType(item);
            }
        });
    }

    @Override
    public void showSelectedPayType(CheckOutBean.DownPaymentPayTypeItem item) {
        // The adapter matches the selection by reference, so the item passed here must be one of
        // the objects given to showPayTypes.
        payTypeAdapter.setSelectedPayType(item);
        payTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setData() {
        Intent intent = getIntent();
        // The presenter is built here, after the views exist, and init lets it start pushing state
        // back through the DownPaymentView methods.
        presenter = new DownPaymentPresenterImpl(this, intent);
        presenter.init();
    }

    @Override
    public void setListener() {
        // The base listener setup runs first. The confirm tap relies on setData having already
        // created presenter.
        super.setListener();
        mContainerConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submit();
            }
        });
    }

    @Override
    public void showPayTypes(List<CheckOutBean.DownPaymentPayTypeItem> payTypes) {
        // setPayTypes copies the list but does not refresh it, so this explicit
        // notifyDataSetChanged is what redraws the rows.
        payTypeAdapter.setPayTypes(payTypes);
        payTypeAdapter.notifyDataSetChanged();
    }
}
