/*
 * Drives the category screen through Robolectric: each test builds the activity, or the main
 * screen, from an Intent and waits with await until the loads fill the adapters. It then reads
 * rows laid out by row and checks the Intent a click started. The second test depends on its order
 * of opens: a first open whose groups call fails, a normal open that leaves the data on disk, then
 * a third open with both calls failing that must render from that disk data. started consumes each
 * Intent, so each one is read only once.
 */
package goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.index.view.activity.ShoppingClassifyActivity;
import com.wellafen.mall.index.view.activity.ShoppingListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util4.Constants;

/**
 * The two-pane category page, alone and as the main screen's third page: the groups on the left,
 * the categories of the chosen one on the right, a category opens its goods list; the groups and
 * categories are kept on disk.
 */
public class CategoryTest extends GoodsCase {

    /**
     * setup() takes the activity through create, start and resume. shopTypeId goes in as a long
     * extra: 102 picks a group, and -1 picks none, which leaves the first group's five categories
     * on the right.
     */
    private static ShoppingClassifyActivity open(long shopTypeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingClassifyActivity.class)
                .putExtra("shopTypeId", shopTypeId);
        return Robolectric.buildActivity(ShoppingClassifyActivity.class, intent).setup().get();
    }

    /**
     * row lays the list out before the lookup, so position must already be in the adapter, and id
     * must name a TextView or the cast fails.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryOpensItsGoodsList() {
        ShoppingClassifyActivity page = open(102);
        RecyclerView left = page.findViewById(R.id.shopping_classify_left_recycler);
        RecyclerView right = page.findViewById(R.id.shopping_classify_right_recycler);
        // The right list is filled only after the groups arrive, so its count is the sign the page
        // has loaded; 3 is the number of categories in group 102.
        await(() -> right.getAdapter().getItemCount() == 3);
        // the groups of the mall ("SC"), the one asked for chosen
        assertEquals(2, left.getAdapter().getItemCount());
        // 家居生活 sits at position 1 on the left, so 102 chose the second of the two groups, and the
        // right rows are that group's categories.
        assertEquals("家居生活", text(left, 1, R.id.item_label));
        assertEquals("家用电器", text(right, 0, R.id.item_content_text));
        assertEquals("空气净化", text(right, 1, R.id.item_content_text));

        // Clicking the first group reloads the right list, and the wait for 5 rows shows that its
        // categories replaced the three before.
        click(row(left, 0).findViewById(R.id.item_layout));
        await(() -> right.getAdapter().getItemCount() == 5);
        assertEquals("笔记本", text(right, 1, R.id.item_content_text));
        click(row(right, 1).findViewById(R.id.item_content_ll));
        Intent list = started(page);
        assertEquals(ShoppingListActivity.class.getName(), list.getComponent().getClassName());
        // The category's id travels as the list's shopTypeId and its name as the keyword, here
        // 10111 and 笔记本.
        assertEquals(10111, list.getLongExtra("shopTypeId", 0));
        assertEquals("笔记本", list.getStringExtra("keyword"));
    }

    @Test
    public void theCategoriesSeenShowFromDiskWhenTheServerFails() {
        // nothing seen yet: the server error leaves the page empty
        server.failNext("/goods/shop-type-groups", 500);
        ShoppingClassifyActivity first = open(-1);
        RecyclerView firstLeft = first.findViewById(R.id.shopping_classify_left_recycler);
        await(() -> "网络异常".equals(toast()));
        // With nothing on disk yet, the failed call leaves the left list at zero rows.
        assertEquals(0, firstLeft.getAdapter().getItemCount());

        // This open succeeds, and its load is what puts the groups and the first group's
        // categories on disk for the third open.
        ShoppingClassifyActivity seen = open(-1);
        RecyclerView seenRight = seen.findViewById(R.id.shopping_classify_right_recycler);
        await(() -> seenRight.getAdapter().getItemCount() == 5);

        // the groups and the first group's categories come from the disk cache
        server.failNext("/goods/shop-type-groups", 500);
        server.failNext("/goods/shop-types", 500);
        // Both calls fail here, and the counts below are read without await, so the disk rows must
        // already be in the adapters when setup() returns.
        ShoppingClassifyActivity again = open(-1);
        RecyclerView left = again.findViewById(R.id.shopping_classify_left_recycler);
        RecyclerView right = again.findViewById(R.id.shopping_classify_right_recycler);
        assertEquals(2, left.getAdapter().getItemCount());
        assertEquals(5, right.getAdapter().getItemCount());
        assertNotNull(row(right, 2));
        assertEquals("平板电脑", text(right, 2, R.id.item_content_text));
    }

    @Test
    public void theMainScreensThirdPageShowsTheGroupAskedFor() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        // as the app's routes open it: MainActivity.startNewTask(2, context, "102")
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constants.MAIN_FRAGMENT_KEY, 2).putExtra(MainActivity.extraData, "102"));
        // Index 2 is the third pager page, the category page.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
        // The fragment's view may not exist right after newIntent, so the test waits for it before
        // looking up its list.
        await(() -> main.shoppingClassifyFragment.getView() != null);
        RecyclerView right = main.shoppingClassifyFragment.getView().findViewById(R.id.shopping_classify_right_recycler);
        await(() -> right.getAdapter().getItemCount() == 3);
        assertEquals("空气净化", text(right, 1, R.id.item_content_text));
    }
}
