package view;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.me.data.SettingConfigResponse;
import com.wellafen.mall.model.bean.response.GameUrlResponse;
import com.wellafen.mall.model.bean.response.OrderNumInfo;
import com.wellafen.mall.model.bean.response.UserBasisInfo;

/**
 * Screen side of app.presenter.PersonCenterPresenter: the "Me" tab.
 */
public interface AvatarUploadListener extends ActivityProvider {

    /**
     * The user's basic info has been loaded.
     */
    void onUserBasisLoaded(UserBasisInfo data);

    /**
     * The order counts have been loaded.
     */
    void onOrderNumLoaded(OrderNumInfo data);

    /**
     * The game list has been loaded.
     */
    void onGameListLoaded(GameUrlResponse gameUrlResponse);

    /**
     * The gift order config has been loaded.
     */
    void onSettingConfig(SettingConfigResponse response);

    /**
     * There is no gift order config: the gift order tab goes.
     */
    void removeGiftOrderTab();
}
