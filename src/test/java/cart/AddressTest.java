/*
 * Drives the address screens end to end against the test server after logging in. The list
 * activity is built with a canClick extra and read through its pull-to-refresh ListView, with the
 * header offset worked out so that position 0 is the first address. The tests cover adding through
 * the area picker, editing, the form's checks, a failed save, setting the default, deleting after
 * a confirm dialog, and picking an address to return to an order. Every check reads either the
 * rendered rows or the server's addresses array through find.
 */
package cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.cash.view.activity.AddAddressActivity;
import com.wellafen.mall.cash.view.activity.AddressManageActivity;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Addresses: the list, add and edit with the area picker, delete after confirming, set the
 * default, and pick one for an order.
 */
public class AddressTest extends CartCase {

    /**
     * Each test needs a logged-in user, because the list and the form work against the server's
     * addresses.
     */
    @Before
    public void logIn() {
        login();
    }

    /**
     * The seed data holds two addresses, so the helper returns only after both rows have loaded;
     * any later count is relative to that.
     */
    private static AddressManageActivity openList(boolean canClick) {
        Intent intent = new Intent().putExtra("canClick", canClick);
        AddressManageActivity list = Robolectric.buildActivity(AddressManageActivity.class, intent).setup().get();
        await(() -> rows(list) == 2);
        return list;
    }

    private static ListView listView(AddressManageActivity list) {
        // The pull-to-refresh widget wraps the real ListView, and that inner list is where the
        // adapter, the headers and the item clicks live.
        return ((PullToRefreshListView) list.findViewById(R.id.ptrlv)).getRefreshableView();
    }

    /**
     * The row of address position, as the list's adapter makes it.
     */
    private static View row(AddressManageActivity list, int position) {
        // Adapter positions count header views first, so with one header, address 0 is adapter
        // position 1.
        ListView listView = listView(list);
        int header = listView.getHeaderViewsCount();
        // A null convertView makes the adapter inflate a fresh row each call, so clicks on the
        // returned view run the adapter's own listeners for that position.
        return listView.getAdapter().getView(position + header, null, listView);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int rows(AddressManageActivity list) {
        ListView listView = listView(list);
        // Only addresses count: with 2 addresses, 1 header and 0 footers the adapter reports 3,
        // and this returns 2.
        return listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
    }

    @Test
    public void listAddWithThePickerAndEdit() {
        AddressManageActivity list = openList(false);
        // The seed's default address is 王小明's, and the list shows it as row 0.
        assertEquals(2, rows(list));
        // the default address first
        assertEquals("王小明", text(row(list, 0), R.id.tv_name));
        assertEquals("广东省深圳市南山区粤海街道科技园科苑路 8 号", text(row(list, 0), R.id.tv_address));

        list.findViewById(R.id.ll_add_address).performClick();
        AddAddressActivity add = startNext(list, AddAddressActivity.class);
        ((TextView) add.findViewById(R.id.et_receiving_name)).setText("赵六");
        ((TextView) add.findViewById(R.id.et_receiving_phone)).setText("13700137000");
        ((TextView) add.findViewById(R.id.et_detail_address)).setText("天河路 100 号");
        // the area comes from the picker, filled with the server's area tree
        add.findViewById(R.id.ll_choose_address).performClick();
        // The picker dialog opens before the area tree arrives, so the test waits for exactly one
        // province-list call before it turns any wheel.
        android.app.Dialog picker = latestDialog();
        await(() -> callsTo("/area/province-list") == 1);
        // Province index 0 and city index 1 give the 广州市 area shown below, with the district and
        // street left where the wheels put them.
        turn(picker, R.id.wv_province, 0);
        turn(picker, R.id.wv_city, 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("广东省 广州市 天河区 石牌街道", text(add.findViewById(android.R.id.content), R.id.tv_address));
        // The title bar's right text saves the form. A saved add finishes with RESULT_OK and
        // stores the address with isDefault "0".
        add.baseLayout.rightText.performClick();
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject added = find("addresses", "custName", "赵六");
        assertEquals("广州市", added.get("city").getAsString());
        assertEquals("0", added.get("isDefault").getAsString());

        // the list reloads when the form comes back saved
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The new address sorts after the two seed ones, so it is row 2 in the edit step that
        // follows.
        await(() -> rows(list) == 3);

        // edit: the form comes filled in, the change is saved to that address
        row(list, 2).findViewById(R.id.tv_edit).performClick();
        AddAddressActivity edit = startNext(list, AddAddressActivity.class);
        assertEquals("赵六", text(edit.findViewById(android.R.id.content), R.id.et_receiving_name));
        ((TextView) edit.findViewById(R.id.et_detail_address)).setText("天河路 200 号");
        ((android.widget.CheckBox) edit.findViewById(R.id.cb_default)).setChecked(true);
        edit.baseLayout.rightText.performClick();
        await(edit::isFinishing);
        assertEquals("天河路 200 号", find("addresses", "custName", "赵六").get("address").getAsString());
        assertEquals("1", find("addresses", "custName", "赵六").get("isDefault").getAsString());
        assertEquals("0", find("addresses", "custName", "王小明").get("isDefault").getAsString());
    }

    /**
     * Turns wheel in the open picker to index item.
     */
    private static void turn(android.app.Dialog picker, int wheel, int item) {
        com.lljjcoder.style.citypickerview.widget.wheel.WheelView view = picker.findViewById(wheel);
        // The wheel's adapter is filled only after the area data arrives; the wait requires at
        // least item + 1 entries so setCurrentItem lands on a real entry.
        await(() -> view.getViewAdapter() != null && view.getViewAdapter().getItemsCount() > item);
        view.setCurrentItem(item);
    }

    @Test
    public void formChecksAndServerFailureKeepTheForm() {
        // Built without extras, the form is in add mode and starts empty.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        add.baseLayout.rightText.performClick();
        // The form checks the name first; the toast is read only after the looper has run.
        assertEquals("请输入收货人姓名", toastAfterIdle());
        ((TextView) add.findViewById(R.id.et_receiving_name)).setText("赵六");
        ((TextView) add.findViewById(R.id.et_receiving_phone)).setText("13700137000");
        add.baseLayout.rightText.performClick();
        // With the name and phone filled in, the missing area is the next check. A failed check
        // sends nothing to the server.
        assertEquals("请选择所在地区", toastAfterIdle());
        assertEquals(0, callsTo("/address/add"));

        server.failNext("/address/add", 500);
        AddressListResponse edited = new AddressListResponse();
        edited.id = "A2";
        edited.custName = "李小红";
        edited.phone = "13900139000";
        edited.province = "北京市";
        edited.city = "北京市";
        edited.region = "朝阳区";
        edited.street = "望京街道";
        edited.address = "";
        // Passing an address extra puts the form in edit mode and fills every field from it. The
        // blank address leaves only the detail check to fail.
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("address", edited)).setup().get();
        edit.baseLayout.rightText.performClick();
        assertEquals("请输入详细地址", toastAfterIdle());
        ((TextView) edit.findViewById(R.id.et_detail_address)).setText("阜通东大街 9 号");
        server.failNext("/address/update", 500);
        edit.baseLayout.rightText.performClick();
        // The failed update shows the 网络异常 toast, keeps the page open, and leaves the server's
        // stored address at the seed value 阜通东大街 6 号.
        await(() -> "网络异常".equals(toast()));
        assertFalse(edit.isFinishing());
        assertEquals("阜通东大街 6 号", find("addresses", "id", "A2").get("address").getAsString());
    }

    private static String toastAfterIdle() {
        // Toasts are posted to the main looper, so pending tasks have to run before the latest
        // toast is the one this action raised.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return toast();
    }

    @Test
    public void deleteAfterConfirmingAndSetTheDefault() {
        AddressManageActivity list = openList(false);
        // set the default: the second address
        row(list, 1).findViewById(R.id.tv_default_check).performClick();
        await(() -> "设置默认地址成功".equals(toast()));
        assertEquals("1", find("addresses", "id", "A2").get("isDefault").getAsString());
        assertEquals("0", find("addresses", "id", "A1").get("isDefault").getAsString());

        // delete asks first; cancel keeps the address
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        // Cancel closes the confirm dialog without any delete request.
        latestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(0, callsTo("/address/delete"));
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        // Confirming deletes A1, 王小明's row, so 李小红 moves up to row 0 and a single row remains.
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> rows(list) == 1);
        assertEquals("删除成功", toast());
        assertNull(find("addresses", "id", "A1"));
        assertEquals("李小红", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void aTappedAddressGoesBackToTheOrder() {
        // With canClick true, tapping a row returns that address instead of doing nothing.
        AddressManageActivity list = openList(true);
        ListView listView = listView(list);
        // performItemClick takes the adapter position, so the header count is added to the address
        // index 1.
        listView.performItemClick(row(list, 1), 1 + listView.getHeaderViewsCount(), 0);
        ShadowActivity shadow = shadowOf(list);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries the tapped address as a serializable extra under "address"; here that
        // is A2.
        AddressListResponse picked = (AddressListResponse) shadow.getResultIntent().getSerializableExtra("address");
        assertEquals("A2", picked.id);
    }
}
