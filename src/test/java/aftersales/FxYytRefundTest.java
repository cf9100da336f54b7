/*
 * Walks the refund and return flows of FX and YYT orders from the type chooser through the apply
 * form to the detail screens, checking what the test server stores after each submit. chooseReason
 * drives the reason picker dialog fragment found by its tag, and openApply goes from the type
 * chooser to the apply form. Request counts passed to awaitReply are running totals per endpoint
 * for the whole test, so each later wait on the same endpoint passes a higher number. later() sits
 * between repeated taps on the same commit button, because the screens drop a second tap within
 * one second.
 */
package aftersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import com.wellafen.mall.R;
import com.wellafen.mall.order.activity.ApplyRefundFXActivity;
import com.wellafen.mall.order.activity.CheckAfterSalesTypeActivity;
import com.wellafen.mall.order.activity.EditLogisticsActivity;
import com.wellafen.mall.order.activity.FXAppealActivity;
import com.wellafen.mall.order.activity.FXReturnGoodsDetailActivity;
import com.wellafen.mall.order.activity.YYTReturnGoodsDetailActivity;

import org.junit.Test;

/**
 * Refund and return of FX and YYT orders: CheckAfterSalesTypeActivity, ApplyRefundFXActivity
 * (reason, explanation, pictures, upload, submit), FXReturnGoodsDetailActivity (status, applying
 * again after a refusal, appeal, return address and logistics) and YYTReturnGoodsDetailActivity
 * (status, return address, cancel).
 */
public class FxYytRefundTest extends AfterSaleCase {

    /**
     * Opens the reason picker, turns its wheel to index and confirms.
     */
    private static void chooseReason(ApplyRefundFXActivity apply, int index) {
        // tap idles the main looper, which lets the fragment transaction run so the picker can be
        // found by its tag.
        tap(apply, R.id.btn_check_refund_reason);
        DialogFragment picker = (DialogFragment) apply.getSupportFragmentManager().findFragmentByTag("refundReason");
        ((WheelView) picker.getDialog().findViewById(R.id.wv_select_options)).setCurrentItem(index);
        // Confirming takes the wheel's current item: index 2 gives the size mismatch reason, 0 the
        // bought-too-many reason and 1 the quality reason, as the assertions below show.
        tap(picker.getDialog().findViewById(R.id.btn_confirm));
    }

    private static ApplyRefundFXActivity openApply(String orderNo) {
        CheckAfterSalesTypeActivity type = open(CheckAfterSalesTypeActivity.class,
                withOrder(CheckAfterSalesTypeActivity.class, orderNo));
        tap(type, R.id.cl_return_and_refund);
        // The chooser finishes as soon as it starts the apply form; openNext then opens the intent
        // it started.
        assertTrue(type.isFinishing());
        return openNext(type, ApplyRefundFXActivity.class);
    }

    @Test
    public void fxRefundIsAppliedWithAPictureAndShownInItsDetail() throws Exception {
        CheckAfterSalesTypeActivity type = open(CheckAfterSalesTypeActivity.class,
                withOrder(CheckAfterSalesTypeActivity.class, "FX2401000001"));
        assertEquals("丰享 真丝围巾", text(type, R.id.tv_goods_name));
        // The specs text ends with two spaces as the screen formats it, so the comparison includes
        // them.
        assertEquals("颜色：藏青  ", text(type, R.id.tv_goods_specs));
        tap(type, R.id.cl_return_and_refund);
        ApplyRefundFXActivity apply = openNext(type, ApplyRefundFXActivity.class);

        chooseReason(apply, 2);
        assertEquals("尺寸/规格不符", text(apply, R.id.btn_check_refund_reason));
        ((EditText) apply.findViewById(R.id.et_apply_explain)).setText("围巾有抽丝");
        // Five characters typed against the 200 limit.
        assertEquals("5/200", text(apply, R.id.tv_words_number));
        // One picture goes into the grid; submitting uploads it and sends its address as
        // questionPic.
        pickPictures(apply, apply.findViewById(R.id.image_select), 1);
        tap(apply, R.id.btn_commit);
        // Waiting for a started screen rather than one reply count covers both the upload and the
        // refund submit.
        await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        assertTrue(apply.isFinishing());

        JsonObject kept = application("FX2401000001");
        // A new application is stored as fxStatus 111, which the detail shows as awaiting the
        // merchant's review.
        assertEquals(111, kept.get("fxStatus").getAsInt());
        assertEquals("尺寸/规格不符", kept.get("question").getAsString());
        // questionPic must be the address the server gave the first upload of this test.
        assertEquals(server.data().getAsJsonArray("afterSaleUploads").get(0).getAsJsonObject().get("url").getAsString(),
                kept.get("questionPic").getAsString());

        FXReturnGoodsDetailActivity detail = openNext(apply, FXReturnGoodsDetailActivity.class);
        awaitReply("/after-sale/return-goods-detail", 1);
        assertEquals("待商家审核", text(detail, R.id.tv_return_goods_state));
        assertEquals("问题描述：\t围巾有抽丝", text(detail, R.id.tv_return_goods_reason));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_enclosure_img1).getVisibility());
        // A new application offers neither applying again nor sending logistics.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_apply_again).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cl_logistics).getVisibility());
    }

    @Test
    public void applyFormRulesAndTheServersRefusals() {
        ApplyRefundFXActivity apply = openApply("FX2401000001");
        tap(apply, R.id.btn_commit);
        assertEquals("请填写申请说明", toast());
        // An empty explanation is caught on the screen: the toast shows and no refund submit is
        // sent.
        assertEquals(0, callsTo("/after-sale/refund/submit"));
        // without a reason the server refuses
        ((EditText) apply.findViewById(R.id.et_apply_explain)).setText("不想要了");
        later();
        tap(apply, R.id.btn_commit);
        awaitReply("/after-sale/refund/submit", 1);
        // An explanation without a reason does reach the server, whose refusal is the toast.
        assertEquals("请选择退款原因", toast());
        // a server error
        chooseReason(apply, 0);
        // Only this next submit fails with HTTP 500; the form must stay open so the user can
        // retry.
        server.failNext("/after-sale/refund/submit", 500);
        later();
        tap(apply, R.id.btn_commit);
        awaitReply("/after-sale/refund/submit", 2);
        assertEquals("网络异常", toast());
        assertFalse(apply.isFinishing());
        later();
        tap(apply, R.id.btn_commit);
        // The third submit succeeds, and the stored reason is the one at wheel index 0.
        awaitReply("/after-sale/refund/submit", 3);
        assertTrue(apply.isFinishing());
        assertEquals("多买/错买", application("FX2401000001").get("question").getAsString());

        // an order takes one application
        ApplyRefundFXActivity again = openApply("FX2401000001");
        chooseReason(again, 1);
        ((EditText) again.findViewById(R.id.et_apply_explain)).setText("再申请一次");
        tap(again, R.id.btn_commit);
        // The server keeps one application per order, so this fourth submit for the same order is
        // refused and the form stays open.
        awaitReply("/after-sale/refund/submit", 4);
        assertEquals("该订单已申请过售后，请勿重复提交", toast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void refusedFxApplicationIsAppliedAgainWithItsPicturesAndOneMore() throws Exception {
        FXReturnGoodsDetailActivity detail = open(FXReturnGoodsDetailActivity.class,
                withOrder(FXReturnGoodsDetailActivity.class, "FX2401000002"));
        awaitReply("/after-sale/return-goods-detail", 1);
        assertEquals("商家已拒绝：商品吊牌已拆，不支持无理由退货", text(detail, R.id.tv_return_goods_state));
        // The refused application's explanation is put back into the editable field for applying
        // again.
        assertEquals("尺码偏小，穿不上", text(detail, R.id.et_apply_explain));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_apply_again).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.group_order_info).getVisibility());

        // the appeal is one tap away
        tap(detail, R.id.btn_apply_platform);
        // getNextStartedActivity also takes the appeal intent off the queue of started screens, so
        // it does not get in the way of the picture picking below.
        assertEquals(FXAppealActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        ((EditText) detail.findViewById(R.id.et_apply_explain)).setText("尺码偏小，已附吊牌照片");
        // One more picture joins the pictures the refused application already had.
        pickPictures(detail, detail.findViewById(R.id.image_select), 1);
        tap(detail, R.id.btn_apply_again);
        await(detail::isFinishing);
        assertEquals("成功", toast());

        JsonObject kept = application("FX2401000002");
        assertEquals(111, kept.get("fxStatus").getAsInt());
        assertEquals("尺码偏小，已附吊牌照片", kept.get("questionDesc").getAsString());
        assertEquals("尺寸/规格不符", kept.get("question").getAsString());
        // questionPic is a comma-separated list: three entries with only one upload means the two
        // kept seed pictures come first and the new upload, served under the test server's file
        // path, comes last.
        String[] pictures = kept.get("questionPic").getAsString().split(",");
        assertEquals(3, pictures.length);
        assertEquals("https://img.mall.example/UrlNotify/20240105/fx1002-a.jpg", pictures[0]);
        assertTrue(pictures[2].startsWith(server.baseUrl() + "file/UrlNotify/"));
        assertEquals(1, callsTo("/file/upload"));
    }

    @Test
    public void yytRefundIsAppliedAndCancelled() {
        ApplyRefundFXActivity apply = openApply("YYT2401000001");
        chooseReason(apply, 1);
        assertEquals("质量问题", text(apply, R.id.btn_check_refund_reason));
        ((EditText) apply.findViewById(R.id.et_apply_explain)).setText("坚果受潮");
        tap(apply, R.id.btn_commit);
        // No picture is picked here, so the started detail screen marks the end of the submit.
        await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        YYTReturnGoodsDetailActivity detail = openNext(apply, YYTReturnGoodsDetailActivity.class);
        awaitReply("/after-sale/return-goods-detail", 1);
        assertEquals("待商家审核", text(detail, R.id.tv_return_goods_state));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel_apply).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cl_address).getVisibility());

        tap(detail, R.id.btn_cancel_apply);
        // Cancel only opens the confirm dialog; the request goes out on its confirm button.
        confirmDialog();
        await(detail::isFinishing);
        // This cancel sends a different user value from the after-sale trace cancel, which sends
        // the numeric id.
        assertEquals("13800138000", server.calls().get(server.calls().size() - 1).str("user"));
        // The server marks a cancelled YYT application with fxStatus 7.
        assertEquals(7, application("YYT2401000001").get("fxStatus").getAsInt());

        // cancelled: nothing more to cancel
        YYTReturnGoodsDetailActivity reopened = open(YYTReturnGoodsDetailActivity.class,
                withOrder(YYTReturnGoodsDetailActivity.class, "YYT2401000001"));
        // Second detail request in this test, so the count passed is 2.
        awaitReply("/after-sale/return-goods-detail", 2);
        assertEquals("售后已取消", text(reopened, R.id.tv_return_goods_state));
        // A cancelled application hides the cancel button, so there is nothing more to cancel.
        assertEquals(View.GONE, reopened.findViewById(R.id.btn_cancel_apply).getVisibility());
    }

    @Test
    public void yytReturnAddressIsCopiedAndLogisticsOpened() {
        YYTReturnGoodsDetailActivity detail = open(YYTReturnGoodsDetailActivity.class,
                withOrder(YYTReturnGoodsDetailActivity.class, "YYT2401000002"));
        awaitReply("/after-sale/return-goods-detail", 1);
        assertEquals("商家已同意，请寄回商品", text(detail, R.id.tv_return_goods_state));
        assertEquals("优悦通退货组 020-38000002", text(detail, R.id.tv_person_info));
        tap(detail, R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The contact shown on one line with a space is copied as two lines, followed by the
        // address on a third.
        assertEquals("优悦通退货组\n020-38000002\n广东省广州市天河区黄埔大道 99 号优悦通退货中心",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        tap(detail, R.id.cl_logistics);
        Intent logistics = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditLogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        // The logistics screen is only checked as started, with the order number passed as its
        // orderNo extra.
        assertEquals("YYT2401000002", logistics.getStringExtra("orderNo"));
    }
}
