/*
 * Fetches logistics records for a code and number through MallApi, hands the record list to the
 * bound LogisticsView, and shows an error toast on failure.
 */
package app.shoppingorder;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.LogisticsDetail;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

public class LogisticsPresenter extends Presenter<LogisticsView> {

    public LogisticsPresenter(LogisticsView view) {
        super(view);
    }

    public void loadLogistics(String code, String num) {
        // getView() must be non-null at call time, since its activity is passed to the request.
        MallApi.getLogisticsDetail(getView().getAct(), code, num, new BaseRequestAgent.ResponseListener<LogisticsDetail>() {
            @Override
            public void onSuccess(LogisticsDetail bean) {
                // The view may be gone when the reply arrives.
                if (getView() != null) {
                    getView().showLogistics(bean.data);
                }
            }

            @Override
            public void onError(BaseBean baseBean) {
                CommonLoadingView.showErrorToast(baseBean);
            }
        });
    }
}
