/*
 * Exercises ShoppingListActivity for each way it is opened: shopTypeId, skuCodes, code or
 * KeyWordCode. Each test builds the activity from an Intent and waits until the unwrapped list
 * adapter holds the expected count. rows, goodsRow and text are package-visible because SearchTest
 * reads its results with the same view ids. Rows are new views built by the adapter, not views
 * taken from the screen. The sort checks click the radio buttons in turn, so each check depends on
 * the state the one before it left.
 */
package goods;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.ShoppingListActivity;
import com.wellafen.mall.index.view.activity.ShoppingSearchActivity;
import com.wellafen.mall.model.bean.local.SearchTip;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The goods list by category, sku codes, list code or keyword, its sort orders, and a row opening
 * the goods page.
 */
public class GoodsListTest extends GoodsCase {

    /**
     * The pull-to-refresh widget holds a ListView whose adapter is a HeaderViewListAdapter.
     * Unwrapping it gives the goods adapter, so getCount leaves out header and footer views.
     */
    static ListAdapter rows(Activity page) {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.shopping_list_listview)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * getView with no convertView builds a new row from the adapter's current data, so any
     * position can be read even when it is off screen.
     */
    static View goodsRow(Activity page, int position) {
        return rows(page).getView(position, null, ((PullToRefreshListView) page.findViewById(R.id.shopping_list_listview)).getRefreshableView());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ShoppingListActivity open(Intent intent) {
        return Robolectric.buildActivity(ShoppingListActivity.class, intent).setup().get();
    }

    /**
     * A Long value goes in as a long extra, which is how shopTypeId is read; any other value is
     * cast to String.
     */
    private static Intent listOf(String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingListActivity.class);
        return value instanceof Long ? intent.putExtra(key, (Long) value) : intent.putExtra(key, (String) value);
    }

    @Test
    public void aCategoryListsItsGoodsAndARowOpensTheGoodsPage() {
        // The keyword extra becomes the title shown in the search box.
        ShoppingListActivity page = open(listOf("shopTypeId", 101L).putExtra("keyword", "数码电器"));
        await(() -> rows(page).getCount() == 2);
        assertEquals("数码电器", ((TextView) page.findViewById(R.id.fragment_center_text)).getText().toString());
        View laptop = goodsRow(page, 0);
        assertEquals("轻薄笔记本电脑 14英寸", text(laptop, R.id.item_right_name));
        assertEquals("售价: ¥4999.00", text(laptop, R.id.item_right_price));
        // the earphones are in a running seckill
        View earphones = goodsRow(page, 1);
        // The earphones are in a running seckill, so the row shows 活动价 and the activity price in
        // the vip fields.
        assertEquals("活动价", text(earphones, R.id.tv_vip_tips));
        assertEquals("¥299.00", text(earphones, R.id.tv_vip_price));

        // A row from goodsRow carries the adapter's click listener, so clicking its item_layout
        // starts the goods page for that row's skuCode.
        click(goodsRow(page, 1).findViewById(R.id.item_layout));
        Intent detail = started(page);
        assertEquals(ShoppingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G2001", detail.getStringExtra("skuCode"));

        // the search box opens the search page with the list's title
        click(page.findViewById(R.id.fragment_center_text));
        Intent search = started(page);
        assertEquals(ShoppingSearchActivity.class.getName(), search.getComponent().getClassName());
        // The list's title is handed on as the SearchTip of the search page.
        assertEquals("数码电器", ((SearchTip) search.getParcelableExtra("searchTip")).getTipText());
    }

    @Test
    public void skuCodesCodeAndKeywordListsAndTheSortOrders() {
        // sku codes come first, whatever else is given
        ShoppingListActivity bySkus = open(listOf("skuCodes", "G3001,G4001").putExtra("code", "L801"));
        await(() -> rows(bySkus).getCount() == 2);
        assertEquals("家用空气净化器", text(goodsRow(bySkus, 0), R.id.item_right_name));
        assertEquals("多功能料理锅", text(goodsRow(bySkus, 1), R.id.item_right_name));

        ShoppingListActivity byCode = open(listOf("code", "L801"));
        await(() -> rows(byCode).getCount() == 2);
        assertEquals("降噪蓝牙耳机", text(goodsRow(byCode, 0), R.id.item_right_name));

        // a keyword code is the list's title; nothing found shows the empty view
        ShoppingListActivity none = open(listOf("KeyWordCode", "冰箱"));
        await(() -> none.findViewById(R.id.shopping_empty_view).getVisibility() == View.VISIBLE);
        assertEquals("冰箱", ((TextView) none.findViewById(R.id.fragment_center_text)).getText().toString());
        // The keyword code is sent to /goods/search as keyWordCode.
        assertEquals("冰箱", lastCall("/goods/search").body.get("keyWordCode").getAsString());

        // all goods: by sales, then by price up and down
        ShoppingListActivity all = open(listOf("shopTypeId", 0L));
        await(() -> rows(all).getCount() == 5);
        click(all.findViewById(R.id.shopping_list_radio_sale));
        await(() -> "多功能料理锅".equals(text(goodsRow(all, 1), R.id.item_right_name)));
        assertEquals("降噪蓝牙耳机", text(goodsRow(all, 0), R.id.item_right_name));
        // The first price click sorts from low to high and sends sortType 2, so the 4999.00 laptop
        // moves to the last index, 4.
        click(all.findViewById(R.id.shopping_list_radio_price));
        await(() -> "轻薄笔记本电脑 14英寸".equals(text(goodsRow(all, 4), R.id.item_right_name)));
        assertEquals("智能电饭煲 预约款", text(goodsRow(all, 0), R.id.item_right_name));
        assertEquals(2, lastCall("/goods/search").body.get("sortType").getAsInt());
        // A second click on the same radio reverses the order, bringing the laptop to the top, and
        // all five rows are kept.
        click(all.findViewById(R.id.shopping_list_radio_price));
        await(() -> "轻薄笔记本电脑 14英寸".equals(text(goodsRow(all, 0), R.id.item_right_name)));
        assertEquals(5, rows(all).getCount());

        // a server error keeps the rows and tells
        server.failNext("/goods/search", 500);
        // Choosing the "all" sort sends the search that was set to fail; the rows from before stay
        // and the 网络异常 toast appears.
        click(all.findViewById(R.id.shopping_list_radio_all));
        await(() -> "网络异常".equals(toast()));
        assertEquals(5, rows(all).getCount());
    }
}
