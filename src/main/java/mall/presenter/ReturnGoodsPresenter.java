/*
 * Backs the return-goods screen with three independent requests: uploading local files, submitting
 * a refund, and loading an existing return's detail. Each callback reports to the view only after
 * checking that the view and its activity still exist, so a result that arrives after the screen
 * is gone is dropped. The refund path sends the user id and token from UserManager along with the
 * goods, order, request, seller and content values. Detail errors are shown as a toast instead of
 * going through the view.
 */
package mall.presenter;

import android.app.Activity;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.ReturnGoodsDetailResponse;
import com.wellafen.mall.model.bean.response.UploadFilesResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.util.ArrayList;

import api.MallApi;
import app.util4.UserManager;
import aftersale.ReturnGoodsView;

public class ReturnGoodsPresenter extends Presenter<ReturnGoodsView>{
    public ReturnGoodsPresenter(ReturnGoodsView _context) {
        super(_context);

    }

    public void uploadFiles(final ArrayList<String> filePaths) {
        // Sends the paths under the "files" field name, with only the token added. The error and
        // progress callbacks have empty bodies, so only a successful upload reaches the view.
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
    public void submitReturn(String goodsID,String orderID,String buyerRequest,String sellerID,String content){

        // The raw ResponseListener means the callbacks receive a BaseBean. The view's activity is
        // read when the request starts, so the view must be attached before this is called.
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

    public void loadReturnDetail(Activity activity,String orderId) {
        MallApi.getReturnGoodsDetail(activity, orderId, new BaseRequestAgent.ResponseListener<ReturnGoodsDetailResponse>() {

            @Override
            public void onSuccess(ReturnGoodsDetailResponse response) {
                if (getView() == null || getView().getAct() == null || response == null || response.data==null) return;

                getView().showReturnGoodsDetail(response.data);
            }

            @Override
            public void onError(BaseBean errorPack) {
                CommonLoadingView.showErrorToast(errorPack);
            }
        });
    }
}
