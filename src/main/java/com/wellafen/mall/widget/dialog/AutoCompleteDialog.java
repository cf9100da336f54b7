/*
 * Shows a popup list of suggestion strings anchored under a view and reports the tapped string to
 * an OnSelectListener. values is the list handed to the adapter, so setContentValues refills it in
 * place and notifies the adapter rather than creating a new list. A tap reads the string at that
 * position, calls the listener if one is set, then closes the popup.
 */
package com.wellafen.mall.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.wellafen.mall.R;
import com.wellafen.mall.base.lvadapter.CommonAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.widget.MaxHeightListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于自动补全的pop组件，点击条目回调选中的内容
 */

public class AutoCompleteDialog  {
    private PopupWindow mPopupWindow;
    private MaxHeightListView listView;
    private BaseAdapter mAdapter;
    private List<String> values = new ArrayList<>();
    private OnSelectListener onSelectListener;
    private String searchTxt = "";


    public AutoCompleteDialog(Context context, OnSelectListener onSelectListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_auto_complete_layout, null, false);
        // Wrap-content sizing lets the popup size itself to its content.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        this.onSelectListener = onSelectListener;

        listView = (MaxHeightListView) contentView.findViewById(R.id.popup_content_list);
        // Each row uses the platform single-line item layout, with the string in its text1 view.
        mAdapter = new CommonAdapter<String>(context, android.R.layout.simple_list_item_1, values) {
            @Override
            protected void convert(ViewHolder holder, String title, int position) {
                holder.setText2(android.R.id.text1, title);
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes values directly, and it matches the adapter rows because
                // both use the same list.
                String item = values.get(position);
                if(onSelectListener!=null) onSelectListener.onSelect(item);
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * The argument must not be null; an empty list clears all suggestions.
     */
    public void setContentValues(List<String> stringArrayList){
        values.clear();
        values.addAll(stringArrayList);
        mAdapter.notifyDataSetChanged();
    }

    public void show(View view){
        // Returning early avoids anchoring the popup a second time while it is already shown.
        if(mPopupWindow.isShowing()){
            return;
        }
        mPopupWindow.showAsDropDown(view);
    }


    public interface OnSelectListener {
        void onSelect(String value);
    }
}
