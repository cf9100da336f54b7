/*
 * Collects a return shipment's courier company and tracking number and submits them for one order.
 * start puts the order number in the Intent extra "orderNo" and initView reads it back, so
 * launching through start is what ties the submission to an order. The confirm button passes both
 * text fields to SubmitPresenter. The presenter reports back through showSuccess, which toasts the
 * server message and closes the screen, or through showError, which shows an error toast and
 * leaves the screen open for another try.
 */
package com.wellafen.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import aftersale.SubmitView;

import mall.presenter.SubmitPresenter;

import app.toast.Toaster;

import app.util4.CommonUtils;

public class EditLogisticsActivity extends BaseActivity implements SubmitView {
    @BindView(R.id.et_company_value)
    EditText etCompanyValue;
    @BindView(R.id.et_no_value)
    EditText etNoValue;

    private SubmitPresenter presenter;
    private String orderNo;

    /**
     * The extra key must match the one read in initView; launching without it leaves orderNo null.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, EditLogisticsActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    public void showSuccess(BaseBean response) {
        Toaster.showLongToast(response.message);
        finish();
    }

    @Override
    public void showError(BaseBean response) {
        CommonLoadingView.showErrorToast(response);
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_logistics);
        baseLayout.setTitle("填写退货快递单号");
        presenter = new SubmitPresenter(this);
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    public void setData() {
    }

    @OnClick(R.id.btn_confirm)
    @Override
    public void onClick(View v) {
        // Taps that CommonUtils.isRepeatClick reports as repeats for this view id return early
        // instead of submitting again.
        if (CommonUtils.isRepeatClick(v.getId())) return;
        if (v.getId() == R.id.btn_confirm) {
            // Both fields are sent exactly as typed, empty strings included; no input check
            // happens before the presenter call.
            presenter.submit(mBaseContext, orderNo, etCompanyValue.getText().toString(), etNoValue.getText().toString());
        }
    }
}
