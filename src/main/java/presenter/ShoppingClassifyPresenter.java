package presenter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.ShopTypesBean;
import com.wellafen.mall.model.bean.response.ShopTypesResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.util.ArrayList;

import api.MallApi;
import app.util4.ACache;
import app.util4.CommonUtils;
import app.util4.UserManager;
import mall.view.ShopTypesView;

/**
 * Loads the category screen (ShoppingClassifyFragment): the top-level shop types on the left and
 * the sub-categories of the selected one on the right.
 */
public class ShoppingClassifyPresenter extends Presenter<ShopTypesView> {

    public ShoppingClassifyPresenter(ShopTypesView view) {
        super(view);
    }

    /**
     * Asks for the top-level shop types of typeCode; they reach the view through showTypeGroups
     * and are kept in ACache (with the user id and app version they were saved for), which the
     * view draws from first next time. Errors only toast.
     */
    public void requestTypeGroups(String typeCode) {
        MallApi.getShopTypeGroups(getView().getAct(), typeCode, new BaseRequestAgent.ResponseListener<ShopTypesResponse>() {
            @Override
            public void onSuccess(ShopTypesResponse response) {
                if (getView() != null && response != null) {
                    if (CommonUtils.isNotEmptyList(response.data)) {
                        ACache cache = ACache.get(getView().getAct());
                        cache.put("ACACHE_SHOPE_PARENT", new ArrayList<>(response.data));
                        cache.put("ACACHE_USER_ID", UserManager.getInstance().getUserId());
                        cache.put("ACACHE_APP_VERSION", CommonUtils.getVersionCode());
                    }
                    getView().showTypeGroups(response.data, typeCode);
                }
            }

            @Override
            public void onError(BaseBean error) {
                CommonLoadingView.showErrorToast(error);
            }
        });
    }

    /**
     * Asks for the sub-categories of shopTypeId; they reach the view through showShopTypes and are
     * kept in ACache under "ACACHE_SHOPE_CHILD" and the id. A type
     * without sub-categories empties the grid through onShopSelected. Errors only toast.
     */
    public void requestShopTypes(long shopTypeId) {
        MallApi.getShopTypes(getView().getAct(), shopTypeId, new BaseRequestAgent.ResponseListener<ShopTypesBean>() {
            @Override
            public void onSuccess(ShopTypesBean response) {
                if (getView() == null || response == null) {
                    return;
                }
                if (CommonUtils.isNotEmptyList(response.data)) {
                    ACache.get(getView().getAct()).put("ACACHE_SHOPE_CHILD" + shopTypeId, new ArrayList<>(response.data));
                    getView().showShopTypes(response.data, shopTypeId);
                } else {
                    getView().onShopSelected(shopTypeId);
                }
            }

            @Override
            public void onError(BaseBean error) {
                CommonLoadingView.showErrorToast(error);
            }
        });
    }
}
