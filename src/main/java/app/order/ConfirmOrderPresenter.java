/*
 * Drives an order confirmation screen. It keeps the chosen delivery address, asks MallApi for the
 * confirm-order summary with that address, creates the order and loads recommended goods, passing
 * each result to a ConfirmOrderView. The address starts from the constructor and is replaced by
 * setAddress. It is sent only with loadConfirmOrder, and it is overwritten by the receiver that
 * createOrder returns.
 */
package app.order;

import android.app.Activity;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.main.data.ShoppingCarConfirmOrderData;
import com.wellafen.mall.main.data.ShoppingCarCreateOrderData;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.ConfirmOrderRecommendGoodsResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.util.ArrayList;
import java.util.List;

import api.MallApi;

import app.cart.ConfirmOrderView;

public class ConfirmOrderPresenter extends Presenter<ConfirmOrderView> {

    /**
     * May be null, whether it comes from the constructor or from setAddress; it is passed as is to
     * getShoppingCarConfirmOrder.
     */
    private AddressListResponse addressInfo = null;

    public ConfirmOrderPresenter(ConfirmOrderView view, AddressListResponse acInfo) {
        super(view);
        this.addressInfo = acInfo;
    }

    /**
     * 设置选择地址信息
     */
    public void setAddress(AddressListResponse data) {
        this.addressInfo = data;
        // The view is shown the new address at once, so setAddress needs an attached view. It does
        // not reload the summary.
        getView().showAddressList(addressInfo);
    }

    /**
     * 获取确认订单信息
     */
    public void loadConfirmOrder(List<String> skuIdList, Integer wayType, Integer isDeliverGoods, ArrayList<String> couponIds) {
        MallApi.getShoppingCarConfirmOrder(getView().getAct(), skuIdList, addressInfo, wayType, isDeliverGoods, couponIds, new BaseRequestAgent.ResponseListener<ShoppingCarConfirmOrderData>() {
            @Override
            public void onSuccess(ShoppingCarConfirmOrderData o) {
                if (getView() == null || o.data == null) {
                    return;
                }
                getView().showConfirmOrderData(o.data);
            }

            @Override
            public void onError(BaseBean baseResponseInfo) {
                CommonLoadingView.showErrorToast(baseResponseInfo);
            }
        });
    }

    public void createOrder(List<String> skuIdList, Integer wayType, Integer isDeliverGoods, ArrayList<String> couponIds) {
        // No address is sent when creating the order. On success the server's receiverJo replaces
        // addressInfo, so later summary requests use that receiver.
        MallApi.createShoppingCarOrder(getView().getAct(), skuIdList, wayType, isDeliverGoods, couponIds, new BaseRequestAgent.ResponseListener<ShoppingCarCreateOrderData>() {
            @Override
            public void onSuccess(ShoppingCarCreateOrderData o) {
                if (getView() == null || o.data == null) {
                    return;
                }
                addressInfo = o.data.receiverJo;
                getView().showCreateOrderData(o.data);
            }

            @Override
            public void onError(BaseBean baseResponseInfo) {
                CommonLoadingView.showErrorToast(baseResponseInfo);
            }
        });
    }

    /**
     * Takes its Activity as a parameter instead of reading it from the view. Errors are ignored,
     * and the view sees nothing.
     */
    public void loadRecommendGoods(final Activity activity, List<String> skuIdList) {
        MallApi.getConfirmRecommend(activity, skuIdList, new BaseRequestAgent.ResponseListener<ConfirmOrderRecommendGoodsResponse>() {
            @Override
            public void onSuccess(ConfirmOrderRecommendGoodsResponse o) {
                if (getView() == null || o == null || o.data == null) {
                    return;
                }
                getView().showRecommendGoods(o.data);
            }

            @Override
            public void onError(BaseBean baseResponseInfo) {
            }
        });
    }
}
