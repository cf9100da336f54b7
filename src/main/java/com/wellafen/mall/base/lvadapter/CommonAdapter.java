/*
 * Adapts the multi-type adapter to lists that use a single row layout. The constructor registers
 * one delegate that matches every item, gives the fixed layout id and forwards binding to the
 * subclass's convert.
 */
package com.wellafen.mall.base.lvadapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.util4.CommonUtils;

/*******************************************************************
 * Description: 单一条目布局的通用adapter
 *******************************************************************/
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemLayoutId() {
                return layoutId;
            }


            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
    }

    @Override
    protected abstract void convert(ViewHolder holder, T t, int position);

    public List<T> getData() {
        return mDatas;
    }

    /**
     * Replaces the contents in place: it creates the list if absent, clears it, then copies the
     * data in when it is non-empty. Null or empty input leaves an empty list. No
     * notifyDataSetChanged call is made here, so refreshing is up to the caller.
     */
    public void setData(List<T> data) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (CommonUtils.isNotEmptyList(data)) {
            mDatas.clear();
            mDatas.addAll(data);
        } else {
            mDatas.clear();
        }
    }

}
