/*
 * Opens the main screen under Robolectric, switches to the Me tab in the bottom bar and checks
 * what the tab loads, shows and opens against the test server, both logged in and logged out.
 * openMeTab stores the controller and activity in fields, so it must run before tapTab, me() or
 * the avatar helpers, which read starts from the main activity or pause and resume it. The tab's
 * fragment is found by type among the activity's fragments, and rows inside RecyclerViews are
 * tapped by climbing from their shown text to the list's direct child. The avatar tests feed
 * picker, camera and crop results back into the main activity by hand.
 */
package me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.mynet.BaseRequestAgent;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.cash.view.activity.AddressManageActivity;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.me.view.activity.AccountManagementActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.me.view.activity.LoginActivity;
import com.wellafen.mall.me.view.activity.MessageActivity;
import com.wellafen.mall.me.view.activity.MyOrderActivity;
import com.wellafen.mall.me.view.fragment.MainMeFragment;
import com.wellafen.mall.model.bean.response.ControlResponse;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;

import org.devio.takephoto.app.TakePhotoImpl;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import api.MallApi;

import app.setting.AppSettings;
import app.util4.EventDispatcher;
import app.util4.UserInfoCache;

/**
 * The Me tab (MainMeFragment with PersonCenterPresenter) in the main screen.
 */
public class MeTabTest extends MeTestCase {

    /**
     * Kept so a test can pause and resume the main screen as if returning to it from another
     * screen.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Set by openMeTab; me(), tapTab and the avatar helpers read it.
     */
    private MainActivity main;

    /**
     * Opens the main screen as the splash does and taps the "我的" tab.
     */
    private View openMeTab() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("lockPatternKey", "splash"));
        // setup() runs the full create-to-resume cycle, so the bottom bar can load before a tab is
        // tapped.
        main = controller.setup().get();
        // the server's bar: 首页, 分类, 我的
        tapTab(2);
        // The fragment's own root view, so later finds look only inside the Me tab.
        return me().getView();
    }

    private MainMeFragment me() {
        // Looks only at the top-level fragments of the activity's manager; with no MainMeFragment
        // there, the test fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainMeFragment) {
                return (MainMeFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /**
     * Taps the row of a list that shows text.
     */
    private static void tapRow(View root, String text) {
        // The text must sit inside a RecyclerView; the climb stops at the list's direct child, the
        // item view that is then clicked.
        View view = find(root, text);
        assertNotNull("no '" + text + "' shown", view);
        ViewParent parent = view.getParent();
        while (!(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        view.performClick();
        // Idling the main looper runs whatever the click posted, such as starting a screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheUsersProfileOrdersGamesAndServices() {
        // The seed user's masked name, unread count, order counts, games and gift order tab come
        // from the server; then the wallet masking and each opener on the tab are checked.
        login();
        View me = openMeTab();
        // the real name, masked
        awaitText(me, "王*明");
        awaitCalls("/user/order-num-info", 1);
        // 3 of the user's messages are unread
        assertEquals(View.VISIBLE, me.findViewById(R.id.main_shopping_me_count).getVisibility());
        assertEquals("3", text(me, R.id.top_unread_count));
        // one order waits for payment, three for receipt
        assertEquals("1", text(me, R.id.tv_waiting_pay));
        assertEquals("3", text(me, R.id.tv_waiting_receive));
        // The game section is checked visible only after all three games reach its list.
        waitFor(() -> ((RecyclerView) me.findViewById(R.id.rv_game)).getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, me.findViewById(R.id.cl_game).getVisibility());
        // the gift order tab comes with its configured entries
        waitFor(() -> ((TabLayout) me.findViewById(R.id.tab_order)).getTabCount() == 2);
        // The config call is picked out by its key among all recorded calls, because other setting
        // keys may be requested too.
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("/config/setting") && "personCenterGiftOrder".equals(c.str("key"))));

        // the wallet values hide and show again
        click(main, R.id.btn_wallet_total_assets_title);
        assertEquals("***", text(me, R.id.tv_wallet_total_assets));
        assertEquals("***", text(me, R.id.tv_wallet_bankcard_num));
        click(main, R.id.btn_wallet_total_assets_title);
        assertEquals("0.00", text(me, R.id.tv_wallet_total_assets));

        // the openers
        me.findViewById(R.id.ll_waiting_pay).performClick();
        // The waiting-payment opener passes flag 1 to the order list; the all-orders link below
        // passes 0.
        assertEquals("1", started(MyOrderActivity.class).getStringExtra("flag"));
        tapRow(me, "收货地址");
        started(AddressManageActivity.class);
        click(main, R.id.container_main_me_unread);
        started(MessageActivity.class);
        // settings read the user's switches first, once
        user("10001").addProperty("individuationNotify", 1);
        tapRow(me, "系统设置");
        awaitCalls("/user/notify-recommend-switch", 1);
        started(AccountManagementActivity.class);
        assertTrue(AppSettings.isNotificationSwitch());
        // With individuationNotify at 1 the notification switch reads on, while the goods
        // recommendation switch reads off.
        assertEquals(false, AppSettings.isGoodsRecommendSwitch());
        tapRow(me, "系统设置");
        started(AccountManagementActivity.class);
        // The second tap opens settings with no second switch request, so the count stays at one.
        assertEquals(1, callsTo("/user/notify-recommend-switch"));
    }

    @Test
    public void adSlotsAndTheNoticeShow() {
        // the control switches as the splash reads and keeps them
        JsonObject control = server.data().getAsJsonObject("control");
        control.addProperty("notice", "系统将于今晚升级维护");
        control.addProperty("noticeUrl", "https://example.com/notice/upgrade");
        AtomicReference<ControlResponse> read = new AtomicReference<>();
        // The listener fails the test on an error reply, so a refused control call is not mistaken
        // for one that has not answered yet.
        MallApi.getControl(null, new BaseRequestAgent.ResponseListener<ControlResponse>() {
            @Override
            public void onSuccess(ControlResponse response) {
                read.set(response);
            }

            @Override
            public void onError(BaseBean error) {
                throw new AssertionError(error.message);
            }
        });
        await(() -> read.get() != null);
        // Posted before the tab opens; the @Before clears sticky events, so the post lasts only
        // for this test.
        EventDispatcher.postData(read.get().data);

        View me = openMeTab();
        assertEquals("系统将于今晚升级维护", text(me, R.id.tv_notice));
        me.findViewById(R.id.ll_notice_layout).performClick();
        assertEquals("https://example.com/notice/upgrade", started(CustomWebViewActivity.class).getStringExtra("webUrl"));

        // One ad request per slot, A, B and C.
        awaitCalls("/ad/by-code", 3);
        // A is an image ad, B is hidden by its type and C has no ad
        waitFor(() -> me.findViewById(R.id.mine_ad_layout_a).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, me.findViewById(R.id.mine_ad_layout_b).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.mine_ad_layout_c).getVisibility());
        me.findViewById(R.id.mine_ad_layout_a).performClick();
        // Tapping ad A opens its product and then reports the slot's verify code to the server.
        assertEquals("SKU1005", started(ShoppingDetailActivity.class).getStringExtra("skuCode"));
        awaitCalls("/ad/verify-code/check", 1);
        assertEquals("usercenterA", lastCall("/ad/verify-code/check").str("verifyCode"));
    }

    @Test
    public void loggedOutTabLogsInAndShowsTheUser() {
        // Logged out, the tab shows the login prompt and hides the games; an order link asks for a
        // login, and after a password login the waiting job opens all orders and the home page
        // reloads.
        View me = openMeTab();
        assertEquals(app.getString(R.string.un_login_tips_oppo_verify), text(me, R.id.tv_login));
        assertEquals(View.GONE, me.findViewById(R.id.cl_game).getVisibility());
        // order links ask for a login
        me.findViewById(R.id.ll_all_order).performClick();
        LoginActivity login = open(LoginActivity.class);
        // (the seed user, through the login screen's own calls)
        ((EditText) login.findViewById(R.id.et_account)).setText("13800138000");
        click(login, R.id.tv_login_code);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc123");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // Home loads are counted before the login, so the wait at the end sees only a reload that
        // comes after it.
        long homeLoads = callsTo("/home/param");
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        // the waiting job goes on: all orders
        assertEquals("0", started(MyOrderActivity.class).getStringExtra("flag"));
        // back on the tab, the user's info shows
        controller.pause().resume();
        awaitText(me, "王*明");
        // LoginSuccessEvent2 reached the home page, which reloads when shown again
        tapTab(0);
        waitFor(() -> callsTo("/home/param") > homeLoads);
    }

    /**
     * The text of the message dialog the tab shows.
     */
    private static String shownMessage() {
        // Runs posted work first, so a dialog shown from a reply handler is already the latest.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is closed, which lets waitFor keep
        // polling.
        return dialog != null && dialog.isShowing() ? text(dialog.getWindow().getDecorView(), R.id.tv_dialog_title) : null;
    }

    /**
     * Picks a picture from the album through the avatar popup, runs the crop screen on it and
     * hands its result back. (The crop writes through the FileProvider: the test JVM needs
     * --add-opens java.base/java.io=ALL-UNNAMED for Robolectric to close the file.)
     */
    private void pickAndCropAvatar(View me) throws IOException {
        // The avatar tap shows a popup with camera and album buttons.
        me.findViewById(R.id.iv_avatar).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_pop_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pick is started for a result, so it is read from the main activity's shadow rather
        // than the application's start list.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(app.getCacheDir(), "album-photo.png");
        // A real 60x40 PNG is written so the crop screen gets a decodable picture that is not
        // square.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing the picked Uri back makes the app start the crop on it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the square crop of the picture
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // create() alone is enough: the crop sets RESULT_OK while being created, as checked next.
        Activity cropper = Robolectric.buildActivity(TakePhotoImpl.CropActivity.class, crop).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop's own result intent is passed back, so the app uploads what the crop wrote.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndSet() throws IOException {
        login();
        // Storage and camera permissions are granted up front, so the popup buttons start their
        // pickers without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        View me = openMeTab();
        awaitText(me, "王*明");

        // leaving the camera without a photo crops and uploads nothing
        me.findViewById(R.id.iv_avatar).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pop_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // A cancelled capture must start no crop and send no upload.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(0, callsTo("/file/upload"));

        // a failed upload sets nothing
        server.failNext("/file/upload", 500);
        pickAndCropAvatar(me);
        awaitCalls("/file/upload", 1);
        waitFor(() -> "上传头像失败".equals(shownMessage()));
        assertEquals(0, callsTo("/user/avatar/update"));

        // Closed so it cannot be read as the outcome of the second attempt.
        ShadowDialog.getLatestDialog().dismiss();
        pickAndCropAvatar(me);
        awaitCalls("/user/avatar/update", 1);
        waitFor(() -> "更新头像成功".equals(shownMessage()));
        // The upload is recorded as crop.jpg, and its returned url must flow unchanged into the
        // avatar update, the server's user record and the local cache.
        JsonObject upload = server.data().getAsJsonArray("afterSaleUploads").get(0).getAsJsonObject();
        assertEquals("crop.jpg", upload.get("fileName").getAsString());
        String avatar = upload.get("url").getAsString();
        assertEquals(avatar, lastCall("/user/avatar/update").str("avatar"));
        assertEquals(avatar, user("10001").get("userPic").getAsString());
        assertEquals(avatar, UserInfoCache.getInstance().getUserPic());
    }

    private void tapTab(int position) {
        RecyclerView bar = main.findViewById(R.id.bottom_layout);
        // Waits for the bar's three server-given tabs before tapping.
        waitFor(() -> bar.getAdapter() != null && bar.getAdapter().getItemCount() == 3);
        // Called for its side effect only: find measures and lays out the bar, so view holders
        // exist for every position.
        find(bar, "");
        // Position 0 is the home tab and 2 the Me tab in the server's bar.
        bar.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
