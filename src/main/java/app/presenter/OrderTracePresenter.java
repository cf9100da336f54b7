package app.presenter;

import android.text.TextUtils;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.UrlResponse;
import com.wellafen.mall.order.detail.LogisticsDetailActivity;
import com.wellafen.mall.order.detail.OrderTraceFxActivity;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.util4.StringUtils;
import app.util4.UserManager;
import view.OrderTraceView;

public class OrderTracePresenter extends Presenter<OrderTraceView> {
    public OrderTracePresenter(OrderTraceView view) {
        super(view);
    }


    /**
     * All three order calls send "SC" with the current user id and session. Success reaches the
     * view only while it is attached, and errors show a toast.
     */
    public void addFavorite(String orderNo) {
        MallApi.getCheckoutStatusByOrder(getView().getAct(), "SC", UserManager.getInstance().getUserId(), orderNo,UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if(getView() != null) {
                    getView().onAddFavoriteSuccess(orderNo);
                }
            }

            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        });
    }


    public void removeFavorite(String orderNo) {
        MallApi.requestOrderAction(getView().getAct(), "SC", UserManager.getInstance().getUserId(), orderNo, UserManager.getInstance().getToken(),new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if(getView() != null) {
                    getView().onRemoveFavoriteSuccess(orderNo);
                }
            }

            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        });
    }

    /**
     * Deletes the order orderNo from the user's orders. Success reaches the view only while it is
     * attached, and errors show a toast.
     */
    public void deleteOrder(String orderNo) {
        MallApi.deleteOrder(getView().getAct(), orderNo, "SC", new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if(getView() != null) {
                    getView().onDeleteOrderSuccess(orderNo);
                }
            }

            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        });
    }

    public void queryOrderStatus(String orderNo) {
        MallApi.queryOrderStatus(getView().getAct(), "SC", UserManager.getInstance().getUserId(), orderNo, UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if(getView() != null) {
                    getView().onQueryOrderStatusSuccess(orderNo);
                }
            }

            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        });
    }

    /**
     * There are three routes. The first carrier name, or companyType "Y", opens the Fx trace
     * screen. The next two names fetch a web url. Everything else opens the logistics detail.
     */
    public void openLogistics(String orderNo, String expressNo,  String carrierName, String carrierId,
                              String sendInfoNo, String expressWithOmniChannel, String companyType) {
        if("\u4e30\u4eab".equals(carrierName) || (!TextUtils.isEmpty(companyType) && "Y".equals(companyType))) {
            OrderTraceFxActivity.start(getView().getAct(), expressNo , carrierId, sendInfoNo, orderNo, expressWithOmniChannel);
        } else if("\u5733\u57fa\u4eac\u4e1c".equals(carrierName) ||
                "\u4eac\u4e1c".equals(carrierName)){
            // these carriers show tracking in a web page fetched by order number
            if(StringUtils.isValid(orderNo)) {
                // This runs only for a valid orderNo, so otherwise the tap does nothing. A null
                // body or null data opens no page.
                MallApi.getUrlByOrder(orderNo, "35", new BaseRequestAgent.ResponseListener<UrlResponse>() {
                    @Override
                    public void onSuccess(UrlResponse response) {
                        if(response != null && response.data != null) {
                            CustomWebViewActivity.start(getView().getAct(), response.data.url, null);
                        }
                    }

                    @Override
                    public void onError(BaseBean response) {
                        CommonLoadingView.showErrorToast(response);
                    }
                });
            }

        } else {
            LogisticsDetailActivity.start(getView().getAct(), expressNo, carrierId, sendInfoNo,
                    orderNo, expressWithOmniChannel);
        }
    }

    public void openWebPage(String url) {
        // Here the url is the second argument, while PaymentUtils passes it last.
        CustomWebViewActivity.startWithHtml(getView().getAct(), url, null, true, null);
    }
}
