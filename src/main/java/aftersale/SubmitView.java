package aftersale;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.app.data.BaseBean;

/**
 * Screen side of mall.presenter.SubmitPresenter: the screen that sends the courier company and
 * tracking number of the goods sent back.
 */
public interface SubmitView extends ActivityProvider {

    /**
     * The shipping details were refused; errorPack carries the server's message.
     */
    void showError(BaseBean errorPack);

    /**
     * The shipping details were saved; response carries the server's message.
     */
    void showSuccess(BaseBean response);
}
