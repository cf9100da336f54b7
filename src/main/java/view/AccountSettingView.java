package view;

import com.wellafen.app.architecture.ActivityProvider;

/**
 * Screen side of app.presenter.SwitchPresenter: the settings screen with the push, recommend and
 * VIP auto-renew switches.
 */
public interface AccountSettingView extends ActivityProvider {

    /**
     * A switch state has been saved on the server.
     *
     * @param switchType 1：通知开关，2：商品推荐开关
     */
    void onSwitchToggled(int switchType, boolean isOpen);

    /**
     * Saving a switch state failed: the switch goes back.
     *
     * @param switchType 1：通知开关，2：商品推荐开关
     */
    void setSwitchChecked(int switchType, boolean isOpen);

    /**
     * The auto-renew state has been saved on the server.
     */
    void setVipRenewEnabled(boolean renewOn);

    /**
     * Saving the auto-renew state failed: the switch goes back.
     */
    void updateVipRenew(boolean isClosed);
}
