/*
 * Drives the page listing the user's appointments and the recommended goods, against the test mall
 * server and a content provider that plays the system calendar. Each test logs in, starts from an
 * empty reservation list on the server and adds its own reservations through reserved before
 * opening the page. The first test also registers the calendar provider under the calendar
 * authority. It then follows one appointment through its countdown, the permission dialog, adding
 * and removing the calendar reminder, and cancelling. The second test covers an activity already
 * running, a failed request and a cancel the server refuses.
 */
package goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.shopping.appointment.MyAppointmentRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The appointments page: both lists with their countdowns, the calendar reminder after the
 * permission dialog, and cancelling an appointment.
 */
public class AppointmentTest extends GoodsCase {

    /**
     * The system calendar of the host: calendars, events (also read as instances) and reminders.
     */
    public static class Calendar extends ContentProvider {
        /**
         * Static so tests can read the events the page wrote; onCreate empties it again whenever a
         * provider instance is created.
         */
        static final List<ContentValues> events = new ArrayList<>();
        private final List<ContentValues> calendars = new ArrayList<>();

        @Override
        public boolean onCreate() {
            events.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the first path segment picks the table: "calendars" reads calendars, and any
            // other segment reads the events list.
            boolean isCalendars = "calendars".equals(uri.getPathSegments().get(0));
            String[] columns = isCalendars ? new String[]{"_id", "calendar_access_level"}
                    : new String[]{"_id", "event_id", "title", "description", "dtstart", "calendar_id"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : isCalendars ? calendars : events) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // Instance queries ask for event_id, which is answered from the event's own
                    // _id; columns a row does not hold come back as null.
                    values[i] = row.get(columns[i].equals("event_id") ? "_id" : columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String table = uri.getPathSegments().get(0);
            // Inserts into any table other than calendars or events land in a throwaway list, so
            // they are accepted but never read back.
            List<ContentValues> rows = table.equals("calendars") ? calendars : table.equals("events") ? events : new ArrayList<>();
            // Ids run from 1 in insert order: the third row of a table gets _id 3, and the
            // returned uri ends in that same number.
            values.put("_id", rows.size() + 1L);
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Only events can be deleted, by the id at the end of the uri; the count is 1 when a
            // row with that id existed and 0 otherwise.
            long id = ContentUris.parseId(uri);
            return events.removeIf(e -> e.getAsLong("_id") == id) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private static MyAppointmentRecordActivity open() {
        // Each call builds a fresh page, so a second call sees the server's current data.
        return Robolectric.buildActivity(MyAppointmentRecordActivity.class).setup().get();
    }

    private static TextView text(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    /**
     * Adds a reservation of the logged-in user for one goods and activity straight into the
     * server's data.
     */
    private static void reserved(String skuCode, String actCode) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", "10001");
        r.addProperty("skuCode", skuCode);
        r.addProperty("actCode", actCode);
        server.data().getAsJsonArray("goodsReservations").add(r);
    }

    @Test
    public void remindAndCancelAnAppointment() {
        login();
        // The reservation list is replaced with an empty one, so only the rows added below exist.
        server.data().add("goodsReservations", new com.google.gson.JsonArray());
        reserved("G5001", "A802");
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        MyAppointmentRecordActivity page = open();
        RecyclerView mine = page.findViewById(R.id.rl_my_appointment);
        // The test waits for item type 1 at the top, which it treats as a loaded appointment row.
        await(() -> mine.getAdapter().getItemViewType(0) == 1);
        assertEquals("智能电饭煲 预约款", text(mine, 0, R.id.tv_goods_name).getText().toString());
        assertEquals("预约中", text(mine, 0, R.id.tv_appointment_state).getText().toString());
        assertEquals("距离开抢：", text(mine, 0, R.id.tv_distance_open_grab_title).getText().toString());
        assertEquals("容量：4L    ", text(mine, 0, R.id.tv_goods_desc).getText().toString());
        assertEquals("取消预约", text(mine, 0, R.id.btn2).getText().toString());
        // the countdown to the start, two hours away
        assertEquals("01", text(mine, 0, R.id.tv_distance_open_grab_hour).getText().toString());
        assertEquals("59", text(mine, 0, R.id.tv_distance_open_grab_minute).getText().toString());

        // 提醒我: the calendar permission is asked for first
        assertEquals("提醒我", text(mine, 0, R.id.btn3).getText().toString());
        click(text(mine, 0, R.id.btn3));
        View tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_permissions_title);
        // The click listener may sit on an ancestor rather than on the title, so the loop climbs
        // until it finds the first view that has one.
        while (!tips.hasOnClickListeners()) {
            tips = (View) tips.getParent();
        }
        assertEquals("日历权限", ((TextView) tips.findViewById(R.id.tv_apply_permissions_title)).getText().toString());
        click(tips);
        // The request holds more than one permission; its second entry must be the calendar write
        // permission.
        assertEquals(Manifest.permission.WRITE_CALENDAR, shadowOf(page).getLastRequestedPermission().requestedPermissions[1]);
        // Until the permission is granted, tapping remind writes no event.
        assertEquals(0, Calendar.events.size());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        // The same button, tapped again now that permission is granted, writes the event and turns
        // into cancel remind.
        click(text(mine, 0, R.id.btn3));
        await(() -> "取消提醒".equals(text(mine, 0, R.id.btn3).getText().toString()));
        assertEquals("【秒杀】智能电饭煲 预约款", Calendar.events.get(0).getAsString("title"));
        assertEquals("0", lastCall("/appointment/season-sku/update").body.get("quantity").getAsString());
        assertEquals("9", server.data().getAsJsonArray("goodsReminders").get(0).getAsJsonObject().get("seasonId").getAsString());

        // 取消提醒 takes the event out of the calendar
        click(text(mine, 0, R.id.btn3));
        await(() -> "提醒我".equals(text(mine, 0, R.id.btn3).getText().toString()));
        assertEquals(0, Calendar.events.size());
        assertEquals(0, server.data().getAsJsonArray("goodsReminders").size());

        // 取消预约: the list reloads without it; a new page recommends it again
        click(text(mine, 0, R.id.btn2));
        // After cancelling, the test waits for item type 0 at the top, which it takes as the list
        // without appointment rows.
        await(() -> mine.getAdapter().getItemViewType(0) == 0);
        assertEquals("A802", lastCall("/appointment/join-activity").body.get("id").getAsString());
        assertEquals(0, server.data().getAsJsonArray("goodsReservations").size());
        // A new page reads the server again and lists the goods among the recommendations.
        RecyclerView again = open().findViewById(R.id.rl_appointment_recommendation);
        await(() -> again.getAdapter().getItemViewType(0) == 1);
        assertEquals("去预约", text(again, 0, R.id.btn1).getText().toString());
    }

    @Test
    public void runningGoodsAndFailedCancel() {
        login();
        server.data().add("goodsReservations", new com.google.gson.JsonArray());
        reserved("G2001", "A801");
        reserved("G5001", "A802");
        // The next request to this path fails with status 500; the page still shows its list and
        // reports a network error.
        server.failNext("/appointment/sku-introduction-list", 500);
        MyAppointmentRecordActivity page = open();
        RecyclerView mine = page.findViewById(R.id.rl_my_appointment);
        await(() -> mine.getAdapter().getItemViewType(0) == 1);
        // Both waits are needed: the rows and the error toast come from separate requests.
        await(() -> "网络异常".equals(toast()));
        // a running activity counts down to its end and offers 立即抢购 into the goods page
        assertEquals("抢购中", text(mine, 0, R.id.tv_appointment_state).getText().toString());
        assertEquals("距离结束：", text(mine, 0, R.id.tv_distance_open_grab_title).getText().toString());
        click(text(mine, 0, R.id.btn1));
        // Buy now starts the goods page with the running goods' skuCode.
        assertEquals("G2001", started(page).getStringExtra("skuCode"));

        // an appointment cancelled elsewhere: the server's message, the row stays
        server.data().getAsJsonArray("goodsReservations").remove(1);
        click(text(mine, 1, R.id.btn2));
        await(() -> "预约不存在".equals(toast()));
        // The failed cancel keeps both rows in the list.
        assertEquals(2, mine.getAdapter().getItemCount());
    }
}
