/*
 * Callbacks an AdPresenter drives: the loaded ad, which may be null, and submit success.
 */
package app.ad;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.ad.data.AdResponse;

public interface AdView extends ActivityProvider {
    void setAdResponse(AdResponse dialog);

    void onSubmitSuccess();
}
