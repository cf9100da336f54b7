package view;

import com.wellafen.app.architecture.ActivityProvider;

/**
 * Screen side of RefreshPresenter: a screen that asks for an SMS code.
 */
public interface RefreshView extends ActivityProvider {

    /**
     * The SMS code has been sent.
     */
    void onSmsCodeSent();
}
