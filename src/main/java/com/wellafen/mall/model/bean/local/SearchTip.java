/*
 * Holds one search suggestion with a jump target, display text, tracking value and content, and
 * can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor write and then read the five strings in the same fixed order. Any new field must be
 * added at the same position in both, or values land in the wrong fields.
 */
package com.wellafen.mall.model.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchTip implements Parcelable {
    private String jumpType;// 跳转类型
    private String jumpParam;// 跳转参数
    private String tipText;// 提示文字
    private String buryPoint;// 埋点值

    private String tipContent;

    public SearchTip(String jumpType, String jumpParam, String tipText, String buryPoint, String tipContent) {
        this.jumpType = jumpType;
        this.jumpParam = jumpParam;
        this.tipText = tipText;
        this.buryPoint = buryPoint;
        this.tipContent = tipContent;
    }

    public String getBuryPoint() {
        return buryPoint;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getTipContent() {
        return tipContent;
    }

    public String getTipText() {
        return tipText;
    }

    public void setBuryPoint(String buryPoint) {
        this.buryPoint = buryPoint;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    /**
     * Sets only the display text; jump type, jump parameter, tracking value and content stay null,
     * and writeToParcel writes those nulls as they are.
     */
    public SearchTip(String tipText) {
        this.tipText = tipText;
    }

    /**
     * Reads the strings back in the exact order writeToParcel wrote them; reordering either side
     * would shift values into the wrong fields.
     */
    protected SearchTip(Parcel in) {
        jumpType = in.readString();
        jumpParam = in.readString();
        tipText = in.readString();
        buryPoint = in.readString();
        tipContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jumpType);
        dest.writeString(jumpParam);
        dest.writeString(tipText);
        dest.writeString(buryPoint);
        dest.writeString(tipContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by its name to rebuild SearchTip objects from a
     * Parcel; createFromParcel hands off to the Parcel constructor.
     */
    public static final Creator<SearchTip> CREATOR = new Creator<SearchTip>() {
        @Override
        public SearchTip createFromParcel(Parcel in) {
            return new SearchTip(in);
        }

        @Override
        public SearchTip[] newArray(int size) {
            return new SearchTip[size];
        }
    };

}
