package view;

import com.wellafen.app.architecture.ActivityProvider;

/**
 * Screen side of app.presenter.OrderTracePresenter: the order list, told when an action on an
 * order has succeeded. Each method gets the order number the action was for.
 */
public interface OrderTraceView extends ActivityProvider {

    /**
     * The order was cancelled (OrderTracePresenter.addFavorite).
     */
    void onAddFavoriteSuccess(String orderNo);

    /**
     * The receipt of the order was confirmed (OrderTracePresenter.removeFavorite).
     */
    void onRemoveFavoriteSuccess(String orderNo);

    void onQueryOrderStatusSuccess(String orderNo);

    /**
     * The order was deleted.
     */
    void onDeleteOrderSuccess(String orderNo);
}
