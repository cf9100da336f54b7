/*
 * Tests ShoppingSearchActivity by typing into et_search and firing IME_ACTION_SEARCH, as the
 * keyboard's search key does. Results appear in views with the goods list's ids, so
 * GoodsListTest's helpers read them. The history is kept in AppSettings as a JSON array string.
 * Each test clears it first, because it carries over from page to page and later assertions count
 * its entries.
 */
package goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.ShoppingSearchActivity;
import com.wellafen.mall.model.bean.local.SearchTip;
import com.wellafen.mall.widget.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.setting.AppSettings;

/**
 * Search: a keyword shows its goods below the box and goes into the history; an empty box searches
 * the hint it was opened with.
 */
public class SearchTest extends GoodsCase {

    /**
     * A null tip opens the page with no hint.
     */
    private static ShoppingSearchActivity open(SearchTip tip) {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), ShoppingSearchActivity.class)
                .putExtra("searchTip", tip);
        return Robolectric.buildActivity(ShoppingSearchActivity.class, intent).setup().get();
    }

    /**
     * onEditorAction hands the action to the box's editor action listener, which is the path the
     * keyboard's search key takes.
     */
    private static void search(ShoppingSearchActivity page, String keyword) {
        EditText box = page.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aKeywordShowsItsGoods() {
        AppSettings.setSearchHistory("");
        ShoppingSearchActivity page = open(null);
        // An empty history hides the history block.
        assertEquals(View.GONE, page.findViewById(R.id.search_history_ll).getVisibility());
        search(page, "笔记本");
        await(() -> GoodsListTest.rows(page).getCount() == 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.shopping_search_content).getVisibility());
        assertEquals("轻薄笔记本电脑 14英寸", GoodsListTest.text(GoodsListTest.goodsRow(page, 0), R.id.item_right_name));
        assertEquals("笔记本", lastCall("/goods/search").body.get("keyWordCode").getAsString());

        // back returns to the history, which holds the keyword
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_history_ll).getVisibility());
        // One tag for the single keyword searched.
        assertEquals(1, ((TagFlowLayout) page.findViewById(R.id.shopping_search_history_list)).getChildCount());
    }

    @Test
    public void historyHintAndEmptyBox() {
        AppSettings.setSearchHistory("");
        ShoppingSearchActivity page = open(new SearchTip("耳机"));
        assertEquals("耳机", ((EditText) page.findViewById(R.id.et_search)).getHint().toString());
        // an empty box searches the hint
        search(page, "  ");
        await(() -> GoodsListTest.rows(page).getCount() == 1);
        assertEquals("降噪蓝牙耳机", GoodsListTest.text(GoodsListTest.goodsRow(page, 0), R.id.item_right_name));

        // a history word searches again; a new keyword goes first, each kept once
        search(page, "净化器");
        await(() -> "家用空气净化器".equals(GoodsListTest.text(GoodsListTest.goodsRow(page, 0), R.id.item_right_name)));
        search(page, "耳机");
        await(() -> "降噪蓝牙耳机".equals(GoodsListTest.text(GoodsListTest.goodsRow(page, 0), R.id.item_right_name)));
        // Two entries, newest first: searching 耳机 again moved it ahead of 净化器 and did not add it
        // twice.
        assertEquals("[\"耳机\",\"净化器\"]", AppSettings.getSearchHistory());

        // the history is kept for the next search page, until it is cleared
        ShoppingSearchActivity next = open(null);
        TagFlowLayout history = next.findViewById(R.id.shopping_search_history_list);
        assertEquals(2, history.getChildCount());
        click(next.findViewById(R.id.shopping_search_history_clear));
        assertEquals(View.GONE, next.findViewById(R.id.search_history_ll).getVisibility());
        // Clearing writes "" to the stored history and hides the history block.
        assertEquals("", AppSettings.getSearchHistory());
        // performClick returns true only when a click listener is set; this one finishes the page.
        assertTrue(next.findViewById(R.id.tv_cancel).performClick());
        assertTrue(next.isFinishing());
    }
}
