/*
 * Builds version-specific preference keys by appending CommonUtils.getVersionCode() to fixed
 * prefixes, evaluated once when the interface is initialized.
 */
package app.setting;

import app.util4.CommonUtils;

public interface UpdateKeys {
    // apk 下载标记的 key
    String downloadApkFlagKey = "DOWNLOAD_APK_FLAG" + CommonUtils.getVersionCode();
    // 上次apk更新对话框的展示时间
    String lastApkUpdateDialogShowTimeKey = "LAST_APK_UPDATE_DIALOG_SHOW_TIME" + CommonUtils.getVersionCode();
}
