/*
 * Holder for one service entry: a resource id, its label text and the click listener to attach,
 * all set at construction and left publicly mutable.
 */
package com.wellafen.mall.me.data;

import android.view.View;

public class ServiceItem {

    public int resId;

    public String serviceText;

    public View.OnClickListener onClickListener;

    public ServiceItem(int resId, String serviceText, View.OnClickListener onClickListener) {
        this.resId = resId;
        this.serviceText = serviceText;
        this.onClickListener = onClickListener;
    }
}
