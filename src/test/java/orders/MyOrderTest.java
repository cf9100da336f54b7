/*
 * Drives the my-orders screen tab by tab against the mall test server, with the seed user logged
 * in before each test. Each test opens the screen with a tab flag through the launcher the app
 * itself uses. It then waits for that tab's rows, taps their buttons, and checks the started
 * intents, the recorded server calls and the orders stored on the server. The helpers reach each
 * tab's list through the pager's adapter. `rows` waits for an exact row count, so assertions never
 * read a list that is still loading.
 */
package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wellafen.mall.R;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.me.view.activity.MyOrderActivity;
import com.wellafen.mall.order.detail.LogisticsDetailActivity;
import com.wellafen.mall.order.detail.OrderDetailActivity;
import com.wellafen.mall.order.detail.OrderTraceFxActivity;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/**
 * My orders: MyOrderActivity's tabs of OrderListFragment, whose rows (OrderListAdapter, OrderAdapter)
 * act through app.presenter.OrderTracePresenter.
 */
public class MyOrderTest extends OrderTestCase {

    /**
     * Replaced on every `open`, so later helpers always read the most recently opened screen.
     */
    private MyOrderActivity activity;

    @Before
    public void openOrders() {
        // The order list and action requests are made as the logged-in seed user.
        login();
    }

    /**
     * Opens my orders as the "Me" page and the links do, on the tab of flag.
     */
    private void open(String flag) {
        // `launchWithFlag` starts the screen through the application. `nextStarted` takes that
        // recorded intent, and `start` builds an activity from it, so the test sees exactly the
        // extras the real launcher puts.
        MyOrderActivity.launchWithFlag(app, flag);
        Intent intent = nextStarted();
        activity = start(MyOrderActivity.class, intent);
    }

    private ListView list(int tab) {
        // Goes from the pager's adapter to the fragment of tab, then to its pull-to-refresh list.
        // It relies on that fragment already having a view.
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).getItem(tab);
        return ((PullToRefreshListView) page.getView().findViewById(R.id.ptrlv)).getRefreshableView();
    }

    private List<View> rows(int tab, int count) {
        // Waits until exactly count rows with a container are shown, then reads them again so the
        // returned views are the current ones. For example, `rows(3, 3)` waits for three rows on
        // tab 3.
        await(() -> rows(list(tab), R.id.container).size() == count);
        return rows(list(tab), R.id.container);
    }

    /**
     * Clicks the tab's own view as a user would, so the page switches and that tab loads.
     */
    private void selectTab(int tab) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(tab).view.performClick();
    }

    @Test
    public void eachTabListsItsOrders() {
        // In these tests flag "1" shows tab 1, "4" tab 3, "5" tab 4 and "6" tab 5.
        open("4");
        // flag 4 opens the fourth tab, 待收货: the cart order and the two shipped orders, newest first
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        List<View> shipped = rows(3, 3);
        assertNotNull(find(shipped.get(0), "不锈钢保温杯 500ml"));
        assertNotNull(find(shipped.get(0), "智能电饭煲 4L"));
        assertEquals("¥ 368.00", text(shipped.get(0), R.id.tv_total));
        assertEquals("加湿器", text(shipped.get(1), R.id.tv_name));
        assertEquals("已发货，待签收", text(shipped.get(2), R.id.tv_status));
        assertEquals("唯乐商城", text(shipped.get(2), R.id.tv_channel_name));
        // Confirms that the list request for this tab carried the same flag the screen was opened
        // with.
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("/order/list") && "4".equals(c.str("flag"))));

        selectTab(0);
        // The first tab lists ten orders.
        assertEquals(10, rows(0, 10).size());
        selectTab(1);
        List<View> unpaid = rows(1, 2);
        assertEquals("待付款", text(unpaid.get(0), R.id.tv_status));
        assertEquals("¥ 128.00", text(unpaid.get(0), R.id.tv_total));
        // an instalment order shows its down payment and monthly payment instead of the total
        selectTab(2);
        List<View> toShip = rows(2, 2);
        assertEquals(View.GONE, toShip.get(0).findViewById(R.id.ll_total).getVisibility());
        assertEquals("¥ 466.00", text(toShip.get(0), R.id.tv_month_payment));
        // an order whose information is to be confirmed opens that page
        tap(toShip.get(1), "信息确认");
        // `awaitStarted` is used because this page opens only after a server reply.
        assertEquals("https://mall.example/order/confirm-info", awaitStarted(CustomWebViewActivity.class).getStringExtra("webUrl"));
        selectTab(5);
        assertEquals(2, rows(5, 2).size());
    }

    @Test
    public void unpaidRowsPayOrCancel() {
        open("1");
        // The first unpaid row is order SC1001, as the extras below show.
        View row = rows(1, 2).get(0);
        tap(row, "去支付");
        Intent pay = nextStarted();
        assertEquals(CheckoutFromMallActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SC1001", pay.getStringExtra("EXTRA_ORDER_NO"));

        // a server error leaves the order as it was
        server.failNext("/order/checkout-status-by-order", 500);
        // Cancelling first asks /order/checkout-status-by-order. The 500 set above makes this
        // first attempt fail, so the stored status stays 1.
        tap(row, "订单取消");
        tap(latestDialog().getWindow().getDecorView(), "确定");
        // Call counts are cumulative through the test, which is why the waits ask for 1, 2 and
        // then 3.
        awaitCalls("/order/checkout-status-by-order", 1);
        await(() -> "网络异常".equals(toast()));
        assertEquals(1, status("SC1001"));

        tap(row, "订单取消");
        tap(latestDialog().getWindow().getDecorView(), "确定");
        awaitCalls("/order/checkout-status-by-order", 2);
        // Status 6 is what a successful cancel stores.
        assertEquals(6, status("SC1001"));
        // the tab reloads without the cancelled order
        assertEquals("变频空调 1.5匹", text(rows(1, 1).get(0), R.id.tv_name));

        // an order that the server has moved on can no longer be cancelled
        order("SC1008").addProperty("status", 1);
        // Reopening after setting SC1008 to status 1 makes it show as the only unpaid row. Its
        // status is then moved to 3 on the server only, so the row still offers cancel and the
        // server's check refuses it.
        open("1");
        View later = rows(1, 1).get(0);
        order("SC1008").addProperty("status", 3);
        tap(later, "订单取消");
        tap(latestDialog().getWindow().getDecorView(), "确定");
        awaitCalls("/order/checkout-status-by-order", 3);
        await(() -> "订单当前状态不可取消".equals(toast()));
    }

    @Test
    public void shippedRowsShowLogisticsAndConfirmReceipt() {
        open("4");
        List<View> shipped = rows(3, 3);
        // the cart order opens its detail by the parent order number
        tap(shipped.get(0), "订单详情");
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is keyed by the parent order number, SC1007, not by a child number.
        assertEquals("SC1007", detail.getStringExtra("EXTRA_ORDER_NO"));

        // 丰享 opens the order trace, other carriers the logistics detail
        tap(shipped.get(1), "查看物流");
        assertEquals(OrderTraceFxActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(shipped.get(2), "查看物流");
        Intent logistics = nextStarted();
        assertEquals(LogisticsDetailActivity.class.getName(), logistics.getComponent().getClassName());
        // Logistics extras carry the express number, the carrier, the child order number and the
        // delivery address.
        assertEquals("SF1234567890", logistics.getStringExtra("expressNo"));
        assertEquals("顺丰速运", logistics.getStringExtra("expressName"));
        assertEquals("SC1003-1", logistics.getStringExtra("orderNo"));
        assertEquals("广东省深圳市南山区粤海街道科技园科苑路 8 号", logistics.getStringExtra("address"));

        tap(shipped.get(2), "确认收货");
        View dialog = latestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "智能电饭煲 4L"));
        click(dialog.findViewById(R.id.btn_confirm));
        // Receipt is confirmed through /order/action with the child number SC1003-1, and the
        // parent SC1003 is stored with status 5.
        awaitCalls("/order/action", 1);
        assertEquals("SC1003-1", server.calls().stream().filter(c -> c.path.equals("/order/action")).findFirst().get().str("orderNo"));
        assertEquals(5, status("SC1003"));
        // Waiting for two rows checks that the received order has left this tab.
        rows(3, 2);

        // a done JD order shows its logistics in the carrier's page; buying again opens the goods
        open("5");
        // Flag "5" opens tab 4; the second row is the finished SC1005.
        View done = rows(4, 2).get(1);
        tap(done, "查看物流");
        Intent web = awaitStarted(CustomWebViewActivity.class);
        assertTrue(web.getStringExtra("webUrl").endsWith("order-page/logistics?orderNo=SC1005-1"));
        tap(done, "再次购买");
        Intent goods = nextStarted();
        assertEquals(ShoppingDetailActivity.class.getName(), goods.getComponent().getClassName());
        // Buying again opens the goods page by the row's sku code.
        assertEquals("C1003", goods.getStringExtra("skuCode"));
    }

    @Test
    public void closedOrdersAreDeleted() {
        open("6");
        List<View> closed = rows(5, 2);
        // the goods row opens the detail too
        tap(closed.get(1), "不锈钢保温杯 500ml");
        // Tapping the goods name opens the same detail as the row, for SC1006.
        assertEquals("SC1006", nextStarted().getStringExtra("EXTRA_ORDER_NO"));

        tap(closed.get(0), "删除订单");
        tap(latestDialog().getWindow().getDecorView(), "确定");
        awaitCalls("/order/delete", 1);
        // The first closed row is SC1010, and the delete request carries its order number.
        assertEquals("SC1010", server.calls().stream().filter(c -> c.path.equals("/order/delete")).findFirst().get().str("orderNo"));
        View last = rows(5, 1).get(0);
        tap(last, "删除订单");
        tap(latestDialog().getWindow().getDecorView(), "确定");
        awaitCalls("/order/delete", 2);
        // Deleting marks the stored order as deleted rather than removing it.
        assertTrue(order("SC1006").get("deleted").getAsBoolean());
        awaitText(list(5).getRootView(), "暂无订单");
        // Once the list is empty it shows its empty text, and the screen stays open.
        assertFalse(activity.isFinishing());
    }
}
