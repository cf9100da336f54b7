package aftersale;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.ReturnGoodsDetailResponse;
import com.wellafen.mall.model.bean.response.UploadFilesResponse;

/**
 * Screen side of mall.presenter.ReturnGoodsPresenter: an after-sale detail screen that shows the
 * application and may upload images and apply again.
 */
public interface ReturnGoodsView extends ActivityProvider {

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

    /**
     * Shows the application the server returned (the data of the response).
     */
    void showReturnGoodsDetail(ReturnGoodsDetailResponse returnGoodsDetailResponse);
}
