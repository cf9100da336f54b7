/*
 * Callback interface for a shopping-cart screen: cart rows, coupon preview, SKU details, an empty
 * state, a loading indicator to show and hide, and a notice when a quantity change finishes.
 */
package app.cart;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.main.data.CouponPreviewData;
import com.wellafen.mall.main.data.ShoppingCarResponse;
import com.wellafen.mall.model.bean.response.SkuIntroductionResponse;

import java.util.List;

public interface ShoppingCartView extends ActivityProvider {
    void showCartList(List<ShoppingCarResponse> data);
    void showCouponPreview(CouponPreviewData couponPreviewData);
    /**
     * Called in place of showCartList when there is nothing to list.
     */
    void showEmptyView();
    void showLoading();
    void hideLoading();
    void showSkuIntroduction(SkuIntroductionResponse shoppingCarSkuIntroduction);
    void onQuantityUpdated();
}
