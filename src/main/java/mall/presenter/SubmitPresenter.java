/*
 * Submits shipping details made of goods, location and an order value through
 * MallApi.submitShipping with the caller's activity. It then shows either the error or the success
 * response on the view.
 */
package mall.presenter;

import android.app.Activity;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;

import api.MallApi;
import aftersale.SubmitView;

public class SubmitPresenter extends Presenter<SubmitView> {


    public SubmitPresenter(SubmitView _context) {
        super(_context);
    }

    public void submit(Activity activity,String goods,String location,String oder) {
        MallApi.submitShipping(activity, goods,location,oder, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onError(BaseBean errorPack) {
                // Both callbacks stop early if the view or its activity is gone, or if no payload
                // came back.
                if (getView() == null || getView().getAct() == null || errorPack == null) return;
                getView().showError(errorPack);
            }

            @Override
            public void onSuccess(BaseBean response) {
                if (getView() == null || getView().getAct() == null || response == null) return;
                getView().showSuccess(response);
            }
        });
    }

}
