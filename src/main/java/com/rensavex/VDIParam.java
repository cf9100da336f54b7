/*
 * Holds an account, password, domain and session id, and passes them between components as a
 * Parcelable. isValid checks only that account and password are present. The four strings are
 * written and read in one fixed order, and CREATOR relies on that order to rebuild the object.
 */
package com.rensavex;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VDIParam implements Parcelable {
    public String account;          // 账号
    public String password;         // 用户密码
    public String domain;           // 用户域
    public String sessionId;


    public VDIParam() {
    }

    public String getPassword() {
        return password;
    }

    public String getAccount() {
        return account;
    }

    public String getDomain() {
        return domain;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns false when account or password is null or has zero length; domain and sessionId may
     * be empty and still pass.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public VDIParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(domain);
        dest.writeString(sessionId);
    }

    /**
     * The order must match writeToParcel exactly: account, password, domain, sessionId. Any
     * mismatch shifts every later field.
     */
    public VDIParam(Parcel in) {
        account = in.readString();
        password = in.readString();
        domain = in.readString();
        sessionId = in.readString();
    }

    public static final Creator<VDIParam> CREATOR = new Parcelable.Creator<VDIParam>() {
        @Override
        public VDIParam createFromParcel(Parcel parcel) {
            return new VDIParam(parcel);
        }

        @Override
        public VDIParam[] newArray(int i) {
            return new VDIParam[i];
        }
    };
}
