/*
 * Holds one service's selection flag and id; the activity sends a list of these with the identity
 * submission.
 */
package com.wellafen.mall.auth.data;

public class AgreementService {

    /**
     * 是否选择该服务
     */
    public String isSelect;
    /**
     * 服务id
     */
    public String serviceId;

    public AgreementService(String isSelect, String serviceId) {
        this.isSelect = isSelect;
        this.serviceId = serviceId;
    }
}
