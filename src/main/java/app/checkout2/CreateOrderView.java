/*
 * Callback interface for an order-creation screen. Logic that prices and submits an order pushes
 * each part to it: notice, delivery details, prices and discount, giveaways, freight and shipping
 * fee, payment options, addresses, cards, VIP recommendation, value-added items and recommended
 * goods. It also gets progress and submission events: showOrderSubmitting, then onOrderSubmitted
 * or dismissProgress.
 */
package app.checkout2;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.ConfirmOrderRecommendGoodsResponse;
import com.wellafen.mall.model.bean.response.CreateOrderResponse;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;

import java.util.List;

public interface CreateOrderView extends ActivityProvider {
    void showNotice(String notice);
    /**
     * Delivery details arrive as raw values (stock count, COD support, first SKU id, address,
     * login-order flag) for the screen to interpret.
     */
    void showDeliveryInfo(int selfSupportStock, boolean isSupportCod, String firstSkuId,
                          String consigneeAddress, int isLoginOrder);

    /**
     * Amounts and counts come as strings ready for display, not numbers to compute with.
     */
    void showOrderPrice(boolean isVipCollected, String vipTotalAmount, String totalAmount,
                        boolean isOrderCoupon, String orderCouponLabel, String totalNum);
    void showGiveaways(List<CreateOrderResponse.GiveawayInfo> giveaways);
    void showFreightText(String freightText);
    void showErrorMessage(String message);
    /**
     * Payment choices and the freight total arrive together, so the screen can show the freight
     * next to the payment methods.
     */
    void showPaymentOptions(boolean isAliPay, boolean isWxPay, String payDesc,double totalFreightValue);
    void showTotalPrice(double totalPrice);
    void showAddressList(AddressListResponse response);
    void showCardList(CreateOrderResponse.CardListBean cardListBean);
    void showVipRecommend(CreateOrderResponse.VipRecommend vipRecommend, String name);
    void showValueAddItems(List<CreateOrderResponse.ValueAddItem> valueAddItems);
    void showMessage(String message);
    void showDiscount(double discount);
    void showSkuPrice(OrderDetailResponse.SkuInfoBean skuInfoBean, double totalNum);
    void dismissProgress();
    void showOrderSubmitting();
    void onOrderSubmitted();
    void showRecommendGoods(ConfirmOrderRecommendGoodsResponse response);
    void showShippingFee(double physicalTotalFee);
}
