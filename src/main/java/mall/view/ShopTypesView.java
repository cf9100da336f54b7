package mall.view;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.model.bean.response.ShopTypesBean;
import com.wellafen.mall.model.bean.response.ShopTypesResponse;

import java.util.List;

/**
 * Screen contract for shop types: a flat type list for one shop id, grouped types with a shop
 * name, and a callback for when a shop is selected.
 */
public interface ShopTypesView extends ActivityProvider {

    void showShopTypes(List<ShopTypesBean> list, long shopId);

    void showTypeGroups(List<ShopTypesResponse> list, String shopName);

    void onShopSelected(long shopId);
}
