/*
 * Builds a bottom-anchored sheet that lists price breakdown rows from a title-to-price map. The
 * constructor inflates the layout, fills the row container through initView and setData, and wires
 * the close icon. Only then does it wrap the view in a BaseDialog, which works because the close
 * lambda reads the dialog field when tapped, not when attached. show opens the dialog only when it
 * is not already showing.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PriceDescriptionDialog {

    private BaseDialog dialog;
    private Context mContext;
    private LinearLayout llPriceDescription;
    /**
     * Keys become row titles and values become the price text; rows follow the map's iteration
     * order.
     */
    private ArrayMap<String ,String> priceDesc;

    private ImageView ivClose;

    public PriceDescriptionDialog(Activity context, ArrayMap<String ,String> priceDesc) {
        this.priceDesc = priceDesc;
        mContext = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_price_description, null);
        initView(dialogView);
        setListener();
        dialog = new BaseDialog(context, dialogView, R.style.customerDialog, Gravity.BOTTOM ,true);
    }

    /**
     * Inflates one row; isLast hides its divider so the final row has no trailing line.
     */
    private View getItemView(String title, String price , boolean isLast) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.price_description_item, null);
        TextView tvHandPriceValue = itemView.findViewById(R.id.tv_hand_price);
        TextView tvHandPriceTitle = itemView.findViewById(R.id.tv_hand_price_title);
        View view_line = itemView.findViewById(R.id.view_line);

        tvHandPriceTitle.setText(title);
        tvHandPriceValue.setText(price);

        if(isLast)
            view_line.setVisibility(View.GONE);
        else
            view_line.setVisibility(View.VISIBLE);

        return itemView;
    }

    private void initView(View dialogView) {
        llPriceDescription = dialogView.findViewById(R.id.ll_price_description_dialog);
        ivClose = dialogView.findViewById(R.id.iv_close_dialog);
        setData();
    }

    private void setListener() {
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 添加价格说明条目，最后一条不显示分割线
     */
    public void setData() {
        Set<Map.Entry<String,String>> entrys = priceDesc.entrySet();
        Iterator iterator = entrys.iterator();

        while (iterator.hasNext()){
            Map.Entry<String,String> mapEntry = (Map.Entry<String, String>) iterator.next();
            // hasNext is checked after next() has consumed the current entry, so it is false
            // exactly for the final entry: with three entries, only the third row gets isLast
            // true. An empty map adds no rows.
            llPriceDescription.addView(getItemView(mapEntry.getKey(), mapEntry.getValue() , !iterator.hasNext()));
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
