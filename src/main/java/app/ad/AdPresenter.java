/*
 * Fetches an ad by type code and checks a verify code through MallApi, and reports each outcome to
 * the AdView. Both calls are asynchronous, so results reach the view only inside the listener
 * callbacks, and getView() must still return a usable view when a response arrives.
 */
package app.ad;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.ad.data.AdResponse;
import com.wellafen.mall.base.Presenter;

import api.MallApi;

import app.toast.Toaster;

public class AdPresenter extends Presenter<AdView> {
    public AdPresenter(AdView view) {
        super(view);
    }

    /**
     * On success the view gets the response's data field. On any error it gets null, so
     * setAdResponse must accept a null ad.
     */
    public void loadAd(String adobType, String authorization) {
        MallApi.getAdByCode(null, adobType, authorization, new BaseRequestAgent.ResponseListener<AdResponse>() {
            @Override
            public void onSuccess(AdResponse response) {
                getView().setAdResponse(response.data);
            }

            @Override
            public void onError(BaseBean error) {
                getView().setAdResponse(null);
            }
        });
    }

    public void submit(String verifyCode) {
        MallApi.checkVerifyCode(null, verifyCode, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // Only an exact "success" result reaches onSubmitSuccess. Any other result shows
                // the server message as a short toast, and a null response does nothing.
                if (response != null) {
                    if (response.result.equals("success")) {
                        getView().onSubmitSuccess();
                    } else {
                        Toaster.showShortToast(response.message);
                    }
                }
            }

            @Override
            public void onError(BaseBean error) {

            }
        });
    }
}
