/*
 * Bottom-anchored, full-width dialog that shows the repayment breakdown for one installment plan.
 * It lists the installment rows, the total to repay, an optional APR line and a line splitting the
 * fee into two parts. Callers hand data to setData, which stores it and redraws, and show redraws
 * again so the views always match the stored data when the dialog appears. The fee split is
 * computed here from the totals, using a fixed annual rate and an equal-payment formula.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util4.StringUtils;
import app.util4.CommonUtils;
import com.wellafen.mall.R;
import com.wellafen.mall.checkout.data.InstallmentDetailBean;

import java.math.BigDecimal;

public class CheckoutRepaymentProjectDialog extends Dialog {

    /**
     * Row adapter for the installment list; refreshViews gives it detail.interestList on every
     * redraw.
     */
    app.checkout.InstallmentAdapter interestAdapter;
    @BindView(R.id.iv_checkout_dialog_close)
    ImageView mIvCheckoutDialogClose;
    @BindView(R.id.tv_checkout_dialog_title)
    TextView mTvCheckoutDialogTitle;
    @BindView(R.id.tv_total_payment)
    TextView mTvTotalPayment;
    @BindView(R.id.tv_real_apr)
    TextView mTvRealApr;
    @BindView(R.id.tv_service_pay)
    TextView mTvServicePay;
    @BindView(R.id.rv_installment_list)
    RecyclerView mRvInstallmentList;

    /**
     * Keeps the last non-null detail passed to setData; while it is still null, refreshViews does
     * nothing.
     */
    private InstallmentDetailBean detail;
    /**
     * Replaced on every setData call; a null or empty value hides the APR line.
     */
    private String aprText;

    public CheckoutRepaymentProjectDialog(Context context) {
        super(context, R.style.checkout_theme_dialog_nor);
        // The content view must be set before ButterKnife.bind, because binding looks up the
        // annotated views inside it.
        setContentView(R.layout.checkout_dialog_repayment_project);
        ButterKnife.bind(this);
        mTvCheckoutDialogTitle.setText("还款详情");

        // Tapping the close icon only dismisses; the stored data stays for the next show.
        mIvCheckoutDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckoutRepaymentProjectDialog.this.dismiss();
            }
        });
        mRvInstallmentList.setLayoutManager(new LinearLayoutManager(context));
        interestAdapter = new app.checkout.InstallmentAdapter();
        mRvInstallmentList.setAdapter(interestAdapter);

        mIvCheckoutDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckoutRepaymentProjectDialog.this.dismiss();
            }
        });
    }

    /**
     * 计算每期月供
     */
    private BigDecimal calcMonthlyPayment(BigDecimal totalAmount, BigDecimal yearRate, int term) {
        //monthPayment=amount*monthRate*(1+monthRate)^term/((1+monthRate)^term-1)
        BigDecimal one = new BigDecimal(1);
        // Worked case: an annual rate of 0.12 gives a monthly rate of 0.010000. For 1200 over 12
        // terms the factor is 1.01^12 ≈ 1.126825, so the payment is 12 × 1.126825 / 0.126825 ≈
        // 106.62.
        BigDecimal monthRate = yearRate.divide(new BigDecimal(12), 6, BigDecimal.ROUND_HALF_UP);//6位精度
        BigDecimal factor = one.add(monthRate).pow(term);// (1+monthRate)^term
        // The result is rounded half-up to 2 decimals. term must be positive and monthRate
        // non-zero; otherwise factor is 1, the divisor is 0 and divide throws ArithmeticException.
        BigDecimal p = totalAmount.multiply(monthRate).multiply(factor).divide(factor.subtract(one), 2, BigDecimal.ROUND_HALF_UP);
        return p;
    }

    private void refreshViews() {
        // Returns early before any data has arrived, and after unbind has nulled the views, so
        // setData can run before show.
        if (detail == null || mRvInstallmentList == null) {
            return;
        }
        interestAdapter.setItems(detail.interestList);
        interestAdapter.notifyDataSetChanged();
        mTvTotalPayment.setText("¥" + StringUtils.formatPrice(detail.repayTotalAmount));
        if (TextUtils.isEmpty(aprText)) {
            mTvRealApr.setVisibility(View.GONE);
        } else {
            mTvRealApr.setVisibility(View.VISIBLE);
            mTvRealApr.setText("综合年化利率" + aprText);
        }
        BigDecimal repayTotalAmount = new BigDecimal(detail.repayTotalAmount);
        BigDecimal serviceFee = new BigDecimal(detail.serviceFee);
        BigDecimal serviceFeeSubtract = new BigDecimal(detail.serviceFeeSubtract);
        //减免不为0时，把减免加回总额和服务费
        if (serviceFeeSubtract.compareTo(new BigDecimal(0)) != 0) {
            repayTotalAmount = repayTotalAmount.add(serviceFeeSubtract);
        }
        if (serviceFeeSubtract.compareTo(new BigDecimal(0)) != 0) {
            serviceFee = serviceFee.add(serviceFeeSubtract);
        }
        // The principal is the pre-waiver total minus the pre-waiver fee: with total 1300, fee 50
        // and waiver 10 it is 1310 − 60 = 1250.
        BigDecimal total = repayTotalAmount.subtract(serviceFee);
        BigDecimal yearRate = new BigDecimal(0.135);//年利率13.5%
        // The term count is the number of rows in interestList, and the size check keeps a zero
        // term away from calcMonthlyPayment.
        BigDecimal monthlyPayment = detail.interestList.size() > 0 ? calcMonthlyPayment(total, yearRate, detail.interestList.size()) : BigDecimal.ZERO;
        // With an empty list both values are zero, so the whole pre-waiver total counts as
        // platform fee below.
        BigDecimal totalPayment = monthlyPayment.multiply(new BigDecimal(detail.interestList.size()));

        // The platform fee is what is left of the pre-waiver total after the scheduled payments,
        // and the second part is the pre-waiver fee minus that, so the two always sum to the
        // pre-waiver fee.
        BigDecimal serviceFeeTotal = repayTotalAmount.subtract(totalPayment);
        BigDecimal interest2 = serviceFee.subtract(serviceFeeTotal);
        // The waiver suffix gets the highlight color only when its absolute value exceeds 0.001.
        CommonUtils.setPriceText(mTvServicePay, "含平台服务费¥" + serviceFeeTotal.toString() + "元，保理融资利息" + interest2.toString() + "元\n", "（已减免¥" + detail.serviceFeeSubtract + "）", R.color.color_363636, (Math.abs(StringUtils.parseDouble(detail.serviceFeeSubtract)) > 0.001) ? R.color.color_f63337 : R.color.color_363636);
    }

    /**
     * A null detail keeps the previous one, but aprText is always replaced. The redraw runs even
     * while the dialog is hidden.
     */
    public void setData(InstallmentDetailBean detail, String aprText) {
        if (detail != null){
            this.detail = detail;
        }
        this.aprText = aprText;
        refreshViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        // Pins the window to the bottom edge at full width; the attributes take effect only when
        // written back with setAttributes.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(attributes);
    }

    @Override
    public void show() {
        super.show();
        // Redrawing after super.show applies any data that was set while the dialog was hidden.
        refreshViews();
    }
}
