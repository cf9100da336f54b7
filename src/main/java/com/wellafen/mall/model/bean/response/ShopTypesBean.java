/*
 * Builds a recursive category node with a numeric id and parentId, a name, an icon source and a
 * child list of the same type; it is Serializable.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ShopTypesBean extends BaseBean<List<ShopTypesBean>> implements Serializable {


    /**
     * id : 100000
     * parentId : 0
     * name : WLAN|随身WIFI
     * iconSrc : http://xxxxxx.jg.jpg
     * child : []
     */

    public long id;
    public long parentId;
    public String name;
    public String iconSrc;

    /**
     * Child nodes are the same Serializable type, so the whole tree can be serialized whenever the
     * list implementation is serializable too.
     */
    public List<ShopTypesBean> child;
}
