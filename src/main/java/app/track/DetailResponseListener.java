/*
 * Handles the reply to a shopping-detail request for one order item and opens a screen to follow
 * its delivery. The entity's supplier name and old-logistics flag pick the route. One route opens
 * OrderTraceFxActivity. Two supplier names first ask the server for a page URL and then open it in
 * a web view. Every other case opens LogisticsDetailActivity. A failure in either request shows an
 * error toast.
 */
package app.track;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.UrlResponse;
import com.wellafen.mall.order.detail.LogisticsDetailActivity;
import com.wellafen.mall.order.detail.OrderTraceFxActivity;
import com.wellafen.mall.shopping.data.ShoppingDetailResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

class DetailResponseListener implements BaseRequestAgent.ResponseListener<ShoppingDetailResponse> {
    final Context context;
    final String skuCode;

    DetailResponseListener(Context context, String skuCode) {
        this.context = context;
        this.skuCode = skuCode;
    }

    @Override
    public void onSuccess(ShoppingDetailResponse response) {
        ShoppingDetailResponse entity = response.data;
        // A matching supplier name or an isOldLogistics value of exactly "Y" picks the trace
        // screen; any other value, null included, falls through to the next checks.
        if ("丰享".equals(entity.supplierName) || (!TextUtils.isEmpty(entity.isOldLogistics) && "Y".equals(entity.isOldLogistics))) {
            // The source is built as srcIp, a slash, then src, so "x" and "y" give "x/y"; the
            // receiver address is flattened by SchemeRouter.formatAddress.
            OrderTraceFxActivity.start(context, entity.skuInfo.srcIp + "/" + entity.skuInfo.src,
                    entity.logisticsNo, entity.deliveryMethod, skuCode,
                    SchemeRouter.formatAddress(entity.receiverJo));
        } else if ("圳基京东".equals(entity.supplierName) || "京东".equals(entity.supplierName)) {
            MallApi.getUrlByOrder(skuCode, "35", new BaseRequestAgent.ResponseListener<UrlResponse>() {
                @Override
                public void onSuccess(UrlResponse urlResponse) {
                    // A null reply or null data opens nothing and shows no message.
                    if (urlResponse != null && urlResponse.data != null) {
                        CustomWebViewActivity.start(context, urlResponse.data.url, null);
                    }
                }

                @Override
                public void onError(BaseBean baseBean) {
                    CommonLoadingView.showErrorToast(baseBean);
                }
            });
        } else {
            LogisticsDetailActivity.start(context, entity.skuInfo.srcIp + "/" + entity.skuInfo.src,
                    entity.logisticsNo, entity.deliveryMethod, skuCode,
                    SchemeRouter.formatAddress(entity.receiverJo));
        }
    }

    @Override
    public void onError(BaseBean baseBean) {
        CommonLoadingView.showErrorToast(baseBean);
    }

}
