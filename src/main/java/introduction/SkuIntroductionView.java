/*
 * Callbacks that SkuIntroductionPresenter calls after each successful request; through
 * ActivityProvider, the view also supplies the activity the presenter passes to each MallApi call.
 */
package introduction;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.model.bean.response.SkuIntroductionResponse;

import java.util.List;

public interface SkuIntroductionView extends ActivityProvider {
    void showIntroductionList(List<SkuIntroductionResponse> data);

    void showIntroductionDetails(List<SkuIntroductionResponse> data);

    void onItemRemoved(int position);

    void onSkuUpdated(int groupPosition, int childPosition);
}
