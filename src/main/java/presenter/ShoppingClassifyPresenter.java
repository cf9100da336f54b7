package presenter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.ShopTypesBean;
import com.wellafen.mall.model.bean.response.ShopTypesResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.util4.CommonUtils;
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
     * Asks for the top-level shop types of typeCode; they reach the view through showTypeGroups.
     * Errors only toast.
     */
    public void requestTypeGroups(String typeCode) {
        MallApi.getShopTypeGroups(getView().getAct(), typeCode, new BaseRequestAgent.ResponseListener<ShopTypesResponse>() {
            @Override
            public void onSuccess(ShopTypesResponse response) {
                if (getView() != null && response != null) {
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
     * Asks for the sub-categories of shopTypeId; they reach the view through showShopTypes. A type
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
