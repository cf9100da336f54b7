/*
 * Models a page layout response: normal is a list of modules, and each module holds
 * DecorationsBean entries with icons, jump targets, texts, quota strings and SKU data. Some fields
 * are filled in locally rather than read from the response. DecorationsBean can be passed through
 * an Android Parcel, but writeToParcel and the Parcel constructor handle only eighteen fields, in
 * one shared order. childCategorys, sort, the local goods lists with their counters, beginTime and
 * endTime do not cross the Parcel.
 */
package com.wellafen.mall.model.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class IndexResponseNew extends BaseBean<IndexResponseNew> {

    public List<NormalBean> normal;
    public int coupon;
    public int bottom;
    public int activity;
    public String srcIp;

    /**
     * One layout module: decorations holds its entries, decorationsBean holds a single entry, and
     * weight, tag and modelCode are plain values.
     */
    public static class NormalBean {
        public List<NormalBean.DecorationsBean> decorations;
        public NormalBean.DecorationsBean decorationsBean;
        public String typeValue;
        public int weight;
        public int tag;
        public String modelCode;
        public String availableTotalQuota;

        /**
         * Entries can nest through childCategorys and so form a tree, but that list is not
         * parcelled, so a copy made through CREATOR has it null.
         */
        public static class DecorationsBean implements Parcelable {
            public String[] iconSrc,iconSrcSelected;
            public String jumpParam;
            public String jumpType;
            public String[] picSrc;
            public String words;
            public String smallWords;
            public List<DecorationsBean> childCategorys;//二级分类
            public String sort;

            public int horseInterval;
            public String[] horseWords;
            public String buryPoint;
            public String extraWord;
            public String quotaModular;
            public String quota;
            public String availableQuota;
            public String proSkuNum;
            public String skuNum;
            public String skuCodes;
            public String skuListCode;
            /**
             * localGoods, localSeckillGoods and the two counters below are never written to a
             * Parcel, so the two lists come back null on a parcelled copy.
             */
            public List<GoodsSearchResponse.GoodsBean> localGoods;
            public String beginTime;//秒杀开始时间
            public String endTime;//秒杀结束时间
            public List<SeckillGoodsResponse> localSeckillGoods;//秒杀商品

            /**
             * Field initialisers also run inside the Parcel constructor, so an unparcelled entry
             * restarts at page 1 with total 0 instead of keeping the sender's values.
             */
            public int localGoodsPageNum=1;
            public int localGoodsTotal=0;


            @Override
            public int describeContents() {
                // Returning 0 declares that the parcelled contents hold no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is a contract: the Parcel constructor must read the same types
                // in exactly this sequence, or every later field is read from the wrong bytes. A
                // new field has to go at the same position in both methods.
                dest.writeStringArray(this.iconSrc);
                dest.writeStringArray(this.iconSrcSelected);
                dest.writeString(this.jumpParam);
                dest.writeString(this.jumpType);
                dest.writeStringArray(this.picSrc);
                dest.writeString(this.words);
                dest.writeString(this.smallWords);
                // horseInterval is the only int in the stream. It sits between the smallWords and
                // horseWords values and must be read back with readInt at that point.
                dest.writeInt(this.horseInterval);
                dest.writeStringArray(this.horseWords);
                dest.writeString(this.buryPoint);
                dest.writeString(this.extraWord);
                dest.writeString(this.quotaModular);
                dest.writeString(this.quota);
                dest.writeString(this.availableQuota);
                dest.writeString(this.proSkuNum);
                dest.writeString(this.skuNum);
                dest.writeString(this.skuCodes);
                dest.writeString(this.skuListCode);
            }

            public DecorationsBean() {
            }

            /**
             * Rebuilds an entry by reading the values back in writeToParcel's order.
             * createStringArray returns null wherever a null array was written.
             */
            protected DecorationsBean(Parcel in) {
                this.iconSrc = in.createStringArray();
                this.iconSrcSelected = in.createStringArray();
                this.jumpParam = in.readString();
                this.jumpType = in.readString();
                this.picSrc = in.createStringArray();
                this.words = in.readString();
                this.smallWords = in.readString();
                this.horseInterval = in.readInt();
                this.horseWords = in.createStringArray();
                this.buryPoint = in.readString();
                this.extraWord = in.readString();
                this.quotaModular = in.readString();
                this.quota = in.readString();
                this.availableQuota = in.readString();
                this.proSkuNum = in.readString();
                this.skuNum = in.readString();
                this.skuCodes = in.readString();
                this.skuListCode = in.readString();
            }

            /**
             * The Android framework uses this to recreate single entries and arrays of entries
             * from a Parcel; newArray only allocates null slots.
             */
            public static final Parcelable.Creator<DecorationsBean> CREATOR = new Parcelable.Creator<DecorationsBean>() {
                @Override
                public DecorationsBean createFromParcel(Parcel source) {
                    return new DecorationsBean(source);
                }

                @Override
                public DecorationsBean[] newArray(int size) {
                    return new DecorationsBean[size];
                }
            };
        }
    }
}
