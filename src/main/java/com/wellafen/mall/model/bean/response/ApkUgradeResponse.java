package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

/**
 * The newest app version, as the upgrade check answers it.
 */
public class ApkUgradeResponse extends BaseBean<ApkUgradeResponse> {

    /**
     * 0 no update, 1 optional update, 2 forced update.
     */
    public int updateType;
    public String versionName;
    /**
     * Release notes (html).
     */
    public String desc;
    /**
     * Download url of the apk and the MD5 of the file.
     */
    public String url;
    public String fileMd5;
    /**
     * An optional update is prompted at most once per this many days.
     */
    public int frequency;

    /**
     * 强制更新
     */
    public boolean isForceUpdate() {
        return updateType == 2;
    }

    /**
     * 非强制更新
     */
    public boolean isUnforceUpdate() {
        return updateType == 1;
    }

    /**
     * Whether there is a newer version, forced or not.
     */
    public boolean isNeedUpdate() {
        return isForceUpdate() || isUnforceUpdate();
    }
}
