/*
 * Subclasses JPush's JCommonService without overriding anything, so it keeps all inherited
 * behavior.
 */
package com.wellafen.mall.utils.jpush;

import cn.jpush.android.service.JCommonService;

public class CustomPushService extends JCommonService {
}
