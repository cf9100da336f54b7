/*
 * Presenter for a JFGoodsDetailView that sends MallApi requests for reservations, the default
 * address, the sku introduction, an item-quantity call and order cancellation, and turns each
 * callback into one view call. Every callback checks getView() for null first, because it runs
 * after the request returns and the view may be null by then. The only shared state is
 * countDownTimer, which startCountDown replaces and cancelCountDown stops and clears.
 */
package app.shopping2;

import android.os.CountDownTimer;
import android.util.Log;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.CreateReserveOrderResponse;
import com.wellafen.mall.model.bean.response.JFSkuIntroductionResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import org.json.JSONObject;

import api.MallApi;
import app.network.JsonUtil;
import app.util4.StringUtils;
import mall.view.JFGoodsDetailView;

public class ReserveOrderPresenter extends Presenter<JFGoodsDetailView> {

    private CountDownTimer countDownTimer;

    public ReserveOrderPresenter(JFGoodsDetailView view) {
        super(view);
    }

    public void createReserveOrder(String comId, String skuId, String spuId, String type, Long cur) {

        // An error with code "sc-99" is handled as holding a CreateReserveOrderResponse in its raw
        // body, which is parsed and shown. Any other error code only raises a toast, and a plain
        // success shows the empty view.
        MallApi.addSeckillReservation(null, comId, skuId, spuId, type, cur, new BaseRequestAgent.ResponseListener<BaseBean>() {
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
                    if (response.data.size() > 0) {
                        // The first entry is taken as the default address. An empty list and a
                        // failed request both report false with empty province, city and region,
                        // while a null response or null list leads to no view call.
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

    public void loadJfSkuIntroduction(String shopId, String skuId, String spuId, String unionId) {
        // getView() is read here without a check, so the view must be attached when this method is
        // called.
        MallApi.getJfSkuIntroduction(getView().getAct(), shopId, skuId, spuId, unionId, new BaseRequestAgent.ResponseListener<JFSkuIntroductionResponse>() {
            @Override
            public void onSuccess(JFSkuIntroductionResponse response) {
                if (getView() != null && response.data != null) {
                    // A monthAmount that StringUtils.isNotEmpty rejects becomes "-1" before the
                    // view sees it.
                    if (!StringUtils.isNotEmpty(response.data.monthAmount)) {
                        response.data.monthAmount = "-1";
                    }
                    getView().showJFSkuIntroduction(true, response.data);
                }
            }

            @Override
            public void onError(BaseBean statusError) {
                if (getView() != null) {
                    CommonLoadingView.showErrorToast(statusError);
                    if (statusError != null) {
                        // The view still gets a false result, carrying a fresh response whose only
                        // set field is the error code.
                        JFSkuIntroductionResponse response = new JFSkuIntroductionResponse();
                        response.code = statusError.code;
                        getView().showJFSkuIntroduction(false, response);
                    }
                }
            }
        });
    }

    public void addToCart(String skuId, String spuId, String skuName, String skuAttr, String skuImg, int quantity, String channel, String userId) {
        MallApi.updateLocation(null, skuId, spuId, skuName, skuAttr, skuImg, quantity, channel,userId, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onError(BaseBean statusError) {
                if (getView() != null && statusError != null) {
                    String code = statusError.code;
                    // Only error code "sc100205" reaches the view, as onCollectResult(false, 0);
                    // other errors produce no view call.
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
                        // The raw body must hold an integer "data"; for example {"data":3} gives
                        // onCollectResult(true, 3). A body that fails to parse is only logged, and
                        // the view hears nothing.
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

    /**
     * 开启倒计时，每秒回调剩余秒数
     *
     * @param countdownTimer 倒计时总毫秒数
     * @param type           回调时原样传回的标识
     */
    public void startCountDown(long countdownTimer, final int type) {
        // cancelCountDown leaves the field null, so the check below always passes and a new timer
        // replaces any running one.
        cancelCountDown();
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(countdownTimer, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (getView() != null) {
                        Log.d("MMMMM", "ms" + millisUntilFinished);
                        // Integer division truncates, so 5999 ms left reports 5 seconds; the
                        // closing 0 comes from onFinish.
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

    public void cancelOrder(String reserveOrderCode) {
        // The third argument is null here. On success the view is told the order was canceled; on
        // error only a toast is shown.
        MallApi.setLiveChannel(null, reserveOrderCode, null, new BaseRequestAgent.ResponseListener<BaseBean>() {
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
}
