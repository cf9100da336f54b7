/*
 * Shows a centered, non-cancelable tips dialog that explains why one of six permission types is
 * requested, before the caller goes on to request it. The constructor inflates the layout, fills
 * in the title and body for the type, and wires the click. showIfNeeded then maps the type to a
 * single manifest permission and decides whether the dialog is needed. Either way, the caller's
 * OnConfirmListener is the one continuation: it runs after the dialog is tapped, or at once when
 * no dialog is shown. Whether a type's tips were already shown is read from and written to
 * AppSettings, keyed by the type number.
 */
package app.dialog2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellafen.mall.architecture.R;

import settings.AppSettings;

public class PermissionDialog2 {

    private Activity activity;

    /**
     * Selects the texts, the permission that is checked and the AppSettings shown-flag key. A
     * value outside 1 to 6 leaves the layout's texts unchanged, never shows the dialog, and goes
     * straight to the listener.
     */
    private int permissionType;

    private TextView confirmButton;
    private BaseDialog dialog;
    private OnConfirmListener listener;

    /**
     * @param permissionType 1:相机;2:存储;3:定位;4:日历; <br/>5:设备信息;6:存储、图片;
     */
    public PermissionDialog2(Activity context, int permissionType, OnConfirmListener listener) {
        this.activity = context;
        this.listener = listener;
        this.permissionType = permissionType;
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.la_dialog_apply_permissions_tips, null);
        dialog = new BaseDialog(context, view, R.style.la_CustomerDialog, Gravity.CENTER, false, 30);
        // With cancel disabled, the back key cannot close the dialog, so the click handler is the
        // only way out, and that handler always reaches the listener.
        dialog.setCancelable(false);
        fillTexts(view, permissionType);
        bindClick(view);
    }

    private void fillTexts(View view, int permissionType) {
        TextView title = view.findViewById(R.id.tv_apply_permissions_title);
        TextView content = view.findViewById(R.id.tv_apply_permissions_content);
        confirmButton = view.findViewById(R.id.btn_apply_permissions_confirm);

        // Types 2 and 6 share the storage texts, although showIfNeeded checks
        // READ_EXTERNAL_STORAGE for 2 and WRITE_EXTERNAL_STORAGE for 6.
        switch (permissionType) {
            case 1:
                title.setText("相机权限");
                content.setText("申请相机权限，是为了您完成个人安全信息认证及更换头像使用，如不授权将无法完成个人信息认证，将影响相关功能的使用");
                break;
            case 2:
            case 6:
                title.setText("存储权限");
                content.setText("申请存储权限，是为了缓存文件下载及更换头像使用，如不授权将无法为您提供服务，但不影响使用其它功能");
                break;
            case 3:
                title.setText("定位权限");
                content.setText("获取您的位置信息，是为了向您推荐热门商品及获取商品库存信息使用，如不授权将无法为您提供服务，但不影响使用其它功能");
                break;
            case 4:
                title.setText("日历权限");
                content.setText("申请日历权限，是为了提醒您商城的秒杀活动使用，如不授权将无法为您提供服务，但不影响使用其他功能");
                break;
            case 5:
                title.setText("设备信息权限");
                content.setText("申请设备信息权限，是用于安全风控，如不授权将无法为您提供服务，但不影响使用其他功能");
                break;
        }
    }

    private void bindClick(View view) {
        // The click listener is set on the whole inflated view, not on confirmButton, so a tap
        // anywhere on the dialog content confirms.
        view.setOnClickListener(this::handleConfirm);
    }

    /**
     * Dismisses first and then runs the listener; with a null listener the tap only closes the
     * dialog.
     */
    private void handleConfirm(View confirm) {
        dialog.dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * 是否显示权限描述dialog
     */
    public void showIfNeeded() {
        boolean needRequest = false;

        switch (permissionType) {
            case 1:
                needRequest = needsPermissionRequest(Manifest.permission.CAMERA);
                break;
            case 2:
                needRequest = needsPermissionRequest(Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case 3:
                needRequest = needsPermissionRequest(Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case 4:
                needRequest = needsPermissionRequest(Manifest.permission.WRITE_CALENDAR);
                break;
            case 5:
                needRequest = needsPermissionRequest(Manifest.permission.READ_PHONE_STATE);
                break;
            case 6:
                needRequest = needsPermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
        // When the request is needed but the dialog is already showing, the else branch runs, so a
        // second call during display invokes the listener immediately.
        if (needRequest && (dialog != null && !dialog.isShowing())) {
            dialog.show();
        } else if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Below Android 6.0 runtime permissions do not exist, so this returns false. Otherwise, a
     * granted permission gives false. Trace for a not-granted permission: on the first ask, the
     * rationale is false and the flag is unset, so the flag is set and the result is true. After
     * one denial, the rationale is true, so the result is true. Once the rationale turns false
     * again with the flag set, the result is false and the dialog is skipped.
     */
    private boolean needsPermissionRequest(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
            if (AppSettings.hasShownPermission(permissionType)) {
                return false;
            }
            // first request of this type: remember it so the tips are shown only once
            AppSettings.setPermissionShown(permissionType, true);
            return true;
        }
        return false;
    }

    /**
     * 是否确认授权监听
     */
    public interface OnConfirmListener {
        /**
         * 是否确认授权监听
         */
        void onConfirm();
    }
}
