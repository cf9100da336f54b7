/*
 * Callback for delivering fetched logistics records, with activity access through
 * ActivityProvider.
 */
package app.shoppingorder;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.model.bean.response.LogisticsDetail;

import java.util.List;

public interface LogisticsView extends ActivityProvider {
    void showLogistics(List<LogisticsDetail> data);
}
