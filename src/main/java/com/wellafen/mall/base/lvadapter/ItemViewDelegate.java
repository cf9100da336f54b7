/*
 * Describes one row type: its layout, which items it matches, and how it binds them.
 */
package com.wellafen.mall.base.lvadapter;

public interface ItemViewDelegate<T> {
    int getItemLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);

}
