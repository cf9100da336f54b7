package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.io.Serializable;

import app.util4.StringUtils;

public class MainAuthEntranceResponse extends BaseBean<MainAuthEntranceResponse> {

    // AH入口类型
    public static final String TYPE_AH = "AH";
    // AMFT入口类型
    public static final String TYPE_AMFT = "AMFT";

    //入口类型
    public EntranceType entranceType;
    //AH入口配置
    public EntranceData entranceAhData;
    //AMFT入口配置
    public EntranceData entranceAmftData;
    //入口提示条数据
    public BannnerData bannerText;
    //首页弹框
    public PopupWindow popupWindow;
    //是否存在未支付订单
    public boolean existsUnPay;

    public static class EntranceType implements Serializable {
        //入口显示控制 AH/AMFT
        public String type;
        //入口菜单显示控制，1-展示
        public int display = 0;
    }

    public static class EntranceData implements Serializable {
        //跳转链接
        public String skipUrl;
        //账户状态
        public int activeStatus;
    }

    /** 入口提示条数据 */
    public static class BannnerData implements Serializable {
        //提示内容
        public String quotaWarmTips;
        //授信额度
        public String quotaAmount;
        //授信额度说明
        public String quotaDes;
        //授信额度弹窗标题
        public String actionTitle;
    }

    /** 首页弹框 */
    public static class PopupWindow implements Serializable {
        /** 是否弹框 */
        public boolean needPopup;
        /** 内容 */
        public String content;
        /** 跳转类型 */
        public int jumpType;
        /** 跳转参数 */
        public String jumpParam;
        /** 停留时间 */
        public long duration;
    }

    /**
     * Returns -1 when entranceType is null or the entrance of its type has no data. As in
     * getSkipUrl, the data used follows the type.
     */
    public int getActiveStatus() {
        if (entranceType == null) {
            return -1;
        } else if (isAhAuthEntrance() && entranceAhData != null) {
            return entranceAhData.activeStatus;
        } else if (isAmftAuthEntrance() && entranceAmftData != null) {
            return entranceAmftData.activeStatus;
        }

        return -1;
    }

    /**
     * Ignores entranceType entirely. It returns -1 only when AH data is absent.
     */
    public int getAhActiveStatus() {
        if (entranceAhData != null)
            return entranceAhData.activeStatus;

        return -1;
    }

    /**
     * Never returns null. The result is an empty string when entranceType is missing, when the
     * type matches neither constant, or when the matching data has an empty URL. The data used
     * follows the type.
     */
    public String getSkipUrl() {
        String url = "";

        if (entranceType == null)
            return url;

        if (isAhAuthEntrance() && entranceAhData != null && StringUtils.isNotEmpty(entranceAhData.skipUrl)) {
            url = entranceAhData.skipUrl;
        } else if (isAmftAuthEntrance() && entranceAmftData != null && StringUtils.isNotEmpty(entranceAmftData.skipUrl)) {
            url = entranceAmftData.skipUrl;
        }

        return url;
    }

    /**
     * Exact, case-sensitive match, so "ah" does not count as AH.
     */
    public boolean isAhAuthEntrance() {
        if (entranceType == null || entranceType.type == null)
            return false;

        return entranceType.type.equals(TYPE_AH);
    }

    public boolean isAmftAuthEntrance() {
        if (entranceType == null || entranceType.type == null)
            return false;

        return entranceType.type.equals(TYPE_AMFT);
    }

    /** 是否显示入口 */
    public boolean isDisplay() {
        // Only display == 1 shows the entrance; the default 0 and any other value hide it.
        if (entranceType == null || entranceType.display != 1)
            return false;

        return true;
    }
}
