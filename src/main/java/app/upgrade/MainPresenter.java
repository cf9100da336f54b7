/*
 * Implements MainContract for a MainView. It hands update work to one lazily created
 * UpgradeHelper, queries a cached "app-found-page" entry through MallApi, and clears the current
 * user on logout. Because getUpgradeHelper returns the same instance each time, dismissUpdate
 * reaches the AppUpdater created by the most recent successful checkUpdate.
 */
package app.upgrade;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.mynet.BaseRequestAgent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.setting.AppSettings;

public class MainPresenter extends Presenter<MainView> implements MainContract {

    private UpgradeHelper upgradeHelper;

    public MainPresenter(MainView view) {
        super(view);
    }


    @Override
    public void dismissUpdate() {
        getUpgradeHelper().dismissDialog();
    }

    @Override
    public void checkUpdate() {
        FragmentActivity activity = getView().getAct();
        if (activity != null) {
            getUpgradeHelper().checkUpdate(activity);
        }
    }

    /**
     * 读取 app-found-page 缓存中的 isOpen 配置并交给页面显示
     */
    @Override
    public void queryOpenState() {
        MallApi.getCacheByKey(getView().getAct(), "app-found-page", new BaseRequestAgent.ResponseListener<BaseBean>() {

            @Override
            public void onError(BaseBean statusError) {
                CommonLoadingView.showErrorToast(statusError);
            }

            @Override
            public void onSuccess(BaseBean response) {
                if (response != null && response.data != null) {
                    // response.data is turned back into text and parsed. Both the whole value and
                    // its "isOpen" member must be JSON objects, or the casts throw
                    // ClassCastException.
                    JsonObject result = (JsonObject) JsonParser.parseString(response.data.toString());
                    JsonObject data = (JsonObject) result.get("isOpen");
                    // The communication build reads key "1" and the normal build reads key "0".
                    // String.valueOf passes on Gson's JSON text, so a string value keeps its
                    // quotes and a missing key becomes "null".
                    if (AppSettings.isCommunication()) {//通信版
                        if (getView()!=null) {
                            getView().showMessage(String.valueOf(data.get("1")));
                        }
                    } else {//普通版
                        if (getView()!=null) {
                            getView().showMessage(String.valueOf(data.get("0")));
                        }
                    }
                }
            }
        });
    }

    public UpgradeHelper getUpgradeHelper() {
        if (upgradeHelper == null) {
            upgradeHelper = new UpgradeHelper();
        }
        return upgradeHelper;
    }

    @Override
    public void logout() {
        // Logout consists only of setting the application's user to null through refreshUser.
        BaseApplication.getInstance().refreshUser(null);
    }
}
