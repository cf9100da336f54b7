/*
 * Callbacks for the order tracking screen: the full trace response on success and the error bean
 * on failure.
 */
package app.shoppingorder;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.OrderTraceResponse;

public interface OrderTraceView extends ActivityProvider {
    void showTrace(OrderTraceResponse data);

    void showError(BaseBean baseBean);
}
