package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

/**
 * All three fields are strings and stay null when the payload omits them.
 */
public class ShareBean extends BaseBean<ShareBean> {


    /**
     * icon : http://www.baidu.com
     * title : 标题
     * content : 内容
     */

    public String icon;
    public String title;
    public String content;
}
