package app.presenter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.auth.data.AuthAgreementResponse;
import com.wellafen.mall.base.Presenter;

import java.util.List;

import api.MallApi;
import view.AgreementView;

public class AgreementPresenter extends Presenter<AgreementView> {
    public AgreementPresenter(AgreementView view) {
        super(view);
    }

    /**
     * Loads agreements for group "RE". Errors are ignored, and nothing is shown when the body or
     * its data is null.
     */
    public void loadAgreement() {
        MallApi.getAgreementByGroup(getView().getAct(),
                "RE",
                new BaseRequestAgent.ResponseListener<AuthAgreementResponse>() {
                    @Override
                    public void onSuccess(AuthAgreementResponse response) {
                        if(response != null && response.data != null) {
                            getView().showAgreements((List) response.data);
                        }
                    }

                    @Override
                    public void onError(BaseBean response) {

                    }
                });
    }
}
