/*
 * Callback that a coupon receiver uses to report receive success or failure.
 */
package coupon;

import com.wellafen.mall.model.bean.response.ShoppingCouponListBean;

public interface CouponCardListener {
    public void onReceived();

    public void onReceiveFailed(ShoppingCouponListBean.CardListBean card);
}
