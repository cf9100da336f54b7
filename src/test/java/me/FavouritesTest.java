/*
 * Checks CollectionActivity for a logged-in user, opened through SchemeRouter route 6: row order
 * and contents, opening a goods, pinning one to the top, cancelling one, and edit mode with select
 * all and delete, including a delete that fails. openFavourites keeps the activity and its inner
 * ListView in fields and waits for the first /collection/list call, so each test calls it after
 * login. names joins the shown goods names to compare their order, and the server's meCollections
 * array shows what each cancel removed.
 */
package me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.CollectionActivity;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import app.track.SchemeRouter;

/**
 * My favourites (CollectionActivity with CollectionAdapter): list, pin, cancel, edit and delete.
 */
public class FavouritesTest extends MeTestCase {

    /**
     * Set by openFavourites; the helpers and tests read them afterwards, so they hold nothing
     * before it runs.
     */
    private CollectionActivity favourites;
    private ListView list;

    private void openFavourites() {
        SchemeRouter.route(app, "6", null, null);
        favourites = open(CollectionActivity.class);
        // The pull-to-refresh widget wraps the ListView, and getRefreshableView returns the list
        // that holds the rows.
        list = ((PullToRefreshListView) favourites.findViewById(R.id.ptrlv)).getRefreshableView();
        awaitCalls("/collection/list", 1);
    }

    /**
     * The goods names in list order.
     */
    private String names() {
        find(list, "");
        StringBuilder names = new StringBuilder();
        // Only laid-out children are read. Children without a tv_name view are skipped, and names
        // are joined by commas with none before the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.append(names.length() > 0 ? "," : "").append(((android.widget.TextView) name).getText());
            }
        }
        return names.toString();
    }

    @Test
    public void goodsAreListedPinnedAndCancelled() {
        login();
        openFavourites();
        // newest first
        waitFor(() -> names().equals("加湿器,智能电饭煲 4L,不锈钢保温杯 500ml"));
        View cup = row(list, "不锈钢保温杯 500ml");
        // The cup row shows how many users saved it, its current price and the drop since it was
        // saved.
        assertEquals("2人收藏", text(cup, R.id.tv_collection_count));
        assertEquals("¥53.00", text(cup, R.id.tv_new_price));
        assertNotNull(find(cup, "比收藏时降价6.00元"));
        // an invalid goods shows its state
        assertEquals(View.VISIBLE, row(list, "加湿器").findViewById(R.id.tv_status).getVisibility());

        tapRow(list, "智能电饭煲 4L");
        assertEquals("C2001", started(ShoppingDetailActivity.class).getStringExtra("skuCode"));

        // Pinning sends /collection/top, and the reloaded list puts the cup first.
        cup.findViewById(R.id.tv_up_top).performClick();
        awaitCalls("/collection/top", 1);
        waitFor(() -> names().equals("不锈钢保温杯 500ml,加湿器,智能电饭煲 4L"));

        row(list, "智能电饭煲 4L").findViewById(R.id.tv_cancel_collection).performClick();
        awaitCalls("/collection/cancel", 1);
        // The cancel request names the goods in skuCodes; afterwards the row leaves the list and a
        // toast confirms.
        assertEquals("C2001", lastCall("/collection/cancel").str("skuCodes"));
        waitFor(() -> names().equals("不锈钢保温杯 500ml,加湿器"));
        assertEquals("已取消收藏", toast());
    }

    @Test
    public void editModeDeletesTheCheckedGoods() {
        login();
        openFavourites();
        waitFor(() -> list.getAdapter().getCount() == 5);
        // Tapping 编辑 shows the bottom delete bar and a checkbox on each row.
        tap(favourites.getWindow().getDecorView(), "编辑");
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.ll_bottom_delete).getVisibility());
        assertEquals(View.VISIBLE, row(list, "加湿器").findViewById(R.id.cb_choose).getVisibility());
        // Deleting with nothing checked only shows a hint toast.
        click(favourites, R.id.tv_delete_text);
        assertEquals("请选择要删除的商品", toast());

        // a tap checks a row in edit mode
        tapRow(list, "加湿器");
        assertEquals("删除(1)", text(favourites.getWindow().getDecorView(), R.id.tv_delete_text));
        // The select-all box is the cb_choose inside the bottom bar. It is looked up there because
        // each row has a cb_choose too, and checking it selects all three goods.
        CheckBox all = favourites.findViewById(R.id.ll_bottom_delete).findViewById(R.id.cb_choose);
        all.performClick();
        assertEquals("删除(3)", text(favourites.getWindow().getDecorView(), R.id.tv_delete_text));
        // a failed delete keeps the goods
        server.failNext("/collection/cancel", 500);
        click(favourites, R.id.tv_delete_text);
        awaitCalls("/collection/cancel", 1);
        assertEquals("网络异常", toast());
        // The server still holds four favourites after the failed call: three of this user's and
        // one of another user's.
        assertEquals(4, server.data().getAsJsonArray("meCollections").size());
        click(favourites, R.id.tv_delete_text);
        awaitCalls("/collection/cancel", 2);
        // The retry sends all three SKUs as one comma-joined skuCodes value.
        assertEquals("C3001,C2001,C1001", lastCall("/collection/cancel").str("skuCodes"));
        // Once every goods is deleted, the empty text shows.
        awaitText(favourites.getWindow().getDecorView(), "暂无收藏商品");
        assertNull(find(list, "加湿器"));
        // the other user's favourite stays
        assertEquals(1, server.data().getAsJsonArray("meCollections").size());
    }
}
