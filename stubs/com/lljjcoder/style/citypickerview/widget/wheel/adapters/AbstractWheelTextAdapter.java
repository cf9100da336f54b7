// Stand-in for com.lljjcoder.style.citypickerview.widget.wheel.adapters.AbstractWheelTextAdapter
// (citypickerview, jcenter only, not served here).
package com.lljjcoder.style.citypickerview.widget.wheel.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Adapter giving WheelView one text item view per index. The item view is inflated from the item
 * resource (a plain centred TextView when none is set) and its text goes into the view with the
 * item text resource id (the item view itself when none is set).
 */
public abstract class AbstractWheelTextAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;
    private int itemResourceId;
    private int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The layout each item view is inflated from.
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /**
     * The id of the TextView in the item layout that shows the text.
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * The number of items.
     */
    public abstract int getItemsCount();

    /**
     * The text of item index; null shows an empty item.
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * The view of item index, reusing convertView when there is one.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            if (itemResourceId != 0) {
                view = inflater.inflate(itemResourceId, parent, false);
            } else {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
                textView.setPadding(0, padding, 0, padding);
                view = textView;
            }
        }
        TextView textView = itemTextResourceId != 0 ? (TextView) view.findViewById(itemTextResourceId) : (TextView) view;
        CharSequence text = getItemText(index);
        textView.setText(text == null ? "" : text);
        return view;
    }
}
