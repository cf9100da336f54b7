/*
 * Describes one agreement group for the auth page, with its texts, banner and child protocols. The
 * activity picks its handling by group, and each ChiId becomes a link and, in some groups, a
 * selectable service.
 */
package com.wellafen.mall.auth.data;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class AuthAgreementResponse extends BaseBean<List<AuthAgreementResponse>> {

    public String group;
    public String groupTitle;
    public String protocolType;
    public String title;
    public String protocolUrl;
    public String protocolElucidation; // 权益名称
    public String content;
    public String banner;

    public int isDefault; // 是否默认勾选[0 未勾选 1 勾选]
    public int isChoose;
    public List<ChiId> chiId; // 子协议列表
    
    public class ChiId {
        public int protocolId;
        public String protocolType;
        public String protocolElucidation;
        public String protocolUrl;
        public int isDefault; // 是否默认勾选[0 未勾选 1 勾选]
        public int isChoose;
    }
}
