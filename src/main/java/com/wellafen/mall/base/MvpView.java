/*
 * View side of the MVP pair: supplies an activity and shows messages.
 */
package com.wellafen.mall.base;

import com.wellafen.app.architecture.ActivityProvider;

public interface MvpView extends ActivityProvider {

    void showMessage(String message);

}
