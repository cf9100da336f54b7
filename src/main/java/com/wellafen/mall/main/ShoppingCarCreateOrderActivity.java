/*
 * Shows a shopping-cart order before submission and lets the user change the address, the goods
 * coupon, the freight coupon and one optional recommended item. The static start requests the
 * pre-order first and opens the screen only on success, passing the SKU codes, the coupon ids and
 * the returned order data as extras. setData reads those extras, builds the presenter, loads
 * recommendations and renders the order without a further request. Each later change calls
 * presenter.createOrder with the current skuCodes, coupon ids and checkedSkuCodes. Submitting
 * calls loadConfirmOrder, and showConfirmOrderData then opens payment or the result page.
 */
package com.wellafen.mall.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.cash.view.activity.AddressManageActivity;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.checkout.mall.result.CheckoutMallResultActivity;
import com.wellafen.mall.main.data.ShoppingCarConfirmOrderData;
import com.wellafen.mall.main.data.ShoppingCarCreateOrderData;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.ConfirmOrderRecommendGoodsResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import app.adapter.OrderGoodsAdapter;
import app.binding.ShoppingCarConfirmOrderBinding;
import app.cart.ConfirmOrderView;
import app.checkout.ChooseDialog;
import app.order.ConfirmOrderPresenter;
import app.payment.PaymentUtils;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;
import api.MallApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车-确认订单页面
 */
public class ShoppingCarCreateOrderActivity extends BaseActivity implements ConfirmOrderView {
    private ShoppingCarConfirmOrderBinding binding;
    private ShoppingCarCreateOrderData orderData;
    private OrderGoodsAdapter goodsAdapter;
    /**
     * Package-private so the coupon row listeners can call createOrder on it.
     */
    ConfirmOrderPresenter presenter;
    /**
     * Taken from the latest order data, with a no-coupon entry appended, and handed to the goods
     * picker.
     */
    private List<ShoppingCarCreateOrderData.Coupon> goodsCoupons;
    private List<ShoppingCarCreateOrderData.Coupon> freightCoupons;
    /**
     * Cart SKU codes from the launching intent, sent with every createOrder and confirm request.
     */
    ArrayList<String> skuCodes;
    /**
     * Stays null until the recommended checkbox is first toggled; after that it holds zero or one
     * SKU code.
     */
    ArrayList<String> checkedSkuCodes = null;
    /**
     * Null means no coupon. Both ids are set from the extras in setData and later by the picker
     * listeners.
     */
    Integer goodsCouponId;
    Integer freightCouponId;
    private String totalAmount;
    /**
     * Extra keys written by start and read back in setData.
     */
    public static String KEY_SKU_CODES = "skuCodes";
    public static String KEY_GOODS_COUPON_ID = "goodsCouponId";
    public static String KEY_FREIGHT_COUPON_ID = "freightCouponId";
    public static String KEY_CREATE_ORDER_DATA = "createOrderData";

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding = ShoppingCarConfirmOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        baseLayout.setTitle("提交订单");

        goodsAdapter = new OrderGoodsAdapter();

        binding.rlGoods.setLayoutManager(new LinearLayoutManager(mBaseContext));
        binding.rlGoods.setAdapter(goodsAdapter);
    }

    /**
     * 显示确认订单提交成功后返回的数据
     */
    @Override
    public void showConfirmOrderData(ShoppingCarConfirmOrderData data) {
        // needPay opens checkout with the order number. Otherwise the result page opens in the
        // success state with the order number in a bundle.
        if (data.needPay) {
            CheckoutFromMallActivity.start(mBaseContext, data.orderNo);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(PaymentUtils.PaymentExtras.shoppingOrderNo, data.orderNo);
            CheckoutMallResultActivity.start(mBaseContext, "STATE_SUCCESS", bundle);
        }
        // The order screen closes in both branches.
        finish();
    }

    @Override
    public void showAddressList(AddressListResponse addressListResponse) {
        // A null address hides the address group and shows the empty-address prompt instead.
        if (addressListResponse != null) {
            binding.tvEmptyAddress.setVisibility(View.GONE);
            binding.groupHasAddress.setVisibility(View.VISIBLE);
            // Province, city, region and street are joined without separators, and blank parts are
            // skipped; for example "A", blank, "C", "D" gives "ACD".
            StringBuilder addressArea = new StringBuilder();
            if (StringUtils.isNotBlank(addressListResponse.province)) {
                addressArea.append(addressListResponse.province);
            }
            if (StringUtils.isNotBlank(addressListResponse.city)) {
                addressArea.append(addressListResponse.city);
            }
            if (StringUtils.isNotBlank(addressListResponse.region)) {
                addressArea.append(addressListResponse.region);
            }
            if (StringUtils.isNotBlank(addressListResponse.street)) {
                addressArea.append(addressListResponse.street);
            }
            binding.tvAddressArea.setText(addressArea.toString());
            // The detail line and the contact line are set only when their fields are present.
            // Otherwise they are cleared.
            if (StringUtils.isNotBlank(addressListResponse.address)) {
                binding.tvAddressDetail.setText(addressListResponse.address);
            } else {
                binding.tvAddressDetail.setText("");
            }
            // Name and phone are both required; they are joined by two spaces, with the phone
            // passed through formatPhone.
            if (StringUtils.isNotBlank(addressListResponse.custName) && StringUtils.isNotBlank(addressListResponse.phone)) {
                binding.tvAddressPersonInfo.setText(addressListResponse.custName + "  " + StringUtils.formatPhone(addressListResponse.phone));
            } else {
                binding.tvAddressPersonInfo.setText("");
            }
        } else {
            binding.groupHasAddress.setVisibility(View.GONE);
            binding.tvEmptyAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 105 is the request code used by openAddressManage.
        if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                // Only an OK result carrying a non-null "address" extra updates the presenter; any
                // other result leaves the current address.
                if (data.getSerializableExtra("address") != null){
                    AddressListResponse address = (AddressListResponse) data.getSerializableExtra("address");
                    presenter.setAddress(address);
                }
            }
        }
    }

    /**
     * 根据SKU码，创建购物车的预下单
     *
     * @param context  上下文
     * @param skuCodes 下单商品ID列表
     */

    public static void start(Context context, ArrayList<String> skuCodes, Integer goodsCouponId, Integer freightCouponId) {
        // The pre-order request runs before the screen exists. On error only a toast is shown and
        // no screen opens.
        MallApi.createShoppingCarOrder(null, skuCodes, goodsCouponId, freightCouponId, null,
                new BaseRequestAgent.ResponseListener<ShoppingCarCreateOrderData>() {
                    @Override
                    public void onSuccess(ShoppingCarCreateOrderData response) {
                        Intent intent = new Intent(context, ShoppingCarCreateOrderActivity.class);
                        intent.putStringArrayListExtra(KEY_SKU_CODES, skuCodes);
                        // Coupon extras are added only when non-null; setData reads a missing one
                        // as -1 and turns it back into null.
                        if (goodsCouponId != null) {
                            intent.putExtra(KEY_GOODS_COUPON_ID, goodsCouponId);
                        }
                        if (freightCouponId != null) {
                            intent.putExtra(KEY_FREIGHT_COUPON_ID, freightCouponId);
                        }
                        // Read back with getSerializableExtra in setData and rendered there.
                        intent.putExtra(KEY_CREATE_ORDER_DATA, response.data);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onError(BaseBean error) {
                        CommonLoadingView.showErrorToast(error);
                    }
                });
    }

    @Override
    public void showCreateOrderData(ShoppingCarCreateOrderData response) {
        ShoppingCarCreateOrderData order = response;
        // receiverJo goes through showAddressList, so a null receiver shows the empty-address
        // prompt.
        showAddressList(order.receiverJo);
        goodsCoupons = order.couponList;
        freightCoupons = order.freightTicketList;
        // Visibility is decided before the no-coupon entry is appended, so an empty list still
        // hides the row.
        if (goodsCoupons != null && !goodsCoupons.isEmpty()) {
            binding.groupDiscountCoupon.setVisibility(View.VISIBLE);
        } else {
            binding.groupDiscountCoupon.setVisibility(View.GONE);
        }

        if (freightCoupons != null && !freightCoupons.isEmpty()) {
            binding.groupFeeCoupon.setVisibility(View.VISIBLE);
        } else {
            binding.groupFeeCoupon.setVisibility(View.GONE);
        }
        // 添加不使用优惠券的选项
        ShoppingCarCreateOrderData.Coupon nullCoupon = new ShoppingCarCreateOrderData.Coupon();
        nullCoupon.name = "不使用优惠券";
        nullCoupon.id = 0;
        if (goodsCoupons != null) {
            goodsCoupons.add(nullCoupon);
        }
        // The freight list gets its own entry object rather than sharing the goods one.
        if (freightCoupons != null) {
            ShoppingCarCreateOrderData.Coupon freightNullCoupon = new ShoppingCarCreateOrderData.Coupon();
            freightNullCoupon.name = "不使用优惠券";
            freightNullCoupon.id = 0;
            freightCoupons.add(freightNullCoupon);
        }


        goodsAdapter.replaceGoods(order.goodsList);
        binding.tvGoodsPriceValue.setText("¥" + order.goodsAmount);
        // With no goods coupon the label is grey. Otherwise it turns red and shows the matching
        // coupon's denomination; if no id matches, the text keeps its previous value.
        if (goodsCouponId == null) {
            binding.tvDiscountCouponValue.setTextColor(Color.parseColor("#A8A8A8"));
            binding.tvDiscountCouponValue.setText("不使用优惠券");
        } else {
            binding.tvDiscountCouponValue.setTextColor(Color.parseColor("#CD3330"));
            if (goodsCoupons != null){
                for (ShoppingCarCreateOrderData.Coupon coupon: goodsCoupons) {
                    if (coupon.id.equals(goodsCouponId)){
                        binding.tvDiscountCouponValue.setText("-¥" + coupon.couponDenomination);
                    }
                }
            }
        }

        binding.tvFeeValue.setText("¥" + order.freightAmount);
        // The freight coupon label is driven by freightDisAmount in the response, not by
        // freightCouponId; a null or empty amount shows the grey no-coupon text.
        if (!TextUtils.isEmpty(order.freightDisAmount)) {
            binding.tvFeeCouponValue.setTextColor(Color.parseColor("#CD3330"));
            binding.tvFeeCouponValue.setText("-¥" + order.freightDisAmount);
        } else {
            binding.tvFeeCouponValue.setTextColor(Color.parseColor("#A8A8A8"));
            binding.tvFeeCouponValue.setText("不使用优惠券");
        }

        totalAmount = order.totalAmount;
        // Passes three pixel sizes converted from 14, 20 and 14 dp.
        binding.tvAmountValue.setText(CommonUtils.formatPriceWithDecimal(order.totalAmount,
                DisplayUtil.dp2px(14.0F), DisplayUtil.dp2px(20.0F), DisplayUtil.dp2px(14.0F)));
    }

    /**
     * 显示为你推荐优惠商品
     *
     * @param response 为你推荐的优惠商品
     */
    @Override
    public void showRecommendGoods(ConfirmOrderRecommendGoodsResponse response) {
        // The box is unchecked before the new listener is attached. If it was checked and a
        // listener from an earlier call is still set, that listener runs and rebuilds the order
        // without the recommended item.
        binding.recommendGoods.checkBox.setChecked(false);
        binding.recommendGoods.container.setVisibility(View.VISIBLE);
        binding.recommendGoods.container.setVisibility(View.VISIBLE);
        // The image URL is srcIp followed by src.
        ImageLoader.load(this, response.srcIp + response.src, binding.recommendGoods.image);
        binding.recommendGoods.name.setText(response.name);
        // Old spec labels are removed so repeated loads do not stack them.
        binding.recommendGoods.specContainer.removeAllViews();
        if (CommonUtils.isNotEmptyList(response.goodsSpecs)) {
            for (ConfirmOrderRecommendGoodsResponse.GoodsSpecsBean goodsSpecsBean : response.goodsSpecs) {
                TextView tvSpec = new TextView(mBaseContext);
                tvSpec.setText(goodsSpecsBean.specAlias + " : " + goodsSpecsBean.specValue);
                styleSpecView(tvSpec);
                binding.recommendGoods.specContainer.addView(tvSpec);
            }
        }
        binding.recommendGoods.priceText.setText("¥" + response.specialPrice);

        binding.recommendGoods.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The list is created on the first toggle and cleared after that, so it holds only
                // this item's SKU. Unchecking sends an empty list, not null.
                if (checkedSkuCodes == null) {
                    checkedSkuCodes = new ArrayList<>();
                } else {
                    checkedSkuCodes.clear();
                }
                if (isChecked) {
                    checkedSkuCodes.add(response.skuCode);
                }
                presenter.createOrder(skuCodes, goodsCouponId, freightCouponId, checkedSkuCodes);
            }
        });
    }

    @Override
    public void setData() {
        skuCodes = getIntent().getStringArrayListExtra(KEY_SKU_CODES);
        // getIntExtra defaults to -1, which is autoboxed here and then mapped to null.
        goodsCouponId = getIntent().getIntExtra(KEY_GOODS_COUPON_ID,-1);
        freightCouponId = getIntent().getIntExtra(KEY_FREIGHT_COUPON_ID,-1);
        orderData = (ShoppingCarCreateOrderData)getIntent().getSerializableExtra(KEY_CREATE_ORDER_DATA);
        // -1 表示未传入优惠券
        if (goodsCouponId == -1){
            goodsCouponId = null;
        }
        if (freightCouponId == -1){
            freightCouponId = null;
        }
        // orderData comes from the extras that start puts in, and the presenter starts with its
        // receiver address.
        presenter = new ConfirmOrderPresenter(this, orderData.receiverJo);
        presenter.loadRecommendGoods(this, skuCodes);
        // Renders the data passed in the extras; opening the screen makes no pre-order request.
        showCreateOrderData(orderData);
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.clAddress.setOnClickListener(this::openAddressManage);
        binding.btnSubmitOrder.setOnClickListener(this::submitOrder);
        binding.tvDiscountCouponValue.setOnClickListener(this::showGoodsCouponPicker);
        binding.tvFeeCouponValue.setOnClickListener(this::showFreightCouponPicker);
        binding.recommendGoods.btnReload.setOnClickListener(this::reloadOrder);
    }

    private void openAddressManage(View v) {
        Intent intent = new Intent(mBaseContext, AddressManageActivity.class);
        intent.putExtra("canClick", true);
        // The result comes back through onActivityResult under 105.
        startActivityForResult(intent, 105);
    }

    private void submitOrder(View v) {
        // Submits with the current SKUs, coupon ids and recommended selection.
        presenter.loadConfirmOrder(skuCodes, goodsCouponId, freightCouponId, checkedSkuCodes);
    }

    private void showGoodsCouponPicker(View v) {

        ChooseDialog<ShoppingCarCreateOrderData.Coupon> couponPickerDialog =
                new CouponPickerAdapter(this, mBaseContext, goodsCoupons)
                        .setTitle("优惠券");
        // A null id becomes 0, so the no-coupon row is the one checked; only this picker gets a
        // title.
        couponPickerDialog.show(goodsCouponId == null ? 0 : goodsCouponId);
    }

    private void showFreightCouponPicker(View v) {

        ChooseDialog<ShoppingCarCreateOrderData.Coupon> freightCouponPickerDialog =
                new FreightCouponPickerAdapter(this, mBaseContext, freightCoupons);
        // Same 0 mapping as the goods picker.
        freightCouponPickerDialog.show(freightCouponId == null ? 0 : freightCouponId);
    }

    private void reloadOrder(View v) {
        // The reload button refetches only the recommendation, not the order.
        presenter.loadRecommendGoods(this, skuCodes);
    }

    /**
     * Spec label style: wrap-content size, 6 dp right margin, 3 dp right padding, centred grey
     * text at 12 sp (setTextSize defaults to sp).
     */
    private void styleSpecView(TextView textView) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DisplayUtil.dp2px(6.0F), 0);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(0, 0, DisplayUtil.dp2px(3.0F), 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(mBaseContext.getResources().getColor(R.color.color_777777));
        textView.setTextSize(12);
    }
}
