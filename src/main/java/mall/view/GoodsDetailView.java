/*
 * Lists the callbacks a goods detail screen implements so a presenter can push data to it. That
 * data covers introduction data, payment and order outcomes, coupons, collection state, pages of
 * recommended goods and loading state.
 */
package mall.view;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.model.bean.response.CreateReserveOrderResponse;
import com.wellafen.mall.model.bean.response.ShoppingCouponListBean;
import com.wellafen.mall.model.bean.response.SkuIntroductionResponse;
import com.wellafen.mall.shopping.data.RecommendGoodsResponse;

import java.util.List;

public interface GoodsDetailView extends ActivityProvider {
    void showSkuIntroduction(boolean success, SkuIntroductionResponse skuIntroductionResponse);

    /**
     * The payment outcome carries a success flag plus code, message and extra strings, all of them
     * supplied by the caller.
     */
    void showPayResult(boolean success, String code, String message, String extra);

    void showNoMoreRecommendGoods();

    void showCoupons(List<ShoppingCouponListBean.CardListBean> list);

    void onCollectResult(boolean success, int value);

    void showReserveOrder(CreateReserveOrderResponse createReserveOrderResponse);

    void showRecommendGoods(List<RecommendGoodsResponse.SkuInfoItem> list, int page);

    void showEmptyView();

    void onOrderCanceled();

    void showLoading();

    void hideLoading();

    void onCountUpdated(int count, int limit);
}
