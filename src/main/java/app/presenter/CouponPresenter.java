package app.presenter;

import android.text.TextUtils;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.CouponList20Response;

import org.json.JSONException;
import org.json.JSONObject;

import api.MallApi;
import app.network.JsonUtil;
import app.toast.Toaster;
import app.util4.StringUtils;
import view.CouponView;

public class CouponPresenter extends Presenter<CouponView> {
    public CouponPresenter(CouponView view) {
        super(view);
    }

    /**
     * count is passed to the request as given. On success each of the three lists goes to the
     * view, even when a list is null.
     */
    public void loadCoupons( String count) {
        MallApi.getCouponList(
                getView().getAct(),
                count,
                new BaseRequestAgent.ResponseListener<CouponList20Response>() {
                    @Override
                    public void onSuccess(CouponList20Response response) {
                        if(response == null || response.data == null) {
                            Toaster.showLongToast("系统数据缺失！");
                        } else {
                            getView().showActivationCoupons(response.data.couponActivationList);
                            getView().showUseCoupons(response.data.couponUseList);
                            getView().showFailureCoupons(response.data.couponFailureList);
                        }

                    }

                    @Override
                    public void onError(BaseBean response) {
                        // Without a raw body there is nothing to recover, so only the missing-data
                        // toast is shown.
                        if(response != null && response.originResultString != null) {
                            JSONObject jsonObject = null;
                            try {
                                // If the body cannot be parsed, jsonObject stays null, which leads
                                // to the default toast below.
                                jsonObject = new JSONObject(response.originResultString);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // a "success" status may still arrive here; parse the raw body then
                            if(jsonObject != null && StringUtils.isEqual("success", jsonObject.optString("status"))) {
                               CouponList20Response data = null;
                               try {
                                   // Parse failures are caught so that data stays null and the
                                   // missing-data toast is shown.
                                   data = JsonUtil.getGson()
                                           .fromJson(response.originResultString, CouponList20Response.class);
                               } catch (Exception e) {
                                   e.printStackTrace();
                               }
                                if(data == null) {
                                    showDataError();
                                } else if(data.data == null) {
                                    showDataError();
                                } else {
                                    getView().showActivationCoupons(data.data.couponActivationList);
                                    getView().showUseCoupons(data.data.couponUseList);
                                    getView().showFailureCoupons(data.data.couponFailureList);
                                }
                            } else {
                                // The server's message is shown when present, otherwise the
                                // default text.
                                String message = jsonObject == null ? null : jsonObject.optString("message");
                                Toaster.showLongToast(TextUtils.isEmpty(message) ? "系统数据缺失！" : message);
                            }
                        } else {
                            showDataError();
                        }
                    }

                });
    }

    private void showDataError() {
        Toaster.showLongToast("系统数据缺失！");
    }
}
