/*
 * Builds a bottom sheet that lists shop promotion texts, one row per string with a divider after
 * each. Rows are added in list order during construction, before the close listener and the
 * BaseDialog are set up. show opens the dialog only when it is not already showing.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

import java.util.List;

public class ShopPromotionDialog {

    private BaseDialog dialog;
    private Context mContext;
    private LinearLayout llPromotionContainer;
    private List<String> list;

    private ImageView ivClose;

    public ShopPromotionDialog(Activity context, List<String> list) {
        mContext = context;
        this.list = list;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_shop_promotion, null);
        initView(dialogView);
        setListener();
        dialog = new BaseDialog(context, dialogView, R.style.customerDialog, Gravity.BOTTOM ,true);
    }

    /**
     * Each string must be at least two characters long: the first two become the tag and the rest
     * the description, so "满减每满100减10" shows "满减" as the tag and "每满100减10" as the text.
     */
    private View getItemView(String content) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.shop_promotion_item, null);
        TextView tvPromotionContent = (TextView) itemView.findViewById(R.id.tv_promotion_content);
        TextView tvPromotionTips = (TextView) itemView.findViewById(R.id.tv_promotion_tips);
        tvPromotionTips.setText(content.substring(0,2));
        tvPromotionContent.setText(content.substring(2));
        // Lifts any line limit so long promotion text wraps in full.
        tvPromotionContent.setMaxLines(Integer.MAX_VALUE);
        // Padding values are raw pixels, not dp.
        itemView.setPadding(0, 40, 40 , 30);

        return itemView;
    }

    private View getLine() {
        View line = new View(mContext);
        // A full-width divider exactly 1 pixel high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        line.setBackgroundResource(R.color.color_e5e5e5);
        line.setLayoutParams(layoutParams);
        return line;
    }


    private void initView(View dialogView) {
        llPromotionContainer = dialogView.findViewById(R.id.ll_promotion_container_dialog);
        ivClose = dialogView.findViewById(R.id.iv_close_dialog);
        setData();
    }

    private void setListener() {
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 添加促销条目，每条后面跟一条分割线
     */
    public void setData() {
        // A null or empty list leaves the container empty; otherwise the last row is followed by a
        // divider too.
        if(list != null && list.size() > 0){
            for (String content : list) {
                llPromotionContainer.addView(getItemView(content));
                llPromotionContainer.addView(getLine());
            }
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
