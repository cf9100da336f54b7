package app.presenter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.toast.Toaster;
import view.SubmitView;

/**
 * Extending RefreshPresenter lets the same view request the SMS code through refreshData.
 */
public class SubmitPresenter extends RefreshPresenter<SubmitView> {
    public SubmitPresenter(SubmitView view) {
        super(view);
    }

    /**
     * Verifies the SMS for phone under scheme. Only when the view is attached and data is non-null
     * is data shown as text and the server message toasted.
     */
    public void requestAndShow(String phone, String scheme) {
        MallApi.verifyLoginSms(getView().getAct(),
                phone,
                scheme,
                new BaseRequestAgent.ResponseListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        if (getView() != null && response.data != null) {
                            getView().showVerifyResult(response.data.toString());
                            Toaster.showLongToast(response.message);
                        }
                    }

                    @Override
                    public void onError(BaseBean response) {
                        CommonLoadingView.showErrorToast(response);
                    }
                });

    }
}
