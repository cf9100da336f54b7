/*
 * View holder that caches child views by id. findViewById looks each id up in the item view once
 * and keeps it in a SparseArray, and the chainable setters use that cache to set text, colors,
 * images, clicks and visibility.
 */
package ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private View itemView;
    private Context context;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the parent's layout params apply but RecyclerView, not the
        // inflater, adds the view to the list.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(context, itemView);
    }

    public View getView() {
        return itemView;
    }

    //通过viewId获取控件
    public <T extends View> T findViewById(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, so the lookup on itemView repeats on every later call for that
        // id.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view class fails with a ClassCastException where
        // the result is assigned, as in the TextView setters.
        return (T) view;
    }

    //设置背景颜色
    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        View view = findViewById(viewId);
        // An id not in the layout gives a null view and a NullPointerException here; the same
        // holds for every setter.
        view.setBackgroundColor(color);
        // Each setter returns this, so calls can be chained on one holder.
        return this;
    }

    //设置ImageView的资源
    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = findViewById(viewId);
        view.setImageResource(resId);
        return this;
    }

    //设置点击事件
    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        View view = findViewById(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }

    //设置TextView的文本
    public CommonViewHolder setText(int viewId, String text) {
        TextView view = findViewById(viewId);
        view.setText(text);
        return this;
    }

    //设置TextView的文字颜色
    public CommonViewHolder setTextColor(int viewId, int textColor) {
        TextView view = findViewById(viewId);
        view.setTextColor(textColor);
        return this;
    }

    //设置控件可见或隐藏
    public CommonViewHolder setVisible(int viewId, boolean isVisible) {
        View view = findViewById(viewId);
        // Uses GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }
}
