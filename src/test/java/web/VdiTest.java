package web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.webkit.PermissionRequest;

import com.google.gson.JsonObject;
import com.rensavex.VDIParam;
import com.rensavex.VDIResult;
import com.rensavex.vdi.VdiActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import app.core.PermissionDialog2;
import app.ui.ConfirmDialogFragment;
import app.vdi.VdiFragment;

/**
 * The VDI container: the mall page's startVdi opens VdiActivity on the session the mall hands
 * out; the VDI page drives it through the JS API (JsCallImpl, MainThreadJsApi, JsNativeApi); its
 * end goes to the site (ServerRequest), its result to the caller, its events to the analytics.
 */
public class VdiTest extends WebCase {

    @Test
    public void vdiPageFromTheMallCommitsAndReturnsItsResult() throws Exception {
        VdiActivity vdi = startVdi().get();
        JsonObject session = lastSession();
        VDIParam param = vdi.getIntent().getParcelableExtra("vdiParam");
        assertEquals(session.get("openId").getAsString(), param.getPassword());
        VdiPage page = vdiPage(vdi);
        assertEquals(param.getAccount(), page.shadow.getLastLoadedUrl());
        assertTrue(param.getAccount().startsWith(site("/vdi/index.html")));

        JsonObject config = vdiLogin(page);
        JSONObject size = page.call("getVdiScreenSize", "{}");
        assertEquals(0, size.getInt("code"));
        assertTrue(size.getJSONObject("data").has("width"));
        assertEquals("android", page.call("getVersionInfo", "{}").getJSONObject("data").getString("os"));
        // the app it jumps to is not installed
        assertEquals(-61301, page.call("jumpTo", "{\"packageName\":\"com.example.bank\"}").getInt("code"));
        assertEquals(-61302, page.call("setConfig", "{\"appId\":\"x\"}").getInt("code"));

        // done: the page commits, the container closes and hands its result to the mall page
        assertEquals(0, page.call("commitFile", "{}").getInt("code"));
        assertTrue(vdi.isFinishing());
        ShadowActivity shadow = shadowOf(vdi);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        VDIResult result = shadow.getResultIntent().getParcelableExtra("vdiResult");
        assertEquals(0, result.code);
        assertEquals(config.get("daId").getAsString(), result.detail);
        assertEquals(config.get("site").getAsString(), result.hint);
        assertEquals(param.getPassword(), result.title);
    }

    @Test
    public void pageClosedWithACodeReturnsItAndClosedVdiIsRefused() throws Exception {
        VdiActivity vdi = startVdi().get();
        VdiPage page = vdiPage(vdi);
        vdiLogin(page);
        page.send("closeWindow", "{\"code\":-2,\"msg\":\"证件不符\"}", null);
        page.pump(vdi::isFinishing);
        VDIResult result = shadowOf(vdi).getResultIntent().getParcelableExtra("vdiResult");
        assertEquals(-2, result.code);
        assertEquals("证件不符", result.getMessage());

        // with the service closed the mall says why and nothing opens
        synchronized (server) {
            server.data().getAsJsonObject("webVdi").addProperty("open", false);
        }
        com.wellafen.mall.me.view.activity.CustomWebViewActivity web = openPage(site("/h5/activity.html"), "会员活动");
        mallPage(web).call("startVdi", "{}");
        pump(() -> "在线办理暂未开放，请稍后再试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        for (ShadowActivity.IntentForResult next; (next = shadowOf(web).getNextStartedActivityForResult()) != null; ) {
            assertFalse(next.intent.getComponent().getClassName().equals(VdiActivity.class.getName()));
        }
        assertEquals(1, server.data().getAsJsonArray("webVdiSessions").size());
    }

    /**
     * Also the analytics job: the VDI events go through AnalyticsEvents and AnalyticsCore, and
     * ReportWBSAEvents posts them to the WA address the page's config names (the site stand-in).
     */
    @Test
    public void backAsksBeforeLeavingTellsTheSiteAndReportsTheEvents() throws Exception {
        VdiActivity vdi = startVdi().get();
        VdiPage page = vdiPage(vdi);
        JsonObject config = vdiLogin(page);
        page.send("setBackType", "{\"type\":\"close\"}", "cbBack");
        page.settle();

        vdi.onBackPressed();
        page.settle();
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) vdi.getSupportFragmentManager().findFragmentByTag("exitVdi");
        assertEquals(config.get("exitWindowWord").getAsString(), dialog.contentView.getText().toString());
        assertEquals("继续办理", dialog.rightButton.getText().toString());
        dialog.rightButton.performClick();
        page.settle();
        assertFalse(vdi.isFinishing());

        vdi.onBackPressed();
        page.settle();
        dialog = (ConfirmDialogFragment) vdi.getSupportFragmentManager().findFragmentByTag("exitVdi");
        assertEquals("确认退出", dialog.leftButton.getText().toString());
        dialog.leftButton.performClick();
        assertTrue(vdi.isFinishing());
        assertEquals(config.get("daId").getAsString(), page.lastText("onUserExitSDK"));
        // the site is told the user left
        pump(() -> lastSession().get("ended").getAsBoolean());

        pump(() -> !waEvents("exitSdk").isEmpty() && !waEvents("exitDialogCancel").isEmpty());
        assertEquals("dialogConfirm", waEvents("exitSdk").get(0).getAsJsonObject("properties").get("backType").getAsString());
        JsonObject click = waEvents("clickExitDialog").get(0);
        String daId = config.get("daId").getAsString();
        assertEquals(daId, click.get("label").getAsString());
        assertEquals(daId, click.get("page_id").getAsString());
        assertEquals(config.get("site").getAsString(), click.getAsJsonObject("properties").get("site").getAsString());
        // the report names the app (from the link), the user's file store (the channel) and the SDK
        assertEquals(config.get("appId").getAsString(), click.get("app_id").getAsString());
        assertEquals(lastSession().get("openId").getAsString(), click.get("sub_app_id").getAsString());
        assertEquals("2.0.9", click.get("wa_version").getAsString());
        // events before the page named the address are only logged
        assertTrue(waEvents("showVdi").isEmpty());
    }

    @Test
    public void backWithoutConfirmEndsAtOnce() throws Exception {
        VdiActivity vdi = startVdi().get();
        vdiLogin(vdiPage(vdi));
        vdi.onBackPressed();
        assertTrue(vdi.isFinishing());
        pump(() -> lastSession().get("ended").getAsBoolean());
    }

    /**
     * A WebView permission request of the page, noting the answer.
     */
    static class Request extends PermissionRequest {
        final String[] resources;
        String[] granted;
        boolean denied;

        Request(String... resources) {
            this.resources = resources;
        }

        @Override
        public Uri getOrigin() {
            return Uri.parse(site("/"));
        }

        @Override
        public String[] getResources() {
            return resources;
        }

        @Override
        public void grant(String[] resources) {
            granted = resources;
        }

        @Override
        public void deny() {
            denied = true;
        }
    }

    @Test
    public void cameraForTheFaceCheckIsAskedFor() throws Exception {
        VdiActivity vdi = startVdi().get();
        VdiFragment fragment = vdiFragment(vdi);
        android.webkit.WebChromeClient chrome = shadowOf(fragment.binding.webView).getWebChromeClient();
        shadowOf(vdi.getApplication()).denyPermissions(Manifest.permission.CAMERA);

        // only the camera is handled
        Request audio = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome.onPermissionRequest(audio);
        assertTrue(audio.denied);

        // Android asks the user, who allows it
        Request video = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(video);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, answerPermissions(vdi, true));
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, video.granted);

        // refused: the user is offered the settings, and the page is denied when he declines
        shadowOf(vdi.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Request again = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(again);
        answerPermissions(vdi, false);
        new VdiPage(fragment.binding.webView).settle();
        PermissionDialog2 settings = (PermissionDialog2) vdi.getSupportFragmentManager().findFragmentByTag("toSettingsDialog");
        assertEquals("申请获取相机权限", settings.titleView.getText().toString());
        settings.leftButton.performClick();
        assertTrue(again.denied);
        assertEquals(null, again.granted);
    }
}
