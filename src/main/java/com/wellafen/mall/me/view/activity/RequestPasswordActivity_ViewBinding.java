/*
 * Binds RequestPasswordActivity to its layout with ButterKnife, filling six view fields and
 * sending taps on three views to the single onClick method through debouncing listeners. Two
 * views, the next button and the send-code button, serve both as fields and as click targets.
 * unbind clears the six fields and the three listeners in one pass and throws if called again.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.ClickEnabledTextView;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.SendCodeTextView;

public class RequestPasswordActivity_ViewBinding implements Unbinder {
    private RequestPasswordActivity target;

    private View viewNext;
    private View viewUnreceived;
    private View viewSendCode;

    public RequestPasswordActivity_ViewBinding(final RequestPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Plain fields are looked up and type-checked in one step; a missing id or wrong type
        // stops binding with the quoted field name.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditView.class);
        target.etVertificationCode = Utils.findRequiredViewAsType(source, R.id.et_vertification_code, "field 'etVertificationCode'", EditText.class);
        // For a view that is both a field and a click target, one lookup feeds both. castView
        // checks it is a ClickEnabledTextView for the field, and the untyped view keeps the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", ClickEnabledTextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pattern as the next button, here cast to SendCodeTextView.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", SendCodeTextView.class);
        viewSendCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tvTitleText'", TextView.class);
        target.tvTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_title_tips, "field 'tvTitleTips'", TextView.class);
        // This view has no field; it is kept only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_unreceived, "method 'onClick'");
        viewUnreceived = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is set
        // to null.
        RequestPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etVertificationCode = null;
        target.tvNext = null;
        target.tvSendCode = null;
        target.tvTitleText = null;
        target.tvTitleTips = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
        viewSendCode.setOnClickListener(null);
        viewSendCode = null;
        viewUnreceived.setOnClickListener(null);
        viewUnreceived = null;
    }
}
