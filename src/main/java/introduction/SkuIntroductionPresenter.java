/*
 * Runs the network calls for the SKU introduction screen and hands the results to a
 * SkuIntroductionView. Each method takes the view's activity at call time (null if no view is
 * attached) and starts a MallApi request. On success, the response reaches the view only if a view
 * is still attached and the response is non-null. Every failure goes to
 * CommonLoadingView.showErrorToast, and nothing reaches the view.
 */
package introduction;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.SkuIntroductionListResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

public class SkuIntroductionPresenter extends Presenter<SkuIntroductionView> {

    public SkuIntroductionPresenter(SkuIntroductionView view) {
        super(view);
    }

    /**
     * Sends both ids through MallApi.joinActivity; position is not sent, and it is only passed
     * back to onItemRemoved when the call succeeds.
     */
    public void removeItem(int position, String id, String id2) {
        SkuIntroductionView view = getView();
        MallApi.joinActivity(view != null ? view.getAct() : null, id, id2, new BaseRequestAgent.ResponseListener<BaseBean>() {

            @Override
            public void onError(BaseBean errorBean) {
                CommonLoadingView.showErrorToast(errorBean);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (getView() != null && bean != null) {
                    getView().onItemRemoved(position);
                }
            }
        });
    }

    /**
     * Sends only id and quantity; the two positions travel through to onSkuUpdated so the view can
     * match the result to a row.
     */
    public void updateQuantity(int groupPosition, int childPosition, Long id, Integer quantity) {
        SkuIntroductionView view = getView();
        MallApi.updateSeasonSku(view != null ? view.getAct() : null, id, quantity, new BaseRequestAgent.ResponseListener<BaseBean>() {


            @Override
            public void onError(BaseBean bean) {
                CommonLoadingView.showErrorToast(bean);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (getView() != null && bean != null) {
                    getView().onSkuUpdated(groupPosition, childPosition);
                }
            }
        });
    }

    /**
     * Fetches from getSkuIntroductionList and passes the response's data field to
     * showIntroductionList.
     */
    public void loadIntroductionList() {
        SkuIntroductionView view = getView();
        MallApi.getSkuIntroductionList(view != null ? view.getAct() : null, new BaseRequestAgent.ResponseListener<SkuIntroductionListResponse>() {

            @Override
            public void onSuccess(SkuIntroductionListResponse bean) {
                // This checks the current getView(), not the view captured when the request
                // started.
                if (getView() != null && bean != null) {
                    getView().showIntroductionList(bean.data);
                }
            }

            @Override
            public void onError(BaseBean errorBean) {
                CommonLoadingView.showErrorToast(errorBean);
            }
        });
    }

    /**
     * Same flow as loadIntroductionList, but against getUserSkuIntroductionList, and the data goes
     * to showIntroductionDetails.
     */
    public void loadIntroductionDetails() {
        SkuIntroductionView view = getView();
        MallApi.getUserSkuIntroductionList(view != null ? view.getAct() : null, new BaseRequestAgent.ResponseListener<SkuIntroductionListResponse>() {

            @Override
            public void onSuccess(SkuIntroductionListResponse bean) {
                if (getView() != null && bean != null) {
                    getView().showIntroductionDetails(bean.data);
                }
            }


            @Override
            public void onError(BaseBean errorBean) {
                CommonLoadingView.showErrorToast(errorBean);
            }
        });
    }
}
