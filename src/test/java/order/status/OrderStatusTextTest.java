/*
 * Checks OrderStatusText.getStatusText, which maps an order status code to the text shown for it.
 * Five listed codes have their own text, while codes 0, 7 and 10 give an empty string.
 */
package order.status;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The status line that the order list and the trace screen show for an order's status code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderStatusTextTest {

    @Test
    public void listedCodesHaveTheirText() {
        assertEquals("待付款", OrderStatusText.getStatusText(1));
        assertEquals("待首付", OrderStatusText.getStatusText(2));
        assertEquals("已发货，待签收", OrderStatusText.getStatusText(4));
        assertEquals("待审核", OrderStatusText.getStatusText(9));
        assertEquals("充值失败", OrderStatusText.getStatusText(22));
    }

    @Test
    public void unlistedCodesShowNothing() {
        // Unmapped codes, including 0, give an empty string rather than null.
        assertEquals("", OrderStatusText.getStatusText(7));
        assertEquals("", OrderStatusText.getStatusText(10));
        assertEquals("", OrderStatusText.getStatusText(0));
    }
}
