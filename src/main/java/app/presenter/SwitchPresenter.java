package app.presenter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import view.AccountSettingView;

public class SwitchPresenter extends Presenter<AccountSettingView>{

    public SwitchPresenter(AccountSettingView view) {
        super(view);
    }

    /**
     * Both statuses are sent in one request. switchType 1 reports the auditing status and any
     * other value reports the memos status. A status of 0 is reported as true.
     */
    public void updateSwitchStates(int auditing_status, int memos_status, int switchType){
        MallApi.updatePushSettings(getView().getAct(), auditing_status, memos_status, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                getView().onSwitchToggled(switchType, switchType == 1 ? auditing_status == 0 : memos_status == 0);
            }

            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
                // Failure passes the same requested state that success would.
                getView().setSwitchChecked(switchType, switchType == 1 ? auditing_status == 0 : memos_status == 0);
            }
        });
    }

    public void updateSwitch(int type) {
        MallApi.updateRenewStatus(getView().getAct(), type, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // type 1 is reported as true and any other type as false, both on success and on
                // failure.
                getView().setVipRenewEnabled(type == 1);
            }

            @Override
            public void onError(BaseBean response) {
                getView().updateVipRenew(type == 1);
            }
        });
    }
}
