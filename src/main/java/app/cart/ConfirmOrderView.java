/*
 * Callback interface a screen implements so confirm-order logic can hand it results: confirm data,
 * the address list, the created-order data and recommended goods, each going to its own show
 * method.
 */
package app.cart;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.main.data.ShoppingCarConfirmOrderData;
import com.wellafen.mall.main.data.ShoppingCarCreateOrderData;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.ConfirmOrderRecommendGoodsResponse;

public interface ConfirmOrderView extends ActivityProvider {
    void showConfirmOrderData(ShoppingCarConfirmOrderData data);
    void showAddressList(AddressListResponse response);
    /**
     * Receives the result of creating the order, as distinct from the confirm data shown before
     * creation.
     */
    void showCreateOrderData(ShoppingCarCreateOrderData data);
    void showRecommendGoods(ConfirmOrderRecommendGoodsResponse response);
}
