/*
 * Checks that the developer settings screen changes the host the app's requests go to. A preset
 * takes effect at once, and an address of one's own is taken only if it is a web address. A
 * request made afterwards reaches the mall server, and back warns that a restart is needed and can
 * close the screen.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wellafen.app.dev.DevSettingActivity;
import com.wellafen.mall.architecture.R;
import com.wellafen.mall.model.bean.response.UserBasisInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import api.MallApi;
import app.config.ApiConfig;
import settings.HostSettings;

/**
 * Developer settings: DevSettingActivity switches the API host, the HostSettings custom host that
 * ApiConfig.getBaseUrl() reads for every request.
 */
public class DevSettingsTest extends WebCase {

    /**
     * Runs what the main looper holds, so toasts and dialogs posted by a tap are shown.
     */
    private static void idle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenHostIsWhereTheAppSendsItsRequests() {
        DevSettingActivity dev = Robolectric.buildActivity(DevSettingActivity.class).setup().get();
        // The base class has already pointed the custom host at the server, and the info text
        // shows it.
        assertTrue(((TextView) dev.findViewById(R.id.tv_app_info)).getText().toString().contains(server.baseUrl()));

        // a preset host
        ((RadioButton) dev.findViewById(R.id.rb_api_test3)).performClick();
        assertEquals(ApiConfig.devHost, ApiConfig.getBaseUrl());

        // an address of one's own: it must be a web address
        EditText input = dev.findViewById(R.id.et_my_api);
        TextView confirm = dev.findViewById(R.id.tv_confirm_api);
        input.setText("");
        confirm.performClick();
        idle();
        assertEquals("请输入有效地址", ShadowToast.getTextOfLatestToast());
        input.setText("ftp://files.example/");
        // Clearing the toasts makes the next check see only this tap's toast; the rejected address
        // leaves the preset host in place.
        ShadowToast.reset();
        confirm.performClick();
        idle();
        assertEquals("请输入有效地址", ShadowToast.getTextOfLatestToast());
        assertEquals(ApiConfig.devHost, HostSettings.getInstance().getCustomHost());
        input.setText(server.baseUrl());
        confirm.performClick();
        idle();
        assertEquals("地址设置成功，请重新启动应用生效", ShadowToast.getTextOfLatestToast());
        // The success toast asks for a restart, yet the base URL already reads the new address.
        assertEquals(server.baseUrl(), ApiConfig.getBaseUrl());

        // the app's requests now go there
        int before = server.calls().size();
        Reply<UserBasisInfo> info = new Reply<>();
        MallApi.getUserBasisInfo(context, info);
        await(() -> info.ok != null);
        // The count was taken just before the request, so that index is the first call the request
        // made.
        assertEquals("/user/basis-info", server.calls().get(before).path);

        // back warns that a switch needs a restart; keeping the app closes the screen
        dev.onBackPressed();
        idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("如果切换环境需要杀进程才能生效！",
                ((TextView) warning.findViewById(R.id.tv_content)).getText().toString());
        TextView keep = warning.findViewById(R.id.tv_left);
        assertEquals("刀下留App", keep.getText().toString());
        // The left button keeps the app and finishes the screen.
        keep.performClick();
        assertTrue(dev.isFinishing());
    }
}
