/*
 * Serializable contact record that is not a BaseBean, compared only by name and first mobile
 * number; the second and third numbers affect neither equals nor hashCode.
 */
package com.wellafen.mall.model.bean.response;

import java.io.Serializable;

public class UploadContractResponse implements Serializable {
    /**
     * 联系人名字
     */
    public String contactName;
    /**
     * 常用电话
     */
    public String contactMobile1;
    /**
     * 非必填
     */
    public String contactMobile2;
    /**
     * 非必填
     */
    public String contactMobile3;

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof UploadContractResponse)){
            return false;
        }
        if(this == obj){
            return true;
        }
        // A record whose name or first mobile is null equals only itself, since the identity check
        // runs first.
        UploadContractResponse o = (UploadContractResponse)obj;
        //这里用联系人名字和常用电话作为唯一标识，可根据实际情况修改。
        return this.contactName != null
                && this.contactMobile1 != null
                && this.contactName.equals(o.contactName)
                && this.contactMobile1.equals(o.contactMobile1);
    }

    @Override
    public int hashCode() {
        // Combines the two key fields with the usual 31 multiplier and treats null as 0, which
        // keeps it consistent with equals.
        int result = contactName != null ? contactName.hashCode() : 0;
        result = 31 * result + (contactMobile1 != null ? contactMobile1.hashCode() : 0);
        return result;
    }
}
