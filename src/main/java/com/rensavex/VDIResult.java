/*
 * Describes the outcome of an operation: a numeric code where 0 means success, plus message,
 * title, detail, hint and requestId texts. Several setters return this so calls can be chained.
 * The object crosses component boundaries as a Parcelable, and the int is written before the five
 * strings in a fixed order.
 */
package com.rensavex;

import android.os.Parcel;
import android.os.Parcelable;

public class VDIResult implements Parcelable {
    public int code;                   // 0-成功
    public String message;             // 结果描述
    public String title;
    public String detail;
    public String hint;
    public String requestId;


    public VDIResult() {
    }

    public String getMessage() {
        return message;
    }

    /**
     * The int field defaults to 0, so a result built with the no-argument constructor reports
     * success until setCode stores another value.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public VDIResult setCode(int code) {
        this.code = code;
        return this;
    }

    public VDIResult setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public VDIResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public VDIResult setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeString(hint);
        dest.writeString(requestId);
    }

    /**
     * Reads the int first and then the five strings, in the same order writeToParcel used;
     * reordering either side corrupts every field.
     */
    public VDIResult(Parcel in) {
        code = in.readInt();
        message = in.readString();
        title = in.readString();
        detail = in.readString();
        hint = in.readString();
        requestId = in.readString();
    }

    public static final Creator<VDIResult> CREATOR = new Parcelable.Creator<VDIResult>() {
        @Override
        public VDIResult createFromParcel(Parcel parcel) {
            return new VDIResult(parcel);
        }

        @Override
        public VDIResult[] newArray(int i) {
            return new VDIResult[i];
        }
    };
}
