/*
 * Serializable record that is not a BaseBean, in which equals and hashCode both use mobile, name,
 * time, type and duration. Records that are equal therefore land in the same bucket of hash-based
 * collections. callTimeStr plays no part in either method.
 */
package com.wellafen.mall.model.bean.response;

import java.io.Serializable;

public class UploadCallRecordResponse implements Serializable {


    /**
     * 通话时长，秒
     */
    public long talkSecond;
    /**
     * 通话时间戳
     */
    public long callTime;
    /**
     * 呼叫类型 1主叫 2被叫 3未接来电
     */
    public int callType;
    /**
     * 联系人名称
     */
    public String callName;
    /**
     * 联系人电话
     */
    public String callMobile;

    /**
     * 非必填
     * 通话时间,格式为“yyyy-MM-dd HH:mm:ss”
     */
    public String callTimeStr;

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false before any cast.
        if(!(obj instanceof UploadCallRecordResponse)){
            return false;
        }
        if(this == obj){
            return true;
        }
        // A record with a null mobile or name equals only itself, because the identity check above
        // runs first.
        UploadCallRecordResponse other = (UploadCallRecordResponse)obj;
        //这里用上面5个参数作为唯一标识，可根据实际情况修改。
        return this.callMobile != null
                && this.callName != null
                && this.callMobile.equals(other.callMobile)
                && this.callName.equals(other.callName)
                && this.callTime == other.callTime
                && this.callType == other.callType
                && this.talkSecond == other.talkSecond;
    }

    @Override
    public int hashCode() {
        // Boxes the long and int fields and hashes all five fields together, with null counting as
        // 0, so records that are equal under equals get equal hashes.
        return java.util.Arrays.hashCode(new Object[]{callMobile, callName, callTime, callType, talkSecond});
    }
}
