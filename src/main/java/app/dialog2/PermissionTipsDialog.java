/*
 * Shows a tip at the top of the screen that explains a runtime permission. The constructor
 * inflates the tip layout into a BaseDialog with top gravity and a 30 dp margin, makes it
 * non-cancelable, and calls initView. initView fills the title and text from the numeric
 * permissionType. showIfNeeded maps the same type to one or two Manifest permissions and shows the
 * dialog only when shouldRequest allows it. dismissDialog hides the tip again.
 */
package app.dialog2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellafen.mall.architecture.R;

import settings.AppSettings;

/**
 * Shows a tip at the top of the screen that explains why a permission is requested.
 */
public class PermissionTipsDialog {

    private Activity activity;
    private BaseDialog dialog;
    /**
     * Both switches handle only types 1 to 7. For any other value the texts stay as inflated and
     * showIfNeeded never shows the dialog.
     */
    private int permissionType;

    public PermissionTipsDialog(Activity activity, int permissionType) {
        this.activity = activity;
        this.permissionType = permissionType;
        View view = LayoutInflater.from(activity).inflate(R.layout.la_dialog_apply_permissions_tips_top, null);
        this.dialog = new BaseDialog(activity, view, R.style.la_CustomerDialog, Gravity.TOP, false, 30);
        // This overrides the setCancelable(true) applied by BaseDialog.applyWindow, so a back
        // press does not cancel the tip.
        dialog.setCancelable(false);
        initView(view, permissionType);
    }

    private void initView(View view, int permissionType) {
        TextView title = view.findViewById(R.id.tv_apply_permissions_title);
        TextView content = view.findViewById(R.id.tv_apply_permissions_content);
        switch (permissionType) {
            // Types 6 and 2 share the storage text, but showIfNeeded checks WRITE_EXTERNAL_STORAGE
            // for 6 and READ_EXTERNAL_STORAGE for 2.
            case 6:
            case 2:
                title.setText("存储权限使用说明");
                content.setText("申请存储权限，是为了缓存文件下载及更换头像使用，如不授权将无法为您提供相关服务，但不影响使用其它功能");
                break;
            case 5:
                title.setText("设备信息权限使用说明");
                content.setText("申请设备信息权限，是用于安全风控，如不授权将无法为您提供相关服务，但不影响使用其他功能");
                break;
            case 1:
                title.setText("相机权限使用说明");
                content.setText("申请相机权限，是为了您完成更换头像、申请退货退款使用，如不授权将无法为您提供相关服务，但不影响使用其它功能");
                break;
            case 4:
                title.setText("日历权限使用说明");
                content.setText("申请日历权限，是为了提醒您商城的秒杀活动使用，如不授权将无法为您提供相关服务，但不影响使用其他功能");
                break;
            case 3:
                title.setText("定位权限使用说明");
                content.setText("获取您的位置信息，是为了向您推荐热门商品及获取商品库存信息使用，如不授权将无法为您提供相关服务，但不影响使用其它功能");
                break;
            // Type 7 covers camera and storage together, matching the two checks in showIfNeeded.
            case 7:
                title.setText("相机权限、存储权限使用说明");
                content.setText("申请相机权限、存储权限，是为了您完成更换头像、申请退货退款使用，如不授权将无法为您提供相关服务，但不影响使用其它功能");
                break;
        }
    }

    /**
     * Returns true when the permission is not granted and either a rationale should be shown
     * or the tip has not been shown yet for this permission type (which is then recorded).
     */
    private boolean shouldRequest(String permission) {
        // Worked cases: if the permission is granted, the result is false and the flag is not
        // touched. If it is denied with a rationale, the result is true on every call. If it is
        // denied without a rationale, the first call records the flag and returns true, and later
        // calls return false.
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
            boolean hasShownPermission = AppSettings.hasShownPermission(permissionType);
            if (hasShownPermission) {
                return false;
            }
            // The flag is stored when the decision is made, before the dialog is shown.
            AppSettings.setPermissionShown(permissionType, true);
            return true;
        }
        return false;
    }

    public void dismissDialog() {
        // The isShowing check makes repeated calls harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showIfNeeded() {
        boolean shouldShow = false;
        switch (permissionType) {
            case 1:
                shouldShow = shouldRequest(Manifest.permission.CAMERA);
                break;
            case 5:
                shouldShow = shouldRequest(Manifest.permission.READ_PHONE_STATE);
                break;
            case 3:
                shouldShow = shouldRequest(Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case 6:
                shouldShow = shouldRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case 2:
                shouldShow = shouldRequest(Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case 4:
                shouldShow = shouldRequest(Manifest.permission.WRITE_CALENDAR);
                break;
            case 7:
                // Because of ||, storage is checked only when the camera check returns false. Both
                // calls read and write the same type-7 flag in AppSettings.
                shouldShow = shouldRequest(Manifest.permission.CAMERA) || shouldRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
        if (shouldShow) {
            // The isShowing check avoids a second show. BaseDialog.show additionally skips showing
            // when the activity is finishing.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

}
