/*
 * Drives the two-step after-sale of an order with pickup or exchange: the type screen loads its
 * service types and return ways from the server into two tag groups. Once one tag in each group is
 * chosen, the type screen opens the info form. The form is pre-filled from the default address,
 * checks its fields on commit, asks for confirmation and uploads both picture sets. It then
 * submits and opens the result screen with the server's answer. The helpers keep the server-call
 * counts straight across repeated openings in one test, so each step waits for its own reply.
 */
package aftersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.order.activity.OrderAfterActivity;
import com.wellafen.mall.order.activity.OrderAfterInfoActivity;
import com.wellafen.mall.order.activity.OrderAfterResultActivity;
import com.wellafen.mall.widget.flowlayout.TagFlowLayout;

import org.junit.Test;

/**
 * The after-sale of a JD order with pickup or exchange: OrderAfterActivity (service type
 * and return way from the server), OrderAfterInfoActivity (problem, two picture sets, package
 * state, pickup and exchange addresses, confirm, uploads, submit) and OrderAfterResultActivity.
 */
public class PickupExchangeAfterSaleTest extends AfterSaleCase {

    /**
     * The tag group at index group of the type screen (0 service type, 1 return way).
     */
    private static TagFlowLayout tags(OrderAfterActivity screen, int group) {
        // Each child of ll_container is one group holding its tag layout; an index past the groups
        // gives null and the lookup throws.
        ViewGroup container = screen.findViewById(R.id.ll_container);
        return container.getChildAt(group).findViewById(R.id.tf_specification);
    }

    private static String tagText(TagFlowLayout tags, int i) {
        // Each tag view holds its label in tvTag, at its position in the layout.
        return ((TextView) tags.getChildAt(i).findViewById(R.id.tvTag)).getText().toString();
    }

    /**
     * The type screen once the server's types for the order came back (it shows built-in ones
     * before).
     */
    private static OrderAfterActivity openTypes(String orderNo) {
        // Counting before opening makes the wait independent of earlier loads: in the second test
        // the failed load counts as 1, so the pickup choice waits for 2, the next order's screen
        // for 3 and its choice for 4.
        int asked = callsTo("/after-sale/types");
        OrderAfterActivity types = open(OrderAfterActivity.class, withOrder(OrderAfterActivity.class, orderNo));
        awaitReply("/after-sale/types", asked + 1);
        return types;
    }

    /**
     * serviceType and returnWay are tag positions in the loaded groups, not the codes sent to the
     * server.
     */
    private OrderAfterInfoActivity chooseTypes(String orderNo, int serviceType, int returnWay) {
        OrderAfterActivity types = openTypes(orderNo);
        tap(tags(types, 0).getChildAt(serviceType));
        tap(tags(types, 1).getChildAt(returnWay));
        tap(types, R.id.tv_next);
        return openNext(types, OrderAfterInfoActivity.class);
    }

    @Test
    public void exchangeWithPickupIsSubmittedWithBothPictureSets() throws Exception {
        OrderAfterActivity types = openTypes("JD2401000001");
        assertEquals("京选 空气净化器", ((TextView) types.findViewById(R.id.tv_name)).getText().toString());
        // Position 1 of the service group is exchange ("换货") and position 1 of the way group is
        // pickup ("上门取件").
        assertEquals("换货", tagText(tags(types, 0), 1));
        assertEquals("上门取件", tagText(tags(types, 1), 1));
        // next does nothing until both are chosen
        tap(tags(types, 0).getChildAt(1));
        // Only the service type is chosen, so next starts nothing.
        tap(types, R.id.tv_next);
        assertNull(shadowOf(types).getNextStartedActivity());
        tap(tags(types, 1).getChildAt(1));
        tap(types, R.id.tv_next);
        OrderAfterInfoActivity info = openNext(types, OrderAfterInfoActivity.class);

        // pickup and exchange forms, filled from the default address
        await(() -> ((EditText) info.findViewById(R.id.et_up_contacts_name)).length() > 0);
        // The exchange contact and the pickup area are filled from the default address without
        // input.
        assertEquals("王小明", ((EditText) info.findViewById(R.id.et_exchange_name)).getText().toString());
        assertEquals("广东省深圳市南山区粤海街道", ((TextView) info.findViewById(R.id.tv_up_address)).getText().toString());

        ((EditText) info.findViewById(R.id.et_input)).setText("滤网异响，需要更换");
        // The package state is picked in a dialog; "包装完整" (package intact) is shown here and later
        // sent as question.
        tap(info, R.id.ll_sale_bag);
        tap(dialog().findViewById(R.id.ll_package_full));
        assertEquals("包装完整", ((TextView) info.findViewById(R.id.tv_sale_bag)).getText().toString());
        // Two pictures go to the problem set and one to the report set.
        pickPictures(info, info.findViewById(R.id.image_select), 2);
        pickPictures(info, info.findViewById(R.id.image_select_report), 1);

        // The commit asks for confirmation first; uploads and submit follow asynchronously, hence
        // the wait for the next screen.
        tap(info, R.id.tv_commit);
        confirmDialog();
        await(() -> shadowOf(info).peekNextStartedActivity() != null);
        OrderAfterResultActivity result = openNext(info, OrderAfterResultActivity.class);
        assertEquals("成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());

        // two uploads, then the application with the three pictures
        assertEquals(2, callsTo("/file/upload"));
        assertEquals(3, server.data().getAsJsonArray("afterSaleUploads").size());
        JsonObject report = server.data().getAsJsonArray("afterSaleUploads").get(2).getAsJsonObject();
        assertEquals("files", report.get("field").getAsString());
        assertTrue(report.get("fileName").getAsString().startsWith("qk2_"));
        assertTrue(report.get("size").getAsInt() > 0);
        JsonObject apply = application("JD2401000001");
        // The exchange-with-pickup choice goes out as serviceType 20 and pickwareType 4, and all
        // three pictures are joined in questionPic.
        assertEquals(20, apply.get("serviceType").getAsInt());
        assertEquals(4, apply.get("pickwareType").getAsInt());
        assertEquals("包装完整", apply.get("question").getAsString());
        assertEquals("滤网异响，需要更换", apply.get("questionDesc").getAsString());
        assertEquals(3, apply.get("questionPic").getAsString().split(",").length);
        assertEquals("王小明", apply.get("pickwareCustomerContactName").getAsString());
        // The stored address is the area text followed directly by the street detail "科技园科苑路 8 号".
        assertEquals("广东省深圳市南山区粤海街道科技园科苑路 8 号", apply.get("returnCustomerAddress").getAsString());
        assertEquals(1, apply.get("serviceStatus").getAsInt());
    }

    @Test
    public void formRulesAndARefusedApplication() {
        // the types can't be had: the screen says so
        server.failNext("/after-sale/types", 500);
        openTypes("JD2401000001");
        await(() -> "网络异常".equals(toast()));

        // pickup only: the pickup contact is needed
        OrderAfterInfoActivity pickup = chooseTypes("JD2401000001", 0, 1);
        // Pickup without exchange: the form has no exchange section, so its name field is absent.
        await(() -> ((EditText) pickup.findViewById(R.id.et_up_contacts_name)).length() > 0);
        assertNull(pickup.findViewById(R.id.et_exchange_name));
        // Checks run in order: the description first, then the pickup contact once it is emptied;
        // neither refusal reaches the submit path.
        tap(pickup, R.id.tv_commit);
        assertEquals("请填写问题描述", toast());
        ((EditText) pickup.findViewById(R.id.et_input)).setText("不制冷");
        ((EditText) pickup.findViewById(R.id.et_up_contacts_name)).setText("");
        tap(pickup, R.id.tv_commit);
        assertEquals("联系人姓名不能为空", toast());
        assertEquals(0, callsTo("/after-sale/return-goods/submit"));

        // the server offers this order's goods one type and one way; the order was applied for
        OrderAfterActivity types = openTypes("JD2401000002");
        // The server's types replace the built-in ones, leaving one tag per group for this order.
        assertEquals(1, tags(types, 0).getChildCount());
        assertEquals(1, tags(types, 1).getChildCount());
        assertEquals("客户发货", tagText(tags(types, 1), 0));
        OrderAfterInfoActivity sendBack = chooseTypes("JD2401000002", 0, 0);
        ((EditText) sendBack.findViewById(R.id.et_input)).setText("音箱有杂音");
        tap(sendBack, R.id.tv_commit);
        confirmDialog();
        await(() -> shadowOf(sendBack).peekNextStartedActivity() != null);
        OrderAfterResultActivity result = openNext(sendBack, OrderAfterResultActivity.class);
        // The result screen shows the server's refusal message ("already applied, do not submit
        // again") and the failed icon, checked by the resource the drawable was created from.
        assertEquals("该订单已申请过售后，请勿重复提交", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(R.drawable.ic_auth_failed,
                shadowOf(((ImageView) result.findViewById(R.id.iv_result)).getDrawable()).getCreatedFromResId());
    }
}
