/*
 * Combines ActivityProvider and MvpView into the single view type MainPresenter reports to.
 */
package app.upgrade;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.base.MvpView;

public interface MainView extends ActivityProvider , MvpView {
}
