/*
 * Binds the seven views of one coupon row to the matching fields of a
 * ShoppingCouponAdapter.LocalViewHolder, and clears those fields again in unbind. The constructor
 * looks each view up by resource id under the source view and casts it to the declared widget
 * type. unbind can run only once per binding.
 */
package com.wellafen.mall.shopping.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class ShoppingCouponAdapter$LocalViewHolder_ViewBinding implements Unbinder {
    private ShoppingCouponAdapter.LocalViewHolder target;

    @UiThread
    public ShoppingCouponAdapter$LocalViewHolder_ViewBinding(ShoppingCouponAdapter.LocalViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is of another type, and
        // the quoted text names the field in that error.
        target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'mTvCouponPrice'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'mTvMark'", TextView.class);
        target.mTvTimeRange = Utils.findRequiredViewAsType(source, R.id.tv_time_range, "field 'mTvTimeRange'", TextView.class);
        target.mTvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
        target.mIvDecoration = Utils.findRequiredViewAsType(source, R.id.iv_decoration, "field 'mIvDecoration'", ImageView.class);
        target.ivCouponType = Utils.findRequiredViewAsType(source, R.id.iv_coupon_type, "field 'ivCouponType'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCouponAdapter.LocalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is nulled before the fields are cleared, so any later unbind call fails the check
        // above instead of clearing the holder again.
        this.target = null;

        target.mTvCouponPrice = null;
        target.mTvName = null;
        target.mTvMark = null;
        target.mTvTimeRange = null;
        target.mTvBtn = null;
        target.mIvDecoration = null;
        target.ivCouponType = null;
    }
}
