/*
 * Gives list screens a base adapter that holds a list of items and reports positions, counts and
 * items to the list widget. Subclasses supply the row views, and every mutator calls
 * notifyDataSetChanged so the list redraws. A static helper caches child views per row.
 */
package com.wellafen.mall.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

import com.wellafen.mall.R;

import java.util.List;

/**
 * The adapter keeps the caller's list itself rather than a copy, so later adds and removes also
 * change that caller-owned list.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public List<T> itemList;

    public Context mContext;

    /**
     * 获取布局中的view。
     */
    public static <T extends View> T getViewFromViewHolder(View convertView, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag(R.id.sparseArrayViewholderTag);
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(R.id.sparseArrayViewholderTag, viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    public BaseListAdapter(Context context) {
        itemList = null;
        mContext = context;
    }

    public void addItemList(List<T> items) {
        if (items == null) {
            return;
        }
        if (itemList != null) {
            itemList.addAll(items);
        } else {
            itemList = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Inserting at position zero walks the new items backwards so their order is kept. Example:
     * existing [C] with items [A,B] first becomes [B,C], then [A,B,C].
     */
    public void addItemList(List<T> items, boolean insertToPosZero) {
        if (items == null) {
            return;
        }
        if (itemList != null) {
            if (insertToPosZero) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    itemList.add(0, items.get(i));
                }
            } else {
                itemList.addAll(items);
            }

        } else {
            itemList = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Expects a list to be set already; with no list, the clear call has nothing to work on.
     */
    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range or negative positions return null instead of throwing.
        if (itemList == null || position < 0 || position >= itemList.size()) {
            return null;
        } else {
            return itemList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    public List<T> getItemList() {
        return itemList;
    }

    public void remove(int index) {
        itemList.remove(index);
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        itemList.remove(item);
        notifyDataSetChanged();
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

}
