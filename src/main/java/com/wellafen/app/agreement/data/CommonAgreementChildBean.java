package com.wellafen.app.agreement.data;

/**
 * One agreement of a group, as in AuthAgreementResponse.ChiId: its name and page, whether it is
 * ticked by default and whether the user can tick it (1 yes, 0 no).
 */
public class CommonAgreementChildBean {
    public int protocolId;
    public String protocolType;
    public String protocolElucidation;
    public String protocolUrl;
    public int isDefault; // 是否默认勾选[0 未勾选 1 勾选]
    public int isChoose;
}
