/*
 * Describes one item, and the BaseBean argument is a list of this class; prices stay strings such
 * as "5.50", so the decimal text is kept without float rounding.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class SeckillGoodsResponse extends BaseBean<List<SeckillGoodsResponse>> {


    /**
     * name : 商品名称03
     * tag : 逗点说明1,数字标签,商品名称1
     * salePrice : 5.50
     * activityPrice : 2.00
     * skuCode : 10001
     * src : http://img1.360buyimg.com/n0/jfs/t24307/204/2655802865/77216/d4904331/5b65f50dNe0ac9ce4.jpg
     * cashback : true
     * actSeasonBeginTime : 1533803101000
     * actSeasonEndTime : 1534059953000
     * activeStatus : 1
     */

    public String salePrice;
    public String activityPrice;
    public String skuCode;
    public String src;
    public boolean cashback;
    /**
     * These boxed Long and Integer fields stay null when absent, unlike the primitive fields,
     * which default to 0 or false.
     */
    public Long actSeasonBeginTime;
    public Long actSeasonEndTime;
    public Integer activeStatus;
    public String tag;
    public String name;
    public String srcIp;


}
