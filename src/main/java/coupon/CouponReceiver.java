/*
 * Claims a coupon card for the current user. A card already marked received is not claimed again;
 * its jump type and parameter are routed instead. Otherwise the user id, token and card code go to
 * MallApi.receiveCoupon. The response updates the card in place, notifies the listener and shows
 * feedback.
 */
package coupon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.CouponReceiveBean;
import com.wellafen.mall.model.bean.response.ShoppingCouponListBean;

import api.MallApi;

import app.track.SchemeRouter;

import app.toast.Toaster;

import app.util4.UserManager;
import app.util4.StringUtils;

public class CouponReceiver {

    /**
     * May be null. A null listener also skips the receive-status update and response handling on
     * success.
     */
    private CouponCardListener listener;

    public CouponReceiver(CouponCardListener listener) {
        this.listener = listener;
    }

    /**
     * 领取优惠券，已领取时按跳转参数跳转
     *
     * @param card
     * @param context
     */
    public void receiveCoupon(final ShoppingCouponListBean.CardListBean card, final Context context) {
        // isReceive 1 means already claimed, so the card acts as a link and no request is sent.
        if (card.getIsReceive() == 1) {
            SchemeRouter.route(context, card.jumpType, card.jumpParam, null);
            return;
        }
        // The API gets the Activity only when context is one; otherwise it receives null.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        MallApi.receiveCoupon(activity, UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), card.getCode(),
                new BaseRequestAgent.ResponseListener<CouponReceiveBean>() {
                    @Override
                    public void onSuccess(CouponReceiveBean bean) {
                        // The card type is set before the null-listener return, so it changes even
                        // when nothing is notified.
                        card.setCardType(1);
                        if (listener == null) {
                            return;
                        }
                        // Only a couponStatus of "0" marks the card as received; any other status
                        // leaves isReceive unchanged.
                        if (StringUtils.isEqual(((CouponReceiveBean) bean.data).couponStatus, "0")) {
                            card.setIsReceive(1);
                        }
                        // The listener is told first, then the response is passed on for its own
                        // follow-up handling with the context.
                        listener.onReceived();
                        CouponReceiveBean.handleCouponReceiveResponse(context, bean);
                    }

                    @Override
                    public void onError(BaseBean bean) {
                        if (listener != null) {
                            listener.onReceiveFailed(card);
                        }
                        // A server message is shown when present; an empty or null message falls
                        // back to the fixed failure text.
                        Toaster.showLongToast(!TextUtils.isEmpty(bean.message) ? bean.message : "领取失败！");
                    }
                });
    }


}
