/*
 * Runs a shopping cart screen's server calls through MallApi and hands the results to a
 * ShoppingCartView: quantity and spec changes, deletion, coupon preview for selected SKUs, SKU
 * details and the cart list. Each method reads the activity from getView().getAct() when called,
 * so a view must be attached at that point. Success callbacks skip the view if it has gone. Every
 * error, with or without a view, goes to CommonLoadingView.showErrorToast, so no method reports
 * errors to the view itself.
 */
package app.order;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.main.data.CouponPreviewData;
import com.wellafen.mall.main.data.ShoppingCarResponse;
import com.wellafen.mall.model.bean.response.SkuIntroductionResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.util.List;

import api.MallApi;

import app.cart.ShoppingCartView;

public class CartPresenter extends Presenter<ShoppingCartView> {
    public CartPresenter(ShoppingCartView view) {
        super(view);
    }

    /**
     * 更改sku数量
     */
    public void updateCartItem(String skuId, int skuNumber) {
        MallApi.updateSkuNum(getView().getAct(), skuId, skuNumber, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                // The response body is not read; any success only signals that the quantity
                // changed.
                if (getView() != null) {
                    getView().onQuantityUpdated();
                }
            }

            @Override
            public void onError(BaseBean baseResponseInfo) {
                // Errors go to a shared toast helper, which runs even if the view has been
                // detached.
                CommonLoadingView.showErrorToast(baseResponseInfo);
            }
        });
    }

    /**
     * 删除sku
     */
    public void deleteCartItems(List<String> skuList) {
        // Deletion goes through verifySkuList. Success tells the view to reload the cart (showEmptyView).
        MallApi.verifySkuList(getView().getAct(), skuList, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                if (getView() != null) {
                    getView().showEmptyView();
                }
            }

            @Override
            public void onError(BaseBean baseResponseInfo) {
                CommonLoadingView.showErrorToast(baseResponseInfo);
            }
        });
    }

    /**
     * 优惠券
     */
    public void updateSelectedSkus(List<String> skuList) {
        // The preview reaches the view only when the response carries data.
        MallApi.getCouponPreview(getView().getAct(), skuList, new BaseRequestAgent.ResponseListener<CouponPreviewData>() {
            @Override
            public void onSuccess(CouponPreviewData o) {
                if (getView() == null || o.data == null) {
                    return;
                }
                getView().showCouponPreview(o.data);
            }

            @Override
            public void onError(BaseBean baseResponseInfo) {
                CommonLoadingView.showErrorToast(baseResponseInfo);
            }
        });
    }

    /**
     * 获取商品信息
     */
    public void loadSkuDetail(String actionId, String skuCode, String cityCode) {
        // Follows the same pattern for one SKU's introduction, looked up by actionId, skuCode and
        // cityCode; missing data leaves the view as it was.
        MallApi.getSkuIntroduction(getView().getAct(), actionId, skuCode, cityCode, new BaseRequestAgent.ResponseListener<SkuIntroductionResponse>() {
            @Override
            public void onSuccess(SkuIntroductionResponse o) {
                if (getView() == null || o.data == null) {
                    return;
                }
                getView().showSkuIntroduction(o.data);
            }

            @Override
            public void onError(BaseBean baseResponseInfo) {
                CommonLoadingView.showErrorToast(baseResponseInfo);
            }
        });
    }

    public void loadCart() {
        MallApi.getShoppingCar(getView().getAct(), new BaseRequestAgent.ResponseListener<ShoppingCarResponse>() {
            @Override
            public void onSuccess(ShoppingCarResponse o) {
                if (getView() == null) {
                    return;
                }
                // The data is cast to a raw List for showCartList, so the element type is left to
                // the view.
                getView().showCartList((List) o.data);
            }

            @Override
            public void onError(BaseBean baseResponseInfo) {
                CommonLoadingView.showErrorToast(baseResponseInfo);
            }
        });
    }

    /**
     * 修改规格
     */
    public void modifyCartSpec(String skuId, String skuAttr) {
        // Success only calls showLoading on the view, and nothing from the response is passed
        // along.
        MallApi.updateSkuCode(getView().getAct(), skuId, skuAttr, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onError(BaseBean baseResponseInfo) {
                CommonLoadingView.showErrorToast(baseResponseInfo);
            }
        });
    }
}
