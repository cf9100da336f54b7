/*
 * Loads after-sale trace data for an order and passes that data to the progress view. The request
 * sends a fixed "SC" value plus the logged-in user's id and token from UserManager. Errors bypass
 * the view and appear as a toast through CommonLoadingView.
 */
package mall.presenter;

import android.app.Activity;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.OrderTraceAfterResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.util4.UserManager;
import aftersale.ReturnGoodsProgressView;

public class OrderTracePresenter extends Presenter<ReturnGoodsProgressView> {

    public OrderTracePresenter(ReturnGoodsProgressView _context) {
        super(_context);
    }

    /**
     * 网络请求获取商品溯源信息并展示
     *
     * @param activity
     * @param orderId
     */
    public void loadOrderTrace(Activity activity, String orderId) {
        // The argument order here is activity, the fixed value, user id, order id, then token.
        // Keep that order when editing, because the values are all plain strings and a swap would
        // not be caught at compile time.
        MallApi.getOrderTraceAfter(activity, "SC", UserManager.getInstance().getUserId(), orderId ,UserManager.getInstance().getToken(),new BaseRequestAgent.ResponseListener<OrderTraceAfterResponse>() {

            @Override
            public void onSuccess(OrderTraceAfterResponse response) {
                if (getView() == null || getView().getAct() == null || response == null || response.data == null) return;

                getView().showOrderTrace(response.data);
            }

            @Override
            public void onError(BaseBean errorPack) {
                CommonLoadingView.showErrorToast(errorPack);
            }
        });
    }


}
