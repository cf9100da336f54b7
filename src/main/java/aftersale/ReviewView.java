package aftersale;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.UploadFilesResponse;

/**
 * Screen side of mall.presenter.ReviewPresenter: an after-sale form with two image uploads
 * (ReviewPresenter.TYPE_FIRST and TYPE_SECOND) and a submit.
 */
public interface ReviewView extends ActivityProvider {

    /**
     * The TYPE_FIRST images were uploaded; response holds their addresses.
     */
    void showFirstUploadResult(UploadFilesResponse response);

    /**
     * The TYPE_SECOND images were uploaded; response holds their addresses.
     */
    void showSecondUploadResult(UploadFilesResponse response);

    /**
     * The submission was refused; errorPack carries the server's message.
     */
    void showError(BaseBean errorPack);

    /**
     * The submission was accepted; response carries the server's message.
     */
    void showSuccess(BaseBean response);
}
