/*
 * Callbacks a shopping detail screen implements for detail data, image, price, progress, empty and
 * error states, toasts and closing; it does not extend ActivityProvider.
 */
package app.shoppingorder;

import com.wellafen.mall.shopping.data.ShoppingDetailResponse;

public interface ShoppingDetailView {
    void refreshView();
    void showMessage(String msg);

    void showEmpty();
    void hideProgress();
    void showNetworkError();
    void showErrorMessage(String msg);

    void showShoppingDetail(ShoppingDetailResponse data);

    void showImage(String imageUrl);
    void showPrice(String price);

    void onFinish();
    void dismissDialog();

    void showToast(String message);
}
