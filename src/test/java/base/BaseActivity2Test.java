package base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.order.activity.ApplyRefundActivity;
import com.wellafen.mall.widget.imageselect.ImageSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testsupport.MallTestCase;

/**
 * The permission flow of BaseActivity2 on the refund page, whose picture slot asks for storage,
 * then camera: Android's answer comes back through onRequestPermissionsResult, a grant reaches
 * onPermissionGranted (the picker opens), a refusal the declined callbacks.
 */
public class BaseActivity2Test extends MallTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The refund page as the order detail opens it.
     */
    private ApplyRefundActivity openRefundPage() {
        OrderDetailResponse order = new OrderDetailResponse();
        order.orderNo = "O1001";
        order.realPaidAmount = "199.5";
        order.skuInfo = new OrderDetailResponse.SkuInfoBean();
        order.skuInfo.skuCode = "S1";
        order.skuInfo.name = "电饭煲";
        Intent intent = new Intent(app, ApplyRefundActivity.class).putExtra("orderDetail", order);
        ApplyRefundActivity activity = Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tapPictureSlot(ApplyRefundActivity activity) {
        activity.findViewById(R.id.image_select).findViewById(R.id.image1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the permission tip if one is up (it shows once per kind, and whenever Android would
     * show a rationale) and returns its title, or null.
     */
    private static String confirmTip() {
        Dialog tip = ShadowDialog.getLatestDialog();
        View title = tip == null ? null : tip.findViewById(com.wellafen.mall.architecture.R.id.tv_apply_permissions_title);
        if (title == null || !tip.isShowing()) {
            return null;
        }
        View view = title;
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return ((TextView) title).getText().toString();
    }

    /**
     * Answers the page's last permission request as Android does.
     */
    private static void answer(ApplyRefundActivity activity, String permission, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen the page opened for a result since the last look, past Android's permission
     * requests (which start the permission controller), or null.
     */
    private static String openedForResult(ApplyRefundActivity activity) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null) {
                return next.intent.getComponent().getClassName();
            }
        }
        return null;
    }

    private void rationale(String permission, boolean show) {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
    }

    @Test
    public void grantsChainStorageThenCameraAndOpenThePicker() {
        rationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        rationale(Manifest.permission.CAMERA, true);
        ApplyRefundActivity activity = openRefundPage();

        tapPictureSlot(activity);
        assertEquals("存储权限", confirmTip());
        answer(activity, Manifest.permission.READ_EXTERNAL_STORAGE, true);
        assertNull(openedForResult(activity));
        assertEquals("相机权限", confirmTip());
        answer(activity, Manifest.permission.CAMERA, true);
        assertEquals(ImageSelectActivity.class.getName(), openedForResult(activity));

        // both held: no tip, no request, the picker opens at once
        ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        tapPictureSlot(activity);
        assertEquals(last, shadowOf(activity).getLastRequestedPermission());
        assertEquals(ImageSelectActivity.class.getName(), openedForResult(activity));
    }

    @Test
    public void refusalsReachTheDeclinedCallbacks() {
        rationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        ApplyRefundActivity activity = openRefundPage();

        // refused, may be asked again: nothing opens, the page stays
        tapPictureSlot(activity);
        confirmTip();
        answer(activity, Manifest.permission.READ_EXTERNAL_STORAGE, false);
        assertNull(openedForResult(activity));
        assertFalse(activity.isFinishing());

        // refused for good ("don't ask again"): the page says what it needs and offers the settings
        rationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        tapPictureSlot(activity);
        confirmTip();
        answer(activity, Manifest.permission.READ_EXTERNAL_STORAGE, false);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals("添加图片需要存储权限才可正常使用",
                ((TextView) settings.findViewById(R.id.tv_content)).getText().toString());
        assertNull(openedForResult(activity));
        settings.findViewById(R.id.tv_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getData().toString());
        assertFalse(activity.isFinishing());
    }
}
