/*
 * Tests the appeal and return-shipping flows reached from the FX return-goods detail screen. The
 * detail helper opens that screen with a seed order and waits until the detail endpoint has
 * answered the given number of times in this test. Each test taps a button on the detail screen,
 * opens the screen it started with openNext, submits a form there, then checks what the server
 * stored and reopens the detail to see the new status and which buttons remain.
 */
package aftersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.order.activity.EditLogisticsActivity;
import com.wellafen.mall.order.activity.FXAppealActivity;
import com.wellafen.mall.order.activity.FXReturnGoodsDetailActivity;

import org.junit.Test;

/**
 * The appeal of a refused FX application (FXAppealActivity) and the return logistics of
 * goods sent back (EditLogisticsActivity), both opened from FXReturnGoodsDetailActivity.
 */
public class AppealLogisticsTest extends AfterSaleCase {

    private static FXReturnGoodsDetailActivity detail(String orderNo, int loads) {
        FXReturnGoodsDetailActivity detail = open(FXReturnGoodsDetailActivity.class,
                withOrder(FXReturnGoodsDetailActivity.class, orderNo));
        // loads counts every detail request made so far in the test, which is why the reopening at
        // the end passes 2.
        awaitReply("/after-sale/return-goods-detail", loads);
        return detail;
    }

    @Test
    public void refusedApplicationIsAppealed() {
        FXReturnGoodsDetailActivity detail = detail("FX2401000002", 1);
        tap(detail, R.id.btn_apply_platform);
        FXAppealActivity appeal = openNext(detail, FXAppealActivity.class);
        assertEquals("丰享 纯棉短袖 T 恤", text(appeal, R.id.tv_goods_name));

        // an empty appeal is refused
        tap(appeal, R.id.btn_commit);
        // An empty appeal still reaches the server, and its refusal comes back as the toast; this
        // is the first submit call.
        awaitReply("/after-sale/claim/submit", 1);
        assertEquals("请填写申诉说明", toast());
        ((EditText) appeal.findViewById(R.id.et_apply_explain)).setText("吊牌未拆，商家判断有误");
        // The counter shows the characters typed out of a 200 limit: the explanation is 11
        // characters long.
        assertEquals("11/200", text(appeal, R.id.tv_words_number));
        // Without this second of waiting the screen would drop the next tap on the same commit
        // button.
        later();
        tap(appeal, R.id.btn_commit);
        await(appeal::isFinishing);
        assertEquals("成功", toast());

        JsonObject kept = application("FX2401000002");
        // The server stores an accepted appeal as fxStatus 115, with the appeal text under
        // claim.content.
        assertEquals(115, kept.get("fxStatus").getAsInt());
        assertEquals("吊牌未拆，商家判断有误", kept.getAsJsonObject("claim").get("content").getAsString());
        FXReturnGoodsDetailActivity after = detail("FX2401000002", 2);
        assertEquals("平台介入处理中", text(after, R.id.tv_return_goods_state));
        // After the appeal the appeal button is hidden, so the same application cannot be appealed
        // twice.
        assertEquals(View.GONE, after.findViewById(R.id.btn_apply_platform).getVisibility());
    }

    @Test
    public void returnLogisticsAreSent() {
        FXReturnGoodsDetailActivity detail = detail("FX2401000003", 1);
        // This seed application was accepted, so the detail shows the return contact and address
        // from the seed.
        assertEquals("商家已同意，请寄回商品", text(detail, R.id.tv_return_goods_state));
        assertEquals("丰享售后仓 0755-86000001", text(detail, R.id.tv_person_info));
        assertEquals("广东省深圳市宝安区福永街道丰享售后仓 3 号库", text(detail, R.id.tv_address));
        tap(detail, R.id.cl_logistics);
        EditLogisticsActivity logistics = openNext(detail, EditLogisticsActivity.class);
        ((EditText) logistics.findViewById(R.id.et_company_value)).setText("顺丰速运");

        // the tracking number is needed; a server error keeps the screen
        tap(logistics, R.id.btn_confirm);
        // A missing tracking number is not caught on the screen: the request goes out and the
        // server's refusal is the toast.
        awaitReply("/after-sale/shipping/submit", 1);
        assertEquals("请填写快递单号", toast());
        ((EditText) logistics.findViewById(R.id.et_no_value)).setText("SF1234567890");
        // failNext makes only the next shipping submit answer with HTTP 500; the screen shows the
        // network error and stays open, and the later retry succeeds.
        server.failNext("/after-sale/shipping/submit", 500);
        later();
        tap(logistics, R.id.btn_confirm);
        awaitReply("/after-sale/shipping/submit", 2);
        assertEquals("网络异常", toast());
        assertFalse(logistics.isFinishing());
        later();
        tap(logistics, R.id.btn_confirm);
        await(logistics::isFinishing);

        JsonObject shipping = application("FX2401000003").getAsJsonObject("shipping");
        assertEquals("顺丰速运", shipping.get("company").getAsString());
        assertEquals("SF1234567890", shipping.get("trackingNo").getAsString());
        FXReturnGoodsDetailActivity after = detail("FX2401000003", 2);
        assertEquals("商品已寄回，待商家收货", text(after, R.id.tv_return_goods_state));
        // Once logistics are sent the logistics row is hidden, so they cannot be entered again.
        assertEquals(View.GONE, after.findViewById(R.id.cl_logistics).getVisibility());
    }
}
