package goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.web.JsWebViewFragment;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.ShareBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.dialog3.ShareDialog;

/**
 * Sharing a web page: the ShareSDK platforms (the stand-in reports the share as not done),
 * copying the link, the SMS intent and cancelling.
 */
public class ShareTest extends GoodsCase {

    private static final String URL = "https://mall.example/h5/goods.html?type=activity";

    private CustomWebViewActivity page;

    /**
     * Opens the share dialog of the page's fragment with what the page asked to share.
     */
    private GridView share() {
        JsWebViewFragment fragment = (JsWebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_web_container);
        ShareBean bean = new ShareBean();
        bean.data = new ShareBean();
        bean.data.title = "618大促";
        bean.data.content = "全场满减";
        bean.data.icon = "https://mall.example/icon.png";
        fragment.shareBaseData(bean);
        return ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void shareAWebPage() {
        android.app.Activity goodsPage = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CustomWebViewActivity.start(goodsPage, URL, "活动");
        page = startNext(goodsPage, CustomWebViewActivity.class);

        // WeChat through ShareSDK: not done on this host, so no success and the dialog closes
        GridView grid = share();
        assertEquals(7, grid.getAdapter().getCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(grid, 0);
        assertFalse(dialog.isShowing());
        assertNull(toast());

        // 复制链接
        tap(share(), 5);
        assertEquals("已复制链接到剪贴板", toast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // 短信
        tap(share(), 6);
        Intent sms = started(page);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("618大促 " + URL, sms.getStringExtra("sms_body"));

        // 取消
        share();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_cancle));
        assertEquals("分享取消", toast());

        // a page without a link shares nothing
        ShareDialog empty = new ShareDialog(page);
        empty.setShareContent("", "618大促", null, "全场满减");
        empty.show();
        tap(empty.findViewById(R.id.gridview), 6);
        assertEquals("分享的链接不能为空！", toast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
