package com.wellafen.app.agreement.view;

import android.content.Context;

import com.wellafen.app.agreement.data.CommonAgreementChildBean;
import com.wellafen.mall.auth.data.AuthAgreementResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证的代扣协议弹窗：与 CommonAgreementNorDialog 相同，列出实名协议组的各个子协议，点击一项打开该协议的页面。
 */
public class AuthAgreementDialog extends CommonAgreementNorDialog {

    public AuthAgreementDialog(Context context, List<AuthAgreementResponse.ChiId> agreements) {
        super(context, toChildBeans(agreements));
    }

    /**
     * The sub-agreements as the group dialog's beans; null gives an empty list.
     */
    private static List<CommonAgreementChildBean> toChildBeans(List<AuthAgreementResponse.ChiId> agreements) {
        List<CommonAgreementChildBean> beans = new ArrayList<>();
        if (agreements == null) {
            return beans;
        }
        for (AuthAgreementResponse.ChiId chi : agreements) {
            CommonAgreementChildBean bean = new CommonAgreementChildBean();
            bean.protocolId = chi.protocolId;
            bean.protocolType = chi.protocolType;
            bean.protocolElucidation = chi.protocolElucidation;
            bean.protocolUrl = chi.protocolUrl;
            bean.isDefault = chi.isDefault;
            bean.isChoose = chi.isChoose;
            beans.add(bean);
        }
        return beans;
    }
}
