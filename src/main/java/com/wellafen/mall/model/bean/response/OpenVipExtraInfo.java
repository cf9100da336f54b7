/*
 * Bundles a link, a scene string and a force flag so they can travel between Android components as
 * a Parcelable. All three fields cross the Parcel, in the order vipUrl, scene, forceVip, and the
 * setters can change them after construction.
 */
package com.wellafen.mall.model.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开通会员的辅助参数
 */
public class OpenVipExtraInfo implements Parcelable {

    private String vipUrl;//会员链接
    private String scene;//场景
    private boolean forceVip;// 强制开通会员

    public OpenVipExtraInfo(String vipUrl, String scene, boolean forceVip) {
        this.vipUrl = vipUrl;
        this.scene = scene;
        this.forceVip = forceVip;
    }

    public String getScene() {
        return scene;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public boolean isForceVip() {
        return forceVip;
    }

    public void setForceVip(boolean forceVip) {
        this.forceVip = forceVip;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(vipUrl);
        parcel.writeString(scene);
        // forceVip is stored as one byte, 1 for true and 0 for false; the Parcel constructor
        // treats any non-zero byte as true.
        parcel.writeByte((byte) (forceVip ? 1 : 0));
    }

    /**
     * Reads must follow writeToParcel's order exactly. Swapping the two readString calls would
     * silently exchange vipUrl and scene, since both are strings.
     */
    protected OpenVipExtraInfo(Parcel in) {
        vipUrl = in.readString();
        scene = in.readString();
        forceVip = in.readByte() != 0;
    }

    /**
     * Lets the framework rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<OpenVipExtraInfo> CREATOR = new Creator<OpenVipExtraInfo>() {
        @Override
        public OpenVipExtraInfo createFromParcel(Parcel in) {
            return new OpenVipExtraInfo(in);
        }

        @Override
        public OpenVipExtraInfo[] newArray(int size) {return new OpenVipExtraInfo[size];}
    };
}
