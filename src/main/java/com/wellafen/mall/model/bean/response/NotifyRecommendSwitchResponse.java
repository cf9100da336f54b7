/*
 * Holds two int switch states as plain fields, with no logic.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class NotifyRecommendSwitchResponse extends BaseBean<NotifyRecommendSwitchResponse> {
    public int pushNotify;//系统消息开关
    public int individuationNotify;//个性化推荐开关
}
