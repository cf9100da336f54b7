/*
 * Connects ApplyRefundFXActivity's bound fields to views found by ID in the given source view, and
 * routes taps on the reason button and the commit button to its onClick through debouncing
 * listeners. unbind undoes this by nulling the fields and detaching both listeners, and it may be
 * called only once.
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
import com.wellafen.mall.widget.imageselect.ImagesSelectViewStyleNew;

public class ApplyRefundFXActivity_ViewBinding implements Unbinder {
    private ApplyRefundFXActivity target;

    /**
     * Both clickable views are kept so that unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View viewCheckRefundReason;
    private View viewCommit;

    public ApplyRefundFXActivity_ViewBinding(final ApplyRefundFXActivity target, View source) {
        this.target = target;

        target.imageSelect = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'imageSelect'", ImagesSelectViewStyleNew.class);
        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsSpecs = Utils.findRequiredViewAsType(source, R.id.tv_goods_specs, "field 'tvGoodsSpecs'", TextView.class);
        target.tvPriceNum = Utils.findRequiredViewAsType(source, R.id.tv_price_num, "field 'tvPriceNum'", TextView.class);
        target.tvWordsNumber = Utils.findRequiredViewAsType(source, R.id.tv_words_number, "field 'tvWordsNumber'", TextView.class);
        target.etApplyExplain = Utils.findRequiredViewAsType(source, R.id.et_apply_explain, "field 'etApplyExplain'", EditText.class);
        // The reason button is both a bound field and a click source, so one lookup serves both;
        // findRequiredView fails when the ID is absent from the layout.
        View view = Utils.findRequiredView(source, R.id.btn_check_refund_reason, "field 'btnCheckRefundReason' and method 'onClick'");
        target.btnCheckRefundReason = Utils.castView(view, R.id.btn_check_refund_reason, "field 'btnCheckRefundReason'", TextView.class);
        viewCheckRefundReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The commit button has no field on the activity; only its click is wired.
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ApplyRefundFXActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageSelect = null;
        target.ivGoods = null;
        target.tvGoodsName = null;
        target.tvGoodsSpecs = null;
        target.tvPriceNum = null;
        target.tvWordsNumber = null;
        target.etApplyExplain = null;
        target.btnCheckRefundReason = null;

        viewCheckRefundReason.setOnClickListener(null);
        viewCheckRefundReason = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}
