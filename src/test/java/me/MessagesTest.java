/*
 * Drives the message screen against the test server. It opens the screen through SchemeRouter code
 * "16" and reaches each tab's fragment view through the ViewPager's adapter. It then checks
 * paging, pull-to-refresh, read marks and routing against the server's recorded calls and its
 * "meMessages" data. The tests rely on MeTestCase helpers such as login, open, pull, tapRow and
 * awaitCalls.
 */
package me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.MessageActivity;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import app.track.SchemeRouter;

/**
 * My messages (MessageActivity with a MessageFragment per tab): paging, refresh, read marks and the
 * route a message opens.
 */
public class MessagesTest extends MeTestCase {

    /**
     * Routes with code "16" and then takes the resulting start with open, so the test covers the
     * router's mapping as well as the screen itself.
     */
    private MessageActivity openMessages() {
        SchemeRouter.route(app, "16", null, null);
        return open(MessageActivity.class);
    }

    /**
     * Looks up the tab's fragment through the pager's FragmentPagerAdapter and returns its root
     * view, which callers then search by id or by text.
     */
    private static View tab(MessageActivity messages, int index) {
        ViewPager pager = messages.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Scans the server's "meMessages" array for the entry whose muId matches. It returns null when
     * none matches, so callers that chain get on the result need the id to exist.
     */
    private static JsonObject message(String muId) {
        for (JsonElement e : server.data().getAsJsonArray("meMessages")) {
            if (muId.equals(e.getAsJsonObject().get("muId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void noticesPageInAndATapMarksReadAndRoutes() {
        login();
        MessageActivity messages = openMessages();
        PullToRefreshListView notices = tab(messages, 0).findViewById(R.id.lv_message);
        ListView list = notices.getRefreshableView();
        // the newest 20 of the user's 23 messages, with the list's header and footer rows
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 22);
        assertNotNull(find(list, "收藏的商品降价了"));
        assertNull(find(list, "优惠券到账 1"));

        // Pulling up asks for the next page, so pageNo goes from 1 to 2.
        pull(notices, true);
        awaitCalls("/message/list", 2);
        assertEquals("2", lastCall("/message/list").str("pageNo"));
        awaitText(list, "优惠券到账 1");
        // 25 rows: the 22 shown after the first page plus the 3 messages left over (23 minus 20).
        assertEquals(25, list.getAdapter().getCount());
        // the last page was short: pulling up loads no more
        pull(notices, true);
        assertEquals(2, callsTo("/message/list"));

        // an unread message is marked read, and its goods page opens
        tapRow(list, "收藏的商品降价了");
        // The tap opens the goods page with the message's skuCode, and the read mark is sent to
        // mu-info with that message's id, MU023.
        assertEquals("C1001", started(ShoppingDetailActivity.class).getStringExtra("skuCode"));
        awaitCalls("/message/mu-info", 1);
        assertEquals("MU023", lastCall("/message/mu-info").str("muId"));
        assertEquals(1, message("MU023").get("readStatus").getAsInt());
        // The unread count read back from the user's info after the mark.
        assertEquals(2, readUserInfo().msgUnReadCount);
        // the mark reloads the first page
        awaitCalls("/message/list", 3);
        assertEquals("1", lastCall("/message/list").str("pageNo"));
        waitFor(() -> list.getAdapter().getCount() == 22);

        // a read message without a route does neither
        tapRow(list, "订单已发货 5");
        assertNull(shadowOf(app).getNextStartedActivity());
        // mu-info still has one call, so the already-read message was not marked again.
        assertEquals(1, callsTo("/message/mu-info"));

        // Pulling down refreshes from page 1 rather than continuing from page 2.
        pull(notices, false);
        awaitCalls("/message/list", 4);
        assertEquals("1", lastCall("/message/list").str("pageNo"));
    }

    @Test
    public void privateLettersAndFailedLoadsShowTheEmptyMessage() {
        login();
        // The first list load fails with HTTP 500, which the screen reports with a toast before
        // showing the empty message.
        server.failNext("/message/list", 500);
        MessageActivity messages = openMessages();
        awaitCalls("/message/list", 1);
        awaitToast("网络异常");
        // awaitText polls, because the empty view appears only after the failed reply has been
        // handled.
        awaitText(tab(messages, 0), "抱歉，没有消息哦");
        // private letters are never loaded
        assertNotNull(find(tab(messages, 1), "抱歉，没有消息哦"));
        // Exactly one list call: the failure is not retried, and the second tab makes no call of
        // its own.
        assertEquals(1, callsTo("/message/list"));
    }
}
