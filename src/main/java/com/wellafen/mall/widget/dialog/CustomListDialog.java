/*
 * Shows a centered list of text entries in a dialog and reports which entry the user tapped.
 * BaseDialog supplies the layout and calls initView, which builds the ItemAdapter and wires the
 * item clicks. Callers fill the list through setData, and a tap closes the dialog before the
 * caller's listener runs.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.base.BaseListAdapter;

import java.util.List;

public class CustomListDialog extends BaseDialog {
    /**
     * Assigned only in initView, so setData and getData depend on initView having run first.
     */
    ItemAdapter itemAdapter;
    AdapterView.OnItemClickListener onItemClickListener;

    public CustomListDialog(Activity context, AdapterView.OnItemClickListener onItemClickListener) {
        // Uses the fixed list layout, date_dialog_style, centered gravity and false for the width
        // flag; the second constructor lets the caller choose the last three.
        super(context, R.layout.custom_list_dialog, R.style.date_dialog_style, Gravity.CENTER, false);
        this.onItemClickListener = onItemClickListener;
    }

    public CustomListDialog(Activity context, AdapterView.OnItemClickListener onItemClickListener, int style, int gravity, boolean widthMatch) {
        super(context, R.layout.custom_list_dialog, style, gravity, widthMatch);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void initView(View view) {
        ListView lv = (ListView) view.findViewById(R.id.lv);
        itemAdapter = new ItemAdapter(mAttachActivity);
        lv.setAdapter(itemAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, so a tap closes the dialog even when no listener was given; the
                // caller's listener gets the same parent, row, position and id.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public void setData(List<CharSequence> mDataList) {
        itemAdapter.setItemList(mDataList);
    }

    public List<CharSequence> getData() {
        return itemAdapter.getItemList();
    }

    class ItemAdapter extends BaseListAdapter<CharSequence> {

        public ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated only when no recycled view is passed in; a reused row just has
            // its text replaced.
            if (view == null) {
                view = View.inflate(mContext, R.layout.custom_list_dialog_item, null);
            }
            TextView tvItemName = (TextView) BaseListAdapter.getViewFromViewHolder(view, R.id.tv);
            tvItemName.setText((CharSequence) getItem(i));
            return view;
        }
    }

}
