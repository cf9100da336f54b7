/*
 * Keeps row delegates keyed by view type and answers the adapter's two questions: which type an
 * item has and which delegate binds it. Types are handed out in the order delegates are added.
 */
package ui.adapter;

import androidx.collection.SparseArrayCompat;

/**
 * 描述：管理 ItemViewDelegate
 */
public class ItemViewDelegateManager<T> {

    //设置可以存放ITEM的属性
    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();


    //添加ItemViewDelegate，viewType 为添加时的数量
    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The type is the count before adding: the first delegate gets 0 and the second gets 1. A
        // null delegate is skipped and does not use up a number.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public void convert(CommonViewHolder holder, T item, int position) {
        int viewCount = delegates.size();
        // Scans forward from the first-added delegate and binds with the first match.
        for (int i = 0; i < viewCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate getDelegate(int viewType) {
        // Returns null for a type that was never registered.
        return delegates.get(viewType);
    }

    public int getDelegateCount() {
        return delegates.size();
    }

    public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.size();
        // Scans backward from the last-added delegate, so when several delegates match an item,
        // the type of the latest one is returned.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }

}
