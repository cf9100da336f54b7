package mall.view;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.model.bean.response.CreateReserveOrderResponse;
import com.wellafen.mall.model.bean.response.JFSkuIntroductionResponse;

/**
 * Lists the callbacks the JF goods detail screen exposes for its presenter: introduction data,
 * payment result, collection result, reserve order, count updates, cancellation, and empty or
 * loading state.
 */
public interface JFGoodsDetailView extends ActivityProvider {

    void showJFSkuIntroduction(boolean success, JFSkuIntroductionResponse jfSkuIntroductionResponse);

    void showPayResult(boolean success, String code, String message, String extra);

    void showEmptyView();

    void onOrderCanceled();

    void hideLoading();

    void onCollectResult(boolean success, int value);

    void showReserveOrder(CreateReserveOrderResponse createReserveOrderResponse);

    void onCountUpdated(int count, int limit);
}
