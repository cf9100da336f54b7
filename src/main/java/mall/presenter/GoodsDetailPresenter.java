/*
 * Fetches return-goods detail for one order using an activity supplied by the caller, and shows
 * its data on the view. Errors are shown as a toast through CommonLoadingView, not by the view.
 */
package mall.presenter;

import android.app.Activity;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.ReturnGoodsDetailResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import aftersale.ReturnGoodsDetailView;

public class GoodsDetailPresenter extends Presenter<ReturnGoodsDetailView>{
    public GoodsDetailPresenter(ReturnGoodsDetailView _context) {
        super(_context);
    }

    public void loadReturnDetail(Activity activity, String orderId) {
        MallApi.getReturnGoodsDetail(activity, orderId, new BaseRequestAgent.ResponseListener<ReturnGoodsDetailResponse>() {

            @Override
            public void onSuccess(ReturnGoodsDetailResponse response) {
                // Also requires response.data to be present, so showReturnGoodsDetail is only ever
                // called with a non-null detail. The request uses the passed activity, but this
                // check tests the view's own activity.
                if (getView() == null || getView().getAct() == null || response == null || response.data==null) return;

                getView().showReturnGoodsDetail(response.data);
            }

            @Override
            public void onError(BaseBean errorPack) {
                CommonLoadingView.showErrorToast(errorPack);
            }
        });
    }
}
