/*
 * Handles the bulk-remove dialog in manage mode. On confirm it collects the sku codes of checked
 * product rows (type 0) from the fragment's cart list, skipping the header, and asks the presenter
 * to delete them; cancel does nothing.
 */
package cart;

import com.wellafen.mall.main.data.ShoppingCarResponse;
import com.wellafen.mall.widget.dialog.CustomTipsDialog;

import java.util.ArrayList;
import java.util.List;

class RemoveConfirmCallback implements CustomTipsDialog.CallBack {

    final CartFragment fragment;

    RemoveConfirmCallback(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void btnOneClicked() {
        // 点击取消 不用处理
    }

    @Override
    public void btnTwoClicked() {
        // 收集所有选中的商品进行删除
        List<String> skuCodes = new ArrayList<>();
        for (ShoppingCarResponse items : fragment.cartAdapter.getItems()) {
            if (items.isChecked && items.type == 0) {
                skuCodes.add(items.skuCode);
            }
        }
        // When nothing is checked, no request is sent.
        if (!skuCodes.isEmpty()) {
            fragment.presenter.deleteCartItems(skuCodes);
        }
    }
}
