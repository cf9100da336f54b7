package com.wellafen.app.agreement.data;

import java.util.List;

/**
 * An agreement group of the cashier (CheckOutBean.contractList): its child agreements, the first
 * of which says whether the group is ticked by default and can be ticked, and the tick the user
 * set on the page.
 */
public class CommonAgreementGroupBean {

    public List<CommonAgreementChildBean> chiId;

    /**
     * The page's own tick state (AgreementUtils.syncSelection resets it to the default).
     */
    public boolean localIsSelected;
}
