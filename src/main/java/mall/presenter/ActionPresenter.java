/*
 * Sends a claim made of a goods value and text content through MallApi.submitClaim, using the
 * view's activity, and routes the outcome back to the view as either an error or a success.
 */
package mall.presenter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;

import api.MallApi;
import aftersale.ActionView;

public class ActionPresenter extends Presenter<ActionView> {

    public ActionPresenter(ActionView _context) {
        super(_context);
    }

    public void submit(String goods,String content) {
        MallApi.submitClaim(getView().getAct(), goods,content, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onError(BaseBean errorPack) {
                // Drops the result if the view or its activity is gone, or if no error object
                // arrived.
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
