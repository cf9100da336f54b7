package aftersale;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.app.data.BaseBean;

/**
 * Screen side of mall.presenter.ActionPresenter: the appeal screen that sends a claim to the
 * platform and hears how it went.
 */
public interface ActionView extends ActivityProvider {

    /**
     * The claim was refused; errorPack carries the server's message.
     */
    void showError(BaseBean errorPack);

    /**
     * The claim was accepted; response carries the server's message.
     */
    void showSuccess(BaseBean response);
}
