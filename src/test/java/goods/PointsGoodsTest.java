/*
 * Covers the points goods page: open builds it with isCredit false, a skuCode and a type, then
 * waits until dv_stock has text as the sign the goods data is in. Buying runs through two dialogs,
 * both picked up with ShadowDialog.getLatestDialog: the sku dialog, and the payment type dialog
 * opened from it. The sku dialog's confirm either starts JfConfirmOrderAct with the sku info,
 * quantity and payment type, or shows a toast when the total points exceed the account.
 * CashGoodsTest.text reads the page's TextViews.
 */
package goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.shopping.confirm02.JfConfirmOrderAct;
import com.wellafen.mall.shopping.detail.JfShoppingDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.setting.AppSettings;
import app.util4.UserManager;

/**
 * The goods page of a points goods: its points and cash, the sku dialog with the quantity and the
 * payment type, the points check, then the points order confirmation.
 */
public class PointsGoodsTest extends GoodsCase {

    /**
     * type is passed as a string: the tests use "1" with JF6001, shown as points only, and "2"
     * with JF6002, shown as cash plus points.
     */
    static JfShoppingDetailActivity open(String skuCode, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JfShoppingDetailActivity.class)
                .putExtra("isCredit", false).putExtra("skuCode", skuCode).putExtra("type", type);
        JfShoppingDetailActivity page = Robolectric.buildActivity(JfShoppingDetailActivity.class, intent).setup().get();
        // The null check covers the case where the view is not there yet; the page counts as
        // loaded once the stock text is non-empty.
        await(() -> page.findViewById(R.id.dv_stock) != null && !CashGoodsTest.text(page, R.id.dv_stock).isEmpty());
        return page;
    }

    @Test
    public void exchangeOpensThePointsOrderConfirmation() {
        login();
        JfShoppingDetailActivity page = open("JF6002", "2");
        // The account line arrives after the stock text, so it gets its own wait.
        await(() -> "积分账户：1000积分".equals(CashGoodsTest.text(page, R.id.tv_jf_account)));
        assertEquals("积分加钱购 便携音箱", CashGoodsTest.text(page, R.id.tv_commodit_name));
        assertEquals("¥19.90 + 800积分", CashGoodsTest.text(page, R.id.tv_jfAmount));
        assertEquals("立即兑换", CashGoodsTest.text(page, R.id.tv_buy));
        assertTrue(page.findViewById(R.id.tv_buy).isEnabled());

        click(page.findViewById(R.id.tv_buy));
        // The buy button opens the sku dialog rather than starting an activity.
        Dialog skus = ShadowDialog.getLatestDialog();
        assertTrue(skus.isShowing());
        // the payment type: WeChat
        click(skus.findViewById(R.id.rl_payment_type));
        Dialog payTypes = ShadowDialog.getLatestDialog();
        click(payTypes.findViewById(R.id.ll_wechat));
        // Choosing WeChat closes the payment dialog, while the sku dialog stays open for its
        // confirm button.
        assertTrue(!payTypes.isShowing());
        click(skus.findViewById(R.id.tv_confirm));
        Intent confirm = started(page);
        assertEquals(JfConfirmOrderAct.class.getName(), confirm.getComponent().getClassName());
        assertEquals("J6002", confirm.getStringExtra("id"));
        assertEquals(1, confirm.getIntExtra("quantity", 0));
        // The WeChat choice reaches the confirmation as paymentType 1.
        assertEquals(1, confirm.getIntExtra("paymentType", -1));
        // skuInfo arrives as a Serializable extra that holds the points and cash as strings.
        OrderDetailResponse.SkuInfoBean skuInfo = (OrderDetailResponse.SkuInfoBean) confirm.getSerializableExtra("skuInfo");
        assertEquals("800", skuInfo.integral);
        assertEquals("19.90", skuInfo.amount);
        assertEquals("黑色", skuInfo.goodsSpecs.get(0).specValue);
    }

    @Test
    public void tooFewPointsSoldOutAndLoggedOut() {
        login();
        JfShoppingDetailActivity page = open("JF6001", "1");
        await(() -> "积分账户：1000积分".equals(CashGoodsTest.text(page, R.id.tv_jf_account)));
        assertEquals("300积分", CashGoodsTest.text(page, R.id.tv_jfAmount));
        click(page.findViewById(R.id.tv_buy));
        Dialog skus = ShadowDialog.getLatestDialog();
        // four cost 1200 points: the page shows the total, the exchange is refused
        for (int i = 0; i < 3; i++) {
            click(skus.findViewById(R.id.iv_plus));
        }
        assertEquals("1200积分", CashGoodsTest.text(page, R.id.tv_jfAmount));
        click(skus.findViewById(R.id.tv_confirm));
        assertEquals("积分不足", toast());
        // The refused exchange starts nothing.
        assertNull(shadowOf(page).getNextStartedActivity());

        // none left
        server.data().getAsJsonArray("goodsJfSkus").get(1).getAsJsonObject().addProperty("stock", 0);
        JfShoppingDetailActivity soldOut = open("JF6002", "2");
        assertEquals("商品售罄", CashGoodsTest.text(soldOut, R.id.tv_buy));

        // logged out: no points account line
        UserManager.getInstance().logout();
        AppSettings.setPrivacyPolicyResult(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        JfShoppingDetailActivity loggedOut = open("JF6001", "1");
        // Logged out, the account line is GONE while the stock still reads 有货.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_jf_account).getVisibility());
        assertEquals("有货", CashGoodsTest.text(loggedOut, R.id.dv_stock));
    }
}
