/*
 * A bottom-anchored dialog for choosing a down-payment rate from a three-column grid and a pay
 * type from a vertical list. Tapping an item in either list stores it in selectedRate or
 * selectedPayType and redraws that list. setSelection lets the caller preset both choices, and
 * setOptions supplies the rows. The confirm button passes the current pair to
 * OnDownPaymentConfirmListener without dismissing; only the close icon dismisses. Either value
 * passed to onConfirm is null if it was neither tapped nor preset.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.checkout.data.CheckOutBean;

import java.util.List;

public class CheckoutDownPaymentSelectDialog extends Dialog {
    @BindView(R.id.iv_checkout_dialog_close)
    ImageView mIvCheckoutDialogClose;
    @BindView(R.id.tv_checkout_dialog_title)
    TextView mTvCheckoutDialogTitle;
    @BindView(R.id.rv_down_payment_rate)
    RecyclerView mRvRate;
    @BindView(R.id.rv_down_payment_type)
    RecyclerView mRvType;
    private DownPaymentRateAdapter rateAdapter;
    private PayTypeAdapter typeAdapter;
    private OnDownPaymentConfirmListener listener;
    private CheckOutBean.downPaymentRateItem selectedRate;
    private CheckOutBean.DownPaymentPayTypeItem selectedPayType;

    public CheckoutDownPaymentSelectDialog(Context context, OnDownPaymentConfirmListener listener){
        super(context, R.style.checkout_theme_dialog_nor);
        // The content is set and the views bound in the constructor, before onCreate, so the bound
        // fields below are usable at once.
        setContentView(R.layout.checkout_dialog_credit_select);
        ButterKnife.bind(this);
        this.listener = listener;
        mTvCheckoutDialogTitle.setText("首付");
        mIvCheckoutDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Three rates per grid row.
        mRvRate.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // One divider is added for the vertical orientation and one for the horizontal, so spacing
        // appears in both directions of the grid.
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(context.getResources().getDrawable(R.drawable.checkout_divider_vertical_h3mm));
        mRvRate.addItemDecoration(divider);
        divider = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(context.getResources().getDrawable(R.drawable.checkout_divider_horizontal_w3mm));
        mRvRate.addItemDecoration(divider);
        rateAdapter = new DownPaymentRateAdapter();
        rateAdapter.setListener(new DownPaymentRateAdapter.OnRateSelectListener() {
            @Override
            public void onSelect(CheckOutBean.downPaymentRateItem item) {
                selectedRate = item;
                rateAdapter.setSelectedRate(item);
                rateAdapter.notifyDataSetChanged();
            }
        });
        mRvRate.setAdapter(rateAdapter);
        mRvType.setLayoutManager(new LinearLayoutManager(getContext()));
        typeAdapter = new PayTypeAdapter();
        mRvType.setAdapter(typeAdapter);
        typeAdapter.setListener(new PayTypeAdapter.OnPayTypeSelectListener() {
            @Override
            public void onSelect(CheckOutBean.DownPaymentPayTypeItem item) {
                selectedPayType = item;
                typeAdapter.setSelectedPayType(item);
                typeAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming leaves the dialog open. The listener gets null for any choice not yet
                // tapped or preset.
                if(CheckoutDownPaymentSelectDialog.this.listener != null){
                    CheckoutDownPaymentSelectDialog.this.listener.onConfirm(selectedRate, selectedPayType);
                }
            }
        });
    }

    /**
     * Passes the option lists straight to the two adapters.
     */
    public void setOptions(List<CheckOutBean.DownPaymentPayTypeItem> payTypes, List<CheckOutBean.downPaymentRateItem> rates) {
        typeAdapter.setPayTypes(payTypes);
        rateAdapter.setRateItems(rates);
    }

    /**
     * Presets both choices so that confirming without a tap returns them. Only the rate adapter is
     * notified here.
     */
    public void setSelection(CheckOutBean.DownPaymentPayTypeItem payType, CheckOutBean.downPaymentRateItem rate) {
        this.selectedPayType = payType;
        typeAdapter.setSelectedPayType(selectedPayType);
        this.selectedRate = rate;
        rateAdapter.setSelectedRate(rate);
        rateAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom of the screen and stretches it to full width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnDownPaymentConfirmListener{
        void onConfirm(CheckOutBean.downPaymentRateItem rate, CheckOutBean.DownPaymentPayTypeItem payType);
    }
}
