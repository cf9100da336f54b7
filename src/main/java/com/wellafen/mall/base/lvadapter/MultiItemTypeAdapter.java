/*
 * Shows one ListView row per item in mDatas, each with a layout picked by the delegates in
 * ItemViewDelegateManager. getViewTypeCount and getItemViewType pass on the delegate count and the
 * matching delegate's type, so ListView hands getView only recycled rows built from the same
 * layout. getView then makes or reuses a ViewHolder and binds the item through convert, which
 * subclasses may override. ListView reads getViewTypeCount when the adapter is set, so delegates
 * belong in place before that.
 */
package com.wellafen.mall.base.lvadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/*******************************************************************
 * Description: 多种条目布局的ListView通用adapter
 *******************************************************************/
public class MultiItemTypeAdapter<T> extends BaseAdapter {
    /**
     * Public: the row click helpers beside some adapters (app.address.list) read them.
     */
    public Context mContext;
    public List<T> mDatas;

    /**
     * With no delegate added, getViewTypeCount and getItemViewType fall back to BaseAdapter's
     * single type 0.
     */
    private ItemViewDelegateManager<T> mItemViewDelegateManager;

    /**
     * Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
     */
    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<>();
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    private boolean useItemViewDelegateManager() {
        return mItemViewDelegateManager.getItemViewDelegateCount() > 0;
    }

    @Override
    public int getViewTypeCount() {
        if (useItemViewDelegateManager()) {
            return mItemViewDelegateManager.getItemViewDelegateCount();
        }
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (useItemViewDelegateManager()) {
            // The item and its position both go to the manager, so a delegate can pick its type by
            // either.
            return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
        }
        return super.getItemViewType(position);
    }

    /**
     * Inflates the delegate's layout for a new row, or reuses the holder kept in the recycled
     * row's tag, then binds the item through convert.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewDelegate itemViewDelegate = mItemViewDelegateManager.getItemViewDelegate(mDatas.get(position), position);
        int layoutId = itemViewDelegate.getItemLayoutId();
        ViewHolder viewHolder;
        if (convertView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            viewHolder = new ViewHolder(mContext, itemView, parent, layoutId);
            onViewHolderCreated(viewHolder, viewHolder.getConvertView());
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled holder moves between positions, so its position is set again on every bind,
        // not only when it is created.
        viewHolder.position = position;
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    /**
     * Binds the item with the first delegate that matches it.
     */
    protected void convert(ViewHolder viewHolder, T item, int position) {
        mItemViewDelegateManager.convert(viewHolder, item, position);
    }

    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so ListView never asks getItem or getItemViewType for a
        // position.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when rows above it are inserted
        // or removed.
        return position;
    }
}
