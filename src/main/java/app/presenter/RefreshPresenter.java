package app.presenter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import view.RefreshView;

/**
 * Generic so that subclasses keep their own view type while sharing refreshData.
 */
public class RefreshPresenter<T extends RefreshView> extends Presenter<T> {
    public RefreshPresenter(T view) {
        super(view);
    }

    /**
     * Requests an SMS code of sendType for phone. Success calls onSmsCodeSent only while the view
     * is attached.
     */
    public void refreshData(String sendType, String phone) {
        MallApi.sendSmsCodeWithAgency(getView().getAct(),
                phone,
                sendType,
                new BaseRequestAgent.ResponseListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        if (getView() != null) {
                            getView().onSmsCodeSent();
                        }
                    }

                    @Override
                    public void onError(BaseBean response) {
                        CommonLoadingView.showErrorToast(response);
                    }
                });
    }

}
