/*
 * Runs the order confirmation screen for buying one SKU. The two static launchers first call the
 * create-order API and start this activity only if that call succeeds, passing quantity, SKU code,
 * value-add and giveaway lists as extras. setData reads those extras and builds the
 * CheckoutPresenter. Each onResume sends a confirm-order request through the presenter, which
 * answers through the CreateOrderView callbacks below to fill in the address, prices, coupon,
 * membership card, delivery dates and recommended goods. User actions go back to the presenter:
 * value-add taps, coupon and freight dialogs, dates received as a TimeSelectEvent over EventBus,
 * and an address picked under request code 105. Submitting either opens the membership purchase
 * page, when that box is checked, or calls presenter.submitOrder with the remark and the last
 * payable amount.
 */
package com.wellafen.mall.shopping.confirm02;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.common.CommonDialogWarmingStyleNoTitle;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.cash.view.activity.AddressManageActivity;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.ConfirmOrderRecommendGoodsResponse;
import com.wellafen.mall.model.bean.response.CreateOrderResponse;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.model.bean.response.SkuInfo;
import com.wellafen.mall.widget.dialog.ConfirmDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;
import com.wellafen.mall.widget.flowlayout.FlowLayout;

import api.MallApi;
import app.adapter.GiveawayAdapter;
import app.checkout2.CheckoutPresenter;
import app.checkout2.CreateOrderView;
import app.analytics3.TrackingEvents;
import app.network.AgreementConfig;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.SpanUtils;
import app.util4.StringUtils;
import app.util4.UserManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import event.TimeSelectEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CreateOrderView, so the presenter pushes every confirm-order result into the show*
 * methods here instead of returning it.
 */
public class ConfirmOrderAct extends BaseActivity implements CreateOrderView {

    @BindView(R.id.shopping_coupon_line)
    View mLineShoppingCoupon;

    @BindView(R.id.ll_bottom_container)
    LinearLayout mLlBottomContainer;

    @BindView(R.id.rl_receiving_address)
    RelativeLayout mRlReceivingAddress;

    @BindView(R.id.rv_shopping_service)
    RecyclerView mRvShoppingService;

    @BindView(R.id.container_shopping_info)
    View mContainerShoppingInfo;

    @BindView(R.id.container_freight_reduce)
    View mContainerFreightReduce;

    @BindView(R.id.container_freight_cost)
    View mContainerFreightCost;

    @BindView(R.id.container_ok)
    View mContainer_ok;

    @BindView(R.id.tv_remark)
    TextView mRemark;

    @BindView(R.id.confirm_order_empty)
    RelativeLayout mConfirmOrderEmpty;

    @BindView(R.id.confirm_order_empty_text)
    TextView mConfirmOrderEmptyText;

    @BindView(R.id.address_logo)
    ImageView mAddressLogo;

    @BindView(R.id.confirm_order_add_address)
    LinearLayout mConfirmOrderAddAddress;

    @BindView(R.id.confirm_order_address_layout)
    RelativeLayout mConfirmOrderAddressLayout;

    @BindView(R.id.confirm_order_address_name)
    TextView mConfirmOrderAddressName;

    @BindView(R.id.confirm_order_address_phone)
    TextView mConfirmOrderAddressPhone;

    @BindView(R.id.confirm_order_address_content)
    TextView mConfirmOrderAddressContent;

    @BindView(R.id.confirm_order_address_ic_right)
    ImageView mConfirmOrderAddressIcRight;

    @BindView(R.id.confirm_order_skuinfo_icon)
    ImageView mIvSkuInfoIcon;

    @BindView(R.id.confirm_order_skuinfo_name)
    TextView mConfirmOrderSkuinfoName;

    @BindView(R.id.confirm_order_skuinfo_price)
    TextView mConfirmOrderSkuinfoPrice;

    @BindView(R.id.confirm_order_skuinfo_quantity)
    TextView mConfirmOrderSkuinfoQuantity;

    @BindView(R.id.confirm_order_skuinfo_specs)
    FlowLayout mConfirmOrderSkuinfoSpecs;

    @BindView(R.id.confirm_order_total_price)
    TextView mConfirmOrderTotalPrice;

    @BindView(R.id.confirm_order_month_price)
    TextView mConfirmOrderMonthPrice;

    @BindView(R.id.tv_freight_reduce_all)
    TextView mTvFreightReduceAll;

    @BindView(R.id.tv_freight_reduce_title)
    TextView mTvFreightReduceTitle;

    @BindView(R.id.tv_freight_cost)
    TextView mTvFreightCost;

    @BindView(R.id.tv_ok)
    TextView mTvOk;

    @BindView(R.id.tv_order_tips)
    TextView mOrderTips;

    @BindView(R.id.tv_msg_left)
    TextView mTvMsgLeft;

    @BindView(R.id.tv_msg_right)
    EditText mTvMsgRight;

    @BindView(R.id.rl_coupon_container)
    LinearLayout mRlCouponContainer;

    @BindView(R.id.iv_coupon_more)
    ImageView mIvCouponMore;

    @BindView(R.id.tv_coupon_title)
    TextView mTvCouponTitle;

    @BindView(R.id.iv_appliances_more)
    ImageView mIvAppliancesMore;

    @BindView(R.id.rl_application_container)
    RelativeLayout mRlApplicationContainer;

    @BindView(R.id.tv_application_send_time)
    TextView mTvApplicationSendTime;

    @BindView(R.id.tv_application_install_time)
    TextView mTvApplicationInstallTime;

    @BindView(R.id.cb_ai_card)
    CheckBox mCbAiCard;

    @BindView(R.id.cl_ai_card)
    ConstraintLayout mClAiCard;

    @BindView(R.id.tv_ai_card_tips)
    TextView mTvAiCardTips;

    @BindView(R.id.tv_ai_card_title)
    TextView mTvAiCardTitle;

    @BindView(R.id.tv_marketing_copy)
    TextView mTvMarketingCopy;

    @BindView(R.id.tv_truth_price)
    TextView mTvTruthPrice;

    @BindView(R.id.tv_initial_price)
    TextView mTvInitialPrice;

    @BindView(R.id.tv_membership_reduction)
    TextView mTvMembershipReduction;

    @BindView(R.id.rl_membership_reduction_container)
    RelativeLayout mRlMembershipReductionContainer;

    @BindView(R.id.tax_reduction_line)
    View mTaxReductionLine;

    @BindView(R.id.line_coupon)
    View mLineCoupon;

    @BindView(R.id.cl_limited_time_offer)
    ConstraintLayout mClLimitedTimeOffer;

    @BindView(R.id.tv_limited_time_offer_content)
    TextView mTvLimitedTimeOffer;

    @BindView(R.id.tv_ok_tips)
    TextView mTvOkTips;
    /**
     * Created and attached to rlGoods only in setData, and only when the launch intent carries a
     * non-empty giveaway list.
     */
    private GiveawayAdapter giveawayAdapter;

    @BindView(R.id.rl_goods)
    RecyclerView rlGoods;
    @BindView(R.id.tv_shopping_order_amount)
    TextView mTvShoppingOrderAmount;
    /**
     * Read from the launch intent; it is passed unchanged to every confirm-order request and to
     * submitOrder.
     */
    private String liveChannelId;
    /**
     * The formatted SKU payable total, cashback included, set by showSkuPrice. The
     * recommended-goods checkbox adds the recommended price on top of this value.
     */
    private String skuTotalPrice;

    @BindView(R.id.tv_recommend_goods_name)
    TextView tvRecommendGoodsName;
    @BindView(R.id.tv_recommend_goods_price)
    TextView tvRecommendGoodsPrice;
    @BindView(R.id.iv_recommend_goods)
    ImageView ivRecommendGoods;
    @BindView(R.id.fl_recommend_goods_spec)
    FlowLayout flRecommendGoodsSpec;
    /**
     * The special price of the recommended good, as a string, set by showRecommendGoods.
     * showSkuPrice adds it to the order amount only while that checkbox is checked.
     */
    private String recommendPrice;
    @BindView(R.id.line_recommend_goods)
    View lineRecommendGoods;
    @BindView(R.id.cb_need_recommend_goods)
    CheckBox cbNeedRecommendGoods;
    @BindView(R.id.cl_recommend_goods)
    ConstraintLayout clRecommendGoods;

    /**
     * Opened when the membership tips icon is tapped; it stays unset until showVipRecommend
     * receives a non-null recommendation.
     */
    private String agreementUrl;
    /**
     * Opened instead of submitting the order when the membership checkbox is checked.
     */
    private String vipUrl;
    private CommonDialogWarmingStyleNoTitle warmingDialog;

    private ShoppingServiceAdapter shoppingServiceAdapter = new ShoppingServiceAdapter();

    /**
     * The value-add, giveaway and selected-recommendation lists are sent with every confirm-order
     * request. The first two come from the intent; the third is filled only by the
     * recommended-goods checkbox.
     */
    private ArrayList<String> valueAddList = null;
    private ArrayList<String> giveawayList = null;
    private ArrayList<String> selectedRecommendSkuCodes = null;
    /**
     * setData overwrites these defaults with intent extras. A missing extra gives 0 for quantity
     * and null for the strings.
     */
    int quantity = 0;
    String skuCode = "skuCode";
    String travelId = "";

    CheckoutPresenter presenter;

    /**
     * Set by showDiscount, even when it returns early, and sent as the amount in submitOrder.
     */
    private String totalPriceText;

    /**
     * 加载确认订单信息
     */
    private void loadConfirmData() {
        // Called from onResume and again each time the recommended-goods checkbox changes, so the
        // whole order is re-priced with the current selections.
        showLoading();
        // Value-add items are editable only when the launch intent brought none; a preselected
        // list locks the service adapter.
        boolean shouldAddValueAdd = valueAddList == null || valueAddList.size() == 0;

        if (null != shoppingServiceAdapter) shoppingServiceAdapter.setEditMode(shouldAddValueAdd);

        presenter.requestConfirmOrder(mBaseContext,
                "SC",
                UserManager.getInstance().getUserId(),
                UserManager.getInstance().getToken(),
                new SkuInfo(quantity, skuCode),
                valueAddList,
                giveawayList,
                liveChannelId,
                selectedRecommendSkuCodes
        );
    }

    /**
     * Forwards the tapped value-add row to the presenter, which decides the new selection and
     * re-renders through showValueAddItems.
     */
    private void selectValueAddItem(CreateOrderResponse.ValueAddItem item) {
        presenter.onValueAddChecked(item);
    }

    /**
     * Besides switching the presenter's VIP mode, this relabels the bottom button. While it is
     * checked, the button's click path opens the membership page instead of submitting the order.
     */
    private void onMembershipChecked(CompoundButton buttonView, boolean isChecked) {
        presenter.setVipMode(isChecked);

        if (isChecked) {
            mRlMembershipReductionContainer.setVisibility(View.VISIBLE);
            mTaxReductionLine.setVisibility(View.VISIBLE);
            mTvOk.setText("开通会员");

        } else {
            mRlMembershipReductionContainer.setVisibility(View.GONE);
            mTaxReductionLine.setVisibility(View.GONE);
            mTvOk.setText("提交订单");
        }
    }

    @OnClick({
            R.id.rl_receiving_address,
            R.id.btn_refresh,
            R.id.container_freight_reduce,
            R.id.rl_coupon_container,
            R.id.container_ok,
            R.id.rl_application_container,
            R.id.iv_ai_card_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Asks again for goods recommended for the single current SKU; the result arrives in
            // showRecommendGoods.
            case R.id.btn_refresh: {
                List<String> commoditySkuCodes = new ArrayList<>();
                commoditySkuCodes.add(skuCode);
                presenter.loadRecommendGoods(this, commoditySkuCodes);
                break;
            }
            case R.id.container_freight_reduce:
                presenter.showFreightDialog();
                break;

            // Logs the tracking event first, so it is recorded whichever branch follows.
            case R.id.container_ok: {
                TrackingEvents.trackOrderEnsureButton();
                String msgText = mTvMsgRight.getText().toString();

                // With the membership card checked, no order is submitted here; the user is sent
                // to vipUrl with a return-type marker. onResume reloads the order when they come
                // back.
                if (mCbAiCard.isChecked()) {
                    CustomWebViewActivity.startWithBundle(this, vipUrl, null, false, "", "TYPE_BUY_MEMBER_BACK", null);
                    break;
                }
                //下单接口
                presenter.submitOrder(msgText, totalPriceText, giveawayList, liveChannelId,
                        selectedRecommendSkuCodes);
                break;
            }
            case R.id.iv_ai_card_tips:
                if (!TextUtils.isEmpty(agreementUrl)) {
                    CustomWebViewActivity.start(this, agreementUrl, null);
                }
                break;

            case R.id.rl_application_container:
                presenter.openHouseHold();
                break;

            case R.id.rl_coupon_container:
                presenter.showCardDialog();
                break;

            // Opens the address list in selectable mode. The chosen address comes back through
            // onActivityResult under the same request code 105.
            case R.id.rl_receiving_address: {
                Intent intent = new Intent(mBaseContext, AddressManageActivity.class);
                intent.putExtra("canClick", true);
                startActivityForResult(intent, 105);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Gives each spec label a wrap-content size, a 6dp right margin, a 3dp right padding, grey
     * colour and 12sp text. It is shared by the SKU spec row and the recommended-goods spec row so
     * both look the same.
     */
    private void styleSpecView(TextView tv) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, DisplayUtil.dp2px(6.0F), 0);
        tv.setLayoutParams(lp);
        tv.setPadding(0, 0, DisplayUtil.dp2px(3.0F), 0);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mBaseContext.getResources().getColor(R.color.color_777777));
        tv.setTextSize(12);
    }

    /**
     * Stays null until the first back press. handleBack treats a non-null value as "the user has
     * already been asked once".
     */
    private ConfirmDialog confirmDialog = null;

    /**
     * Builds and shows the dialog only on its first use. Choosing to leave finishes the activity;
     * choosing to continue only dismisses it and keeps the instance, so the next back press takes
     * the other branch of handleBack.
     */
    private void showLeaveConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mBaseContext);
            // Both flags are off, so the dialog can only be closed through its two buttons.
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setContent("\n确认要离开吗？\n\n下单成功有机会获得免单特权，机不可失~");
            confirmDialog.setCancleStr("狠心离开");
            confirmDialog.setConfirmStr("继续支付");
            confirmDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
                @Override
                public void cancel() {
                    finish();
                }

                @Override
                public void confirm() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * Runs the create-order API call before any screen opens. The activity starts only in
     * onSuccess, and the response body is not used; on failure the user sees an error toast and
     * stays where they are. downPaymentRate, idProduct, paymentType and paymentNum are only
     * forwarded as extras.
     */
    public static void launchConfirmOrder(Context context, int downPaymentRate, long idProduct, int paymentNum, int quantity, String skuCode, int paymentType, String travelId, ArrayList<String> valueAddList, String liveChannelId) {
        MallApi.createOrder(
                null,
                "SC",
                UserManager.getInstance().getUserId(),
                UserManager.getInstance().getToken(),
                new SkuInfo(quantity, skuCode),
                valueAddList,
                liveChannelId,
                null,
                new BaseRequestAgent.ResponseListener<CreateOrderResponse>() {
                    @Override
                    public void onSuccess(CreateOrderResponse data) {
                        Intent intent = new Intent(context, ConfirmOrderAct.class);
                        intent.putExtra("downPaymentRate", downPaymentRate);
                        intent.putExtra("idProduct", idProduct);
                        intent.putExtra("quantity", quantity);
                        intent.putExtra("paymentType", paymentType);
                        intent.putExtra("skuCode", skuCode);
                        intent.putExtra("paymentNum", paymentNum);
                        intent.putExtra("travelId", travelId);
                        intent.putStringArrayListExtra("valueAddList", valueAddList);
                        intent.putExtra("liveChannelId", liveChannelId);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onError(BaseBean data) {
                        CommonLoadingView.showErrorToast(data);
                    }
                });
    }

    /**
     * Does the same as launchConfirmOrder but through the giveaway variant of the API. It also
     * puts the giveaway list under the "giveaway" key, which setData reads to build the giveaway
     * list view.
     */
    public static void launchConfirmOrderWithGiveaway(Context context, int downPaymentRate, long idProduct, int paymentNum, int quantity, String skuCode, int paymentType, String travelId, ArrayList<String> valueAddList, ArrayList<String> giveaway, String liveChannelId) {
        MallApi.createOrderWithGiveaway(
                null,
                "SC",
                UserManager.getInstance().getUserId(),
                UserManager.getInstance().getToken(),
                new SkuInfo(quantity, skuCode),
                valueAddList,
                giveaway,
                liveChannelId,
                null,
                new BaseRequestAgent.ResponseListener<CreateOrderResponse>() {
                    @Override
                    public void onSuccess(CreateOrderResponse data) {
                        Intent intent = new Intent(context, ConfirmOrderAct.class);
                        intent.putExtra("downPaymentRate", downPaymentRate);
                        intent.putExtra("idProduct", idProduct);
                        intent.putExtra("quantity", quantity);
                        intent.putExtra("paymentType", paymentType);
                        intent.putExtra("skuCode", skuCode);
                        intent.putExtra("paymentNum", paymentNum);
                        intent.putExtra("travelId", travelId);
                        intent.putStringArrayListExtra("valueAddList", valueAddList);
                        intent.putStringArrayListExtra("giveaway", giveaway);
                        intent.putExtra("liveChannelId", liveChannelId);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onError(BaseBean data) {
                        CommonLoadingView.showErrorToast(data);
                    }
                });
    }

    /**
     * Reveals the content hidden in setData, hides the empty state and ends the loading indicator
     * started by loadConfirmData.
     */
    @Override
    public void showOrderSubmitting() {
        baseLayout.setContentVisibiy(View.VISIBLE);
        mConfirmOrderEmpty.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * A null recommendation hides the card and unchecks it. If the box was checked, its listener
     * then runs onMembershipChecked(false), which restores the normal submit label.
     */
    @Override
    public void showVipRecommend(CreateOrderResponse.VipRecommend vipRecommend, String integralPrice) {
        if (null == vipRecommend) {
            mClAiCard.setVisibility(View.GONE);
            mCbAiCard.setChecked(false);
            return;
        }

        this.agreementUrl = vipRecommend.agreementUrl;
        this.vipUrl = vipRecommend.vipUrl;

        mClAiCard.setVisibility(View.VISIBLE);
        mTvAiCardTitle.setText(vipRecommend.cardName);
        // Each slogan is followed by " | ", so two slogans A and B build "A | B | ".
        StringBuilder marketingCopyBuilder = new StringBuilder();
        if (null != vipRecommend.marketSloganList && vipRecommend.marketSloganList.size() > 0) {
            for (String copy : vipRecommend.marketSloganList) {
                marketingCopyBuilder.append(copy);
                marketingCopyBuilder.append(" | ");
            }
        }
        // Cutting the last two characters removes "| " but keeps the space before it: "A | B | "
        // becomes "A | B ". An empty or null slogan list gives "".
        String marketingCopy = marketingCopyBuilder.length() > 0
                ? marketingCopyBuilder.substring(0, marketingCopyBuilder.length() - 2) : "";
        String truthPrice = vipRecommend.saleAmount;
        String initialPrice = vipRecommend.originalAmount;
        String tips = vipRecommend.title;
        SpannableStringBuilder aiCardTips = null;
        // Each highlighted part of the title is drawn at 20sp in red; a title with no highlight is
        // shown as plain text.
        if (StringUtils.hasHighlight(tips)) {
            List<String> day = StringUtils.getHighlight(tips);
            aiCardTips = (SpanUtils.colorAndResizeAll(tips, day, DisplayUtil.sp2px(20.0F), getResources().getColor(R.color.color_f63337)));
            mTvAiCardTips.setText(aiCardTips);
        } else {
            mTvAiCardTips.setText(tips);
        }
        mTvMarketingCopy.setText(marketingCopy);
        if (!TextUtils.isEmpty(truthPrice))
            mTvTruthPrice.setText("¥ " + truthPrice);
        if (!TextUtils.isEmpty(initialPrice))
            mTvInitialPrice.setText("¥" + initialPrice);
        // With no integral price, the reduction row still shows a zero amount rather than being
        // blanked.
        if (!TextUtils.isEmpty(integralPrice)) {
            mTvMembershipReduction.setText("- ¥ " + integralPrice);
        } else {
            mTvMembershipReduction.setText("- ¥ 0.00");
        }
    }

    @Override
    public void showCardList(CreateOrderResponse.CardListBean cardListBean) {

        // A missing card or a price that parses to zero both mean no coupon applies; the title
        // turns grey and shows the no-coupon text.
        if (null == cardListBean || Double.parseDouble(cardListBean.price) == 0) {
            mTvCouponTitle.setTextColor(getResources().getColor(R.color.color_a8a8a8));
            mTvCouponTitle.setText("不使用优惠券");
            return;
        }
        mTvCouponTitle.setTextColor(getResources().getColor(R.color.color_f63337));
        mTvCouponTitle.setText("- ¥ " + cardListBean.price);
    }

    /**
     * The delivery and installation block is visible when at least one of the two dates applies.
     * Each line is shown or hidden on its own flag in the form "送货：date[time]".
     */
    @Override
    public void showOrderPrice(boolean sendDate, String deliveryDate, String deliveryTime, boolean installationDate, String installDate, String installTime) {
        if (sendDate || installationDate) {
            mRlApplicationContainer.setVisibility(View.VISIBLE);
            mLineCoupon.setVisibility(View.VISIBLE);
        } else {
            mRlApplicationContainer.setVisibility(View.GONE);
            mLineCoupon.setVisibility(View.GONE);
        }
        if (sendDate) {
            mTvApplicationSendTime.setVisibility(View.VISIBLE);
            mTvApplicationSendTime.setText("送货：" + deliveryDate + "[" + deliveryTime + "]");
        } else {
            mTvApplicationSendTime.setVisibility(View.GONE);
        }
        if (installationDate) {
            mTvApplicationInstallTime.setVisibility(View.VISIBLE);
            mTvApplicationInstallTime.setText("安装：" + installDate + "[" + installTime + "]");
        } else {
            mTvApplicationInstallTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotice(String notice) {
        // A null notice is shown as an empty string, so an earlier notice is cleared.
        if (TextUtils.isEmpty(notice)) {
            mOrderTips.setText("");
        } else {
            mOrderTips.setText(notice);
        }
    }

    /**
     * One warning dialog is created lazily and reused. needShow false only dismisses it. Each call
     * replaces its text, button label and listener, so the right button always acts on the latest
     * type.
     */
    @Override
    public void showDeliveryInfo(final int type, boolean needShow, String tipsText, String tipsBtnText, int imageType) {
        if (!needShow) {
            if (warmingDialog != null) {
                warmingDialog.dismiss();
            }
            return;
        }
        // Empty content or an empty button label falls back to fixed text, so the dialog never
        // shows up blank.
        if (TextUtils.isEmpty(tipsText)) {
            tipsText = "缺失弹窗数据！";
        }
        if (TextUtils.isEmpty(tipsBtnText)) {
            tipsBtnText = "确定";
        }
        if (warmingDialog == null) {
            warmingDialog = new CommonDialogWarmingStyleNoTitle(ConfirmOrderAct.this);
        }
            warmingDialog.setContent(tipsText);
            warmingDialog.setButtonLabels(null, tipsBtnText);
            warmingDialog.setButtonListener(new CommonDialogWarmingStyleNoTitle.ButtonClickListener() {
                @Override
                public void onClickRightButton(Dialog dialog) {
                    // Type 2 opens the operation notice page before the dialog closes; every other
                    // type just closes it.
                    if (type == 2){
                        CustomWebViewActivity.start(ConfirmOrderAct.this.getAct(), AgreementConfig.AgreementKeys.operationNoticeUrl, null);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onClickLeftButton(Dialog dialog) {

                }
            });
            warmingDialog.show();

    }

    /**
     * Despite its name, this writes the value into the freight cost row, prefixed with "+ ¥ ".
     */
    @Override
    public void showTotalPrice(double totalPrice) {
        mTvFreightCost.setText("+ ¥ " + StringUtils.formatPrice(totalPrice));
    }

    @Override
    public void showFreightText(String freightText) {
        // The limited-time offer strip appears only when there is freight text to show.
        if (TextUtils.isEmpty(freightText)) {
            mClLimitedTimeOffer.setVisibility(View.GONE);
        } else {
            mClLimitedTimeOffer.setVisibility(View.VISIBLE);
            mTvLimitedTimeOffer.setText(freightText);
        }

    }

    @Override
    public void showGiveaways(List<CreateOrderResponse.GiveawayInfo> giveaways) {
        giveawayAdapter.setGiveaways(giveaways);
    }

    @Override
    public void showDiscount(double discountPrice) {
        // A negative result from the presenter is shown and submitted as 0.
        if (discountPrice < 0) discountPrice = 0;

        String totalPrice = StringUtils.formatPrice(discountPrice);
        totalPriceText = StringUtils.formatPrice(discountPrice);
        int index2 = totalPrice.indexOf(".");
        SpannableString styledText = new SpannableString("待支付" + "¥" + totalPrice);
        // While the monthly price line is visible, the amount is shown without size or colour
        // spans.
        if (mConfirmOrderMonthPrice.getVisibility() == View.VISIBLE) {
            mConfirmOrderTotalPrice.setText(styledText);
            return;
        }
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_mm_26), false);
        final AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_mm_26), false);
        final AbsoluteSizeSpan sizeSpan3 = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_mm_36), false);
        // The prefix "待支付¥" takes 4 characters. For "128.50", index2 is 3 and the text
        // "待支付¥128.50" has 10 characters. Offsets 0–4 get the small size, 4–7 ("128") the large
        // size and 7–10 (".50") the small size again.
        styledText.setSpan(sizeSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(sizeSpan3, 4, index2 + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(sizeSpan2, index2 + 4, totalPrice.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#363636"));
        final ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#F63337"));
        // The label "待支付" (offsets 0–3) is dark grey; the currency sign and the whole amount
        // (offset 3 to the end) are red.
        styledText.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(span2, 3, totalPrice.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mConfirmOrderTotalPrice.setText(styledText);
    }

    /**
     * Fills the SKU card and the amount-to-pay line. A null skuInfoBean leaves every field as it
     * was.
     */
    @Override
    public void showSkuPrice(OrderDetailResponse.SkuInfoBean skuInfoBean, double cashback) {
        if (skuInfoBean != null) {
            String picUrl = "";
            // mConfirmOrderSkuinfoIcon
            if (StringUtils.isNotEmpty(skuInfoBean.src) && StringUtils.isNotEmpty(skuInfoBean.srcIp)) {
                // The image URL joins host and path with "/"; if either part is empty, no image is
                // loaded.
                picUrl = skuInfoBean.srcIp + "/" + skuInfoBean.src;
                ImageLoader.load(mBaseContext, picUrl, mIvSkuInfoIcon);
            }

            //mConfirmOrderSkuinfoName
            if (StringUtils.isNotEmpty(skuInfoBean.name)) {
                mConfirmOrderSkuinfoName.setText(StringUtils.formatName(skuInfoBean.name));
            }

            //mConfirmOrderSkuinfoPrice
            if (StringUtils.isNotEmpty(skuInfoBean.salePrice)) {
                mConfirmOrderSkuinfoPrice.setText("¥ " + StringUtils.formatPrice(skuInfoBean.salePrice));
            }

            //付款金额 mTvShoppingOrderAmount
            if (StringUtils.isNotEmpty(skuInfoBean.totalPrice)) {
                // A non-zero cashback is added back onto the server total. For a totalPrice of
                // "100" and cashback 9, skuTotalPrice becomes the formatted 109.
                if (cashback != 0) {
                    skuTotalPrice = StringUtils.formatPrice(Double.parseDouble(skuInfoBean.totalPrice) + cashback);
                } else {
                    skuTotalPrice = StringUtils.formatPrice(skuInfoBean.totalPrice);
                }
                if (cbNeedRecommendGoods.isChecked() && !TextUtils.isEmpty(recommendPrice)) {
                    // The sum is price-formatted. "109.00" plus "20.50" shows as "129.50".
                    String totalAmount = StringUtils.formatPrice(Double.parseDouble(skuTotalPrice) + Double.parseDouble(recommendPrice));

                    mTvShoppingOrderAmount.setText("¥ " + totalAmount);
                } else {
                    mTvShoppingOrderAmount.setText("¥ " + skuTotalPrice);

                }
            }

            //mConfirmOrderSkuinfoQuantity
            mConfirmOrderSkuinfoQuantity.setText("× " + skuInfoBean.quantity);

            //mConfirmOrderSkuinfoSpecs
            mConfirmOrderSkuinfoSpecs.removeAllViews();
            // The spec row is cleared first, so repeated callbacks for the same order do not stack
            // duplicate labels.
            if (CommonUtils.isNotEmptyList(skuInfoBean.goodsSpecs)) {
                for (OrderDetailResponse.SkuInfoBean.GoodsSpecsBean goodsSpecs : skuInfoBean.goodsSpecs) {
                    TextView tv = new TextView(mBaseContext);
                    tv.setText(goodsSpecs.specAlias + " : " + goodsSpecs.specValue);
                    styleSpecView(tv);
                    mConfirmOrderSkuinfoSpecs.addView(tv);
                }
            }
        }
    }

    /**
     * Shows the content together with the empty-state overlay and ends loading.
     */
    @Override
    public void onOrderSubmitted() {
        baseLayout.setContentVisibiy(View.VISIBLE);
        mConfirmOrderEmpty.setVisibility(View.VISIBLE);
        hideLoading();
    }

    /**
     * Shows the shopping info block that initView hid.
     */
    @Override
    public void dismissProgress() {
        mContainerShoppingInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showValueAddItems(List<CreateOrderResponse.ValueAddItem> valueAddItems) {
        shoppingServiceAdapter.setItems(valueAddItems);
        shoppingServiceAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the launch extras, sets up the giveaway list when giveaways exist, and creates the
     * presenter. The presenter must exist before loadConfirmData or any click handler runs.
     */
    @Override
    public void setData() {
        if (getIntent() != null) {
            quantity = getIntent().getIntExtra("quantity", 0);
            skuCode = getIntent().getStringExtra("skuCode");
            travelId = getIntent().getStringExtra("travelId");
            valueAddList = getIntent().getStringArrayListExtra("valueAddList");
            giveawayList = getIntent().getStringArrayListExtra("giveaway");
            liveChannelId = getIntent().getStringExtra("liveChannelId");
        }

        if (giveawayList != null && !giveawayList.isEmpty()) {
            giveawayAdapter = new GiveawayAdapter();
            rlGoods.setLayoutManager(new LinearLayoutManager(mBaseContext));
            rlGoods.setAdapter(giveawayAdapter);
        }

        // 发起查询
        presenter = new CheckoutPresenter(this, travelId);

        // Recommended goods are requested only for a plain purchase, with neither giveaways nor
        // value-add services in the launch intent.
        if (null == giveawayList || giveawayList.isEmpty()) {
            if (null == valueAddList || valueAddList.isEmpty()) {
                List<String> commoditySkuCodes = new ArrayList<>();
                commoditySkuCodes.add(skuCode);
                presenter.loadRecommendGoods(this, commoditySkuCodes);
            }
        }

        // The content stays hidden until the presenter calls showOrderSubmitting or
        // onOrderSubmitted. The EventBus registration made here, for TimeSelectEvent, is undone in
        // onDestroy.
        baseLayout.setContentVisibiy(View.GONE);
        EventBus.getDefault().register(ConfirmOrderAct.this);
    }

    /**
     * Inflates the layout and wires the fixed listeners. The service adapter is attached here,
     * before any items arrive from showValueAddItems.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.shopping_activity_confirm);
        TrackingEvents.trackOrderEnter();

        mRlReceivingAddress.setVisibility(View.VISIBLE);
        mRvShoppingService.setLayoutManager(new LinearLayoutManager(this));
        mRvShoppingService.setAdapter(shoppingServiceAdapter);
        shoppingServiceAdapter.setItemClickListener(this::selectValueAddItem);

        baseLayout.setTitle("订单信息确认");
        // The toolbar back arrow goes through the same leave-confirmation flow as the hardware
        // back key.
        baseLayout.setBackClickListener(v -> handleBack());
        mContainerShoppingInfo.setVisibility(View.GONE);

        mCbAiCard.setOnCheckedChangeListener((btn, isChecked) -> onMembershipChecked(btn, isChecked));
    }

    /**
     * The address line joins province, city, region, street and detail with no separator, skipping
     * empty parts. A null response swaps the address card for the add-address prompt.
     */
    @Override
    public void showAddressList(AddressListResponse addressListResponse) {
        if (addressListResponse != null) {
            if (StringUtils.isNotEmpty(addressListResponse.custName)) {
                mConfirmOrderAddressName.setText("收货人：" + addressListResponse.custName);
            } else {
                mConfirmOrderAddressName.setText("");
            }

            if (StringUtils.isNotEmpty(addressListResponse.phone)) {
                mConfirmOrderAddressPhone.setText(StringUtils.formatPhone(addressListResponse.phone));
            } else {
                mConfirmOrderAddressPhone.setText("");
            }

            StringBuilder sbAddress = new StringBuilder();
            if (StringUtils.isNotEmpty(addressListResponse.province))
                sbAddress.append(addressListResponse.province);
            if (StringUtils.isNotEmpty(addressListResponse.city))
                sbAddress.append(addressListResponse.city);
            if (StringUtils.isNotEmpty(addressListResponse.region))
                sbAddress.append(addressListResponse.region);
            if (StringUtils.isNotEmpty(addressListResponse.street))
                sbAddress.append(addressListResponse.street);
            if (StringUtils.isNotEmpty(addressListResponse.address))
                sbAddress.append(addressListResponse.address);
            mConfirmOrderAddressContent.setText(sbAddress.toString());

            mConfirmOrderAddAddress.setVisibility(View.GONE);
            mConfirmOrderAddressLayout.setVisibility(View.VISIBLE);
        } else {
            mConfirmOrderAddAddress.setVisibility(View.VISIBLE);
            mConfirmOrderAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The message is not displayed. Hiding the monthly price line makes later showDiscount calls
     * apply the styled amount.
     */
    @Override
    public void showErrorMessage(String errMessage) {
        mConfirmOrderMonthPrice.setVisibility(View.GONE);
    }

    /**
     * When shown, the freight-reduce row displays price as given. The reduction line appears only
     * when showTitle is false, formatted from freightMax.
     */
    @Override
    public void showPaymentOptions(boolean show, boolean showTitle, String price, double freightMax) {
        if (!show) {
            mContainerFreightReduce.setVisibility(View.GONE);
        } else {
            mContainerFreightReduce.setVisibility(View.VISIBLE);
            mTvFreightReduceAll.setText(price);
            if (showTitle) {
                mTvFreightReduceTitle.setVisibility(View.GONE);
            } else {
                mTvFreightReduceTitle.setVisibility(View.VISIBLE);
                mTvFreightReduceTitle.setText("- ¥" + StringUtils.formatPrice(freightMax));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the address picker started with code 105 is handled; the
        // chosen address is handed to the presenter.
        if (requestCode == 105 && resultCode == RESULT_OK) {
            if (data.getSerializableExtra("address") != null) {
                AddressListResponse addressInfo = (AddressListResponse) data.getSerializableExtra("address");
                presenter.setReceiver(addressInfo);

            }

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed keeps its
        // window from outliving the activity.
        if (warmingDialog != null && warmingDialog.isShowing()) {
            warmingDialog.dismiss();
        }
        super.onDestroy();

        EventBus.getDefault().unregister(ConfirmOrderAct.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here, so it never finishes the activity directly;
        // handleBack decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            handleBack();
            return true; //不执行父类点击事件
        } else {
            return super.onKeyDown(keyCode, event); //由系统来处理
        }
    }


    /**
     * The first back press only shows the leave dialog. Once that dialog exists, every later back
     * press opens MainActivity and finishes this screen, whichever button was chosen before.
     */
    public void handleBack() {
        if (confirmDialog == null) {
            showLeaveConfirmDialog();

        } else {
            MainActivity.start(this);
            finish();

        }
    }

    @Override
    public void showShippingFee(double realAmount) {
        // A zero cashback hides the hint completely.
        if (realAmount == 0d) {
            mTvOkTips.setVisibility(View.GONE);
        } else {
            mTvOkTips.setVisibility(View.VISIBLE);
            // Going through String.valueOf keeps the decimal digits as printed, and
            // RoundingMode.DOWN truncates instead of rounding, so 12.345 becomes 12.34.
            realAmount = new BigDecimal(String.valueOf(realAmount)).setScale(2, RoundingMode.DOWN).doubleValue();
            mTvOkTips.setText("(可返现" + StringUtils.formatPrice(realAmount) + "元)");
        }

    }

    /**
     * Delivered on the main thread, so the presenter can update views directly from the chosen
     * date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTime(TimeSelectEvent event) {
        presenter.onDateSelected(event);
    }

    /**
     * Reloads the full confirmation on every resume, including after returning from the address
     * picker or the membership page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadConfirmData();
    }

    @Override
    public void showMessage(String message) {
        mRemark.setText(message);
        // The remark row is hidden whenever the message is empty or null.
        mRemark.setVisibility(StringUtils.isNotEmpty(message) ? View.VISIBLE : View.GONE);
    }

    /**
     * Unchecks the box before attaching a new listener. If a listener from an earlier call is
     * attached and the box was checked, that listener fires: it clears the selection and reloads.
     */
    @Override
    public void showRecommendGoods(ConfirmOrderRecommendGoodsResponse obj) {
        cbNeedRecommendGoods.setChecked(false);
        clRecommendGoods.setVisibility(View.VISIBLE);
        lineRecommendGoods.setVisibility(View.VISIBLE);
        recommendPrice = obj.specialPrice;
        // Unlike showSkuPrice, host and path are joined here with no "/" between them.
        ImageLoader.load(ConfirmOrderAct.this, obj.srcIp + obj.src, ivRecommendGoods);
        tvRecommendGoodsName.setText(obj.name);
        flRecommendGoodsSpec.removeAllViews();
        if (CommonUtils.isNotEmptyList(obj.goodsSpecs)) {
            for (ConfirmOrderRecommendGoodsResponse.GoodsSpecsBean goodsSpecs : obj.goodsSpecs) {
                TextView tv = new TextView(mBaseContext);
                tv.setText(goodsSpecs.specAlias + " : " + goodsSpecs.specValue);
                styleSpecView(tv);
                flRecommendGoodsSpec.addView(tv);
            }
        }
        tvRecommendGoodsPrice.setText("\u00A5" + obj.specialPrice);

        // 选择/取消选择推荐产品
        cbNeedRecommendGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setIntegralUse(isChecked);

                // The list is reused and cleared on every change, so it holds at most the single
                // recommended SKU.
                if (null == selectedRecommendSkuCodes) {
                    selectedRecommendSkuCodes = new ArrayList<>();
                } else selectedRecommendSkuCodes.clear();

                if (isChecked) {
                    selectedRecommendSkuCodes.add(obj.skuCode);
                    // Adds the recommended special price to the stored SKU total, so "109.00" plus
                    // "20.50" shows "¥ 129.50"; unchecking shows the SKU total alone.
                    String totalAmount = StringUtils.formatPrice(Double.parseDouble(skuTotalPrice) + Double.parseDouble(obj.specialPrice));
                    mTvShoppingOrderAmount.setText("\u00A5 " + totalAmount);
                } else {
                    mTvShoppingOrderAmount.setText("\u00A5 " + skuTotalPrice);
                }

                // Reloads the confirmation, so the server re-prices the order with the recommended
                // SKU added or removed.
                loadConfirmData();
            }
        });
    }
}
