package aftersale;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.model.bean.response.AfterSaleTypeResponse;

/**
 * Screen side of mall.presenter.AfterSaleTypePresenter: shows the service types and return ways
 * open to an order's goods.
 */
public interface AfterSaleTypeView extends ActivityProvider {

    /**
     * Shows the types the server returned (the data of the response).
     */
    void showAfterSaleTypes(AfterSaleTypeResponse response);
}
