package aftersale;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.UploadFilesResponse;

/**
 * Screen side of mall.presenter.UploadPresenter: a refund application screen that uploads images
 * and then submits.
 */
public interface UploadView extends ActivityProvider {

    /**
     * The images were uploaded; response holds their addresses.
     */
    void showUploadResult(UploadFilesResponse response);

    /**
     * The application was refused; errorPack carries the server's message.
     */
    void showError(BaseBean errorPack);

    /**
     * The application was accepted; response carries the server's message.
     */
    void showSuccess(BaseBean response);
}
