package app.presenter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.me.data.SettingConfigResponse;
import com.wellafen.mall.model.bean.response.GameUrlResponse;
import com.wellafen.mall.model.bean.response.OrderNumInfo;
import com.wellafen.mall.model.bean.response.UserBasisInfo;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.util4.UserInfoCache;
import view.AvatarUploadListener;

public class PersonCenterPresenter extends Presenter<AvatarUploadListener> {

    public PersonCenterPresenter(AvatarUploadListener view) {
        super(view);
    }

    /**
     * The cache is written before the view is updated, so UserInfoCache holds what the view shows.
     * A null body or null data leaves both unchanged.
     */
    public void loadUserInfo() {
        MallApi.getUserBasisInfo(getView().getAct(), new BaseRequestAgent.ResponseListener<UserBasisInfo>() {
            @Override
            public void onSuccess(UserBasisInfo response) {
                if(response != null && response.data != null) {
                    UserInfoCache.getInstance().saveInfo(response.data);
                    getView().onUserBasisLoaded(response.data);
                }
            }

            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        });
    }

    public void loadOrderNum() {
        // Like the other loaders here, a null body shows nothing and an error shows a toast.
        MallApi.getOrderNumInfo(getView().getAct(), new BaseRequestAgent.ResponseListener<OrderNumInfo>() {
            @Override
            public void onSuccess(OrderNumInfo response) {
                if(response != null && response.data != null) {
                    getView().onOrderNumLoaded(response.data);
                }
            }
            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        });
    }

    public void loadGameUrl() {
        MallApi.getGameUrl(getView().getAct(), new BaseRequestAgent.ResponseListener<GameUrlResponse>() {
            @Override
            public void onSuccess(GameUrlResponse response) {
                if(response != null && response.data != null) {
                    getView().onGameListLoaded(response.data);
                }
            }
            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        });
    }

    /**
     * 加载我的礼品单配置信息
     */
    public void loadGiftOrderConfig() {
        // Unlike the other loaders, missing config or an error hides the gift order entry, and an
        // error shows no toast.
        MallApi.getSettingConfig(getView().getAct(),
                "personCenterGiftOrder",
                new BaseRequestAgent.ResponseListener<SettingConfigResponse>() {
            @Override
            public void onSuccess(SettingConfigResponse response) {
                if(response != null && response.data != null) {
                    getView().onSettingConfig(response.data);
                } else {
                    getView().removeGiftOrderTab();
                }
            }
            @Override
            public void onError(BaseBean response) {
                getView().removeGiftOrderTab();
            }
        });
    }
}
