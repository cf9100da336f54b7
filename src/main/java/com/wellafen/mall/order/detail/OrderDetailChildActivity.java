/*
 * Shows the details of one shopping order and lets the user act on it. The static start method
 * launches it with an order number as an Intent extra, and setData builds the presenter and passes
 * that number to it. The presenter then calls back the OrderDetailView methods here, which show or
 * hide sections and fill the RecyclerView adapters created in initView. Button clicks are routed
 * back to presenter methods, some with the orderNo field that showAddress stores. A main-thread
 * countdown and showPayResult share one remaining-time label, so each stops the other's pending
 * updates before writing to it.
 */
package com.wellafen.mall.order.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.checkout.data.InstallmentDetailBean;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.shopping.data.ShoppingDetailResponse;
import com.wellafen.mall.widget.dialog.ConfirmDialog;

import java.util.List;

import app.shoppingorder.OrderDetailPresenter;
import app.shoppingorder.OrderDetailView;
import app.shoppingorder.RepaymentItemAdapter;
import app.shoppingorder.ShoppingDetailView;

import app.util4.StringUtils;
import app.util4.UserInfoCache;
import app.util4.UserManager;

/**
 * Every view field is bound by ButterKnife from the layout set in initView, so the view callbacks
 * below may only run after that layout exists.
 */
public class OrderDetailChildActivity extends BaseActivity implements OrderDetailView {
    @BindView(R.id.tv_audit_progress)
    TextView mTvAuditProgress;
    @BindView(R.id.tv_shopping_order_no)
    TextView mTvShoppingOrderNo;
    @BindView(R.id.tv_order_state)
    TextView mTvOrderState;
    @BindView(R.id.tv_order_create_time)
    TextView mTvOrderCreateTime;
    @BindView(R.id.rv_shopping_child_order)
    RecyclerView mRvShoppingChildOrder;
    @BindView(R.id.rv_shopping_view_info)
    RecyclerView mRvShoppingViewInfo;
    @BindView(R.id.ll_repayment_detail_more)
    LinearLayout mLlRepaymentDetailMore;

    @BindView(R.id.tv_shopping_order_amount)
    TextView mTvShoppingOrderAmount;
    @BindView(R.id.tv_go_pay)
    TextView mTvGoPay;
    @BindView(R.id.tv_trace_order)
    TextView mTvTraceOrder;
    @BindView(R.id.tv_confirm_order)
    TextView mTvConfirmOrder;
    @BindView(R.id.tv_go_down_payment)
    TextView mTvGoDownPayment;
    @BindView(R.id.tv_trace_sell)
    TextView mTvTraceSell;
    @BindView(R.id.tv_apply_sell)
    TextView mTvApplySell;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;

    @BindView(R.id.tv_cancel_order)
    TextView mTvCancelOrder;
    @BindView(R.id.rv_installment_list)
    RecyclerView mRvInstallmentList;
    @BindView(R.id.tv_down_payment_amount)
    TextView mTvDownPaymentAmount;
    @BindView(R.id.tv_full_real_pay)
    TextView mTvFullRealPay;
    @BindView(R.id.container_full_real_pay)
    RelativeLayout mContainerFullRealPay;
    @BindView(R.id.rv_service)
    RecyclerView mRvService;
    @BindView(R.id.container_aihua)
    LinearLayout mContainerAihua;
    @BindView(R.id.container_credit_real_pay)
    RelativeLayout mContainerCreditRealPay;
    @BindView(R.id.tv_credit_real_pay)
    TextView mTvCreditRealPay;

    @BindView(R.id.address_logo)
    ImageView mAddressLogo;
    @BindView(R.id.confirm_order_address_name)
    TextView mConfirmOrderAddressName;
    @BindView(R.id.confirm_order_address_phone)
    TextView mConfirmOrderAddressPhone;
    @BindView(R.id.confirm_order_address_ic_right)
    ImageView mConfirmOrderAddressIcRight;
    @BindView(R.id.confirm_order_address_content)
    TextView mConfirmOrderAddressContent;
    @BindView(R.id.confirm_order_address_layout)
    RelativeLayout mConfirmOrderAddressLayout;
    @BindView(R.id.confirm_order_add_address)
    LinearLayout mConfirmOrderAddAddress;
    @BindView(R.id.rl_receiving_address)
    RelativeLayout mRlReceivingAddress;
    @BindView(R.id.container_freight)
    LinearLayout mContainerFreight;
    @BindView(R.id.tv_freight)
    TextView mTvFreight;

    @BindView(R.id.container_activity_discount)
    ViewGroup mContainerActivityDiscount;
    @BindView(R.id.tv_activity_discount)
    TextView mTvActivityDiscount;
    @BindView(R.id.tv_activity_discount_title)
    TextView mTvActivityDiscountTitle;
    @BindView(R.id.container_service)
    LinearLayout mContainerService;
    @BindView(R.id.tv_order_remaining)
    TextView mTvOrderRemaining;
    @BindView(R.id.tv_application_send_time)
    TextView mTvApplicationSendTime;
    @BindView(R.id.tv_application_install_time)
    TextView mTvApplicationInstallTime;
    @BindView(R.id.rl_application_container)
    RelativeLayout mRlApplicationContainer;
    @BindView(R.id.rv_screen_insurance)
    RecyclerView mRvScreenInsurance;
    /**
     * Written only by showAddress and read by the cancel dialog and the pay buttons; until
     * showAddress has run those handlers pass null.
     */
    private String orderNo;
    private OrderInfoAdapter infoAdapter;
    @BindView(R.id.tv_order_tips)
    TextView tvOrderTips;

    /**
     * Created lazily by showCountdown and stopped in onDestroy and showPayResult.
     */
    private CountdownTimer countdownTimer;
    private RepaymentItemAdapter installmentAdapter;
    private OrderExtraServiceAdapter extraServiceAdapter;
    private OrderChildOrderAdapter childOrderAdapter;
    private OrderInsuranceAdapter insuranceAdapter;
    /**
     * Built in setData, and every button handler calls it, so clicks before setData would fail on
     * a null presenter.
     */
    private ShoppingDetailView presenter;
    /**
     * Made once and reused, with its listener replaced on each call so confirm always uses the
     * current orderNo.
     */
    private ConfirmDialog confirmDialog;

    /**
     * The confirm branch hands the stored order number to presenter.showToast and then dismisses
     * the dialog; the cancel branch only dismisses it.
     */
    private void showCancelConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setContent("确认取消订单？");
        confirmDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void confirm() {
                presenter.showToast(orderNo);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * The key "EXTRA_ORDER_NO" must match the one setData reads, or the presenter receives null.
     */
    public static final void start(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderDetailChildActivity.class);
        intent.putExtra("EXTRA_ORDER_NO", orderNo);
        context.startActivity(intent);
    }

    /**
     * A non-positive amount hides the whole discount row. Otherwise Fmode 1 picks the "instant
     * reduction" title and any other value the "promotion" title; for example Fmode 2 with dis 15
     * shows the promotion title and "- ¥ " followed by the formatted 15.
     */
    @Override
    public void showDiscount(int Fmode, double dis) {
        if (dis <= 0) {
            mContainerActivityDiscount.setVisibility(View.GONE);
        } else {
            mContainerActivityDiscount.setVisibility(View.VISIBLE);
            if (Fmode == 1) {
                mTvActivityDiscountTitle.setText("优惠立减");
            } else {
                mTvActivityDiscountTitle.setText("活动优惠");
            }
            mTvActivityDiscount.setText("- ¥ " + StringUtils.formatPrice(dis));
        }
    }

    /**
     * Switches to the full-payment layout by hiding both installment containers, the reverse of
     * showTotal; the boxed total is unboxed, so a null argument throws NullPointerException.
     */
    @Override
    public void showBalance(Double realPayTotal) {
        mContainerAihua.setVisibility(View.GONE);
        mContainerCreditRealPay.setVisibility(View.GONE);
        mContainerFullRealPay.setVisibility(View.VISIBLE);
        mTvFullRealPay.setText("¥ " + StringUtils.formatPrice(realPayTotal.doubleValue()));
    }

    /**
     * Despite the parameter name, the string is formatted as a price and written into the order
     * amount view.
     */
    @Override
    public void showOrderNo(String orderNo) {
        //更新金额
        mTvShoppingOrderAmount.setText("¥ " + StringUtils.formatPrice(orderNo));
    }

    /**
     * Nothing changes when skuInfoBean is null, even if the lists carry data.
     */
    @Override
    public void showSkuDetail(OrderDetailResponse.SkuInfoBean skuInfoBean, List<OrderDetailResponse.SkuInfoBean> skuInfoList, List<ShoppingDetailResponse.InsuranceItem> insuranceItems, List<ShoppingDetailResponse.Associated> associateds) {
        if (skuInfoBean != null) {
            // All three adapters are created together in initView, so checking infoAdapter alone
            // tells whether the lists can be refreshed yet.
            if (infoAdapter != null) {
                infoAdapter.setSkuInfos(skuInfoList);
                infoAdapter.notifyDataSetChanged();

                childOrderAdapter.setAssociatedList(associateds);
                childOrderAdapter.notifyDataSetChanged();

                insuranceAdapter.setInsuranceItems(insuranceItems);
                insuranceAdapter.notifyDataSetChanged();

            }
            //更新金额
            if (StringUtils.isNotEmpty(skuInfoBean.totalPrice)) {
                // The amount view keeps its previous text when totalPrice is empty.
                mTvShoppingOrderAmount.setText("¥ " + StringUtils.formatPrice(skuInfoBean.totalPrice));
            }

        }
    }

    /**
     * 初始化按钮：控制按钮的显示
     */
    @Override
    public void updateButtons(boolean isPayDown, boolean isPayOff, boolean isShowTrace, boolean isShowBack, boolean isReceipt, boolean isShowClose, boolean isShowSale) {
        //去支付
        mTvGoPay.setVisibility(isPayDown ? View.VISIBLE : View.GONE);
        // 去支付头款
        mTvGoDownPayment.setVisibility(isPayOff ? View.VISIBLE : View.GONE);
        // 追踪订单
        mTvTraceOrder.setVisibility(isShowTrace ? View.VISIBLE : View.GONE);
        //追踪售后
        mTvTraceSell.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        //取消订单
        mTvCancelOrder.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
        //确认收货
        mTvConfirmOrder.setVisibility(isReceipt ? View.VISIBLE : View.GONE);
        //申请售后
        mTvApplySell.setVisibility(isShowSale ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stores the order number for later button actions; no view is touched.
     */
    @Override
    public void showAddress(String orderNo) {
        this.orderNo = orderNo;
    }

    //显示分期实付金额和首付金额
    @Override
    public void showTotal(double creditRealPayTotal, double headPayAmount) {
        // The inverse of showBalance: hides the full-payment row and shows the installment and
        // credit containers, then fills the credit total and the down payment.
        mContainerFullRealPay.setVisibility(View.GONE);
        mContainerAihua.setVisibility(View.VISIBLE);
        mContainerCreditRealPay.setVisibility(View.VISIBLE);

        mTvCreditRealPay.setText("¥ " + StringUtils.formatPrice(creditRealPayTotal));
        mTvDownPaymentAmount.setText("¥ " + StringUtils.formatPrice(headPayAmount));
    }

    @Override
    public void showInstallments(List<InstallmentDetailBean.installmentItem> installmentItems) {
        // Calls size() directly, so a null list throws. Lists of up to three items hide the "more"
        // row; longer lists show it and collapse the adapter, which the more-row click later
        // expands.
        if (installmentItems.size() <= 3) {
            mLlRepaymentDetailMore.setVisibility(View.GONE);
        } else {
            mLlRepaymentDetailMore.setVisibility(View.VISIBLE);
            // 默认3期
            installmentAdapter.setCollapsed(true);
        }
        installmentAdapter.setItems(installmentItems);
        installmentAdapter.notifyDataSetChanged();
    }

    //显示收货人
    @Override
    public void showAddressList(AddressListResponse addressListResponse, int virtual, String cust, int isAddress) {
        //是否显示收货地址
        if (isAddress == 1) {
            // isAddress equal to 1 hides the whole receiving block, so the virtual and physical
            // branches below only run for other values.
            mRlReceivingAddress.setVisibility(View.GONE);
        } else {
            mRlReceivingAddress.setVisibility(View.VISIBLE);
            mConfirmOrderAddressIcRight.setVisibility(View.GONE);
            // For virtual goods the name and phone come from the cached user data rather than the
            // response, and cust is shown as the goods detail on one line, cut with an ellipsis at
            // the end.
            if (virtual == 1) {
                //虚拟商品
                mConfirmOrderAddressName.setText("姓名：" + UserInfoCache.getInstance().getUserName());
                mConfirmOrderAddressPhone.setText(StringUtils.formatPhone(UserManager.getInstance().getPhone()));
                mConfirmOrderAddressContent.setText("商品详情：" + cust);
                mConfirmOrderAddressContent.setLines(1);
                mConfirmOrderAddressContent.setEllipsize(TextUtils.TruncateAt.END);
                mConfirmOrderAddressContent.setTextColor(getResources().getColor(R.color.color_363636));
                mConfirmOrderAddAddress.setVisibility(View.GONE);
                mConfirmOrderAddressLayout.setVisibility(View.VISIBLE);
                mAddressLogo.setVisibility(View.GONE);
            } else {
                //实体商品
                if (addressListResponse != null) {
                    if (StringUtils.isNotEmpty(addressListResponse.custName)) {
                        mConfirmOrderAddressName.setText("收货人：" + addressListResponse.custName);
                    }
                    if (StringUtils.isNotEmpty(addressListResponse.phone)) {
                        mConfirmOrderAddressPhone.setText(StringUtils.formatPhone(addressListResponse.phone));
                    }
                    // Joins the non-empty parts with no separator; for example province "P", empty
                    // city, region "R" and address "A" give "PRA".
                    StringBuilder address = new StringBuilder();
                    if (StringUtils.isNotEmpty(addressListResponse.province)) {
                        address.append(addressListResponse.province);
                    }
                    if (StringUtils.isNotEmpty(addressListResponse.city)) {
                        address.append(addressListResponse.city);
                    }
                    if (StringUtils.isNotEmpty(addressListResponse.region)) {
                        address.append(addressListResponse.region);
                    }
                    if (StringUtils.isNotEmpty(addressListResponse.street)) {
                        address.append(addressListResponse.street);
                    }
                    if (StringUtils.isNotEmpty(addressListResponse.address)) {
                        address.append(addressListResponse.address);
                    }
                    // When every part is empty the content view keeps whatever text it had before.
                    if (address.length() > 0) {
                        mConfirmOrderAddressContent.setText(address.toString());
                    }
                    mConfirmOrderAddAddress.setVisibility(View.GONE);
                    mConfirmOrderAddressLayout.setVisibility(View.VISIBLE);
                } else {
                    // A null response shows the add-address prompt instead of the filled address
                    // layout.
                    mConfirmOrderAddAddress.setVisibility(View.VISIBLE);
                    mConfirmOrderAddressLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    // 运费
    @Override
    public void showCoupon(String coupon) {
        // Null or empty input hides the freight row; otherwise the formatted value is shown with a
        // leading "+ ¥ ".
        if (TextUtils.isEmpty(coupon)) {
            mContainerFreight.setVisibility(View.GONE);
        } else {
            mContainerFreight.setVisibility(View.VISIBLE);
            mTvFreight.setText("+ ¥ " + StringUtils.formatPrice(coupon));
        }
    }

    /**
     * 显示倒计时
     *
     * @param autoCloseMillis 自动关闭订单的时长（毫秒）
     */
    @Override
    public void showCountdown(long autoCloseMillis) {
        // Reuses one timer, so repeated calls restart the same handler instead of stacking
        // several.
        if (countdownTimer == null) {
            countdownTimer = new CountdownTimer();
        }
        // A positive duration restarts counting from the new value; start clears any pending tick
        // first.
        if (autoCloseMillis > 0) {
            countdownTimer.start(autoCloseMillis);
        } else {
            // Zero or negative stops pending ticks and shows a fixed zero-minute label, making the
            // label visible in case it was hidden.
            countdownTimer.stop();
            mTvOrderRemaining.setVisibility(View.VISIBLE);
            mTvOrderRemaining.setText("剩0分钟自动关闭");
        }
    }

    @Override
    public void showExtraServices(List<CheckOutBean.ExtraService> services) {
        // Null or empty lists hide the service container without clearing the adapter, so its old
        // items stay but are not shown.
        if (services == null || services.size() == 0) {
            mContainerService.setVisibility(View.GONE);
        } else {
            mContainerService.setVisibility(View.VISIBLE);
            extraServiceAdapter.replaceItems(services);
            extraServiceAdapter.notifyDataSetChanged();
        }
    }

    //显示订单号，状态，时间
    @Override
    public void showOrderSummary(String orderNo, String statusName, String createTime, String tips) {
        mTvShoppingOrderNo.setText(orderNo);
        mTvOrderState.setText(statusName);
        mTvOrderCreateTime.setText(createTime);
        statusName.equals("待付款");
        // The tips line is shown only when text is present.
        if(TextUtils.isEmpty(tips)){
            tvOrderTips.setVisibility(View.GONE);
        }else{
            tvOrderTips.setVisibility(View.VISIBLE);
            tvOrderTips.setText(tips);
        }

    }

    @Override
    public void showShoppingList(String freight, List<ShoppingDetailResponse> shoppingDetailBeans, List<ShoppingDetailResponse.InsuranceItem> insuranceItemList, List<ShoppingDetailResponse.Associated> associateds) {

    }

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.shopping_activity_detail);
        baseLayout.setTitle("订单详情");
        // Each list gets its own vertical LinearLayoutManager and adapter; the adapters are kept
        // in fields because the presenter callbacks later replace their data.
        mRvScreenInsurance.setLayoutManager(new LinearLayoutManager(this));
        insuranceAdapter = new OrderInsuranceAdapter();
        mRvScreenInsurance.setAdapter(insuranceAdapter);
        mRvShoppingChildOrder.setLayoutManager(new LinearLayoutManager(this));
        childOrderAdapter = new OrderChildOrderAdapter();
        mRvShoppingChildOrder.setAdapter(childOrderAdapter);
        // The child-order list starts hidden, and no code here makes it visible again.
        mRvShoppingChildOrder.setVisibility(View.GONE);
        mRvShoppingViewInfo.setLayoutManager(new LinearLayoutManager(this));
        infoAdapter = new OrderInfoAdapter(getAct());
        mRvShoppingViewInfo.setAdapter(infoAdapter);

        mRvInstallmentList.setLayoutManager(new LinearLayoutManager(this));
        installmentAdapter = new RepaymentItemAdapter();
        mRvInstallmentList.setAdapter(installmentAdapter);

        mRvService.setLayoutManager(new LinearLayoutManager(this));
        extraServiceAdapter = new OrderExtraServiceAdapter();
        mRvService.setAdapter(extraServiceAdapter);

    }


    /**
     * Removing the pending tick message stops the handler from updating views after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        super.onDestroy();
    }


    /**
     * Each bound view id maps to one presenter call; only the pay and down-payment buttons pass
     * the stored orderNo, and cancel first asks for confirmation through the dialog.
     */
    @OnClick({R.id.ll_repayment_detail_more,
            R.id.tv_go_pay, R.id.tv_trace_order, R.id.tv_cancel_order, R.id.tv_go_down_payment, R.id.tv_trace_sell, R.id.tv_audit_progress, R.id.tv_apply_sell, R.id.tv_confirm_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.container_shopping_info: //订单信息
                presenter.dismissDialog();
                break;
            // Expands the installment list and hides the "more" row, so it cannot be expanded
            // twice.
            case R.id.ll_repayment_detail_more://查看更多按钮
                installmentAdapter.setCollapsed(false);
                installmentAdapter.notifyDataSetChanged();

                mLlRepaymentDetailMore.setVisibility(View.GONE);
                break;
            case R.id.tv_audit_progress://审核进度
                presenter.showEmpty();
                break;
            case R.id.tv_go_pay://去付款
                presenter.showImage(orderNo);
                break;
            case R.id.tv_trace_order://追踪订单
                presenter.refreshView();
                break;
            // Does not call the presenter directly; the confirm button of the dialog does.
            case R.id.tv_cancel_order://取消订单
                showCancelConfirm();
                break;
            case R.id.tv_confirm_order://确认收货
                presenter.showNetworkError();
                break;
            case R.id.tv_go_down_payment://去首款
                presenter.showPrice(orderNo);
                break;
            case R.id.tv_trace_sell://追踪售后
                presenter.onFinish();
                break;
            case R.id.tv_apply_sell://申请售后
                presenter.hideProgress();
                break;
        }
    }


    @Override
    public void showExtPayInfo(OrderDetailResponse.ExtPayInfo extPayInfo) {
    }

    //倒计时显示
    @Override
    public void showPayResult(String s) {
        // Stops the countdown first because both write to mTvOrderRemaining, and a later tick
        // would overwrite this auto-confirm text. An empty string hides the label.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        if (TextUtils.isEmpty(s)) {
            mTvOrderRemaining.setVisibility(View.GONE);
        } else {
            mTvOrderRemaining.setVisibility(View.VISIBLE);
            mTvOrderRemaining.setText("剩" + s + "自动确认收货");
        }
    }

    @Override
    public void showDialog(String title, String message) {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showSuccess(String title, String message) {
    }

    @Override
    public void hideLoading2() {
    }



    /**
     * Counts down on the main looper by re-posting one message every second. It keeps the
     * remaining milliseconds itself and writes the hours and minutes left into mTvOrderRemaining.
     */
    private class CountdownTimer {
        private Handler handler;
        private long remainingMillis;

        /**
         * Safe to call again while running: pending ticks are removed before a new one is sent, so
         * only one chain of messages is alive.
         */
        void start(long millis) {
            remainingMillis = millis;
            if (handler == null) {
                // The handler is bound to the main looper, so its text updates run on the UI
                // thread whichever thread calls start.
                handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 139340) {
                            // Below one second the timer stops and shows zero minutes, and no
                            // further message is posted.
                            if (remainingMillis >= 1000) {
                                // Writes through the activity's countdownTimer field, so this
                                // timer must be the instance stored there, as showCountdown
                                // creates it.
                                countdownTimer.remainingMillis = remainingMillis - 1000;
                            } else {
                                countdownTimer.stop();
                                mTvOrderRemaining.setText("剩0分自动关闭");
                                return;
                            }
                            // The count is decremented before display. Example: starting at
                            // 3,725,000 ms the first tick leaves 3,724,000, which gives 1 hour and
                            // 62 % 60 = 2 minutes, shown as "剩1小时2分自动关闭"; the hours part is
                            // dropped when it is zero.
                            long hours = remainingMillis / (1000 * 60 * 60);
                            int minutes = (int) (remainingMillis / (1000 * 60)) % 60;
                            StringBuilder sb = new StringBuilder();
                            sb.append("剩");
                            if (hours > 0) {
                                sb.append(hours).append("小时");
                            }
                            sb.append(minutes).append("分自动关闭");
                            mTvOrderRemaining.setText(sb.toString());

                            // 每隔1秒发送一次消息
                            handler.sendMessageDelayed(handler.obtainMessage(139340), 1000);
                        }
                    }
                };
            }
            // The first tick is sent at once with no delay, so the label updates immediately and
            // then once a second.
            handler.removeMessages(139340);
            handler.sendMessage(handler.obtainMessage(139340));
        }

        /**
         * Only removes pending messages; remainingMillis is kept, and start overwrites it.
         */
        void stop() {
            if (handler != null) {
                handler.removeMessages(139340);
            }
        }
    }

    /*
     *设置数据
     */
    @Override
    public void setData() {
        // The presenter gets this activity as its view, and the order number read from the Intent
        // is passed to presenter.showErrorMessage; the orderNo field is not set here.
        presenter = new OrderDetailPresenter(this);
        Intent intent = getIntent();
        String orderNo = intent.getStringExtra("EXTRA_ORDER_NO");
        presenter.showErrorMessage(orderNo);
    }

    /* 显示送货时间和安装时间 */
    @Override
    public void showFailure(String sendTime, String barrowTime) {
        // The container is hidden only when both times are empty, and each row inside is shown or
        // hidden by its own value; for example an empty send time with a non-empty install time
        // keeps the container and shows only the install row.
        if (TextUtils.isEmpty(sendTime) && TextUtils.isEmpty(barrowTime)) {
            mRlApplicationContainer.setVisibility(View.GONE);
        } else {
            mRlApplicationContainer.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(sendTime)) {
            mTvApplicationSendTime.setVisibility(View.VISIBLE);
            mTvApplicationSendTime.setText("送货：" + sendTime);
        } else {
            mTvApplicationSendTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(barrowTime)) {
            mTvApplicationInstallTime.setVisibility(View.VISIBLE);
            mTvApplicationInstallTime.setText("安装：" + barrowTime);
        } else {
            mTvApplicationInstallTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTip(String s) {
        //显示支付方式
        mTvPayType.setText(s);
    }

    /**
     * 是否显示审核进度
     *
     * @param show true:显示，false：不显示
     */
    @Override
    public void setSubmitEnabled(boolean show) {
        // Shows the audit progress button for true and removes it from layout (GONE) for false.
        mTvAuditProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
