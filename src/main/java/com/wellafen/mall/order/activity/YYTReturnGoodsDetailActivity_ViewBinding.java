/*
 * Looks up the return-detail screen's views by id inside a root view and assigns them to the
 * activity's fields. It also sends clicks on five views to the activity's single onClick handler
 * through debouncing listeners. The constructor does all lookups and listener wiring, and unbind
 * reverses it by nulling those fields and detaching each listener it set. The clickable views are
 * also kept in this object's own fields, so unbind can still reach them after it clears the
 * activity's fields. unbind may run only once, because a second call throws.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class YYTReturnGoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, and that null is how a
     * repeated unbind is detected.
     */
    private YYTReturnGoodsDetailActivity target;

    /**
     * Views that carry click listeners, held here so unbind can remove those listeners. The back
     * and copy views have no activity field, so these are the only references to them.
     */
    private View viewContactCustomerService;
    private View viewLogistics;
    private View viewCancelApply;
    private View viewBack;
    private View viewCopy;

    /**
     * Every lookup is required. If source lacks an id, or the view there is not of the stated
     * class, Utils throws during construction, and the quoted string names the field or method in
     * that error.
     */
    public YYTReturnGoodsDetailActivity_ViewBinding(final YYTReturnGoodsDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'ivGoods'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsSpecs = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvGoodsSpecs'", TextView.class);
        target.tvReturnGoodsState = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_state, "field 'tvReturnGoodsState'", TextView.class);
        target.tvOrderNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_no_title, "field 'tvOrderNoTitle'", TextView.class);
        target.tvReturnGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_price, "field 'tvReturnGoodsPrice'", TextView.class);
        target.tvReturnGoodsReason = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_reason, "field 'tvReturnGoodsReason'", TextView.class);
        target.tvReturnGoodsTime = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_time, "field 'tvReturnGoodsTime'", TextView.class);
        target.ivEnclosureImg1 = Utils.findRequiredViewAsType(source, R.id.iv_enclosure_img1, "field 'ivEnclosureImg1'", ImageView.class);
        target.ivEnclosureImg2 = Utils.findRequiredViewAsType(source, R.id.iv_enclosure_img2, "field 'ivEnclosureImg2'", ImageView.class);
        target.ivEnclosureImg3 = Utils.findRequiredViewAsType(source, R.id.iv_enclosure_img3, "field 'ivEnclosureImg3'", ImageView.class);
        // Found as a plain View first, so one reference serves both the typed activity field and
        // the listener registration below.
        view = Utils.findRequiredView(source, R.id.btn_contact_customer_service, "field 'btnContactCustomerService' and method 'onClick'");
        target.btnContactCustomerService = Utils.castView(view, R.id.btn_contact_customer_service, "field 'btnContactCustomerService'", TextView.class);
        viewContactCustomerService = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
        target.tvPersonInfo = Utils.findRequiredViewAsType(source, R.id.tv_person_info, "field 'tvPersonInfo'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_logistics, "field 'clLogistics' and method 'onClick'");
        target.clLogistics = Utils.castView(view, R.id.cl_logistics, "field 'clLogistics'", ConstraintLayout.class);
        viewLogistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel_apply, "field 'btnCancelApply' and method 'onClick'");
        target.btnCancelApply = Utils.castView(view, R.id.btn_cancel_apply, "field 'btnCancelApply'", TextView.class);
        viewCancelApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Back and copy are bound only to onClick. All five listeners pass the clicked view to the
        // same onClick, so that handler has to tell the clicks apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
        viewCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the activity's fields can still be
        // nulled below.
        YYTReturnGoodsDetailActivity target = this.target;
        // A second unbind fails here instead of reaching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoods = null;
        target.tvGoodsName = null;
        target.tvGoodsSpecs = null;
        target.tvReturnGoodsState = null;
        target.tvOrderNoTitle = null;
        target.tvReturnGoodsPrice = null;
        target.tvReturnGoodsReason = null;
        target.tvReturnGoodsTime = null;
        target.ivEnclosureImg1 = null;
        target.ivEnclosureImg2 = null;
        target.ivEnclosureImg3 = null;
        target.btnContactCustomerService = null;
        target.clAddress = null;
        target.tvPersonInfo = null;
        target.tvAddress = null;
        target.clLogistics = null;
        target.btnCancelApply = null;

        // The listeners are removed as well as the references dropped, because otherwise each view
        // would keep a listener that refers to the activity.
        viewContactCustomerService.setOnClickListener(null);
        viewContactCustomerService = null;
        viewLogistics.setOnClickListener(null);
        viewLogistics = null;
        viewCancelApply.setOnClickListener(null);
        viewCancelApply = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCopy.setOnClickListener(null);
        viewCopy = null;
    }
}
