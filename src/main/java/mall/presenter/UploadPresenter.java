/*
 * Serves an after-sale screen with three requests: a file upload, a question submission and a
 * refund submission. Both submissions send the fixed "SC" value plus the user id and token from
 * UserManager, along with the goods and order ids. They report to the view only after checking
 * that the view and its activity still exist. submitComment takes the uploaded file names as one
 * string built by the caller.
 */
package mall.presenter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.UploadFilesResponse;

import java.util.ArrayList;

import api.MallApi;
import app.util4.UserManager;
import aftersale.UploadView;

public class UploadPresenter extends Presenter<UploadView> {

    public UploadPresenter(UploadView _context) {
        super(_context);
    }

    public void uploadFiles(final ArrayList<String> filePaths) {
        // Only a successful upload reaches the view. The error and progress callbacks are empty,
        // so the screen receives no callback when an upload fails.
        MallApi.uploadFiles("files", filePaths, UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseProgressListerer<UploadFilesResponse>() {
            @Override
            public void onSuccess(UploadFilesResponse response) {
                if (getView() == null || getView().getAct() == null || response == null) return;

                getView().showUploadResult(response);
            }

            @Override
            public void onError(BaseBean errorPack) {

            }

            @Override
            public void onProgress(long transferredBytes, long totalSize, boolean done) {

            }
        });
    }
    public void submitComment(String goodsID,String orderID,String uploadFileNames,String content){
        // The view's activity is read when the request starts, so the view must already be
        // attached before this is called.
        MallApi.submitAfterSaleQuestion(getView().getAct(), "SC", UserManager.getInstance().getUserId(), goodsID,UserManager.getInstance().getToken(),  orderID,uploadFileNames, content, new BaseRequestAgent.ResponseListener() {
            @Override
            public void onError(BaseBean errorPack) {
                if (getView() == null || getView().getAct() == null || errorPack == null) return;
                getView().showError(errorPack);
            }

            @Override
            public void onSuccess(BaseBean response) {
                if (getView() == null || getView().getAct() == null || response == null) return;
                getView().showSuccess(response);
            }
        });
    }
    public void submitRefund(String goodsID,String orderID,String buyerRequest,String sellerID,String content){
        // Sends the same arguments, in the same order, as ReturnGoodsPresenter.submitReturn; the
        // only difference is which view receives the result.
        MallApi.submitRefund(getView().getAct(), "SC", UserManager.getInstance().getUserId(), goodsID,UserManager.getInstance().getToken(),  orderID,buyerRequest, sellerID,content, new BaseRequestAgent.ResponseListener() {
            @Override
            public void onError(BaseBean errorPack) {
                if (getView() == null || getView().getAct() == null || errorPack == null) return;
                getView().showError(errorPack);
            }

            @Override
            public void onSuccess(BaseBean response) {
                if (getView() == null || getView().getAct() == null || response == null) return;
                getView().showSuccess(response);
            }
        });
    }
}
