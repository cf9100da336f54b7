/*
 * Drives the checkout screen for one mall order. It reads the order number from the launching
 * intent, creates the presenter and hands it the number, then renders what the presenter pushes
 * back through the view callbacks: repayment totals, settlement types and coupons, installment and
 * down-payment choices, extra services, or an empty state. Taps in the two adapters, on the coupon
 * row and on the pay button are forwarded to the presenter. Two flags carry work across the
 * lifecycle: an identity event marks the page so the next resume calls the presenter again, and a
 * pending pay type of 1 or 2 makes the next resume open the result page and close this one.
 * Leaving goes through a confirm dialog to the order detail page.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.agreement.data.CommonAgreementGroupBean;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.auth.name.AuthNameActivity;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.checkout.data.InstallmentDetailBean;
import com.wellafen.mall.checkout.mall.result.CheckoutMallResultActivity;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.me.view.activity.AddBankCardFirstActivity;
import com.wellafen.mall.model.bean.response.BankCardListResponse;
import com.wellafen.mall.model.bean.response.IdentityNameBean;
import com.wellafen.mall.model.bean.response.UserBasisInfo;
import com.wellafen.mall.order.detail.OrderDetailActivity;
import com.wellafen.mall.widget.dialog.ConfirmDialog;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.analytics3.TrackingEvents;
import api.MallApi;
import bank.BankRefreshEvent;
import checkout.pay.CheckoutBasePresenter;
import checkout.pay.CheckoutPayPresenter;
import app.checkout.CheckoutView;
import app.checkout.DataCallback;
import org.greenrobot.eventbus.Subscribe;
import app.payment.PaymentUtils;
import app.toast.Toaster;
import app.util4.CommonUtils;
import app.util4.DeviceBrand;
import app.util4.DisplayUtil;
import app.util4.EventBus;
import app.util4.SafeRunner;
import app.util4.SpanUtils;
import app.util4.StringUtils;
import app.util4.UserInfoCache;

public class CheckoutFromMallActivity extends CheckoutBasePresenter implements CheckoutSettlementView {

    /**
     * Read and reset in onResume: 1 opens the result page with the WX pay type, 2 with the ALI pay
     * type, and any other value does nothing. Nothing in this class sets it to 1 or 2.
     */
    public int pendingPayType;
    @BindView(R.id.tv_checkout_order_amount) TextView mTvCheckoutOrderAmount;
    @BindView(R.id.tv_checkout_order_daypay) TextView mTvCheckoutOrderDayPay;
    @BindView(R.id.btn_go_pay) LinearLayout mBtnGoPay;
    @BindView(R.id.ll_button_container) ViewGroup mLlButtonContainer;
    @BindView(R.id.tv_mall_order_amount) TextView mTvMallOrderAmount;
    @BindView(R.id.rv_service) RecyclerView mRvService;
    @BindView(R.id.container_service) LinearLayout mContainerService;
    @BindView(R.id.rv_settlement_type) RecyclerView rvSettlementType;
    @BindView(R.id.container_loading) View mContainerLoading;
    @BindView(R.id.tv_item_settlement_coupon) TextView tvSettlementCoupon;
    @BindView(R.id.ll_settlement_coupon) LinearLayout llSettlementCoupon;
    @BindView(R.id.fl_divider_settlement_coupon) FrameLayout flDividerSettlementCoupon;
    @BindView(R.id.tv_button_tips) TextView tvButtonTips;
    /**
     * Set by the identity event handler and consumed by the next onResume, which calls
     * presenter.showTip(orderNo) again and clears it.
     */
    private boolean pendingRefresh = false;
    /**
     * Read from the EXTRA_ORDER_NO intent extra in setData, then passed to the presenter, the
     * result page and the order detail page.
     */
    private String orderNo;
    /**
     * Built on the first showEmptyState call and reused by later calls.
     */
    private ConfirmDialog payTypeUnavailableDialog;
    private CheckoutPayTypeAdapter payTypeAdapter;
    private CheckoutServiceAdapter serviceAdapter;
    /**
     * Created on the first confirmExit call. Once it exists, later calls leave without asking.
     */
    private ConfirmDialog exitDialog;
    /**
     * Created in setData before the order number is checked. The event handlers and onResume
     * therefore see it non-null even when the page is closing for a missing order.
     */
    private CheckoutView presenter;

    /**
     * Fills the coupon row for the settlement type at index. With no coupon list, the row and its
     * divider are hidden. Otherwise the selected id is matched against the list: a match with
     * isUse 1 shows that coupon's name, a match with any other isUse value counts as -1, and no
     * match keeps the parsed id with payCouponDesc as the text.
     */
    private void updateCouponView(int index, CheckOutBean.SettlementTypeItem item) {
        int colorRed = Color.parseColor("#F4333C");
        int colorGray = Color.parseColor("#A8A8A8");
        // A null selection becomes -1, the same value an unusable match produces below.
        long selectedCouponId = item.selectPayCouponId == null ? -1L : StringUtils.parseLong(item.selectPayCouponId);
        String text = item.payCouponDesc;
        if (!CommonUtils.isEmptyList(item.payCouponList)) {
            this.llSettlementCoupon.setVisibility(View.VISIBLE);
            this.flDividerSettlementCoupon.setVisibility(View.VISIBLE);
            // A selected coupon that is not usable counts as no selection
            long couponId = selectedCouponId;
            for (CheckOutBean.SettlementCouponItem coupon : item.payCouponList) {
                if (selectedCouponId == coupon.id) {
                    if (coupon.isUse == 1) {
                        text = coupon.name;
                    } else {
                        couponId = -1L;
                    }
                    break;
                }
            }
            // Only a positive id is drawn red; 0 and negative ids are grey.
            if (couponId > 0) {
                this.tvSettlementCoupon.setTextColor(colorRed);
            } else {
                this.tvSettlementCoupon.setTextColor(colorGray);
            }
            // A negative id replaces any name or description with the "not using a coupon" text,
            // and 0 with the "no coupon available" text. For example, id 7 found with isUse 0
            // becomes -1, so the row turns grey and shows the first of these.
            if (couponId < 0) {
                text = "暂不使用优惠券";
            } else if (couponId == 0) {
                text = "暂无可用优惠券";
            }
            this.tvSettlementCoupon.setText(text);
            selectedCouponId = couponId;
        } else {
            this.llSettlementCoupon.setVisibility(View.GONE);
            this.flDividerSettlementCoupon.setVisibility(View.GONE);
        }

        // The check is on the text view's own visibility, which this method never changes. The id
        // is copied into a final local so the lambda keeps the value decided above.
        if (this.tvSettlementCoupon.getVisibility() == View.VISIBLE) {
            long clickedCouponId = selectedCouponId;
            this.tvSettlementCoupon.setOnClickListener(view -> onCouponClick(index, clickedCouponId, view));
        }
    }

    /**
     * Wires each adapter callback to the presenter, so list rows never change checkout state
     * themselves. It has to run before the show callbacks that use the adapter, because they skip
     * their work while it is null.
     */
    private void initPayTypeAdapter() {
        this.payTypeAdapter = new CheckoutPayTypeAdapter();
        this.payTypeAdapter.setListener(new CheckoutPayTypeAdapter.PayTypeListener() {
            @Override
            public void onInstallmentSelected(CheckOutBean.InstallmentItem item) {
                presenter.selectInstallmentItem(item);
            }

            @Override
            public void requestInstallmentDetail(DataCallback<InstallmentDetailBean> loadCallback) {
                presenter.loadInstallmentDetails(loadCallback);
            }

            @Override
            public void onDownPaymentClick() {
                presenter.dismissDialog();
            }

            @Override
            public void onBankSelected(BankCardListResponse.BankInfoListBean bankCard) {
                presenter.selectBankCard(bankCard);
                // The adapter's highlighted bank is updated right after the presenter records the
                // choice.
                payTypeAdapter.setSelectedBank(bankCard);
            }

            @Override
            public void onPayTypeSelected(String tip) {
                presenter.showAlert(orderNo, tip);
            }

            @Override
            public void onAddNewCardClick() {
                // Adding a card needs a verified identity in the cached user info; otherwise the
                // real-name flow opens first, labelled with the checkout title.
                if (UserInfoCache.getInstance().isIdentity()) {
                    AddBankCardFirstActivity.start(mBaseContext);
                } else {
                    AuthNameActivity.startOnlyRealName(mBaseContext, true, "收银台", null);
                }
            }

            @Override
            public void onMonthPayClick() {
                presenter.hideInstallmentDialog();
            }
        });
        rvSettlementType.setLayoutManager(new LinearLayoutManager(mBaseContext));
        rvSettlementType.setAdapter(payTypeAdapter);
    }

    /**
     * Passes the settlement type index and the coupon id chosen in updateCouponView to the
     * presenter; the clicked view is not used.
     */
    private void onCouponClick(int index, long couponId, View view) {
        presenter.selectInstallment(index, couponId);
    }

    /**
     * Does nothing until initPayTypeAdapter has run; the leading true marks down-payment data for
     * the adapter.
     */
    private void applyDownPaymentPayType(CheckOutBean.DownPaymentPayTypeItem payType, CheckOutBean.downPaymentRateItem rate) {
        if (payTypeAdapter != null) {
            payTypeAdapter.setDownPaymentInfo(true, payType, rate);
        }
    }

    /**
     * Does nothing until initPayTypeAdapter has run; the leading false marks installment data for
     * the adapter.
     */
    private void applyInstallmentItems(List<CheckOutBean.InstallmentItem> items, CheckOutBean.InstallmentItem selectedItem) {
        if (payTypeAdapter != null) {
            payTypeAdapter.setInstallmentInfo(false, items, selectedItem);
        }
    }

    /**
     * setData closes the page when this extra is missing, so callers must pass a non-null orderNo.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, CheckoutFromMallActivity.class);
        intent.putExtra("EXTRA_ORDER_NO", orderNo);
        context.startActivity(intent);
    }

    @Override
    public void showPageLoading() {
        mContainerLoading.setVisibility(View.GONE);
    }

    /**
     * A non-empty orderText replaces the total and clears the daily line. Otherwise the daily
     * amount appears only on Xiaomi devices when isDayRepayment is set, as a 30-day average: a
     * dayRepayment of 300 gives 300 / 30.0 = 10 for formatPrice.
     */
    @Override
    public void showRepaymentInfo(boolean isDayRepayment, double dayRepayment, double totalRepayment, String totalText, String orderText) {
        if (!TextUtils.isEmpty(orderText)) {
            mTvCheckoutOrderAmount.setText(orderText);
            mTvCheckoutOrderDayPay.setText("");
        } else {
            String dailyText = "";
            if (DeviceBrand.isXiaomi && isDayRepayment) {
                double perDay = dayRepayment / 30.0;
                dailyText = StringUtils.formatPrice(perDay);
            }
            mTvCheckoutOrderAmount.setText("总支付 ¥ " + StringUtils.formatPrice(totalRepayment));
            if (!TextUtils.isEmpty(dailyText)) {
                mTvCheckoutOrderDayPay.setText("(日供¥" + dailyText + ")");
            } else {
                mTvCheckoutOrderDayPay.setText("");
            }
        }
        // The first line of totalText is coloured red inside the full text. A value made only of
        // newlines splits into an empty array, because split drops trailing empty strings, so it
        // is shown unstyled.
        if (!TextUtils.isEmpty(totalText)) {
            tvButtonTips.setVisibility(View.VISIBLE);
            String[] parts = totalText.split("\n");
            if (parts.length > 0) {
                int color = Color.parseColor("#FF0000");
                SpannableStringBuilder spannable = SpanUtils.colorize(totalText, parts[0], color);
                tvButtonTips.setText(spannable);
            } else {
                tvButtonTips.setText(totalText);
            }
        } else {
            tvButtonTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSettlementTypes(int index, String typeName,List<CheckOutBean.SettlementTypeItem> types) {
        if (payTypeAdapter != null) {
            payTypeAdapter.setSettlementTypes(true, typeName, types);
            CheckOutBean.SettlementTypeItem item = types.get(index);
            updateCouponView(index, item);
        }
    }

    @Override
    public void showCheckoutData(List<CheckOutBean.downPaymentRateItem> rates, CheckOutBean.downPaymentRateItem selectedRate, List<CheckOutBean.InstallmentItem> items, CheckOutBean.InstallmentItem selectedItem, CheckOutBean.DownPaymentPayTypeItem selectedPayType, String subTitle, List<CheckOutBean.DownPaymentPayTypeItem> allPayTypes) {
        applyInstallmentItems(items, selectedItem);
        showDownPaymentOptions(rates, selectedRate, selectedPayType, subTitle);
    }

    @Override
    public void showBenefits(List<CheckoutServiceAdapter.ServiceItem2> items) {
        if (items == null || items.size() == 0) {
            mContainerService.setVisibility(View.GONE);
            return;
        }
        mContainerService.setVisibility(View.VISIBLE);
        if (serviceAdapter == null) {
            serviceAdapter = new CheckoutServiceAdapter();
            serviceAdapter.setListener(new CheckoutServiceAdapter.ServiceListener() {
                @Override
                public void onServiceClick(CheckOutBean.ExtraService service) {
                    presenter.toggleExtraService(service);
                }

                @Override
                public void onAgreementClick(CommonAgreementGroupBean group) {
                    presenter.showAgreement(group);
                }
            });
            mRvService.setLayoutManager(new LinearLayoutManager(mBaseContext));
            mRvService.setAdapter(serviceAdapter);
        }
        serviceAdapter.setItems(items);
        serviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyState() {
        mContainerService.setVisibility(View.GONE);
        mBtnGoPay.setEnabled(false);
        mBtnGoPay.setBackgroundResource(R.color.color_a8a8a8);
        if (payTypeUnavailableDialog == null) {
            payTypeUnavailableDialog = new ConfirmDialog(this);
            payTypeUnavailableDialog.hideCancelButton();
            payTypeUnavailableDialog.setContent(StringUtils.createStyledText("此订单无支付方式可选择，请换商品下单", R.color.color_343434, 14));
            payTypeUnavailableDialog.setConfirmStr(StringUtils.createStyledText("确定", R.color.color_434343, 14));
            payTypeUnavailableDialog.setCancelable(false);
            // Both callbacks do the same thing, so the main screen opens however the dialog is
            // closed through its listener.
            payTypeUnavailableDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
                @Override
                public void cancel() {
                    payTypeUnavailableDialog.dismiss();
                    MainActivity.start(CheckoutFromMallActivity.this);
                }

                @Override
                public void confirm() {
                    payTypeUnavailableDialog.dismiss();
                    MainActivity.start(CheckoutFromMallActivity.this);
                }
            });
        }
        payTypeUnavailableDialog.show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.checkout_mall_activity_entrance);
        TrackingEvents.trackPayEnter();
        this.baseLayout.setTitle("收银台");
        this.baseLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        this.mContainerLoading.setVisibility(View.VISIBLE);
        registerEventBus();
    }

    @Override
    public void showTotalAmount(double amount) {
        String yuanSymbol = "¥";
        String formattedAmount = StringUtils.formatPrice(amount);
        CharSequence styledPrice = SpanUtils.resizeParts(yuanSymbol, formattedAmount, DisplayUtil.dp2px(14.0F), DisplayUtil.dp2px(28.0F));
        mTvMallOrderAmount.setText(styledPrice);
    }

    /**
     * The first call builds and shows the dialog: "leave" finishes this page and opens the order
     * detail, and "continue paying" only dismisses. Every later call skips the dialog and leaves
     * straight away.
     */
    public void confirmExit() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(this);
            exitDialog.setContent("\n确认要离开吗？\n\n下单成功有机会获得免单特权，机不可失~");
            exitDialog.setCancleStr("狠心离开");
            exitDialog.setConfirmStr("继续支付");
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setCancelable(false);
            exitDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
                @Override
                public void cancel() {
                    exitDialog.dismiss();
                    finish();
                    OrderDetailActivity.start(mBaseContext, orderNo);
                }

                @Override
                public void confirm() {
                    exitDialog.dismiss();
                }
            });
            exitDialog.show();
        } else {
            finish();
            OrderDetailActivity.start(mBaseContext, orderNo);
        }
    }

    /**
     * An IdentityNameBean event, delivered on the main thread, only marks the page. The presenter
     * call waits for onResume, once the user is back on this screen.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEventAuthResult(IdentityNameBean identityName) {
        if (presenter != null) {
            pendingRefresh = true;
        }
    }

    /**
     * Back is handled on key release and always consumed, so leaving goes through confirmExit.
     * Other keys return false without calling the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return false;
    }

    /**
     * A pending refresh runs before the pay-type check. The flag is reset to 0 before the result
     * page starts, so a later resume cannot open it twice. The two branches differ only in the pay
     * type passed to buildPayArguments, and both finish this page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRefresh && presenter != null) {
            presenter.showTip(orderNo);
            pendingRefresh = false;
        }

        if (pendingPayType == 1) {
            pendingPayType = 0;
            Bundle args = CheckoutPayPresenter.buildPayArguments("PD_WX_PAY", null);
            args.putString(PaymentUtils.PaymentExtras.shoppingOrderNo, orderNo);
            CheckoutMallResultActivity.start(mBaseContext, "STATE_PAYING", args);
            finish();
        } else if (pendingPayType == 2) {
            pendingPayType = 0;
            Bundle args = CheckoutPayPresenter.buildPayArguments("PD_ALI_PAY", null);
            args.putString(PaymentUtils.PaymentExtras.shoppingOrderNo, orderNo);
            CheckoutMallResultActivity.start(mBaseContext, "STATE_PAYING", args);
            finish();
        }
    }

    /**
     * Records the tap and hands control to the presenter created in setData.
     */
    @OnClick({R.id.btn_go_pay})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_go_pay) {
            TrackingEvents.trackPayButton();
            presenter.setLoading(false);
        }
    }

    /**
     * A BankRefreshEvent, delivered on the main thread, makes the presenter submit again. It is
     * ignored before setData has created the presenter.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void refreshBank(BankRefreshEvent event) {
        if (presenter != null) {
            presenter.onSubmit();
        }
    }

    @Override
    public void showErrorMessage(String title, String message) {
    }

    @Override
    public void showDownPaymentOptions(List<CheckOutBean.downPaymentRateItem> rates, CheckOutBean.downPaymentRateItem selectedRate, CheckOutBean.DownPaymentPayTypeItem selectedPayType, String subTitle) {
        applyDownPaymentPayType(selectedPayType, selectedRate);
    }

    /**
     * Creates the presenter, then checks the order number. A missing extra shows a toast, logs the
     * failure and finishes. With a valid number, the adapter is wired before
     * presenter.showTip(orderNo) is called, so any show callback it triggers finds the adapter in
     * place.
     */
    @Override
    public void setData() {
        presenter = new CheckoutMallPresenter(this);
        orderNo = getIntent().getStringExtra("EXTRA_ORDER_NO");
        if (orderNo == null) {
            Toaster.showLongToast("页面数据初始化失败，请重新下单");
            SafeRunner.logMessage("页面数据初始化失败，请重试");
            finish();
        } else {
            initPayTypeAdapter();
            // Caches the user's basic info for checks like the real-name test in onAddNewCardClick.
            // Failures are ignored and leave the cache as it was.
            MallApi.getUserBasisInfo(this, new BaseRequestAgent.ResponseListener<UserBasisInfo>() {
                @Override
                public void onSuccess(UserBasisInfo result) {
                    if (result != null && result.data != null) {
                        UserInfoCache.getInstance().saveInfo(result.data);
                    }
                }

                @Override
                public void onError(BaseBean error) {
                }
            });
            presenter.showTip(orderNo);
        }
    }

    @Override
    public void hidePageLoading() {
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
    }
}
