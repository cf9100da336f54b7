package view;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.model.bean.response.CouponList20Response;

import java.util.List;

/**
 * Screen side of app.presenter.CouponPresenter: the coupon screen with its three tabs.
 */
public interface CouponView extends ActivityProvider {

    /**
     * The coupons that can still be used.
     */
    void showActivationCoupons(List<CouponList20Response.CouponList20Item> coupons);

    /**
     * The coupons already used.
     */
    void showUseCoupons(List<CouponList20Response.CouponList20Item> coupons);

    /**
     * The expired coupons.
     */
    void showFailureCoupons(List<CouponList20Response.CouponList20Item> coupons);
}
