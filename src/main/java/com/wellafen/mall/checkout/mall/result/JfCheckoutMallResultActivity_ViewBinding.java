/*
 * Connects the result screen's fields to views in its layout and routes clicks on the three
 * container views to onViewClicked. The constructor looks up every view by id and fails if one is
 * missing. It keeps its own references to the clickable views so that unbind can detach their
 * listeners. unbind works once: it clears the target's fields and listeners, and a second call
 * throws.
 */
package com.wellafen.mall.checkout.mall.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.ad.AdLayout;

public class JfCheckoutMallResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses it as the already-unbound marker.
     */
    private JfCheckoutMallResultActivity target;

    /**
     * Kept only so unbind can remove the click listeners after the target's fields have been
     * nulled.
     */
    private View refreshView;
    private View moveIndexView;
    private View moveOrderView;

    public JfCheckoutMallResultActivity_ViewBinding(final JfCheckoutMallResultActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong type, and the message
        // names the field.
        target.mIvResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mIvResult'", ImageView.class);
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
        target.mTvWarming = Utils.findRequiredViewAsType(source, R.id.tv_warming, "field 'mTvWarming'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.container_refresh, "field 'mContainerRefresh' and method 'onViewClicked'");
        target.mContainerRefresh = view;
        refreshView = view;
        // The debouncing listener drops further clicks until the one just delivered has been
        // processed, so a double tap cannot open the orders screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.container_move_index, "field 'mContainerMoveIndex' and method 'onViewClicked'");
        target.mContainerMoveIndex = view;
        moveIndexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvMoveIndex = Utils.findRequiredViewAsType(source, R.id.tv_move_index, "field 'mTvMoveIndex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.container_move_order, "field 'mContainerMoveOrder' and method 'onViewClicked'");
        target.mContainerMoveOrder = view;
        moveOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.checkoutAdLayout = Utils.findRequiredViewAsType(source, R.id.checkout_ad_layout, "field 'checkoutAdLayout'", AdLayout.class);
        // Only its visibility is used, so it is looked up as a plain View without a type check.
        target.mContainerSuccessPPM = Utils.findRequiredView(source, R.id.container_success_ppm, "field 'mContainerSuccessPPM'");
        target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
        target.clRecommendGoods = Utils.findRequiredViewAsType(source, R.id.cl_recommend_goods, "field 'clRecommendGoods'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared at once, so a repeat call hits the null check
        // and throws.
        JfCheckoutMallResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvResult = null;
        target.mTvResult = null;
        target.mTvWarming = null;
        target.mContainerRefresh = null;
        target.mContainerMoveIndex = null;
        target.mTvMoveIndex = null;
        target.mContainerMoveOrder = null;
        target.checkoutAdLayout = null;
        target.mContainerSuccessPPM = null;
        target.rvRecommendGoods = null;
        target.clRecommendGoods = null;

        // The anonymous listeners capture the activity, so detaching them through the saved views
        // drops those references.
        refreshView.setOnClickListener(null);
        refreshView = null;
        moveIndexView.setOnClickListener(null);
        moveIndexView = null;
        moveOrderView.setOnClickListener(null);
        moveOrderView = null;
    }
}
