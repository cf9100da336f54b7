/*
 * Displays one shopping order and routes the user's actions on it. setData builds an
 * OrderDetailPresenter over this activity; onResume, and any DepositFinishEvent, pass the order
 * number from the launch intent to that presenter. The presenter is then expected to call the view
 * methods here, each of which fills or hides one section: goods lists, payment amounts, address,
 * deposit and balance, buttons, and the remaining-time text. The orderNo field is set by
 * showAddress and read by the cancel, pay and deposit actions. A private CountdownTimer updates
 * the remaining-time text once a second on the main thread until it is stopped.
 */
package com.wellafen.mall.order.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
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

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.checkout.data.InstallmentDetailBean;
import com.wellafen.mall.checkout.mall.deposit.CheckoutDepositActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.model.bean.response.UrlResponse;
import com.wellafen.mall.shopping.data.ShoppingDetailResponse;
import com.wellafen.mall.widget.dialog.BottomCheckCustomerServiceDialog;
import com.wellafen.mall.widget.dialog.ConfirmDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

import app.shoppingorder.OrderDetailPresenter;
import app.shoppingorder.OrderDetailView;
import app.shoppingorder.RepaymentItemAdapter;
import app.shoppingorder.ShoppingDetailView;

import app.toast.Toaster;

import app.util4.StringUtils;
import app.util4.UserInfoCache;
import app.util4.UserManager;

import event.DepositFinishEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：订单详情页面
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailView, OrderDetailAdapter.OrderItemListener {
    /**
     * Filled only by showAddress, not by the launch intent, so the cancel, pay, down-payment and
     * deposit actions send null until the presenter has called showAddress.
     */
    private String orderNo;
    @BindView(R.id.rv_service)
    RecyclerView mRvService;
    @BindView(R.id.container_aihua)
    LinearLayout mContainerAihua;
    @BindView(R.id.rv_screen_insurance)
    RecyclerView mRvScreenInsurance;
    @BindView(R.id.rv_shopping_child_order)
    RecyclerView mRvShoppingChildOrder;
    @BindView(R.id.rv_shopping_car_view_info)
    RecyclerView mRvShoppingCarViewInfo;
    @BindView(R.id.rv_installment_list)
    RecyclerView mRvInstallmentList;
    @BindView(R.id.confirm_order_address_ic_right)
    ImageView mConfirmOrderAddressIcRight;
    @BindView(R.id.confirm_order_add_address)
    LinearLayout mConfirmOrderAddAddress;
    @BindView(R.id.rl_receiving_address)
    RelativeLayout mRlReceivingAddress;
    @BindView(R.id.container_freight_reduce)
    View mContainerFreightReduce;
    @BindView(R.id.container_freight)
    LinearLayout mContainerFreight;
    @BindView(R.id.container_full_real_pay)
    RelativeLayout mContainerFullRealPay;
    @BindView(R.id.rv_shopping_view_info)
    RecyclerView mRvShoppingViewInfo;
    @BindView(R.id.ll_repayment_detail_more)
    LinearLayout mLlRepaymentDetailMore;
    @BindView(R.id.container_service)
    LinearLayout mContainerService;
    @BindView(R.id.container_activity_discount)
    ViewGroup mContainerActivityDiscount;
    @BindView(R.id.container_integral)
    RelativeLayout mContainerIntegral;
    @BindView(R.id.container_credit_real_pay)
    RelativeLayout mContainerCreditRealPay;
    @BindView(R.id.rl_application_container)
    RelativeLayout mRlApplicationContainer;
    @BindView(R.id.tv_application_send_time)
    TextView mTvApplicationSendTime;
    @BindView(R.id.tv_application_install_time)
    TextView mTvApplicationInstallTime;
    @BindView(R.id.tv_shopping_order_no)
    TextView mTvShoppingOrderNo;
    @BindView(R.id.tv_order_state)
    TextView mTvOrderState;
    @BindView(R.id.tv_order_create_time)
    TextView mTvOrderCreateTime;
    @BindView(R.id.confirm_order_address_name)
    TextView mConfirmOrderAddressName;
    @BindView(R.id.confirm_order_address_phone)
    TextView mConfirmOrderAddressPhone;
    @BindView(R.id.confirm_order_address_content)
    TextView mConfirmOrderAddressContent;
    @BindView(R.id.address_logo)
    ImageView mAddressLogo;
    @BindView(R.id.confirm_order_address_layout)
    RelativeLayout mConfirmOrderAddressLayout;
    @BindView(R.id.tv_freight_reduce)
    TextView mTvFreightReduce;
    @BindView(R.id.tv_freight)
    TextView mTvFreight;
    @BindView(R.id.tv_full_real_pay)
    TextView mTvFullRealPay;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_credit_real_pay)
    TextView mTvCreditRealPay;
    @BindView(R.id.tv_down_payment_amount)
    TextView mTvDownPaymentAmount;
    @BindView(R.id.tv_activity_discount)
    TextView mTvActivityDiscount;
    @BindView(R.id.tv_activity_discount_title)
    TextView mTvActivityDiscountTitle;
    @BindView(R.id.tv_audit_progress)
    TextView mTvAuditProgress;
    @BindView(R.id.tv_order_remaining)
    TextView mTvOrderRemaining;
    @BindView(R.id.tv_go_pay)
    TextView mTvGoPay;
    @BindView(R.id.tv_go_down_payment)
    TextView mTvGoDownPayment;
    @BindView(R.id.tv_trace_order)
    TextView mTvTraceOrder;
    @BindView(R.id.tv_trace_sell)
    TextView mTvTraceSell;
    @BindView(R.id.tv_cancel_order)
    TextView mTvCancelOrder;
    @BindView(R.id.tv_confirm_order)
    TextView mTvConfirmOrder;
    @BindView(R.id.tv_apply_sell)
    TextView mTvApplySell;
    @BindView(R.id.tv_ext_payinfo)
    TextView tvExtPayInfo;
    @BindView(R.id.tv_ext_payinfo_tips)
    TextView tvExtPayInfoTips;
    @BindView(R.id.tv_pay_discount)
    TextView tvPayDiscount;
    @BindView(R.id.tv_pay_realPaidAmount)
    TextView tvPayRealPaidAmount;
    @BindView(R.id.tv_ext_payinfo_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_ext_payinfo_balance)
    TextView tvBalance;
    @BindView(R.id.tv_order_tips)
    TextView tvOrderTips;
    @BindView(R.id.tv_shopping_order_amount)
    TextView mTvShoppingOrderAmount;
    @BindView(R.id.rl_ext_payinfo_deposit)
    RelativeLayout depositLayout;
    @BindView(R.id.rl_ext_payinfo_balance)
    RelativeLayout balanceLayout;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
            /**
             * Created on the first cancel request and then reused; its listener is replaced on
             * every showCancelConfirm call.
             */
            private ConfirmDialog mDialog;
    private OrderInfoAdapter orderInfoAdapter;
    private OrderDetailAdapter shoppingCarAdapter;
    private OrderInsuranceAdapter insuranceAdapter;
    private OrderChildOrderAdapter childOrderAdapter;
    private OrderExtraServiceAdapter extraServiceAdapter;
    private RepaymentItemAdapter installmentAdapter;

    /**
     * Created lazily by showCountdown; onDestroy and showPayResult stop it only when it exists.
     */
    private CountdownTimer countdownTimer;

    /**
     * Asks for confirmation before passing orderNo to the presenter. Setting the listener again on
     * each call keeps the dialog pointed at the current orderNo value.
     */
    private void showCancelConfirm() {
        if (mDialog == null) {
            mDialog = new ConfirmDialog(OrderDetailActivity.this);
        }
        mDialog.setContent("确认取消订单？");
        mDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void confirm() {
                presenter.showToast(orderNo);
                mDialog.dismiss();
            }

            @Override
            public void cancel() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Built in setData; onResume, the event handler and every click case except copy and the
     * installment expander call it, so it must exist before the screen resumes.
     */
    private ShoppingDetailView presenter;

    /**
     * Puts the order number under the EXTRA_ORDER_NO key, which onResume and onDepositFinish read
     * back on every refresh.
     */
    public static final void start(Context context, String orderNo) {
        Intent starter = new Intent(context, OrderDetailActivity.class);
        starter.putExtra("EXTRA_ORDER_NO", orderNo);
        context.startActivity(starter);
    }

    @Override
    public void showDiscount(int discountType, double activityDiscount) {
        // Zero or negative hides the row. Any discountType other than 1 gets the generic activity
        // title, so 1 picks the instant-reduction wording.
        if (activityDiscount <= 0.0) {
            mContainerActivityDiscount.setVisibility(View.GONE);
        } else {
            mContainerActivityDiscount.setVisibility(View.VISIBLE);
            if (discountType == 1) {
                mTvActivityDiscountTitle.setText("优惠立减");
            } else {
                mTvActivityDiscountTitle.setText("活动优惠");
            }
            mTvActivityDiscount.setText("- ¥ " + StringUtils.formatPrice(activityDiscount));
        }
    }

    @Override
    public void showBalance(Double fullRealPay) {
        // This layout and the one in showTotal are opposites: this one shows the full-payment row
        // and hides both credit rows, and showTotal does the reverse. Whichever is called last
        // decides the layout.
        mContainerAihua.setVisibility(View.GONE);
        mContainerCreditRealPay.setVisibility(View.GONE);
        mContainerFullRealPay.setVisibility(View.VISIBLE);
        // fullRealPay is unboxed here, so a null value throws instead of hiding the row.
        mTvFullRealPay.setText("¥ " + StringUtils.formatPrice(fullRealPay.doubleValue()));
    }

    @Override
    public void showOrderNo(String orderNo) {
        // The parameter is formatted as a price and written into the order-amount field, the same
        // field showSkuDetail later sets from totalPrice.
        mTvShoppingOrderAmount.setText("¥ " + StringUtils.formatPrice(orderNo));
    }

    @Override
    public void showSkuDetail(OrderDetailResponse.SkuInfoBean responseData, List<OrderDetailResponse.SkuInfoBean> skuInfo, List<ShoppingDetailResponse.InsuranceItem> skuInsuranceList, List<ShoppingDetailResponse.Associated> skuAssociatedList) {
        // Single-item orders use the plain sku list and hide the cart list; showShoppingList
        // toggles the two the other way.
        mRvShoppingCarViewInfo.setVisibility(View.GONE);
        mRvShoppingViewInfo.setVisibility(View.VISIBLE);
        if (responseData != null) {
            // 设置sku相关信息
            if (orderInfoAdapter != null) {
                orderInfoAdapter.setSkuInfos(skuInfo);
                orderInfoAdapter.notifyDataSetChanged();
                childOrderAdapter.setAssociatedList(skuAssociatedList);
                childOrderAdapter.notifyDataSetChanged();
                insuranceAdapter.setInsuranceItems(skuInsuranceList);
                insuranceAdapter.notifyDataSetChanged();
            }

            // An empty totalPrice leaves the amount set earlier, for example by showOrderNo, on
            // screen.
            if (StringUtils.isNotEmpty(responseData.totalPrice)) {
                mTvShoppingOrderAmount.setText("¥ " + StringUtils.formatPrice(responseData.totalPrice));
            }
        }
    }

    @Override
    public void showShoppingList(String totalPrice, List<ShoppingDetailResponse> shoppingCarInfo, List<ShoppingDetailResponse.InsuranceItem> groupInsuranceList, List<ShoppingDetailResponse.Associated> groupAssociatedList) {
        mRvShoppingViewInfo.setVisibility(View.GONE);
        mRvShoppingCarViewInfo.setVisibility(View.VISIBLE);
        // 设置购物车详情
        if (shoppingCarAdapter != null) {
            shoppingCarAdapter.updateItems(totalPrice, shoppingCarInfo);
            childOrderAdapter.setAssociatedList(groupAssociatedList);
            childOrderAdapter.notifyDataSetChanged();
            insuranceAdapter.setInsuranceItems(groupInsuranceList);
            insuranceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfirmReceipt(ShoppingDetailResponse result) {
        presenter.showShoppingDetail(result);
    }

    @Override
    public void onChannelChanged(String shopTel) {
        // The dialog gets a fixed first number plus the shop's own number.
        BottomCheckCustomerServiceDialog dialog = new BottomCheckCustomerServiceDialog(this, "400-000-0000", shopTel);
        dialog.show();
    }

    @Override
    public void showExtPayInfo(OrderDetailResponse.ExtPayInfo extPayInfo) {
        // With no deposit data, both amount rows and the action button are removed; the tips text
        // only goes INVISIBLE, so it still takes up space.
        if (extPayInfo == null) {
            balanceLayout.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
            tvExtPayInfo.setVisibility(View.GONE);
            tvExtPayInfoTips.setVisibility(View.INVISIBLE);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
            depositLayout.setVisibility(View.VISIBLE);
            tvExtPayInfo.setVisibility(View.VISIBLE);
            // 是否显示tips
            if (!TextUtils.isEmpty(extPayInfo.payLimitDesc)) {
                tvExtPayInfoTips.setVisibility(View.VISIBLE);
                tvExtPayInfoTips.setText(extPayInfo.payLimitDesc);
            } else {
                tvExtPayInfoTips.setVisibility(View.INVISIBLE);
            }

            String depositPayType;
            // A status of 1 shows the recorded payment method name; any other status shows "not
            // paid".
            if (extPayInfo.depositStatus == 1) {
                depositPayType = extPayInfo.depositPayTypeName;
            } else {
                depositPayType = "未支付";
            }

            String balancePayType;
            if (extPayInfo.balanceStatus == 1) {
                balancePayType = extPayInfo.balancePayTypeName;
            } else {
                balancePayType = "未支付";
            }

            // The amounts are joined as raw values, not run through formatPrice. For example, a
            // deposit of 100.0 paid by a method named X reads "¥ 100.0(X)".
            tvDeposit.setText("¥ " + extPayInfo.depositAmount + "(" + depositPayType + ")");
            tvBalance.setText("¥ " + extPayInfo.balanceAmount + "(" + balancePayType + ")");
            // 处理按钮的显示
            int needPay = extPayInfo.needPay;
            if (needPay == 1) {
                tvExtPayInfo.setText("预付定金");
                tvExtPayInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckoutDepositActivity.launch(mBaseContext, orderNo, needPay);
                    }
                });
            } else if (needPay == 2) {
                tvExtPayInfo.setText("尾款支付");
                tvExtPayInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckoutDepositActivity.launch(mBaseContext, orderNo, needPay);
                    }
                });
            } else {
                tvExtPayInfo.setVisibility(View.GONE);
                tvExtPayInfoTips.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void updateButtons(boolean isPay, boolean isDepositPay, boolean isTrack, boolean isTrace, boolean isConfirm, boolean isCancel, boolean isApply) {
        // Each flag maps to one button, VISIBLE for true and GONE for false. Note the pairings:
        // isTrack drives the trace-order button and isTrace the after-sale trace button.
        mTvGoPay.setVisibility(isPay ? View.VISIBLE : View.GONE);
        mTvGoDownPayment.setVisibility(isDepositPay ? View.VISIBLE : View.GONE);
        mTvTraceOrder.setVisibility(isTrack ? View.VISIBLE : View.GONE);
        mTvTraceSell.setVisibility(isTrace ? View.VISIBLE : View.GONE);
        mTvCancelOrder.setVisibility(isCancel ? View.VISIBLE : View.GONE);
        mTvConfirmOrder.setVisibility(isConfirm ? View.VISIBLE : View.GONE);
        mTvApplySell.setVisibility(isApply ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAddress(String orderNo) {
        // Only stores the order number for the click handlers; nothing on screen changes.
        this.orderNo = orderNo;
    }

    @Override
    public void showTotal(double aihuaPayment, double depositPayment) {
        mContainerFullRealPay.setVisibility(View.GONE);
        mContainerAihua.setVisibility(View.VISIBLE);
        mContainerCreditRealPay.setVisibility(View.VISIBLE);
        mTvCreditRealPay.setText("¥ " + StringUtils.formatPrice(aihuaPayment));
        mTvDownPaymentAmount.setText("¥ " + StringUtils.formatPrice(depositPayment));
    }

    @Override
    public void showInstallments(List<InstallmentDetailBean.installmentItem> installmentItems) {
        // Up to three items are all shown with no expander. With four or more, the adapter starts
        // collapsed and the "more" row appears; tapping it expands the list for good.
        if (installmentItems.size() <= 3) {
            mLlRepaymentDetailMore.setVisibility(View.GONE);
        } else {
            mLlRepaymentDetailMore.setVisibility(View.VISIBLE);
            installmentAdapter.setCollapsed(true);
        }
        installmentAdapter.setItems(installmentItems);
        installmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAddressList(AddressListResponse mAddressData, int invoice, String detailAddr, int showAddress) {
        // A value of 1 removes the whole address section; every other value shows it without the
        // edit arrow.
        if (showAddress == 1) {
            mRlReceivingAddress.setVisibility(View.GONE);
        } else {
            mRlReceivingAddress.setVisibility(View.VISIBLE);
            mConfirmOrderAddressIcRight.setVisibility(View.GONE);
            // When invoice is 1, the section shows the logged-in user's cached real name and phone
            // instead of a delivery address, with detailAddr cut to one ellipsized line.
            if (invoice == 1) {
                mConfirmOrderAddressName.setText("姓名：" + UserInfoCache.getInstance().getRealName());
                mConfirmOrderAddressPhone.setText(StringUtils.formatPhone(UserManager.getInstance().getPhone()));
                mConfirmOrderAddressContent.setText("商品详情：" + detailAddr);
                mConfirmOrderAddressContent.setLines(1);
                mConfirmOrderAddressContent.setEllipsize(TextUtils.TruncateAt.END);
                mConfirmOrderAddressContent.setTextColor(getResources().getColor(R.color.color_363636));
                mConfirmOrderAddAddress.setVisibility(View.GONE);
                mConfirmOrderAddressLayout.setVisibility(View.VISIBLE);
                mAddressLogo.setVisibility(View.GONE);
            } else {
                if (mAddressData != null) {
                    if (StringUtils.isNotEmpty(mAddressData.custName)) {
                        mConfirmOrderAddressName.setText("收货人：" + mAddressData.custName);
                    }
                    if (StringUtils.isNotEmpty(mAddressData.phone)) {
                        mConfirmOrderAddressPhone.setText(StringUtils.formatPhone(mAddressData.phone));
                    }

                    // The parts are joined with no separators, in the order province, city,
                    // region, street, address. If every part is empty, the content keeps its
                    // earlier text.
                    StringBuilder buffer = new StringBuilder();
                    if (StringUtils.isNotEmpty(mAddressData.province)) {
                        buffer.append(mAddressData.province);
                    }
                    if (StringUtils.isNotEmpty(mAddressData.city)) {
                        buffer.append(mAddressData.city);
                    }
                    if (StringUtils.isNotEmpty(mAddressData.region)) {
                        buffer.append(mAddressData.region);
                    }
                    if (StringUtils.isNotEmpty(mAddressData.street)) {
                        buffer.append(mAddressData.street);
                    }
                    if (StringUtils.isNotEmpty(mAddressData.address)) {
                        buffer.append(mAddressData.address);
                    }

                    if (buffer.length() > 0) {
                        mConfirmOrderAddressContent.setText(buffer.toString());
                    }
                    mConfirmOrderAddAddress.setVisibility(View.GONE);
                    mConfirmOrderAddressLayout.setVisibility(View.VISIBLE);
                } else {
                    // No address data shows the add-address prompt instead of the address block.
                    mConfirmOrderAddAddress.setVisibility(View.VISIBLE);
                    mConfirmOrderAddressLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showCoupon(String freight) {
        // Empty or null freight hides the freight row; otherwise it is shown as an added charge.
        if (TextUtils.isEmpty(freight)) {
            mContainerFreight.setVisibility(View.GONE);
        } else {
            mContainerFreight.setVisibility(View.VISIBLE);
            mTvFreight.setText("+ ¥ " + StringUtils.formatPrice(freight));
        }
    }

    @Override
    public void showCountdown(long leftPayTime) {
        if (countdownTimer == null) {
            countdownTimer = new CountdownTimer();
        }
        // A positive time (in milliseconds, as CountdownTimer counts it) restarts the ticking from
        // that value. Zero or less stops any running countdown and shows zero minutes at once.
        if (leftPayTime > 0L) {
            countdownTimer.start(leftPayTime);
        } else {
            countdownTimer.stop();
            mTvOrderRemaining.setVisibility(View.VISIBLE);
            mTvOrderRemaining.setText("剩0分钟自动关闭");
        }
    }

    @Override
    public void hideLoading2() {
        Toaster.showLongToast("加入购物车成功");
    }

    @Override
    public void showDialog(String orderDiscount, String realOrderAmount) {
        // Both values are strings passed straight to formatPrice.
        tvPayDiscount.setText("¥ " + StringUtils.formatPrice(orderDiscount));
        tvPayRealPaidAmount.setText("¥ " + StringUtils.formatPrice(realOrderAmount));
    }

    @Override
    public void showWarning(String totalFreeFreight) {
        // Empty or null hides the free-freight row; otherwise it is shown as a deduction.
        if (TextUtils.isEmpty(totalFreeFreight)) {
            mContainerFreightReduce.setVisibility(View.GONE);
        } else {
            mContainerFreightReduce.setVisibility(View.VISIBLE);
            mTvFreightReduce.setText("- ¥ " + StringUtils.formatPrice(totalFreeFreight));
        }
    }

    @Override
    public void showExtraServices(List<CheckOutBean.ExtraService> extraServices) {
        // A null or empty list hides the services section and leaves the adapter's old items in
        // place.
        if (extraServices == null || extraServices.size() == 0) {
            mContainerService.setVisibility(View.GONE);
        } else {
            mContainerService.setVisibility(View.VISIBLE);
            extraServiceAdapter.replaceItems(extraServices);
            extraServiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddToCart(String errorMsg) {
        presenter.showMessage(errorMsg);
    }

    @Override
    public void showOrderSummary(String orderNo, String stateText, String createTimeText, String tips) {
        // The copy button later reads its text back from mTvShoppingOrderNo, so the order number
        // shown here is also what gets copied.
        mTvShoppingOrderNo.setText(orderNo);
        mTvOrderState.setText(stateText);
        mTvOrderCreateTime.setText(createTimeText);
        // Empty or null tips hide the tips line entirely.
        if (TextUtils.isEmpty(tips)) {
            tvOrderTips.setVisibility(View.GONE);
        } else {
            tvOrderTips.setVisibility(View.VISIBLE);
            tvOrderTips.setText(tips);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout is set before any bound view is used. The event bus is registered here so
        // that onDepositFinish can receive events.
        setContentView(R.layout.shopping_activity_detail);
        baseLayout.setTitle("订单详情");
        registerEventBus();
        // Each list gets its own vertical LinearLayoutManager and adapter. The show methods check
        // orderInfoAdapter and shoppingCarAdapter for null, because these exist only after this
        // method runs.
        mRvScreenInsurance.setLayoutManager(new LinearLayoutManager(this));
        insuranceAdapter = new OrderInsuranceAdapter();
        mRvScreenInsurance.setAdapter(insuranceAdapter);

        mRvShoppingChildOrder.setLayoutManager(new LinearLayoutManager(this));
        childOrderAdapter = new OrderChildOrderAdapter();
        mRvShoppingChildOrder.setAdapter(childOrderAdapter);

        mRvShoppingViewInfo.setLayoutManager(new LinearLayoutManager(this));
        orderInfoAdapter = new OrderInfoAdapter(getAct());
        mRvShoppingViewInfo.setAdapter(orderInfoAdapter);

        mRvShoppingCarViewInfo.setLayoutManager(new LinearLayoutManager(this));
        shoppingCarAdapter = new OrderDetailAdapter();
        // Item actions in the cart list come back to this activity through its OrderItemListener
        // methods.
        shoppingCarAdapter.setItemActionListener(this);
        mRvShoppingCarViewInfo.setAdapter(shoppingCarAdapter);

        mRvInstallmentList.setLayoutManager(new LinearLayoutManager(this));
        installmentAdapter = new RepaymentItemAdapter();
        mRvInstallmentList.setAdapter(installmentAdapter);

        mRvService.setLayoutManager(new LinearLayoutManager(this));
        extraServiceAdapter = new OrderExtraServiceAdapter();
        mRvService.setAdapter(extraServiceAdapter);
    }

    /**
     * Delivered on the main thread. It passes the order number to the presenter the same way
     * onResume does, so the screen refreshes after a deposit payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositFinish(DepositFinishEvent event) {
        String orderNo = getIntent().getStringExtra("EXTRA_ORDER_NO");
        presenter.showErrorMessage(orderNo);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick message stops the main-thread handler from updating views
        // after the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from payment, logistics or web screens passes the
        // order number to the presenter again.
        String orderNo = getIntent().getStringExtra("EXTRA_ORDER_NO");
        presenter.showErrorMessage(orderNo);
    }

    /**
     * The annotation binds the clicks by raw resource ids; the switch below matches them by R.id
     * names. An id missing from one list is never routed to its case.
     */
    @OnClick({2131297614, 2131297745, 2131298010, 2131298011, 2131297602, 2131297637, 2131297747, 2131297660,
            2131297131, 2131296431})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.container_shopping_info:
                presenter.dismissDialog();
                break;
            case R.id.tv_confirm_order:
                presenter.showNetworkError();
                break;
            case R.id.tv_apply_sell:
                presenter.hideProgress();
                break;
            case R.id.btn_copy:
                // Copies whatever order number text is on screen, with a fixed label.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个新的文本clip对象
                ClipData clip = ClipData.newPlainText("Label", mTvShoppingOrderNo.getText().toString());
                // 把clip对象放在剪贴板中
                clipboard.setPrimaryClip(clip);
                Toaster.showLongToast("复制成功");
                break;
            case R.id.tv_cancel_order:
                showCancelConfirm();
                break;
            case R.id.tv_go_down_payment:
                presenter.showPrice(orderNo);
                break;
            case R.id.tv_go_pay:
                presenter.showImage(orderNo);
                break;
            case R.id.tv_trace_order:
                presenter.refreshView();
                break;
            case R.id.tv_trace_sell:
                presenter.onFinish();
                break;
            case R.id.tv_audit_progress:
                presenter.showEmpty();
                break;
            // Expands the installment list and hides the expander. Nothing collapses it again
            // until showInstallments runs with more than three items.
            case R.id.ll_repayment_detail_more:
                installmentAdapter.setCollapsed(false);
                installmentAdapter.notifyDataSetChanged();
                mLlRepaymentDetailMore.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showPayResult(String orderPayResult) {
        // Stops the payment countdown first, so that no tick overwrites the auto-confirm text
        // written to the same view below.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }

        // Empty or null hides the remaining-time line. Otherwise the given text is shown as the
        // time left before receipt is auto-confirmed.
        if (TextUtils.isEmpty(orderPayResult)) {
            mTvOrderRemaining.setVisibility(View.GONE);
        } else {
            mTvOrderRemaining.setVisibility(View.VISIBLE);
            mTvOrderRemaining.setText("剩" + orderPayResult + "自动确认收货");
        }
    }

    @Override
    public void showSuccess(String shopIntegral, String shopIntegralDesc) {
        // The points row is always shown. The points count is handed to the sku adapter only when
        // a description exists, and then shopIntegral must parse as an int or Integer.parseInt
        // throws NumberFormatException.
        mContainerIntegral.setVisibility(View.VISIBLE);
        tvIntegral.setText(shopIntegral);
        if (!TextUtils.isEmpty(shopIntegralDesc)) {
            orderInfoAdapter.setPointsInfo(Integer.parseInt(shopIntegral), shopIntegralDesc);
        }
    }

    @Override
    public void setData() {
        // This activity is passed to the presenter as its view.
        presenter = new OrderDetailPresenter(this);
    }

    @Override
    public void onViewLogistics(String shopName, String transportNo, String shopTel, String shopTime, String orderNo, String orderState, String needShip) {
        // A needShip of "Y", or one particular shop name, opens that shop's trace screen. Two
        // other shop names fetch a tracking URL under type "35" and open it in the web view. Any
        // other shop uses the generic logistics screen.
        if ("丰享".equals(shopName) || (!TextUtils.isEmpty(needShip) && "Y".equals(needShip))) {
            OrderTraceFxActivity.start(mBaseContext, transportNo, shopTel, shopTime, orderNo, orderState);
        } else if ("圳基京东".equals(shopName) || "京东".equals(shopName)) {
            MallApi.getUrlByOrder(orderNo, "35", new BaseRequestAgent.ResponseListener<UrlResponse>() {
                @Override
                public void onSuccess(UrlResponse response) {
                    // A missing response or empty data opens nothing and shows no message; only
                    // request errors show a toast.
                    if (response != null && response.data != null) {
                        CustomWebViewActivity.start(OrderDetailActivity.this.mBaseContext, response.data.url, null);
                    }
                }
                @Override
                public void onError(BaseBean error) {
                    CommonLoadingView.showErrorToast(error);
                }
            });
        } else {
            LogisticsDetailActivity.start(mBaseContext, transportNo, shopTel, shopTime, orderNo, orderState);
        }
    }

    @Override
    public void showFailure(String sendTime, String installTime) {
        // 显示订单申请进度时间信息
        if (TextUtils.isEmpty(sendTime) && TextUtils.isEmpty(installTime)) {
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

        if (!TextUtils.isEmpty(installTime)) {
            mTvApplicationInstallTime.setVisibility(View.VISIBLE);
            mTvApplicationInstallTime.setText("安装：" + installTime);
        } else {
            mTvApplicationInstallTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTip(String stagePaymentPayType) {
        // Shows the payment type text as given, with no empty check.
        mTvPayType.setText(stagePaymentPayType);
    }

    @Override
    public void setSubmitEnabled(boolean isShow) {
        // true shows the audit-progress entry; false removes it from the layout.
        mTvAuditProgress.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts down on the main looper by posting one message per second. Each message takes one
     * second off remainingMillis and redraws the remaining-time text; the chain ends when less
     * than a second is left or stop is called.
     */
    private class CountdownTimer {

        /**
         * Milliseconds left. Only start sets it; each tick takes 1000 off it.
         */
        private long remainingMillis;
        /**
         * Created on the first start and reused, so stop and later starts cancel the same pending
         * messages.
         */
        private Handler handler;

        void start(long leftPayTime) {
            remainingMillis = leftPayTime;
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // 139340 is only the message code this handler posts and removes; other
                        // codes are ignored.
                        if (msg.what == 139340) {
                            // Below one second, the last tick stops the chain and shows zero
                            // instead of subtracting again.
                            if (remainingMillis >= 1000) {
                                countdownTimer.remainingMillis = remainingMillis - 1000;
                            } else {
                                // 最后一次倒计时。
                                countdownTimer.stop();
                                mTvOrderRemaining.setText("剩0分自动关闭");
                                return;
                            }

                            // 把毫秒转成小时，分钟
                            long hourTime = remainingMillis / (1000 * 60 * 60);
                            int minTime = (int) (remainingMillis / (1000 * 60)) % 60;

                            StringBuilder builder = new StringBuilder();
                            builder.append("剩");
                            // The hours part is left out when zero, so 59 minutes shows only
                            // minutes.
                            if (hourTime > 0) {
                                builder.append(hourTime).append("小时");
                            }
                            builder.append(minTime).append("分自动关闭");
                            mTvOrderRemaining.setText(builder.toString());

                            // Each tick posts the next one a second later. Elapsed time is not
                            // measured, so any delay in the main looper slows the countdown.
                            handler.sendMessageDelayed(handler.obtainMessage(139340), 1000);
                        }
                    }
                };
            }
            // 立即开始倒计时
            handler.removeMessages(139340);
            handler.sendMessage(handler.obtainMessage(139340));
        }

        void stop() {
            // Before the first start there is no handler, so there is nothing to cancel.
            if (handler != null) {
                handler.removeMessages(139340);
            }
        }
    }

}
