/*
 * Checks the logistics and order-trace screens against the test server's orders SC1003, SC1004 and
 * SC1005. The order detail's trace button picks a screen, and each screen makes its detail call,
 * fills its header labels and timeline list, copies numbers to the clipboard and reports failures.
 * Routing code "36" with a sub-order number reaches the same screens or a web page, and asks for a
 * login first when logged out.
 */
package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.order.detail.LogisticsDetailActivity;
import com.wellafen.mall.order.detail.OrderDetailActivity;
import com.wellafen.mall.order.detail.OrderTraceFxActivity;

import org.junit.Test;

import java.util.List;

import app.track.SchemeRouter;
import app.util4.UserManager;

/**
 * Logistics (LogisticsDetailActivity with LogisticsPresenter), the order trace (OrderTraceFxActivity
 * with app.shoppingorder.OrderTracePresenter), and SchemeRouter's order-trace link choosing between them.
 */
public class LogisticsAndTraceTest extends OrderTestCase {

    /**
     * The intent that the order detail's "追踪订单" starts for the order.
     */
    private Intent traceOf(String orderNo, Class<?> screen) {
        // Opens the order detail and waits for its state label to fill, which shows the detail has
        // loaded before the button is tapped.
        View detail = start(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class)
                .putExtra("EXTRA_ORDER_NO", orderNo)).getWindow().getDecorView();
        await(() -> text(detail, R.id.tv_order_state).length() > 0);
        tap(detail, "追踪订单");
        // Returns the intent the tap started for the expected screen, for the caller to start.
        return awaitStarted(screen);
    }

    @Test
    public void logisticsShowsHeaderAndTimeline() {
        login();
        // Starts the logistics screen with exactly the intent the order detail produced.
        View screen = start(LogisticsDetailActivity.class, traceOf("SC1003", LogisticsDetailActivity.class))
                .getWindow().getDecorView();
        awaitCalls("/order/logistics-detail", 1);
        // The first logistics call carries the SF express number taken from SC1003.
        assertEquals("SF1234567890", server.calls().stream().filter(c -> c.path.equals("/order/logistics-detail"))
                .findFirst().get().str("code"));
        await(() -> text(screen, R.id.tv_logistics_state).length() > 0);
        assertEquals("派件", text(screen, R.id.tv_logistics_state));
        assertEquals("顺丰速运", text(screen, R.id.tv_logistics_company_value));
        assertEquals("SC1003-1", text(screen, R.id.tv_order_no_value));
        // the address, then the events newest first
        List<View> rows = rows((RecyclerView) screen.findViewById(R.id.rl_logistics_detail), 0);
        // Four rows: the address plus three events.
        assertEquals(4, rows.size());
        assertEquals("收货地址：广东省深圳市南山区粤海街道科技园科苑路 8 号", text(rows.get(0), R.id.tv_address));
        assertTrue(text(rows.get(1), R.id.tv_content).startsWith("【深圳南山】快件派送中"));
        // The last row holds the oldest event time.
        assertEquals("2024-05-03 09:12:00", text(rows.get(3), R.id.tv_time));

        // Each copy button puts its own value on the clipboard; the toast is checked after the
        // second copy.
        click(screen.findViewById(R.id.btn_logistics_order_no_copy));
        assertEquals("SF1234567890", clipboard());
        click(screen.findViewById(R.id.btn_order_no_copy));
        assertEquals("SC1003-1", clipboard());
        assertEquals("复制成功", toast());
    }

    @Test
    public void logisticsErrorsAreToasted() {
        login();
        // An express number the server does not know, so the screen toasts and keeps its state
        // label empty.
        Intent unknown = new Intent(app, LogisticsDetailActivity.class).putExtra("expressNo", "SF0000000000")
                .putExtra("expressName", "顺丰速运").putExtra("orderNo", "SC1003-1");
        View screen = start(LogisticsDetailActivity.class, unknown).getWindow().getDecorView();
        await(() -> "暂无物流信息".equals(toast()));
        assertEquals("", text(screen, R.id.tv_logistics_state));

        server.failNext("/order/logistics-detail", 500);
        // The same intent with the known number; the load fails with 500 and is toasted.
        start(LogisticsDetailActivity.class, unknown.putExtra("expressNo", "SF1234567890"));
        await(() -> "网络异常".equals(toast()));
    }

    @Test
    public void orderTraceShowsTheNewestFirst() {
        login();
        // SC1004 leads to the trace screen, which asks /order/trace-detail for the sub-order
        // SC1004-1.
        Intent trace = traceOf("SC1004", OrderTraceFxActivity.class);
        View screen = start(OrderTraceFxActivity.class, trace).getWindow().getDecorView();
        await(() -> text(screen, R.id.tv_logistics_state).length() > 0);
        assertEquals("SC1004-1", server.calls().stream().filter(c -> c.path.equals("/order/trace-detail"))
                .findFirst().get().str("orderNo"));
        assertEquals("已发货，待签收", text(screen, R.id.tv_logistics_state));
        assertEquals("FX0000001", text(screen, R.id.tv_logistics_order_no_value));
        List<View> rows = rows((RecyclerView) screen.findViewById(R.id.rl_logistics_detail), 0);
        assertEquals(3, rows.size());
        // The newest event comes first, and the last row has the oldest time.
        assertEquals("配送员已取件，正在派送", text(rows.get(0), R.id.tv_content));
        assertEquals("2024-05-05 10:00:00", text(rows.get(2), R.id.tv_time));
        click(screen.findViewById(R.id.btn_logistics_order_no_copy));
        assertEquals("FX0000001", clipboard());

        // a failed load shows the error page
        server.failNext("/order/trace-detail", 500);
        // Starting again with the same intent makes a second trace call, and that call fails.
        View failed = start(OrderTraceFxActivity.class, trace).getWindow().getDecorView();
        awaitText(failed, "网络异常");
        assertEquals("", text(failed, R.id.tv_logistics_state));
    }

    @Test
    public void traceLinkPicksTheScreenByCarrier() {
        login();
        // The router starts the screen for the sub-order's carrier, passing the order and express
        // numbers.
        SchemeRouter.route(app, "36", "SC1004-1", null);
        Intent fx = awaitStarted(OrderTraceFxActivity.class);
        assertEquals("SC1004-1", fx.getStringExtra("orderNo"));
        assertEquals("FX0000001", fx.getStringExtra("expressNo"));

        SchemeRouter.route(app, "36", "SC1003-1", null);
        Intent logistics = awaitStarted(LogisticsDetailActivity.class);
        assertEquals("SF1234567890", logistics.getStringExtra("expressNo"));
        assertEquals("广东省深圳市南山区粤海街道科技园科苑路 8 号", logistics.getStringExtra("address"));

        // SC1005-1 goes to the web logistics page, with the order number in the query.
        SchemeRouter.route(app, "36", "SC1005-1", null);
        assertTrue(awaitStarted(CustomWebViewActivity.class).getStringExtra("webUrl")
                .endsWith("order-page/logistics?orderNo=SC1005-1"));

        // logged out, the link asks for the login first
        UserManager.getInstance().logout();
        // Counts shopping-detail calls before routing, so the assertion below shows the logged-out
        // link made none.
        int asked = callsTo("/order/shopping-detail");
        SchemeRouter.route(app, "36", "SC1004-1", null);
        // Some screen is started for the login; only its presence is checked.
        Intent login = nextStarted();
        assertNotNull(login);
        assertEquals(asked, callsTo("/order/shopping-detail"));
    }
}
