/*
 * Confirms a points redemption order for one SKU. launch packs the SKU, quantity and ids into an
 * Intent, and setData reads them back to fill in the product, spec chips and total. setData shows
 * the price either as points alone or as cash plus points, depending on localJfType. It also asks
 * CheckoutPresenter for freight and loads the user's first saved address. The presenter then
 * drives the screen through the CreateOrderView callbacks (freight, delivery notices, coupons,
 * membership card, address), and date picks from EventBus are passed back to it. Submitting calls
 * MallApi.exchangeJfGoods and opens either a payment screen or a result screen. Back presses go
 * through a one-time leave dialog.
 */
package com.wellafen.mall.shopping.confirm02;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

import api.MallApi;

import butterknife.BindView;
import butterknife.OnClick;

import app.checkout2.CheckoutPresenter;
import app.checkout2.CreateOrderView;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.common.CommonDialogWarmingStyleNoTitle;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.cash.view.activity.AddressManageActivity;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.checkout.mall.result.JfCheckoutMallResultActivity;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.ConfirmOrderRecommendGoodsResponse;
import com.wellafen.mall.model.bean.response.CreateOrderResponse;
import com.wellafen.mall.model.bean.response.ExchangeJfGoodsResponse;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.widget.dialog.ConfirmDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;
import com.wellafen.mall.widget.flowlayout.FlowLayout;

import app.network.AgreementConfig;

import event.TimeSelectEvent;

import app.util4.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.setting.AppSettings;

import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.SpanUtils;
import app.util4.StringUtils;
import app.util4.UserManager;

/**
 * description: 确认订单信息
 */
public class JfConfirmOrderAct extends BaseActivity implements CreateOrderView {
    @BindView(R.id.rv_shopping_service)
    RecyclerView mRvShoppingService;
    @BindView(R.id.tv_marketing_copy)
    TextView mTvMarketingCopy;
    @BindView(R.id.tv_limited_time_offer_content)
    TextView mTvLimitedTimeOffer;
    @BindView(R.id.tv_freight_cost)
    TextView mTvFreightCost;
    @BindView(R.id.container_freight_reduce)
    View mContainerFreightReduce;
    @BindView(R.id.container_freight_cost)
    View mContainerFreightCost;
    @BindView(R.id.container_ok)
    View mContainer_ok;
    @BindView(R.id.shopping_coupon_line)
    View mLineShoppingCoupon;
    @BindView(R.id.confirm_order_skuinfo_icon)
    ImageView mIvSkuInfoIcon;
    @BindView(R.id.confirm_order_skuinfo_name)
    TextView mConfirmOrderSkuinfoName;
    @BindView(R.id.confirm_order_skuinfo_specs)
    FlowLayout mConfirmOrderSkuinfoSpecs;
    @BindView(R.id.confirm_order_skuinfo_quantity)
    TextView mConfirmOrderSkuinfoQuantity;
    @BindView(R.id.confirm_order_skuinfo_price)
    TextView mConfirmOrderSkuinfoPrice;
    @BindView(R.id.tv_msg_left)
    TextView mTvMsgLeft;
    @BindView(R.id.tv_msg_right)
    EditText mTvMsgRight;
    @BindView(R.id.cl_limited_time_offer)
    ConstraintLayout mClLimitedTimeOffer;
    @BindView(R.id.cb_ai_card)
    CheckBox mCbAiCard;
    @BindView(R.id.cl_ai_card)
    ConstraintLayout mClAiCard;
    @BindView(R.id.tax_reduction_line)
    View mTaxReductionLine;
    @BindView(R.id.tv_shopping_order_amount)
    TextView mTvShoppingOrderAmount;
    @BindView(R.id.tv_order_tips)
    TextView mOrderTips;
    @BindView(R.id.ll_bottom_container)
    LinearLayout mLlBottomContainer;
    @BindView(R.id.rl_membership_reduction_container)
    RelativeLayout mRlMembershipReductionContainer;
    @BindView(R.id.tv_freight_reduce_title)
    TextView mTvFreightReduceTitle;
    @BindView(R.id.tv_freight_reduce_all)
    TextView mTvFreightReduceAll;
    @BindView(R.id.tv_ok_tips)
    TextView mTvOkTips;
    @BindView(R.id.tv_membership_reduction)
    TextView mTvMembershipReduction;
    @BindView(R.id.confirm_order_address_layout)
    RelativeLayout mConfirmOrderAddressLayout;
    @BindView(R.id.confirm_order_empty_text)
    TextView mConfirmOrderEmptyText;
    @BindView(R.id.confirm_order_empty)
    RelativeLayout mConfirmOrderEmpty;
    @BindView(R.id.confirm_order_add_address)
    LinearLayout mConfirmOrderAddAddress;
    @BindView(R.id.confirm_order_address_ic_right)
    ImageView mConfirmOrderAddressIcRight;
    @BindView(R.id.confirm_order_address_name)
    TextView mConfirmOrderAddressName;
    @BindView(R.id.address_logo)
    ImageView mAddressLogo;
    @BindView(R.id.confirm_order_address_phone)
    TextView mConfirmOrderAddressPhone;
    @BindView(R.id.confirm_order_address_content)
    TextView mConfirmOrderAddressContent;

    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.tv_ai_card_title)
    TextView mTvAiCardTitle;
    @BindView(R.id.tv_ai_card_tips)
    TextView mTvAiCardTips;
    @BindView(R.id.tv_initial_price)
    TextView mTvInitialPrice;
    @BindView(R.id.tv_truth_price)
    TextView mTvTruthPrice;

    //家电申请
    @BindView(R.id.rl_application_container)
    RelativeLayout mRlApplicationContainer;
    @BindView(R.id.tv_application_send_time)
    TextView mTvApplicationSendTime;
    @BindView(R.id.tv_application_install_time)
    TextView mTvApplicationInstallTime;
    @BindView(R.id.line_coupon)
    View mLineCoupon;
    @BindView(R.id.rl_receiving_address)
    RelativeLayout mRlReceivingAddress;

    @BindView(R.id.iv_appliances_more)
    ImageView mIvAppliancesMore;
    @BindView(R.id.iv_coupon_more)
    ImageView mIvCouponMore;

    @BindView(R.id.tv_coupon_title)
    TextView mTvCouponTitle;

    @BindView(R.id.tv_remark)
    TextView mRemark;

    @BindView(R.id.tv_jfAmount)
    TextView tvJfAmount;
    @BindView(R.id.tv_jf_account)
    TextView tvJfAccount;

    /**
     * Lists value-added services in mRvShoppingService. Taps are sent to the presenter through
     * onValueAddItemSelected, and updateEmptyState switches its edit mode.
     */
    private ShoppingServiceAdapter serviceAdapter = new ShoppingServiceAdapter();
    /**
     * Read from the Intent in setData; a null or empty list puts the adapter into edit mode on
     * each onResume.
     */
    private ArrayList<String> valueAddList = null;

    /**
     * Created in setData with travelId, so any callback or click that uses it must come after
     * setData.
     */
    CheckoutPresenter presenter;

    /**
     * Taken from the Intent, defaulting to 0. This value, not skuInfo.quantity, is what the
     * exchange request sends.
     */
    int quantity = 0;
    private OrderDetailResponse.SkuInfoBean skuInfo;
    /**
     * Replaced in setData by the Intent extra, which is null if the extra was not supplied.
     */
    String skuCode = "skuCode";
    private String payAmountText;
    String travelId = "";
    /**
     * Built on the first back press and never cleared on confirm. A non-null value therefore tells
     * handleBack that the user has already seen the leave prompt.
     */
    private ConfirmDialog leaveDialog = null;
    private String agreementUrl;
    /**
     * Reused across showDeliveryInfo calls; only its text and listener change each time.
     */
    private CommonDialogWarmingStyleNoTitle warningDialog;
    private String vipUrl;

    @Override
    public void showMessage(String tips) {
        // The remark view is shown only when tips has text, so an empty or null message hides it.
        mRemark.setText(tips);
        if (StringUtils.isNotEmpty(tips)) {
            mRemark.setVisibility(View.VISIBLE);
        } else {
            mRemark.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData() {
        if (getIntent() != null) {
            // Every field below has a default, so a missing extra falls back to it instead of
            // throwing.
            quantity = getIntent().getIntExtra("quantity", 0);
            skuCode = getIntent().getStringExtra("skuCode");
            travelId = getIntent().getStringExtra("travelId");
            valueAddList = getIntent().getStringArrayListExtra("valueAddList");
        }
        presenter = new CheckoutPresenter(this, travelId);
        // Registration lets onSelectTime receive TimeSelectEvent; onDestroy unregisters it.
        EventBus.register(this);
        // skuInfo must be present in the Intent: it is dereferenced right away, and a null value
        // would throw.
        skuInfo = (OrderDetailResponse.SkuInfoBean) getIntent().getSerializableExtra("skuInfo");
        // The image URL is built only when both host and path are non-empty, so a partial value
        // leaves the default view untouched.
        if (StringUtils.isNotEmpty(skuInfo.src) && StringUtils.isNotEmpty(skuInfo.srcIp)) {
            String url = skuInfo.srcIp + "/" + skuInfo.src;
            ImageLoader.loadDefault(mBaseContext, url, mIvSkuInfoIcon);
        }
        if (StringUtils.isNotEmpty(skuInfo.name)) {
            mConfirmOrderSkuinfoName.setText(StringUtils.formatName(skuInfo.name));
        }
          // Freight is requested with mode "2" when localJfType is "2" and with "1" otherwise. A
          // null or empty type takes the "1" branch.
          if(!TextUtils.isEmpty(skuInfo.localJfType) && "2".equals(skuInfo.localJfType)){
        	  presenter.requestIntegralFreight(mBaseContext,skuCode,skuInfo.quantity,"2");
          }else{
        	  presenter.requestIntegralFreight(mBaseContext,skuCode,skuInfo.quantity,"1");
          }
      
        // Goods amount is salePrice × quantity, e.g. "19.9" × "2" gives 39.8 before formatting. A
        // non-numeric string throws NumberFormatException here.
        mTvShoppingOrderAmount.setText("¥ " + StringUtils.formatPrice(Double.parseDouble(skuInfo.salePrice) * Integer.parseInt(skuInfo.quantity)));
        mConfirmOrderSkuinfoQuantity.setText("× " + skuInfo.quantity);
        // Clears old chips so repeated calls do not stack duplicate spec views.
        mConfirmOrderSkuinfoSpecs.removeAllViews();
        if (CommonUtils.isNotEmptyList(skuInfo.goodsSpecs)) {
            for (OrderDetailResponse.SkuInfoBean.GoodsSpecsBean goodsSpecsBean : skuInfo.goodsSpecs) {
                TextView specText = new TextView(mBaseContext);
                specText.setText(goodsSpecsBean.specAlias + " : " + goodsSpecsBean.specValue);
                styleSpecView(specText);
                mConfirmOrderSkuinfoSpecs.addView(specText);
            }
        }
        tvJfAccount.setText("积分账户：" +AppSettings.getUserPointTotal() +"积分");
        // Shows the first price line before freight is known. With type "2", amount "10.5",
        // quantity "2" and integral "300", the text is "¥21.00 + 600积分"; any other type shows
        // "600积分". showTotalPrice rewrites this line with freight included.
        if(!TextUtils.isEmpty(skuInfo.localJfType) && "2".equals(skuInfo.localJfType)){
      	  double tjAmount = Double.parseDouble(skuInfo.amount)*Integer.parseInt(skuInfo.quantity);
      	  tvJfAmount.setText("¥"+String.format("%.2f",tjAmount)  +" + " + Integer.parseInt(skuInfo.integral)*Integer.parseInt(skuInfo.quantity) + "积分");
        }else{
      	  tvJfAmount.setText(Integer.parseInt(skuInfo.integral)*Integer.parseInt(skuInfo.quantity) + "积分");
        }
        // Only the first address returned is shown and stored through showAddressList. An empty or
        // null result leaves addressInfo null and the address views unchanged.
        MallApi.getAddressList(mBaseContext, UserManager.getInstance().getUserId(), "5", new BaseRequestAgent.ResponseListener<AddressListResponse>() {
            @Override
            public void onSuccess(AddressListResponse response) {
                if (response != null && response.data != null && !response.data.isEmpty()) {
                    showAddressList(response.data.get(0));
                }
            }

            @Override
            public void onError(BaseBean baseBean) {
                CommonLoadingView.showErrorToast(baseBean);
            }
        });
    }

    @Override
    public void showValueAddItems(List<CreateOrderResponse.ValueAddItem> items) {
        // The whole list is refreshed with notifyDataSetChanged, since no item positions are
        // tracked.
        serviceAdapter.setItems(items);
        serviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGiveaways(List<CreateOrderResponse.GiveawayInfo> giveawayItem) {

    }

    @Override
    public void showSkuPrice(OrderDetailResponse.SkuInfoBean skuInfo, double discount) {

    }

    @Override
    public void showOrderPrice(boolean isShipServiceReal, String realServiceTime, String realRemark, boolean isInstallServiceReal, String realInstallServiceTime, String realInstallRemark) {
        // The delivery and installation container is shown if either service is active. Each line
        // below is then shown or hidden on its own flag.
        if (isShipServiceReal || isInstallServiceReal) {
            mRlApplicationContainer.setVisibility(View.VISIBLE);
            mLineCoupon.setVisibility(View.VISIBLE);
        } else {
            mRlApplicationContainer.setVisibility(View.GONE);
            mLineCoupon.setVisibility(View.GONE);
        }
        if (isShipServiceReal) {
            mTvApplicationSendTime.setVisibility(View.VISIBLE);
            mTvApplicationSendTime.setText("送货：" + realServiceTime + "[" + realRemark + "]");
        } else {
            mTvApplicationSendTime.setVisibility(View.GONE);
        }
        if (isInstallServiceReal) {
            mTvApplicationInstallTime.setVisibility(View.VISIBLE);
            mTvApplicationInstallTime.setText("安装：" + realInstallServiceTime + "[" + realInstallRemark + "]");
        } else {
            mTvApplicationInstallTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotice(String notice) {
        // An empty or null notice clears the text but keeps the view visible.
        if (TextUtils.isEmpty(notice)) {
            mOrderTips.setText("");
        } else {
            mOrderTips.setText(notice);
        }
    }

    @Override
    public void showDeliveryInfo(int type, boolean isRemain, String content, String btnText, final int selection) {
        // When the notice should not remain, any open dialog is dismissed and nothing is built.
        if (!isRemain) {
            if (warningDialog != null) {
                warningDialog.dismiss();
            }
            return;
        }
        // Fallback text keeps the dialog readable when the presenter supplies no content or button
        // label.
        if (TextUtils.isEmpty(content)) {
            content = "缺失弹窗数据！";
        }
        if (TextUtils.isEmpty(btnText)) {
            btnText = "确定";
        }
        if (warningDialog == null) {
            warningDialog = new CommonDialogWarmingStyleNoTitle(this);
        }
        warningDialog.setContent(content);
        warningDialog.setButtonLabels(null, btnText);
        // The listener is replaced on every call, so the right button acts on the type of the
        // latest call. Only type 2 opens the notice web page before the dialog is dismissed.
        warningDialog.setButtonListener(new CommonDialogWarmingStyleNoTitle.ButtonClickListener() {
            @Override
            public void onClickLeftButton(Dialog thiz) {
            }

            @Override
            public void onClickRightButton(Dialog thiz) {
                if (type == 2) {
                    CustomWebViewActivity.start(JfConfirmOrderAct.this.getAct(), AgreementConfig.AgreementKeys.NOTICE_URL, null);
                }
                thiz.dismiss();
            }
        });
        warningDialog.show();
    }

    @Override
    public void onOrderSubmitted() {
        // After submission the empty view is shown on top of the content. showOrderSubmitting
        // hides the same view.
        baseLayout.setContentVisibiy(View.VISIBLE);
        mConfirmOrderEmpty.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void showOrderSubmitting() {
        baseLayout.setContentVisibiy(View.VISIBLE);
        mConfirmOrderEmpty.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void showDiscount(double totalDiscount) {
        // A negative total is clamped to 0 so the formatted amount never carries a minus sign.
        if (totalDiscount < 0) {
            totalDiscount = 0;
        }
        payAmountText = StringUtils.formatPrice(totalDiscount);
        // The prefix "待支付" is three characters, with "¥" at index 3, so the amount starts at index
        // 4 and its offsets are shifted by 4. For "12.50", dot_index is 2: the big span covers 4
        // to 6 ("12") and the small span covers 6 to 9 (".50").
        int dot_index = payAmountText.indexOf(".");
        String str_payment = "待支付" + "¥" + payAmountText;
        SpannableString spannableString = new SpannableString(str_payment);
        AbsoluteSizeSpan normal_size = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_mm_26), false);
        AbsoluteSizeSpan small_size = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_mm_26), false);
        AbsoluteSizeSpan big_size = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_mm_36), false);
        // 设置字体大小
        spannableString.setSpan(normal_size, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(big_size, 4, dot_index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(small_size, 4 + dot_index, payAmountText.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体颜色
        ForegroundColorSpan normal = new ForegroundColorSpan(Color.parseColor("#363636"));
        ForegroundColorSpan emphasize = new ForegroundColorSpan(Color.parseColor("#F63337"));
        // The label characters 0 to 3 are grey, and everything from "¥" to the end is red.
        spannableString.setSpan(normal, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(emphasize, 3, payAmountText.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void showTotalPrice(double freight) {
        // Freight is shown as an addition, e.g. 8 becomes "+ ¥ " followed by the formatted 8.
        mTvFreightCost.setText("+ ¥ "+ StringUtils.formatPrice(freight)  );
        if(!TextUtils.isEmpty(skuInfo.localJfType) && "2".equals(skuInfo.localJfType)){
        	// In cash-plus-points mode the cash part now includes freight. Amount "10.5", quantity
        	// "2" and freight 8 give "¥29.00". The points part stays integral × quantity.
        	double tjAmount = Double.parseDouble(skuInfo.amount)*Integer.parseInt(skuInfo.quantity) + freight;
      	  	tvJfAmount.setText("¥"+String.format("%.2f",tjAmount)  +" + " + Integer.parseInt(skuInfo.integral)*Integer.parseInt(skuInfo.quantity) + "积分");
      	  
        }else{
      	  tvJfAmount.setText(Integer.parseInt(skuInfo.integral)*Integer.parseInt(skuInfo.quantity) + "积分");
        }
    }

    @Override
    public void showAddressList(AddressListResponse info) {
        // Stored before the null check, so a null info also clears the address later sent by the
        // exchange request.
        addressInfo = info;
        if (info != null) {
            if (StringUtils.isNotEmpty(info.custName)) {
                mConfirmOrderAddressName.setText("收货人：" + info.custName);
            } else {
                mConfirmOrderAddressName.setText("");
            }
            if (StringUtils.isNotEmpty(info.phone)) {
                mConfirmOrderAddressPhone.setText(StringUtils.formatPhone(info.phone));
            } else {
                mConfirmOrderAddressPhone.setText("");
            }
            // Address parts are joined with no separator, and any empty part is skipped.
            StringBuilder addressStr = new StringBuilder();
            if (StringUtils.isNotEmpty(info.province)) {
                addressStr.append(info.province);
            }
            if (StringUtils.isNotEmpty(info.city)) {
                addressStr.append(info.city);
            }
            if (StringUtils.isNotEmpty(info.region)) {
                addressStr.append(info.region);
            }
            if (StringUtils.isNotEmpty(info.street)) {
                addressStr.append(info.street);
            }
            if (StringUtils.isNotEmpty(info.address)) {
                addressStr.append(info.address);
            }
            mConfirmOrderAddressContent.setText(addressStr.toString());
            mConfirmOrderAddAddress.setVisibility(View.GONE);
            mConfirmOrderAddressLayout.setVisibility(View.VISIBLE);
        } else {
            // With no address, the add-address prompt replaces the filled address block.
            mConfirmOrderAddAddress.setVisibility(View.VISIBLE);
            mConfirmOrderAddressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPaymentOptions(boolean isExemptionRemain, boolean emptyExemption, String exemptionText, double freight) {
        // When no exemption applies, the whole reduction row is hidden and its text is left as it
        // was.
        if (!isExemptionRemain) {
            mContainerFreightReduce.setVisibility(View.GONE);
            return;
        }
        mContainerFreightReduce.setVisibility(View.VISIBLE);
        mTvFreightReduceAll.setText(exemptionText);
        // emptyExemption hides the amount line but keeps the exemption text visible.
        if (emptyExemption) {
            mTvFreightReduceTitle.setVisibility(View.GONE);
        } else {
            mTvFreightReduceTitle.setVisibility(View.VISIBLE);
            mTvFreightReduceTitle.setText("- ¥" + StringUtils.formatPrice(freight));
        }
    }

    @Override
    public void showShippingFee(double fee) {
        // An exact zero hides the cashback hint entirely.
        if (fee == 0) {
            mTvOkTips.setVisibility(View.GONE);
            return;
        }
        mTvOkTips.setVisibility(View.VISIBLE);
        // Truncates to two decimals through the decimal string rather than rounding, so 3.456
        // becomes 3.45.
        double feeDouble = new BigDecimal(String.valueOf(fee)).setScale(2, RoundingMode.DOWN).doubleValue();
        String feeText = "(可返现" + StringUtils.formatPrice(feeDouble) + "元)";
        mTvOkTips.setText(feeText);
    }

    @Override
    public void showVipRecommend(CreateOrderResponse.VipRecommend recommend, String reductionAmount) {
        // With no recommendation the card is hidden and unchecked. Unchecking a checked box fires
        // onMembershipCheckChanged, which turns VIP mode off in the presenter.
        if (recommend == null) {
            mClAiCard.setVisibility(View.GONE);
            mCbAiCard.setChecked(false);
            return;
        }
        // Saved for the tips icon click, which opens agreementUrl only when it is non-empty.
        agreementUrl = recommend.agreementUrl;
        vipUrl = recommend.vipUrl;
        mClAiCard.setVisibility(View.VISIBLE);
        mTvAiCardTitle.setText(recommend.cardName);
        String title;
        title = recommend.title;
        StringBuilder stringBuilder = new StringBuilder();
        if (recommend.marketSloganList != null && recommend.marketSloganList.size() > 0) {
            for (String str : recommend.marketSloganList) {
                stringBuilder.append(str);
                stringBuilder.append(" | ");
            }
        }
        // drop the trailing separator
        String s = stringBuilder.length() >= 2 ? stringBuilder.substring(0, stringBuilder.length() - 2) : stringBuilder.toString();
        String saleAmount = recommend.saleAmount;
        String originalAmount = recommend.originalAmount;
        // Highlighted parts of the title are drawn at 20sp in red; a title without a highlight is
        // shown as plain text.
        if (StringUtils.hasHighlight(title)) {
            SpannableStringBuilder spannableStringBuilder = SpanUtils.colorAndResizeAll(title,
                    StringUtils.getHighlight(title), DisplayUtil.sp2px(20),
                    getResources().getColor(R.color.color_f63337));
            mTvAiCardTips.setText(spannableStringBuilder);
        } else {
            mTvAiCardTips.setText(title);
        }
        mTvMarketingCopy.setText(s);
        // Prices are set only when present, so an empty value keeps whatever text the view already
        // had.
        if (!TextUtils.isEmpty(saleAmount)) {
            mTvTruthPrice.setText("¥ " + saleAmount);
        }
        if (!TextUtils.isEmpty(originalAmount)) {
            mTvInitialPrice.setText("¥" + originalAmount);
        }
        // A missing reduction amount is shown as "- ¥ 0.00" instead of being hidden.
        if (!TextUtils.isEmpty(reductionAmount)) {
            mTvMembershipReduction.setText("- ¥ " + reductionAmount);
        } else {
            mTvMembershipReduction.setText("- ¥ 0.00");
        }
    }

    @Override
    public void showCardList(CreateOrderResponse.CardListBean cardList) {
        // A null card or a price that parses to zero shows the grey "no coupon" label. A
        // non-numeric price throws before the label is set.
        if (cardList == null || Double.parseDouble(cardList.price) == 0d) {
            mTvCouponTitle.setTextColor(getResources().getColor(R.color.color_a8a8a8));
            mTvCouponTitle.setText("不使用优惠券");
            return;
        }
        mTvCouponTitle.setTextColor(getResources().getColor(R.color.color_f63337));
        mTvCouponTitle.setText("- ¥ " + cardList.price);
    }

    @Override
    public void showRecommendGoods(ConfirmOrderRecommendGoodsResponse response) {

    }

    @Override
    public void showFreightText(String freightText) {
        if (TextUtils.isEmpty(freightText)) {
            mClLimitedTimeOffer.setVisibility(View.GONE);
        } else {
            mClLimitedTimeOffer.setVisibility(View.VISIBLE);
            mTvLimitedTimeOffer.setText(freightText);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The layout is inflated before any bound view is touched below.
        setContentView(R.layout.jf_shopping_activity_confirm);
        mRlReceivingAddress.setVisibility(View.VISIBLE);
        mRvShoppingService.setLayoutManager(new LinearLayoutManager(this));
        mRvShoppingService.setAdapter(serviceAdapter);
        // Item taps go to onValueAddItemSelected, which passes the item to the presenter.
        serviceAdapter.setItemClickListener(this::onValueAddItemSelected);

        baseLayout.setTitle("订单信息确认");
        baseLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
        // The listener runs both on user taps and on programmatic setChecked calls, such as the
        // one in showVipRecommend.
        mCbAiCard.setOnCheckedChangeListener(this::onMembershipCheckChanged);
    }

    @OnClick({R.id.container_ok, R.id.container_freight_reduce, R.id.iv_ai_card_tips,
            R.id.rl_receiving_address, R.id.rl_coupon_container, R.id.rl_application_container})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.container_freight_reduce:
                presenter.showFreightDialog();
                break;
            case R.id.container_ok:
                // Sends the Intent's "id", the current addressInfo (null if none was loaded) and
                // the Intent quantity. When the response needs payment, the checkout screen opens
                // with the order number and this screen finishes. Otherwise the result screen
                // opens and this screen stays in the back stack.
                MallApi.exchangeJfGoods(mBaseContext, getIntent().getStringExtra("id"), addressInfo,quantity, new BaseRequestAgent.ResponseListener<ExchangeJfGoodsResponse>() {
                    @Override
                    public void onSuccess(ExchangeJfGoodsResponse response) {
                        if (response != null  && response.data!= null && response.data.needPay) {
                            CheckoutFromMallActivity.start(mBaseContext, response.data.orderNo);
                            finish();
                        } else {
                            JfCheckoutMallResultActivity.start(mBaseContext);
                        }
                    }

                    @Override
                    public void onError(BaseBean baseBean) {
                        CommonLoadingView.showErrorToast(baseBean);
                    }
                });
                break;
            case R.id.iv_ai_card_tips:
                if (!TextUtils.isEmpty(agreementUrl)) {
                    CustomWebViewActivity.start(this, agreementUrl, null);
                }
                break;
            case R.id.rl_receiving_address:
                Intent mIntent = new Intent(mBaseContext, AddressManageActivity.class);
                mIntent.putExtra("canClick", true);
                // Request code 105 is the one onActivityResult checks to accept the chosen
                // address.
                startActivityForResult(mIntent, 105);
                break;
            case R.id.rl_application_container:
                presenter.openHouseHold();
                break;
            case R.id.rl_coupon_container:
                presenter.showCardDialog();
                break;
            default:
                break;


        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Set only by showAddressList and read when the order is submitted.
     */
    private AddressListResponse addressInfo = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen address is only passed to the presenter. The local variable shadows the field,
        // so addressInfo changes only when showAddressList runs.
        if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                if (data.getSerializableExtra("address") != null) {
                    AddressListResponse addressInfo = (AddressListResponse) data.getSerializableExtra("address");
                    presenter.setReceiver(addressInfo);
                }
            }
        }
    }

    private void onValueAddItemSelected(CreateOrderResponse.ValueAddItem valueAddItem) {
        presenter.onValueAddChecked(valueAddItem);
    }

    

    /**
     * VIP mode is sent to the presenter first, then the reduction row, its divider and the submit
     * label switch together.
     */
    private void onMembershipCheckChanged(CompoundButton compoundButton, boolean isChecked) {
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

    private void styleSpecView(TextView textView) {
        // Each spec chip gets a 6dp right margin and 3dp right padding so chips in the flow layout
        // do not touch.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(0, 0, DisplayUtil.dp2px(6), 0);
        textView.setLayoutParams(marginLayoutParams);
        int dp_3 = DisplayUtil.dp2px(3);
        textView.setPadding(0, 0, dp_3, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(mBaseContext.getResources().getColor(R.color.color_777777));
        textView.setTextSize(12);
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before the window goes away. The reference to warningDialog
        // is kept, while leaveDialog is cleared.
        if (leaveDialog != null && leaveDialog.isShowing()) {
            leaveDialog.dismiss();
            leaveDialog = null;
        }
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the registration in setData.
        EventBus.unregister(this);
    }

    private void showLeaveDialog() {
        // The dialog is built and shown only once. Later back presses go to handleBack's other
        // branch instead.
        if (leaveDialog == null) {
            leaveDialog = new ConfirmDialog(mBaseContext);
            // The dialog cannot be dismissed with back or an outside touch, so the user must pick
            // one of its two buttons.
            leaveDialog.setCancelable(false);
            leaveDialog.setCanceledOnTouchOutside(false);
            leaveDialog.setContent("\n确认要离开吗？\n\n下单成功有机会获得免单特权，机不可失~");
            leaveDialog.setCancleStr("狠心离开");
            leaveDialog.setConfirmStr("继续支付");
            leaveDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
                @Override
                public void cancel() {
                    // Choosing to leave closes only this screen.
                    finish();
                }

                @Override
                public void confirm() {
                    // Choosing to stay dismisses the dialog but keeps the instance. The next back
                    // press therefore goes to the main screen.
                    leaveDialog.dismiss();
                }
            });
            leaveDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and sent to the same handler as the title bar back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Edit mode is recalculated on every resume, though valueAddList is only set once in
        // setData.
        updateEmptyState();
    }

    private void updateEmptyState() {
        // Edit mode is on when the Intent supplied no value-added items.
        boolean isEmptyList = valueAddList == null || valueAddList.size() == 0;
        if (serviceAdapter != null) {
            serviceAdapter.setEditMode(isEmptyList);
        }
    }

    /**
     * Runs on the main thread, so the presenter can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTime(TimeSelectEvent event) {
        presenter.onDateSelected(event);
    }

    public void handleBack() {
        // The first press shows the leave dialog. Any later press opens MainActivity and finishes
        // this screen.
        if (leaveDialog == null) {
            showLeaveDialog();
        } else {
            MainActivity.start(this);
            finish();
        }
    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void showErrorMessage(String msg) {

    }
    
    /**
     * skuInfo must be non-null and carry numeric salePrice, quantity and integral strings, since
     * setData parses them without checks. "id" is the value sent to the exchange request.
     */
    public static void launch(Context activity, int quantity, String skuCode, int paymentType, String travelId, ArrayList<String> valueAddList,OrderDetailResponse.SkuInfoBean skuInfo,String id) {
        Intent intent = new Intent(activity, JfConfirmOrderAct.class);
        intent.putExtra("quantity", quantity);
        intent.putExtra("paymentType", paymentType);
        intent.putExtra("skuCode", skuCode);
        intent.putExtra("travelId", travelId);
        intent.putStringArrayListExtra("valueAddList", valueAddList);
        intent.putExtra("skuInfo",skuInfo);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }
}
