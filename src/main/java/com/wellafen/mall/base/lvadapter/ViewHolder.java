/*
 * Holds one list row and caches its child views by id, so repeated binding avoids findViewById. It
 * tags the row view with itself, so the row can later be mapped back to its holder. The setters
 * look up a child by id, change one property and return this, so calls can be chained. Each setter
 * assumes the id exists in this row and that the view has the type it casts to; otherwise the cast
 * or the call fails.
 */
package com.wellafen.mall.base.lvadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/*******************************************************************
 * Description: 利用SparseArray实现的ViewHolder
 *******************************************************************/
public class ViewHolder {

    private View convertView;
    private SparseArray<View> views;
    protected int layoutId;
    protected int position;
    private Context context;

    public ViewHolder(Context context, View convertView, ViewGroup parent, int layoutId) {
        this.context = context;
        this.convertView = convertView;
        this.layoutId = layoutId;
        views = new SparseArray<View>();
        // Storing the holder as the row's tag lets the same holder be fetched from a recycled row
        // view.
        this.convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id caches null, so the next request repeats the lookup and returns null again.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /* ==========下面是部分系统封装的方法========= */
    public ViewHolder setChecked2(int viewId, boolean checked) {
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setEnabled2(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public ViewHolder setImageRes(int viewId, int imageRes) {
        ImageView imageView = (ImageView) getView(viewId);
        imageView.setImageResource(imageRes);
        return this;
    }

    /**
     * INVISIBLE keeps the view's space in the layout, while setVisible(false) uses GONE and gives
     * that space up.
     */
    public ViewHolder setInvisible(int viewId) {
        getView(viewId).setVisibility(View.INVISIBLE);
        return this;
    }

    public ViewHolder setOnCheckedChangeListener2(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = (CompoundButton) getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    public ViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setText2(int viewId, String text) {
        TextView view = (TextView) getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor2(int viewId, int color) {
        TextView view = (TextView) getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
