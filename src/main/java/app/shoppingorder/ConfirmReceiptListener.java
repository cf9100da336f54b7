/*
 * Handles the server reply to a confirm-receipt request. On success it shows a toast, asks the
 * presenter to reload the order by its stored number through showErrorMessage, and posts
 * RefreshEvents 0, 4 and 5. On error it shows the error toast built from the response.
 */
package app.shoppingorder;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import event.RefreshEvent;

import app.toast.Toaster;

import app.util4.EventBus;

class ConfirmReceiptListener implements BaseRequestAgent.ResponseListener<BaseBean> {

    final OrderDetailPresenter presenter;

    ConfirmReceiptListener(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseBean response) {
        Toaster.showShortToast("确认收货成功");
        presenter.showErrorMessage(presenter.orderNo);
        EventBus.post(new RefreshEvent(0));
        EventBus.post(new RefreshEvent(4));
        EventBus.post(new RefreshEvent(5));
    }

    @Override
    public void onError(BaseBean response) {
        CommonLoadingView.showErrorToast(response);
    }
}
