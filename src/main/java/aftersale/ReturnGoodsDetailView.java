package aftersale;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.model.bean.response.ReturnGoodsDetailResponse;

/**
 * Screen side of mall.presenter.GoodsDetailPresenter: shows an order's after-sale application.
 */
public interface ReturnGoodsDetailView extends ActivityProvider {

    /**
     * Shows the application the server returned (the data of the response).
     */
    void showReturnGoodsDetail(ReturnGoodsDetailResponse returnGoodsDetailResponse);
}
