/*
 * Drives the after-sale trace screen and the order trace screen against the test server's seed
 * data. The private trace helper opens the after-sale trace with an order number and waits for the
 * trace endpoint's reply, then the tests read fields straight from the screen and from single
 * adapter rows. The cancel test goes through the confirm dialog, checks what the server stored,
 * and reopens the trace to see the new state. The order trace test picks its order out of the seed
 * data rather than naming one, so it follows whatever the seed holds.
 */
package aftersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.OrderTraceActivity;
import com.wellafen.mall.order.activity.OrderTraceAfterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The trace of an after-sale application with its cancel (OrderTraceAfterActivity), and
 * the order trace screen beside it (OrderTraceActivity).
 */
public class AfterSaleTraceTest extends AfterSaleCase {

    /**
     * The trace screen as the order detail opens it for a JD order, once the trace came back.
     */
    private static OrderTraceAfterActivity trace(String orderNo, int loads) {
        // The extras are the order number and a picture address, the two values the order detail
        // puts in the intent; only the order number selects what the server returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTraceAfterActivity.class)
                .putExtra("orderNo", orderNo)
                .putExtra("src", "https://img.mall.example/goods/jd3002.jpg");
        OrderTraceAfterActivity trace = open(OrderTraceAfterActivity.class, intent);
        // loads is the running count of trace requests in the whole test, not per opening, so the
        // second opening of the same order must pass 2.
        awaitReply("/after-sale/trace", loads);
        return trace;
    }

    private static String row(ListView list, int position, int id) {
        // Asking the adapter directly builds one row without the ListView having laid out its
        // children; a null convertView asks for a new row view.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void traceShowsNewestFirstAndTheApplicationIsCancelled() {
        OrderTraceAfterActivity trace = trace("JD2401000002", 1);
        assertEquals("订单编号：JD2401000002", text(trace, R.id.tv_orderNo));
        assertEquals("申请已提交，等待商家处理中", text(trace, R.id.tv_status));
        ListView list = trace.findViewById(R.id.lv_trace);
        // Two entries in this seed trace; the later message in row 0 and the earlier time in row 1
        // is what shows the list runs newest first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("您的服务单已分配至售后专员，请耐心等待", row(list, 0, R.id.tv_content));
        assertEquals("2024-01-11 14:00:00", row(list, 1, R.id.tv_time));
        assertEquals(View.VISIBLE, trace.findViewById(R.id.btn_cancel_order).getVisibility());

        // Cancel only opens the confirm dialog; the request is sent once its confirm button is
        // tapped.
        tap(trace, R.id.btn_cancel_order);
        confirmDialog();
        await(trace::isFinishing);
        assertEquals("成功", toast());
        // The last recorded call is the cancel request, and it carries the seed user's numeric id.
        assertEquals("10001", server.calls().get(server.calls().size() - 1).str("user"));
        // The server marks the cancelled application with serviceStatus 6.
        assertEquals(6, application("JD2401000002").get("serviceStatus").getAsInt());

        OrderTraceAfterActivity after = trace("JD2401000002", 2);
        ListView rows = after.findViewById(R.id.lv_trace);
        assertEquals("售后申请已取消", row(rows, 0, R.id.tv_content));
        // Once cancelled, the cancel button is hidden, so the application cannot be cancelled
        // twice.
        assertEquals(View.GONE, after.findViewById(R.id.btn_cancel_order).getVisibility());
    }

    @Test
    public void orderWithoutApplicationShowsTheServersMessage() {
        OrderTraceAfterActivity trace = trace("JD2401000001", 1);
        // shows only finds visible text views, so the server's message must be displayed on
        // screen; the screen stays open instead of finishing.
        assertTrue(shows(trace, "该订单暂无售后申请"));
        assertFalse(trace.isFinishing());
    }

    @Test
    public void orderTraceShowsTheOrdersEventsNewestFirst() {
        // an order of the orders part that was shipped, with its express events
        JsonObject child = null;
        for (JsonElement e : server.data().getAsJsonArray("orders")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("orderList")) {
                JsonArray events = c.getAsJsonObject().getAsJsonArray("logistics");
                // Takes the first child order with more than one logistics event, so a reversed
                // list can be told apart from the seed order; if the seed has none, child stays
                // null and the lookup below throws.
                if (child == null && events != null && events.size() > 1) {
                    child = c.getAsJsonObject();
                }
            }
        }
        String orderNo = child.get("orderNo").getAsString();
        JsonArray events = child.getAsJsonArray("logistics");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTraceActivity.class)
                .putExtra("orderNo", orderNo).putExtra("traceId", "");
        OrderTraceActivity trace = open(OrderTraceActivity.class, intent);
        awaitReply("/order/trace-detail", 1);
        assertEquals("订单编号：" + orderNo, text(trace, R.id.tv_orderNo));
        ListView list = trace.findViewById(R.id.lv_trace);
        assertEquals(events.size(), list.getAdapter().getCount());
        // The last event of the seed array must be row 0, so the screen shows the events in
        // reverse seed order.
        assertEquals(events.get(events.size() - 1).getAsJsonObject().get("context").getAsString(),
                row(list, 0, R.id.tv_content));
    }
}
