/*
 * Response bean for an alert with a title, content and a switchcase flag, all given to the
 * constructor and left as public fields.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class AlertBean extends BaseBean<AlertBean> {
    public String title;
    public String content;
    public boolean switchcase;

    public AlertBean(String title, String content, boolean switchcase) {
        this.title = title;
        this.content = content;
        this.switchcase = switchcase;
    }
}
