package mall.view;

import com.wellafen.app.architecture.ActivityProvider;

/**
 * Lets a presenter pass a single tip string to the screen.
 */
public interface TipView extends ActivityProvider {

    void showTip(String tip);
}
