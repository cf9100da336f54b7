package web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rensavex.common.dsbridge.DWebView;
import com.rensavex.common.vdi.VdiController;
import com.rensavex.vdi.VdiActivity;
import com.wellafen.mall.base.web.JsWebViewFragment;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.files.VdiLauncher;
import app.screenrecord.ScreenRecorder;
import app.util4.UserManager;
import app.vdi.VdiFragment;
import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import mallserver.WebEndpoints;
import testsupport.MallTestCase;

/**
 * Helpers of the web, VDI, file, screen-record, analytics, risk and dev tests: the seed user logged
 * in, the pages played as their scripts would, and the VDI site stand-in.
 */
abstract class WebCase extends MallTestCase {

    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void knownState() throws Exception {
        UserManager.getInstance().logout();
        login();
        ScreenRecorder.recordState.reset();
        ScreenRecorder.recordTask = null;
        ScreenRecorder.progressListener = null;
        // the pages of earlier tests were never closed: their controls would still observe it
        ScreenRecorder.stateLiveData = new MutableLiveData<>();
        // a new process has no analytics address until a VDI page names one
        Field waUrl = app.web.WaUrlStore.class.getDeclaredField("waUrl");
        waUrl.setAccessible(true);
        waUrl.set(null, null);
        VdiLauncher.lastClickTime = 0;
        // a process registers the VDI providers once, at application start; Robolectric starts the
        // application for every test: keep the newest registration
        Field field = VdiController.class.getDeclaredField("providers");
        field.setAccessible(true);
        List<?> providers = (List<?>) field.get(null);
        while (providers.size() > 1) {
            providers.remove(0);
        }
    }

    private final List<ActivityController<VdiActivity>> vdiPages = new ArrayList<>();

    /**
     * Closes the VDI pages the test opened (their sockets, speech and overlay are released).
     */
    @After
    public void closeVdiPages() {
        for (ActivityController<VdiActivity> page : vdiPages) {
            try {
                page.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // finished by the test
            }
        }
    }

    /**
     * Notes the reply a request gets.
     */
    static class Reply<T extends BaseBean> implements BaseRequestAgent.ResponseListener<T> {
        volatile T ok;
        volatile BaseBean error;

        @Override
        public void onSuccess(T response) {
            ok = response;
        }

        @Override
        public void onError(BaseBean bean) {
            error = bean;
        }
    }

    /**
     * Runs the main looper a task at a time (its clock moving on when idle) until condition holds,
     * at most 10 s, calling step each time.
     */
    static void pump(BooleanSupplier condition, Runnable step) {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            step.run();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                looper.idleFor(Duration.ofMillis(10));
                sleep(5);
            }
        }
    }

    static void pump(BooleanSupplier condition) {
        pump(condition, () -> { });
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the next activity started from activity (or the application).
     */
    static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        pump(() -> (next[0] = activity == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Opens a web page as CustomWebViewActivity.start does.
     */
    CustomWebViewActivity openPage(String url, String title) {
        CustomWebViewActivity.start(context, url, title);
        return Robolectric.buildActivity(CustomWebViewActivity.class, started(null)).setup().get();
    }

    static MallPage mallPage(FragmentActivity activity) {
        JsWebViewFragment fragment = (JsWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.wellafen.mall.R.id.fl_web_container);
        return new MallPage(fragment.bridgeWebView);
    }

    /**
     * The mall's activity page, and the VDI container its startVdi opens for a result.
     */
    ActivityController<VdiActivity> startVdi() {
        CustomWebViewActivity web = openPage(site("/h5/activity.html"), "会员活动");
        assertEquals("{result:0}", mallPage(web).call("startVdi", "{}"));
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        pump(() -> (next[0] = shadowOf(web).getNextStartedActivityForResult()) != null
                && next[0].intent.getComponent().getClassName().equals(VdiActivity.class.getName()));
        assertEquals(10023, next[0].requestCode);
        ActivityController<VdiActivity> vdi = Robolectric.buildActivity(VdiActivity.class, next[0].intent).setup();
        vdiPages.add(vdi);
        return vdi;
    }

    static VdiFragment vdiFragment(VdiActivity activity) {
        return (VdiFragment) activity.getSupportFragmentManager().findFragmentById(com.rensavex.R.id.container);
    }

    static VdiPage vdiPage(VdiActivity activity) {
        return new VdiPage(vdiFragment(activity).binding.webView);
    }

    /**
     * The VDI page's config from its site, handed to the app.
     */
    static JsonObject vdiConfig(VdiPage page) throws IOException {
        JsonObject config = fetch("/decs/config?daId=" + lastSession().get("daId").getAsString()).getAsJsonObject("data");
        assertEquals(0, page.call("setConfig", config.toString()).optInt("code", -1));
        return config;
    }

    /**
     * The VDI page's start: its config, then the login token it got from its site.
     */
    static JsonObject vdiLogin(VdiPage page) throws IOException {
        JsonObject config = vdiConfig(page);
        JsonObject login = new JsonObject();
        login.add("daId", config.get("daId"));
        login.add("loginToken", config.get("loginToken"));
        assertEquals(0, page.call("setLoginToken", login.toString()).optInt("code", -1));
        return config;
    }

    /**
     * The last activity started from activity for a result, of action (null: any).
     */
    static ShadowActivity.IntentForResult lastStarted(Activity activity, String action) {
        ShadowActivity.IntentForResult last = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            last = action == null || action.equals(next.intent.getAction()) ? next : last;
        }
        return last;
    }

    /**
     * Android's answer to the activity's last permission request; the permissions asked for.
     */
    static String[] answerPermissions(Activity activity, boolean granted) {
        Intent request = lastStarted(activity, "android.content.pm.action.REQUEST_PERMISSIONS").intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return names;
    }

    static String site(String path) {
        return WebEndpoints.site() + path;
    }

    /**
     * A GET to the VDI site, as the page's script fetches it.
     */
    static JsonObject fetch(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(site(path)).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The newest VDI session.
     */
    static JsonObject lastSession() {
        synchronized (server) {
            var sessions = server.data().getAsJsonArray("webVdiSessions");
            return sessions.get(sessions.size() - 1).getAsJsonObject();
        }
    }

    /**
     * The analytics events the site received of eventId.
     */
    static List<JsonObject> waEvents(String eventId) {
        List<JsonObject> events = new ArrayList<>();
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("webWaEvents")) {
                if (eventId.equals(e.getAsJsonObject().get("event_id").getAsString())) {
                    events.add(e.getAsJsonObject());
                }
            }
        }
        return events;
    }

    /**
     * A page as its script drives it: notes every script native code runs in the web view.
     */
    abstract static class Page {
        final ShadowWebView shadow;
        private String seen;
        final List<String> scripts = new ArrayList<>();

        Page(WebView view) {
            this.shadow = shadowOf(view);
        }

        void note() {
            String js = shadow.getLastEvaluatedJavascript();
            if (js != null && js != seen) {
                seen = js;
                scripts.add(js);
            }
        }

        void pump(BooleanSupplier condition) {
            WebCase.pump(condition, this::note);
        }

        /**
         * Lets the main looper run what is due now.
         */
        void settle() {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            note();
            while (!looper.isIdle()) {
                looper.runOneTask();
                note();
            }
        }
    }

    /**
     * A mall H5 page: messages to the BridgeWebView's "shappingmallmessage" handler.
     */
    static class MallPage extends Page {
        private int seq;

        MallPage(BridgeWebView view) {
            super(view);
        }

        /**
         * Sends {method, data} as the page's app() does; the answer, or null (none yet).
         */
        String call(String method, String data) {
            String id = "js_" + (++seq);
            ((BridgeWebView.NativePort) shadow.getJavascriptInterface("_jsbridge"))
                    .send("shappingmallmessage", "{\"method\":\"" + method + "\",\"data\":" + data + "}", id);
            settle();
            return reply(id);
        }

        String lastId() {
            return "js_" + seq;
        }

        /**
         * The answer the page got for call id, or null.
         */
        String reply(String id) {
            note();
            for (String js : scripts) {
                if (js.startsWith("WebViewJavascriptBridge._reply(\"" + id + "\",")) {
                    return (String) array(js.substring(js.indexOf('(') + 1, js.length() - 1)).opt(1);
                }
            }
            return null;
        }
    }

    /**
     * A VDI page: calls to the DWebView's API objects through "dsbridge"; native code calls its
     * global functions (callbacks and events).
     */
    static class VdiPage extends Page {
        private int seq;

        VdiPage(DWebView view) {
            super(view);
        }

        /**
         * Calls method with {"arg": arg, "ts": ...} and waits for its answer.
         */
        JSONObject call(String method, String arg) {
            String callback = "cb" + (++seq);
            send(method, arg, callback);
            String[] answer = new String[1];
            pump(() -> (answer[0] = lastText(callback)) != null);
            return json(answer[0]);
        }

        /**
         * Calls method without waiting; its immediate result.
         */
        String send(String method, String arg, String callback) {
            return ((DWebView.NativePort) shadow.getJavascriptInterface("dsbridge"))
                    .call(method, "{\"arg\":" + arg + ",\"ts\":" + System.currentTimeMillis() + "}", callback);
        }

        /**
         * The first argument of the newest call of the page's function, as passed, or null.
         */
        String lastText(String function) {
            note();
            for (int i = scripts.size() - 1; i >= 0; i--) {
                String js = scripts.get(i);
                if (js.endsWith(")(window[\"" + function + "\"]);")) {
                    return String.valueOf(array(js.substring(js.indexOf("')f(") + 4, js.lastIndexOf(");})(window["))).opt(0));
                }
            }
            return null;
        }

        /**
         * The "arg" of the newest call of an event function of the page (JsCallHelper's wrapping).
         */
        JSONObject event(String function) {
            String call = lastText(function);
            return call == null ? null : json(call).optJSONObject("arg");
        }
    }

    static JSONArray array(String items) {
        try {
            return new JSONArray("[" + items + "]");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new AssertionError(text, e);
        }
    }
}
