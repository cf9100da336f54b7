/*
 * Response bean, typed through BaseBean with itself, carrying a background image string and a list
 * of ButtonInfo entries, each with display strings (icon, iconUrl, title, mark), tracking data and
 * a jumpType/jumpParam pair.
 */
package com.wellafen.mall.me.data;

import com.wellafen.app.data.BaseBean;

import java.util.List;

/**
 * 设置中心的配置列表
 */
public class SettingConfigResponse extends BaseBean<SettingConfigResponse> {

    public String backImg;      //背景图片

    public List<ButtonInfo> list;//列表信息

    public static class ButtonInfo {
        public String buryPoint;//埋点

        public String icon;

        public String iconUrl;

        public String jumpParam;

        public String jumpType;

        public String mark;

        public String title;


    }
}
