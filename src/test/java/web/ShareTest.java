package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing a web page: the page's setShareData opens the share sheet with what it gave, its
 * setRightTopShareHandler puts a share icon on the title bar; the ShareSDK platforms (the stand-in
 * reports the share as failed), copying the link, the SMS intent and cancelling, each outcome told
 * to the page.
 */
public class ShareTest extends WebCase {

    private static final String SHARE = "{\"link\":\"https://mall.example/h5/goods.html?type=activity\","
            + "\"title\":\"618大促\",\"desc\":\"全场满减\",\"imgUrl\":\"https://mall.example/icon.png\"}";

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static GridView sheet() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
    }

    @Test
    public void shareAWebPage() throws Exception {
        CustomWebViewActivity activity = openPage(site("/h5/activity.html"), "活动");
        MallPage page = mallPage(activity);

        // WeChat through ShareSDK: not done on this host, so the page hears a failure and the dialog closes
        assertNull(page.call("setShareData", SHARE));
        String shareId = page.lastId();
        GridView grid = sheet();
        assertEquals(7, grid.getAdapter().getCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(grid, 0);
        assertFalse(dialog.isShowing());
        JSONObject failed = new JSONObject(page.reply(shareId)).getJSONObject("data");
        assertEquals(2, failed.getInt("type"));
        assertEquals("Wechat", failed.getString("platform"));

        // 复制链接
        page.call("setShareData", SHARE);
        tap(sheet(), 5);
        assertEquals("已复制链接到剪贴板", toast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://mall.example/h5/goods.html?type=activity", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // 短信
        page.call("setShareData", SHARE);
        tap(sheet(), 6);
        Intent sms = started(activity);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("618大促 https://mall.example/h5/goods.html?type=activity", sms.getStringExtra("sms_body"));

        // the title bar's share icon opens the sheet; 取消 is told to the page
        page.call("setRightTopShareHandler", SHARE);
        String iconId = page.lastId();
        View icon = activity.baseLayout.rightContainer;
        assertEquals(View.VISIBLE, icon.getVisibility());
        click(icon);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_cancle));
        assertEquals("分享取消", toast());
        assertEquals(3, new JSONObject(page.reply(iconId)).getJSONObject("data").getInt("type"));

        // a page without a link shares nothing
        page.call("setShareData", "{\"title\":\"618大促\",\"desc\":\"全场满减\"}");
        tap(sheet(), 6);
        assertEquals("分享的链接不能为空！", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
