/*
 * One voucher record with channel, creation time, ids, amount and voucher URL; BaseBean is typed
 * to an ArrayList of these records.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.ArrayList;

public class CertificateResponse extends BaseBean<ArrayList<CertificateResponse>> {

    public String channel;
    public long createTime;
    public long id;
    public long personId;
    public long voucherAmount;
    public String voucherUrl;
}
