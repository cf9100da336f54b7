/*
 * Requests the after-sale types for an order and buyer, adding the current user's id and token
 * from UserManager, and hands the returned data list to the view. Failures skip the view and are
 * shown as a toast through CommonLoadingView.
 */
package mall.presenter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.AfterSaleTypeResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.util4.UserManager;
import aftersale.AfterSaleTypeView;

public class AfterSaleTypePresenter extends Presenter<AfterSaleTypeView> {

    public AfterSaleTypePresenter(AfterSaleTypeView _context) {
        super(_context);
    }

    /**
     * 网络请求获取商品售后类型并展示
     *
     * @param orderId
     * @param buyerId
     */
    public void loadAfterSaleTypes(String orderId, String buyerId) {
        MallApi.getAfterSaleTypes(getView().getAct(), orderId, buyerId, UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseListener<AfterSaleTypeResponse>() {

            @Override
            public void onSuccess(AfterSaleTypeResponse response) {
                // Skips display when the view or its activity has gone away or the response is
                // null; response.data itself is passed on even when it is null.
                if (getView() == null || getView().getAct() == null || response == null) return;

                getView().showAfterSaleTypes(response.data);
            }

            @Override
            public void onError(BaseBean errorPack) {
                CommonLoadingView.showErrorToast(errorPack);
            }
        });
    }
}
