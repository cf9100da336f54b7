package aftersale;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.model.bean.response.OrderTraceAfterResponse;

/**
 * Screen side of mall.presenter.OrderTracePresenter: shows the progress of an order's after-sale
 * application.
 */
public interface ReturnGoodsProgressView extends ActivityProvider {

    /**
     * Shows the trace the server returned (the data of the response).
     */
    void showOrderTrace(OrderTraceAfterResponse orderTraceAfterResponse);
}
