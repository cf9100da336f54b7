/*
 * Requests an order's tracking history through MallApi and passes the response to the bound
 * OrderTraceView, or routes failures to the view's showError.
 */
package app.shoppingorder;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.OrderTraceResponse;

import api.MallApi;

import app.toast.Toaster;

import app.util4.UserManager;

/**
 * 订单跟踪
 */
public class OrderTracePresenter extends Presenter<OrderTraceView> {

    public OrderTracePresenter(OrderTraceView view) {
        super(view);
    }

    public void loadTrace(String orderNo, String traceId) {
        // Sends the fixed "SC" value, the current user's id and token from UserManager, and the
        // order number and trace id; getView() must be non-null here.
        MallApi.getOrderTraceDetail(getView().getAct(),
                "SC",
                UserManager.getInstance().getUserId(),
                orderNo,
                traceId,
                UserManager.getInstance().getToken(),
                new BaseRequestAgent.ResponseListener<OrderTraceResponse>() {

                    @Override
                    public void onSuccess(OrderTraceResponse bean) {
                        // An empty reply is reported by a long toast and returns before touching
                        // the view, so showTrace never receives null.
                        if (bean == null || bean.data == null) {
                            Toaster.showLongToast("请求数据为空");
                            return;
                        }
                        if (getView() != null) {
                            getView().showTrace(bean.data);
                        }
                    }

                    @Override
                    public void onError(BaseBean baseBean) {
                        // Errors go to the view and are dropped if it is already gone.
                        if (getView() != null) {
                            getView().showError(baseBean);
                        }
                    }
                });
    }
}
