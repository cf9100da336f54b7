/*
 * Binds the views of a verification screen to fields of a VerifyActivity and sends taps on the
 * send-code and unreceived views to its onClick. The constructor finds each view by id in the
 * given source view, casts it to the field's type, and puts a debouncing click listener on the two
 * clickable ones. It keeps those two views so unbind can detach their listeners. unbind is meant
 * to run once after construction; a second call throws.
 */
package com.wellafen.mall.cash.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.SendCodeTextView02;
import com.wellafen.mall.widget.SplitEditTextView;

public class VerifyActivity_ViewBinding implements Unbinder {
    private View sendCodeView;
    private VerifyActivity target;
    private View unreceivedView;

    public VerifyActivity_ViewBinding(final VerifyActivity target2, View source) {
        this.target = target2;
        // findRequiredView fails when the id is missing from source, and the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
        target2.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", SendCodeTextView02.class);
        this.sendCodeView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first is handled,
        // so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target2.onClick(clickedView);
            }
        });
        target2.inputViewPwd = Utils.findRequiredViewAsType(source, R.id.input_view_pwd, "field 'inputViewPwd'", SplitEditTextView.class);
        target2.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_unreceived, "field 'tvUnreceived' and method 'onClick'");
        target2.tvUnreceived = Utils.castView(view2, R.id.tv_unreceived, "field 'tvUnreceived'", TextView.class);
        this.unreceivedView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target2.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target first means any later unbind call falls through to the throw below.
        VerifyActivity target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.tvSendCode = null;
            target2.inputViewPwd = null;
            target2.tvPhone = null;
            target2.tvUnreceived = null;
            // Removing the listeners stops the views from holding the activity through the
            // anonymous listener classes, which capture target2.
            this.sendCodeView.setOnClickListener(null);
            this.sendCodeView = null;
            this.unreceivedView.setOnClickListener(null);
            this.unreceivedView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
