/*
 * Wires the eight view fields of a CommonLoadingView to child views found by id in a source view,
 * and sets them back to null on unbind. The one-argument constructor searches the target's own
 * hierarchy. Unbinding works only once, after which this binding drops its reference to the
 * target.
 */
package com.wellafen.mall.widget.emptyview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CommonLoadingView_ViewBinding implements Unbinder {
    private CommonLoadingView target;

    public CommonLoadingView_ViewBinding(CommonLoadingView target) {
        // The view is both the object whose fields are filled and the root searched for ids.
        this(target, target);
    }

    public CommonLoadingView_ViewBinding(CommonLoadingView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name appears in the error message.
        target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        target.icon_state = Utils.findRequiredViewAsType(source, R.id.icon_state, "field 'icon_state'", ImageView.class);
        target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", TextView.class);
        target.txt_message_samll = Utils.findRequiredViewAsType(source, R.id.txt_message_samll, "field 'txt_message_samll'", TextView.class);
        target.tv_refesh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refesh'", TextView.class);
        target.tv_empty_next = Utils.findRequiredViewAsType(source, R.id.tv_empty_next, "field 'tv_empty_next'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonLoadingView target = this.target;
        // A second unbind call fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_loading = null;
        target.rl_empty = null;
        target.iv_loading = null;
        target.icon_state = null;
        target.txt_message = null;
        target.txt_message_samll = null;
        target.tv_refesh = null;
        target.tv_empty_next = null;
    }
}
