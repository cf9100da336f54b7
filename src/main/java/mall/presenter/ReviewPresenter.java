/*
 * Drives the review screen: it uploads images for one of two slots and submits a review with
 * scores and up to four image entries. The fileType given at upload time is captured by that
 * call's own listener and decides which view method receives the result. Two uploads for different
 * slots therefore report to their own slots. Review submission adds the fixed "SC" value and the
 * user id and token from UserManager, then reports success or error to the view.
 */
package mall.presenter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.UploadFilesResponse;

import java.util.ArrayList;

import api.MallApi;
import app.util4.UserManager;
import aftersale.ReviewView;

public class ReviewPresenter extends Presenter<ReviewView> {

    /**
     * Slot identifiers that callers pass as fileType to uploadFiles; they are compared in its
     * success callback.
     */
    public static int TYPE_FIRST = 0x01;
    public static int TYPE_SECOND = 0x02;

    public ReviewPresenter(ReviewView _context) {
        super(_context);
    }

    public void uploadFiles(final ArrayList<String> filePaths, final int fileType) {
        MallApi.uploadFiles("files", filePaths, UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseProgressListerer<UploadFilesResponse>() {
            @Override
            public void onSuccess(UploadFilesResponse response) {
                if (getView() == null || getView().getAct() == null || response == null) return;

                // Any fileType other than the two slot identifiers matches neither branch, so the
                // upload result is discarded without any view call.
                if (fileType == TYPE_FIRST) {
                    getView().showFirstUploadResult(response);
                } else if (fileType == TYPE_SECOND) {
                    getView().showSecondUploadResult(response);
                }
            }

            @Override
            public void onError(BaseBean errorPack) {

            }

            @Override
            public void onProgress(long transferredBytes, long totalSize, boolean done) {

            }
        });
    }

    /**
     * 顾客发起评价
     *
     * @param orderId 订单ID
     * @param skuId 商品ID
     * @param title 评价标题
     * @param content 评价内容
     * @param totality 评价总分
     * @param skuQuality 商品打分
     * @param serviceAttitude 服务打分
     * @param logisticsSpeed 物流打分
     * @param imgId1 评价图片id
     * @param imgUrl1 评价图片链接
     * @param replyContent1 评价回复内容
     */
    public void submitReview(String orderId, String skuId, String title, String content,
                             int totality, int skuQuality, int serviceAttitude, int logisticsSpeed,
                             String imgId1, String imgUrl1, String replyContent1,
                             String imgId2,   String imgUrl2, String replyContent2,
                             String imgId3,   String imgUrl3, String replyContent3,
                             String imgId4,   String imgUrl4, String replyContent4) {
        // After the four integer scores, the image entries follow as id, url and reply-content
        // triples numbered 1 to 4, in the same order as this method's parameters.
        MallApi.submitReturnGoods(getView().getAct(), "SC", UserManager.getInstance().getUserId(), orderId, UserManager.getInstance().getToken(), skuId,
                title, content, totality, skuQuality, serviceAttitude, logisticsSpeed,
                imgId1, imgUrl1, replyContent1,
                imgId2, imgUrl2, replyContent2,
                imgId3, imgUrl3, replyContent3,
                imgId4, imgUrl4, replyContent4, new BaseRequestAgent.ResponseListener() {
            @Override
            public void onError(BaseBean errorPack) {
                // Same guard as the success path: the result is ignored once the view or its
                // activity is gone, or if the error object is null.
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
