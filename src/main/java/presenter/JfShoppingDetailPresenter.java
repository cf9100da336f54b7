package presenter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.UrlResponse;

import api.MallApi;
import app.util4.StringUtils;
import mall.view.TipView;

/**
 * Loads the url of a goods' detail web page (图文详情) for the goods detail screens, which show it
 * in their "详情" tab and under the goods page.
 */
public class JfShoppingDetailPresenter extends Presenter<TipView> {

    public JfShoppingDetailPresenter(TipView view) {
        super(view);
    }

    /**
     * Asks for the detail page of skuCode on channel (e.g. "APP"); a url that comes back reaches
     * the view through showTip while it is attached. On error the pages keep what they show.
     */
    public void loadDetail(String channel, String skuCode) {
        MallApi.getGoodsDetailUrl(getView().getAct(), channel, skuCode, new BaseRequestAgent.ResponseListener<UrlResponse>() {
            @Override
            public void onSuccess(UrlResponse response) {
                if (getView() != null && response != null && response.data != null
                        && StringUtils.isNotEmpty(response.data.url)) {
                    getView().showTip(response.data.url);
                }
            }

            @Override
            public void onError(BaseBean error) {
            }
        });
    }
}
