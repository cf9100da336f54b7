/*
 * Holds a numeric shop type id and a name; it is Serializable, and its BaseBean argument is a list
 * of itself.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ShopTypesResponse extends BaseBean<List<ShopTypesResponse>> implements Serializable {

    /**
     * shopTypeId : 217956
     * name : 移动专区 - 商店主题营销
     */

    public long shopTypeId;
    public String name;
}
