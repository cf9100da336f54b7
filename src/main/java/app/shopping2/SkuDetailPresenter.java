/*
 * Presenter for a GoodsDetailView that issues MallApi requests for reservations, addresses, the
 * sku introduction, coupons, recommended goods, an item-quantity call and order cancellation. Each
 * callback forwards its result to the view after checking that the view is still there. Two fields
 * are shared: countDownTimer, which startCountDown replaces and cancelCountDown clears, and
 * couponList, which the coupon load fills and showCouponDialog reads. loadSkuIntroduction also
 * starts the coupon load, so one call fills both the introduction and couponList, and the two
 * responses arrive in no fixed order.
 */
package app.shopping2;

import android.os.CountDownTimer;
import android.util.Log;

import com.android.volley.mynet.BaseRequestAgent;
import com.google.gson.Gson;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.CreateReserveOrderResponse;
import com.wellafen.mall.model.bean.response.ShoppingCouponListBean;
import com.wellafen.mall.model.bean.response.SkuIntroductionResponse;
import com.wellafen.mall.shopping.coupon.ShoppingCouponDialog;
import com.wellafen.mall.shopping.data.RecommendGoodsResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.util.List;

import org.json.JSONObject;

import api.MallApi;
import app.network.JsonUtil;
import app.toast.Toaster;
import app.util4.StringUtils;
import app.util4.UserManager;
import mall.view.GoodsDetailView;

public class SkuDetailPresenter extends Presenter<GoodsDetailView> {

    private CountDownTimer countDownTimer;
    /**
     * Holds the last non-empty card list from either coupon callback. It stays null until one
     * arrives, and an empty result never clears it.
     */
    private List<ShoppingCouponListBean.CardListBean> couponList;

    public SkuDetailPresenter(GoodsDetailView view) {
        super(view);
    }

    public void createReserveOrder(String activityId, String skuId, String spuId, String type, Long cur) {

        // Error code "sc-99" is handled as a reservation: its raw body is parsed into
        // CreateReserveOrderResponse and shown. Other errors only show a toast, and success shows
        // the empty view.
        MallApi.addSeckillReservation(null, activityId, skuId, spuId, type, cur, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onError(BaseBean statusError) {
                if ("sc-99".equals(statusError.code)) {
                    CreateReserveOrderResponse reserveOrderResponse = JsonUtil.getGson().fromJson(statusError.originResultString, CreateReserveOrderResponse.class);
                    if (getView() != null && reserveOrderResponse != null) {
                        getView().showReserveOrder(reserveOrderResponse.data);
                    }
                } else {
                    CommonLoadingView.showErrorToast(statusError);
                }
            }

            @Override
            public void onSuccess(BaseBean response) {
                if (getView() != null && response != null) {
                    getView().showEmptyView();
                }
            }
        });

    }

    public void loadDefaultAddress(String skuId, String spuId) {
        MallApi.getAddressList(null, skuId, spuId, new BaseRequestAgent.ResponseListener<AddressListResponse>() {
            @Override
            public void onSuccess(AddressListResponse response) {
                if (getView() != null && response != null && response.data != null) {
                    // The list's first element serves as the default. An empty list or a failed
                    // request reports false with three empty strings, and a null response or null
                    // list leaves the view untouched.
                    if (response.data.size() > 0) {
                        AddressListResponse defaultAddress = response.data.get(0);
                        getView().showPayResult(true, defaultAddress.province, defaultAddress.city, defaultAddress.region);
                    } else {
                        getView().showPayResult(false, "", "", "");
                    }
                }
            }

            @Override
            public void onError(BaseBean statusError) {
                if (getView() != null) {
                    getView().showPayResult(false, "", "", "");
                }
            }
        });
    }



    public void cancelOrder(String reserveOrderCode,String userId) {
        // userId goes through as the third argument. Success calls onOrderCanceled and failure
        // only shows a toast.
        MallApi.setLiveChannel(null, reserveOrderCode,userId, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onError(BaseBean statusError) {
                if (getView() != null) {
                    CommonLoadingView.showErrorToast(statusError);
                }
            }

            @Override
            public void onSuccess(BaseBean response) {
                if (getView() != null) {
                    getView().onOrderCanceled();
                }
            }
        });
    }

    //获取优惠券列表
    public void loadCouponList(String shoppingInitiated, String userId, String token, String skuId) {
        MallApi.getShoppingCoupons(null, shoppingInitiated, userId, token, skuId, new BaseRequestAgent.ResponseListener<ShoppingCouponListBean>() {

            @Override
            public void onSuccess(ShoppingCouponListBean response) {
                if (getView() == null) {
                    return;
                }
                // A null data block, a null card list or an empty list all end the loading state
                // without showing coupons, and couponList keeps its earlier value.
                if (response.data == null || response.data.getCardList() == null || response.data.getCardList().size()==0){
                    getView().hideLoading();
                }else {
                    couponList = response.data.getCardList();
                    getView().showCoupons(couponList);
                }
            }

            @Override
            public void onError(BaseBean statusError) {
                // The error callback can still carry a full response in originResultString, so
                // that body is parsed rather than dropped. With no raw body, the message is shown
                // as a toast when an error object exists, and loading ends.
                String errorMsg = statusError == null ? "" : statusError.originResultString;
                if (StringUtils.isEmpty(errorMsg)) {
                    if (statusError != null) {
                        Toaster.showLongToast(statusError.message);
                    }
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                    return;
                }
                if (getView() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(errorMsg);
                    String status = jsonObject.getString("status");
                    // A body whose "status" is "success" is handled like a normal coupon response;
                    // for example {"status":"success","data":{...}} still shows coupons. Any other
                    // status ends loading.
                    if ("success".equals(status)) {
                        ShoppingCouponListBean responseBean = new Gson().fromJson(errorMsg, ShoppingCouponListBean.class);
                        if (responseBean.data == null || responseBean.data.getCardList() == null || responseBean.data.getCardList().size()==0){
                            getView().hideLoading();
                        }else {
                            couponList = responseBean.data.getCardList();
                            getView().showCoupons(couponList);
                        }
                    }else {
                        getView().hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().hideLoading();
                }
            }
        });
    }


    /**
     * Fires two independent requests: the introduction below, then loadCouponList with "SC", the
     * current user id and token, and spuId in the sku slot.
     */
    public void loadSkuIntroduction(String shopId, String skuId, String spuId) {
        // getView().getAct() is read without a check, so a view must be attached when this method
        // is called.
        MallApi.getSkuIntroduction(getView().getAct(), shopId, skuId, spuId, new BaseRequestAgent.ResponseListener<SkuIntroductionResponse>() {
            @Override
            public void onSuccess(SkuIntroductionResponse response) {
                if (getView() != null && response.data != null) {
                    // monthAmount lives under skuInfo here; a value that StringUtils.isNotEmpty
                    // rejects is replaced with "-1".
                    if (!StringUtils.isNotEmpty(response.data.skuInfo.monthAmount)) {
                        response.data.skuInfo.monthAmount = "-1";
                    }
                    getView().showSkuIntroduction(true, response.data);
                }
            }

            @Override
            public void onError(BaseBean statusError) {
                if (getView() != null) {
                    CommonLoadingView.showErrorToast(statusError);
                    if (statusError != null) {
                        // Failure still reaches the view as a false result, with a new response
                        // that holds only the error code.
                        SkuIntroductionResponse response = new SkuIntroductionResponse();
                        response.code = statusError.code;
                        getView().showSkuIntroduction(false, response);
                    }
                }
            }
        });

        //获取优惠券
        loadCouponList("SC", UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), spuId);
    }

    //添加到购物车
    public void addToCart(String skuId, String spuId, String skuName, String skuAttr, String skuImg, int quantity, String channel, String userId) {
        MallApi.updateLocation(null, skuId, spuId, skuName, skuAttr, skuImg, quantity, channel, userId, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onError(BaseBean statusError) {
                if (getView() != null && statusError != null) {
                    String code = statusError.code;
                    // Only code "sc100205" reaches the view, as onCollectResult(false, 0); other
                    // error codes cause no view call.
                    if ("sc100205".equals(code)) {
                        getView().onCollectResult(false, 0);
                    }
                }
            }

            @Override
            public void onSuccess(BaseBean response) {
                if (getView() != null && response != null) {
                    int cartNum = 0;
                    try {
                        // Success expects an integer "data" in the raw body, so {"data":7} yields
                        // onCollectResult(true, 7). A parse failure is logged and the view gets no
                        // result.
                        JSONObject jsonObject = new JSONObject(response.originResultString);
                        cartNum = jsonObject.getInt("data");
                        getView().onCollectResult(true, cartNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    public void loadRecommendGoods(String cityId, int pageIndex) {
        // Always asks for 18 items per page with the literal "goodsInfo". A null data block or any
        // error tells the view there are no more recommendations, and errors also show a toast.
        MallApi.getRecommendGoods(null, "goodsInfo", pageIndex, 18, cityId, new BaseRequestAgent.ResponseListener<RecommendGoodsResponse>() {
            @Override
            public void onSuccess(RecommendGoodsResponse response) {
                if (getView() != null) {
                    if (response.data == null) {
                        getView().showNoMoreRecommendGoods();
                    } else {
                        getView().showRecommendGoods(response.data.skuInfor, response.data.total);
                    }
                }
            }

            @Override
            public void onError(BaseBean statusError) {
                if (getView() != null) {
                    CommonLoadingView.showErrorToast(statusError);
                    getView().showNoMoreRecommendGoods();
                }
            }
        });
    }

    public void showCouponDialog(){
        // Shows whatever couponList currently holds, which is null until a coupon load has stored
        // a non-empty list. getView() must be non-null here.
        ShoppingCouponDialog couponDialog = new ShoppingCouponDialog(getView().getAct());
        couponDialog.setCoupons(couponList);
        couponDialog.show();
    }

    /**
     * 开启倒计时，每秒回调剩余秒数
     *
     * @param countdownTimer 倒计时总毫秒数
     * @param type           回调时原样传回的标识
     */
    public void startCountDown(long countdownTimer, final int type) {
        // Clearing first leaves the field null, so the check below always succeeds and a new timer
        // replaces any earlier one.
        cancelCountDown();
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(countdownTimer, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (getView() != null) {
                        Log.d("MMMMM", "ms" + millisUntilFinished);
                        // Remaining milliseconds are truncated to whole seconds, so 2999 ms gives
                        // 2. onFinish then sends the closing 0 with the same type.
                        int totalSecond = (int) (millisUntilFinished / 1000);
                        getView().onCountUpdated(totalSecond, type);
                    }
                }

                public void onFinish() {
                    if (getView() != null) {
                        getView().onCountUpdated(0, type);
                    }
                }
            }.start();
        }
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
