/*
 * Flat profile record of name, level, icon and picture strings, an unread count, and the int flags
 * isIdentity, isVip and renew, each of which is 0 when absent.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class UserBasisInfo  extends BaseBean<UserBasisInfo> {

    /**
     * vipName : 甄选王卡39元套餐（保留包用户）
     * userPic : sss
     * msgUnReadCount : 2
     * realName : test
     * isIdentity : 1
     */

    public String userName;
    public String vipName;
    public String userPic;
    public int msgUnReadCount;
    public String realName;
    public int isIdentity;
    public String vipIcon;
    public String liveVipIcon;
    public int isVip;

    public int renew;

}
