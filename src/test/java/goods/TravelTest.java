/*
 * Walks the travel booking across activities by hand. A plain Activity is built only to call the
 * static start methods, and each Intent it starts is built into the next activity with startNext
 * or Robolectric.buildActivity. Results go back through receiveResult with the child's result code
 * and Intent, so the parent's result handling runs. The order test checks the form's checks in
 * turn (contact, travellers, agreement) and then the create-travel call. The manage test adds,
 * edits and deletes travellers and compares each step with goodsTravellers in the server data.
 */
package goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.order.activity.AddTravelActivity;
import com.wellafen.mall.order.activity.TravelManageActivity;
import com.wellafen.mall.order.activity.TravelOrderActivity;
import com.wellafen.mall.shopping.confirm02.ConfirmOrderAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Travel goods: the order form with exactly the bought number of travellers, and the traveller
 * list it picks them from.
 */
public class TravelTest extends GoodsCase {

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Ticks the traveller at position of the list.
     */
    static void tick(ListView list, int position) {
        // The row is a fresh getView result, so ticking its CheckBox fires whatever change
        // listener the adapter set on it. The later done calls show the tick was recorded.
        View row = list.getAdapter().getView(position, null, list);
        ((CheckBox) row.findViewById(R.id.cb_select)).setChecked(true);
    }

    /**
     * The title bar's right text acts as the confirm button of the manage page in select and
     * delete mode, and as the save button when a traveller is edited.
     */
    static void done(Activity page) {
        click(page.findViewById(R.id.top_tab_right_text));
    }

    @Test
    public void orderForTwoTravellers() {
        login();
        // as the goods page starts it for 2 of a travel goods
        Activity goodsPage = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments match what the goods page passes; the 2 is the number bought, which gives
        // the 0/2 counter and the quantity sent on at the end.
        TravelOrderActivity.start(goodsPage, 0, 0L, 0, 2, "G1001", 1, "海岛五日游", "含机票酒店");
        TravelOrderActivity order = startNext(goodsPage, TravelOrderActivity.class);
        assertEquals("海岛五日游", text(order, R.id.tv_title));
        assertEquals("0/2", text(order, R.id.tv_select_travel));

        // The checks run in a fixed order: the contact name comes first, then the travellers.
        click(order.findViewById(R.id.tv_next));
        assertEquals("请填写联系人姓名", toast());
        ((TextView) order.findViewById(R.id.et_travel_name)).setText("王五");
        ((TextView) order.findViewById(R.id.et_phone)).setText("13700137000");
        click(order.findViewById(R.id.tv_next));
        assertEquals("请选择旅客", toast());

        // 选择旅客: exactly two
        click(order.findViewById(R.id.btn_select_travel));
        Intent pick = started(order);
        TravelManageActivity manage = Robolectric.buildActivity(TravelManageActivity.class, pick).setup().get();
        ListView list = manage.findViewById(R.id.ptrlv);
        await(() -> list.getAdapter().getCount() == 2);
        tick(list, 0);
        done(manage);
        // One tick when 2 are needed is refused and the page stays open.
        assertEquals("请选择2名旅客", toast());
        tick(list, 1);
        done(manage);
        assertTrue(manage.isFinishing());
        // The manage page's result is handed to the order page, which turns the counter to 2/2.
        shadowOf(order).receiveResult(pick, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        assertEquals("2/2", text(order, R.id.tv_select_travel));

        // the booking notice must be agreed to
        click(order.findViewById(R.id.tv_next));
        // The agreement is checked only after the travellers are chosen.
        assertEquals("请先勾选用户协议", toast());
        ((CheckBox) order.findViewById(R.id.cb_agreement)).setChecked(true);
        // a server error: its message, nothing opens
        server.failNext("/order/create-travel", 500);
        click(order.findViewById(R.id.tv_next));
        // The test waits until the one failed call has finished and the toast has changed from the
        // agreement message; the failure starts nothing.
        await(() -> callsTo("/order/create-travel") == 1 && !"请先勾选用户协议".equals(toast()));
        assertNull(shadowOf(order).peekNextStartedActivity());
        click(order.findViewById(R.id.tv_next));
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        JsonObject sent = lastCall("/order/create-travel").body;
        // travelIds joins the ids of the ticked travellers with commas, here 1 and 2.
        assertEquals("1,2", sent.get("travelIds").getAsString());
        assertEquals("王五", sent.get("contactName").getAsString());
        JsonObject placed = server.data().getAsJsonArray("goodsTravelOrders").get(0).getAsJsonObject();
        assertEquals("张三", placed.getAsJsonArray("travellers").get(0).getAsJsonObject().get("chineseName").getAsString());
        Intent confirm = started(order);
        assertEquals(ConfirmOrderAct.class.getName(), confirm.getComponent().getClassName());
        // The confirmation receives the new order's orderId as travelId and the quantity 2.
        assertEquals(placed.get("orderId").getAsString(), confirm.getStringExtra("travelId"));
        assertEquals(2, confirm.getIntExtra("quantity", 0));
    }

    private static void fill(Activity page, int id, String value) {
        ((TextView) page.findViewById(id)).setText(value);
    }

    @Test
    public void addEditAndDeleteTravellers() {
        login();
        Activity orderPage = Robolectric.buildActivity(Activity.class).setup().get();
        TravelManageActivity.startForResult(orderPage, TravelManageActivity.MODE_SELECT, TravelManageActivity.MODE_MANAGE, 1);
        TravelManageActivity manage = startNext(orderPage, TravelManageActivity.class);
        ListView list = manage.findViewById(R.id.ptrlv);
        await(() -> list.getAdapter().getCount() == 2);

        // 新增旅客, the household from the province/city picker
        click(manage.findViewById(R.id.tv_add_travel));
        Intent addIntent = started(manage);
        AddTravelActivity add = Robolectric.buildActivity(AddTravelActivity.class, addIntent).setup().get();
        fill(add, R.id.et_idcard_no, "440301199503031234");
        fill(add, R.id.et_vaild_date, "2035-01-01");
        click(add.findViewById(R.id.btn_next));
        // With the passport and names still empty, the household message shows, so the household
        // check comes before theirs.
        assertEquals("户籍不能为空", toast());
        click(add.findViewById(R.id.ll_household));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirm is clicked inside await until the picker closes, since one click may come before
        // its province and city data are ready.
        await(() -> {
            click(picker.findViewById(R.id.tv_confirm));
            return !picker.isShowing();
        });
        assertEquals("广东省深圳市", text(add, R.id.tv_household_name));
        fill(add, R.id.et_passport_no, "E11223344");
        fill(add, R.id.et_chinese_name, "赵六");
        fill(add, R.id.et_english_xing, "ZHAO");
        fill(add, R.id.et_english_name, "LIU");
        fill(add, R.id.et_sex, "男");
        fill(add, R.id.et_born_date, "1995-03-03");
        fill(add, R.id.et_born_place, "广东");
        fill(add, R.id.et_sign_place, "深圳");
        fill(add, R.id.et_passport_vaild, "2034-01-01");
        fill(add, R.id.et_phone_no, "1360013600");
        click(add.findViewById(R.id.btn_next));
        // Ten digits fail the phone check.
        assertEquals("请输入正确的手机号", toast());
        fill(add, R.id.et_phone_no, "13600136000");
        click(add.findViewById(R.id.btn_next));
        await(add::isFinishing);
        // The result code alone, with no data, is enough for the list to reload to three rows.
        shadowOf(manage).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        await(() -> list.getAdapter().getCount() == 3);
        JsonObject added = server.data().getAsJsonArray("goodsTravellers").get(2).getAsJsonObject();
        assertEquals("广东省", added.get("province").getAsString());
        assertEquals("深圳市", added.get("city").getAsString());

        // 编辑旅客: the stored traveller is shown, the change saved
        list.getAdapter().getView(2, null, list).findViewById(R.id.iv_travel_edit).performClick();
        Intent editIntent = started(manage);
        assertEquals(3, editIntent.getIntExtra("travelId", 0));
        AddTravelActivity edit = Robolectric.buildActivity(AddTravelActivity.class, editIntent).setup().get();
        await(() -> "赵六".equals(text(edit, R.id.et_chinese_name)));
        assertEquals("广东省深圳市", text(edit, R.id.tv_household_name));
        fill(edit, R.id.et_phone_no, "13500135000");
        click(edit.findViewById(R.id.top_tab_right_text));
        await(edit::isFinishing);
        // added is the object held in the server data, so the saved phone shows up in it, while
        // the English surname entered earlier is kept.
        assertEquals("13500135000", added.get("phone").getAsString());
        assertEquals("ZHAO", added.get("englishNameIs").getAsString());

        // 删除 in the delete mode
        TravelManageActivity.startForResult(orderPage, TravelManageActivity.MODE_DELETE, 1, 0);
        TravelManageActivity delete = startNext(orderPage, TravelManageActivity.class);
        ListView rows = delete.findViewById(R.id.ptrlv);
        await(() -> rows.getAdapter().getCount() == 3);
        // In delete mode, done with no rows ticked is refused with a toast.
        done(delete);
        assertEquals("请选择要删除的旅客", toast());
        tick(rows, 0);
        tick(rows, 2);
        done(delete);
        await(() -> rows.getAdapter().getCount() == 1);
        // Rows 0 and 2 are sent as ids 1 and 3, comma-joined, which leaves 李四 as the only
        // traveller.
        assertEquals("1,3", lastCall("/travel/delete").body.get("travelIds").getAsString());
        assertEquals("李四", server.data().getAsJsonArray("goodsTravellers").get(0).getAsJsonObject().get("chineseName").getAsString());
    }
}
