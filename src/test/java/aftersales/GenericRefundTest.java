/*
 * Drives the after-sale refund of an ordinary order end to end against the test server of
 * AfterSaleCase: the apply page checks its input, uploads picked pictures and submits, then opens
 * the detail page, whose progress link opens the timeline. Each step waits for the server path it
 * depends on, and counts the calls made so far to that path, before reading the views. It then
 * reads back what the server stored for the order. A second test covers the refused application
 * and the error toasts. It also checks that with no pictures the application goes out without any
 * upload.
 */
package aftersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.order.activity.ApplyRefundActivity;
import com.wellafen.mall.order.activity.ReturnGoodsDetailActivity;
import com.wellafen.mall.order.activity.ReturnGoodsProgressActivity;

import org.junit.Test;

/**
 * The refund of any other order: ApplyRefundActivity (explanation, pictures, upload,
 * submit), ReturnGoodsDetailActivity (status by serviceStatus, reason, pictures) and
 * ReturnGoodsProgressActivity (the timeline).
 */
public class GenericRefundTest extends AfterSaleCase {

    /**
     * Casts to TextView, so the id must name a TextView or a subclass of it in that tree, or the
     * cast or lookup throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The progress screen's rows once the trace came back.
     */
    private static RecyclerView progressOf(ReturnGoodsDetailActivity detail, int traces) {
        // The trace request is sent by the progress screen, so the wait comes only after that
        // screen has been created by openNext.
        tap(detail, R.id.tv_return_goods_progress);
        ReturnGoodsProgressActivity progress = openNext(detail, ReturnGoodsProgressActivity.class);
        // traces is the running total of trace replies in the test, not this call's count: the
        // second opening in the refusal test passes 2.
        awaitReply("/after-sale/trace", traces);
        RecyclerView list = progress.findViewById(R.id.list);
        // A RecyclerView binds no rows until it is measured and laid out, so without this frame
        // getChildAt would return null for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void refundIsAppliedWithPicturesAndItsProgressShown() throws Exception {
        // The page takes the order from its intent, and the goods name shown comes from that
        // order.
        ApplyRefundActivity apply = open(ApplyRefundActivity.class, withOrder(ApplyRefundActivity.class, "SC2401000001"));
        assertEquals("不锈钢保温杯 500ml", text(apply.getWindow().getDecorView(), R.id.tv_goods_name));
        // With an empty explanation the commit is refused with a toast asking for it, and nothing
        // is sent.
        tap(apply, R.id.btn_commit);
        assertEquals("请填写申请说明", toast());
        ((EditText) apply.findViewById(R.id.et_apply_explain)).setText("杯盖漏水");
        // The counter shows typed characters over the limit: "杯盖漏水" is four characters, so it
        // reads "4/100".
        assertEquals("4/100", text(apply.getWindow().getDecorView(), R.id.tv_words_number));
        pickPictures(apply, apply.findViewById(R.id.image_select), 2);
        later();
        tap(apply, R.id.btn_commit);
        // With pictures the submit is not immediate, so the test waits until the page has started
        // its next screen; by then it has finished itself.
        await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        assertTrue(apply.isFinishing());

        // questionPic is a comma-joined list, so two picked pictures split into two entries;
        // serviceStatus 1 is the state the detail page shows as submitted and waiting for the
        // merchant.
        JsonObject kept = application("SC2401000001");
        assertEquals("杯盖漏水", kept.get("questionDesc").getAsString());
        assertEquals(2, kept.get("questionPic").getAsString().split(",").length);
        assertEquals(1, kept.get("serviceStatus").getAsInt());

        ReturnGoodsDetailActivity detail = openNext(apply, ReturnGoodsDetailActivity.class);
        awaitReply("/after-sale/return-goods-detail", 1);
        View page = detail.getWindow().getDecorView();
        assertEquals("申请已提交，等待商家处理中", text(page, R.id.tv_return_goods_state));
        // Label and value are joined with a tab.
        assertEquals("问题描述：\t杯盖漏水", text(page, R.id.tv_return_goods_reason));
        assertEquals("订单编号：\tSC2401000001", text(page, R.id.tv_order_no_title));
        // Picture slots follow the picture count: with two pictures the second slot shows and the
        // third is gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_enclosure_img2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_enclosure_img3).getVisibility());

        // A fresh application's timeline holds one row.
        RecyclerView rows = progressOf(detail, 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("售后申请已提交，等待商家处理", text(rows.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void refusedApplicationShowsItsReasonAndErrorsAreToasted() {
        ReturnGoodsDetailActivity detail = open(ReturnGoodsDetailActivity.class,
                withOrder(ReturnGoodsDetailActivity.class, "SC2401000002"));
        awaitReply("/after-sale/return-goods-detail", 1);
        assertEquals("退货退款失败", text(detail.getWindow().getDecorView(), R.id.tv_return_goods_state));

        // the refusal row of the progress carries the merchant's remark
        RecyclerView rows = progressOf(detail, 1);
        // Two rows: the first hides its detail text, and only the refusal row shows the merchant's
        // remark in that view.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_return_goods_detail).getVisibility());
        assertEquals("售后申请未通过", text(rows.getChildAt(1), R.id.tv_title));
        assertEquals("商品已超过售后期限", text(rows.getChildAt(1), R.id.tv_return_goods_detail));

        // an order without an application, and a server error
        open(ReturnGoodsDetailActivity.class, withOrder(ReturnGoodsDetailActivity.class, "SC2401000001"));
        // Two, since this is the test's second detail reply; an order with no application answers
        // with a toast, not a page.
        awaitReply("/after-sale/return-goods-detail", 2);
        assertEquals("该订单暂无售后申请", toast());
        // Only the next trace request fails with 500; progressOf opens the progress from the first
        // detail page again and awaits the second trace reply, which this failed one counts as.
        server.failNext("/after-sale/trace", 500);
        progressOf(detail, 2);
        assertEquals("网络异常", toast());

        // without pictures the application goes out at once
        ApplyRefundActivity apply = open(ApplyRefundActivity.class, withOrder(ApplyRefundActivity.class, "SC2401000001"));
        ((EditText) apply.findViewById(R.id.et_apply_explain)).setText("不想要了");
        // Without pictures the commit goes straight to the submit path, so no upload is called and
        // questionPic is stored as an empty string.
        tap(apply, R.id.btn_commit);
        awaitReply("/after-sale/question/submit", 1);
        assertTrue(apply.isFinishing());
        assertEquals("", application("SC2401000001").get("questionPic").getAsString());
        assertEquals(0, callsTo("/file/upload"));
    }
}
