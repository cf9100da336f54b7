/*
 * Ad data bean; AdLayout reads adType, imgUrl, bannerSize as width*height, buryPoint, and jumpType
 * with jumpParam for routing.
 */
package com.wellafen.mall.ad.data;

import com.wellafen.app.data.BaseBean;

public class AdResponse extends BaseBean<AdResponse> {
    public int adMode;
    public String codeId;
    public int adType;
    public String buryPoint;
    public String bannerSize;
    public int jumpType;
    public String jumpParam;
    public String imgUrl;
    public String advert;
}
