/*
 * Declares the callbacks an order detail screen implements: showing the order number, goods,
 * coupons, balance, address, installments, totals, discounts, a countdown, summaries and payment
 * outcomes, and enabling or showing its action buttons. Extending ActivityProvider lets a
 * presenter get the hosting activity from the view.
 */
package app.shoppingorder;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.checkout.data.InstallmentDetailBean;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.shopping.data.ShoppingDetailResponse;

import java.util.List;

public interface OrderDetailView extends ActivityProvider {
    void showOrderNo(String orderNo);

    void showSkuDetail(OrderDetailResponse.SkuInfoBean skuInfo, List<OrderDetailResponse.SkuInfoBean> recommendGoods, List<ShoppingDetailResponse.InsuranceItem> insurances, List<ShoppingDetailResponse.Associated> associated);

    void showShoppingList(String timestamp, List<ShoppingDetailResponse> list, List<ShoppingDetailResponse.InsuranceItem> insuranceList, List<ShoppingDetailResponse.Associated> associatedList);

    void showCoupon(String couponStatus);

    void showBalance(Double enableAmount);

    void showAddress(String address);

    void showInstallments(List<InstallmentDetailBean.installmentItem> detaiList);

    void showTotal(double total, double freight);

    void showExtraServices(List<CheckOutBean.ExtraService> list);

    void showDiscount(int type, double value);

    void showCountdown(long cumTime);

    /**
     * All four amounts arrive as preformatted strings in a fixed order; swapping two of them still
     * compiles, so callers must keep this order.
     */
    void showOrderSummary(String tyelPrice, String discount, String totalPrice, String payAmount);

    void showTip(String fmtMS);

    void setSubmitEnabled(boolean enable);

    /**
     * Seven positional boolean flags; the compiler cannot catch two swapped arguments, so each
     * call must match this exact order.
     */
    void updateButtons(boolean isStagePayAfterSales, boolean isShowPayButton,
                              boolean isShowCancelButton, boolean isShowConfirmButton,
                              boolean isShowDeleteButton, boolean isShowRemindButton,
                              boolean isShowComment);

    /**
     * Mixes an int and a String address identifier, so defaultId and choiceAddressId are not
     * interchangeable.
     */
    void showAddressList(AddressListResponse result, int defaultId, String choiceAddressId, int pageType);

    void showWarning(String message);

    void hideLoading2();

    void showSuccess(String title, String content);

    void showFailure(String title, String content);

    void showPayResult(String errorCode);

    void showDialog(String title, String content);

    void showExtPayInfo(OrderDetailResponse.ExtPayInfo extpayInfo);
}
