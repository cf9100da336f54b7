/*
 * Connects FXAppealActivity's image, name, specs, counter and explanation views and its commit
 * handler to views looked up under a given root view, and releases them in unbind. Every field
 * uses findRequiredViewAsType, so a missing id or wrong view type fails while binding rather than
 * later. Commit clicks go through a debouncing listener to the activity's onClick.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class FXAppealActivity_ViewBinding implements Unbinder {
    private FXAppealActivity target;

    private View commitButton;

    public FXAppealActivity_ViewBinding(final FXAppealActivity target, View source) {
        this.target = target;

        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsSpecs = Utils.findRequiredViewAsType(source, R.id.tv_goods_specs, "field 'tvGoodsSpecs'", TextView.class);
        target.tvWordsNumber = Utils.findRequiredViewAsType(source, R.id.tv_words_number, "field 'tvWordsNumber'", TextView.class);
        target.etApplyExplain = Utils.findRequiredViewAsType(source, R.id.et_apply_explain, "field 'etApplyExplain'", EditText.class);

        // The commit button is kept in a field so unbind can remove its listener.
        commitButton = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        commitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FXAppealActivity target = this.target;
        // Calling unbind twice throws, since the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoods = null;
        target.tvGoodsName = null;
        target.tvGoodsSpecs = null;
        target.tvWordsNumber = null;
        target.etApplyExplain = null;

        // Removing the listener stops later clicks from reaching the released activity.
        commitButton.setOnClickListener(null);
        commitButton = null;
    }

}
