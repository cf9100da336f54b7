/*
 * Callbacks through which PayResultPresenter shows the pay state and recommended goods;
 * ActivityProvider supplies the Activity for its requests.
 */
package app.payresult;

import com.wellafen.mall.shopping.data.RecommendGoodsResponse;

import com.wellafen.app.architecture.ActivityProvider;

import java.util.List;

public interface PayResultView extends ActivityProvider {

    // 显示查询中
    void onPayPending();

    // 支付成功
    void onPaySuccess();

    // 支付失败
    void onPayFailed();

    // 显示推荐商品
    void showRecommendGoods(List<RecommendGoodsResponse.SkuInfoItem> skuInfoItems, int total);
}
