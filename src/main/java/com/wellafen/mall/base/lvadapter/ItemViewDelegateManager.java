/*
 * Keeps the row-type delegates in a SparseArrayCompat keyed by view type and picks one per item.
 * Each key is the array size at the moment the delegate is added, so keys run 0, 1, 2 in order of
 * registration.
 */
package com.wellafen.mall.base.lvadapter;

import androidx.collection.SparseArrayCompat;

public class ItemViewDelegateManager<T> {
    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    /**
     * A null delegate is skipped and the size does not change, so the next delegate takes the same
     * key.
     */
    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    /**
     * Searches from the first registered delegate, so the earliest match does the binding. If
     * nothing matches, it throws IllegalArgumentException.
     */
    public void convert(ViewHolder holder, T item, int position) {
        int viewTypeCount = delegates.size();
        for (int i = 0; i < viewTypeCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate getItemViewDelegate(T item, int position) {
        int delegatesCount = delegates.size();
        // Searches from the last registered delegate, so when several match, the latest-added one
        // wins.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegate;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.size();
        // Searches backwards as well. Example: A is added as type 0 and B as type 1; an item both
        // accept gets type 1. With no match it throws IllegalArgumentException.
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
