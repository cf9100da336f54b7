package com.wellafen.mall.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Data of a TagFlowLayout: builds one view per item and keeps the positions to show selected
 * when the data is (re)bound.
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    /**
     * Replaces the items and redraws the layout.
     */
    public void setDatas(List<T> datas) {
        mTagDatas = datas;
        notifyDataChanged();
    }

    /**
     * Marks positions as selected; negative positions are ignored, so -1 selects nothing.
     */
    public void setSelectedList(int... poss) {
        mCheckedPosList.clear();
        if (poss != null) {
            for (int pos : poss) {
                if (pos >= 0) {
                    mCheckedPosList.add(pos);
                }
            }
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    interface OnDataChangedListener {
        void onChanged();
    }
}
