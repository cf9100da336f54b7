/*
 * Butter Knife binder for TransactionPwdActivity. The constructor fills the activity's two view
 * fields from the given root view, and unbind sets them back to null; unbind works once per
 * binding.
 */
package com.wellafen.mall.index.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.PassWordInputView;

public class TransactionPwdActivity_ViewBinding implements Unbinder {

    private TransactionPwdActivity target;

    public TransactionPwdActivity_ViewBinding(TransactionPwdActivity transactionPwdActivity, View view) {
        this.target = transactionPwdActivity;
        // findRequiredViewAsType looks up each id under view and casts it; a missing view or a
        // wrong type throws, and the quoted field description appears in the message.
        transactionPwdActivity.tvString = Utils.findRequiredViewAsType(view, R.id.tv_string, "field 'tvString'", TextView.class);
        transactionPwdActivity.inputViewPwd = Utils.findRequiredViewAsType(view, R.id.input_view_pwd, "field 'inputViewPwd'", PassWordInputView.class);
    }

    @Override
    public void unbind() {
        TransactionPwdActivity transactionPwdActivity = this.target;
        // A second unbind finds target null and throws instead of clearing the fields again.
        if (transactionPwdActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        transactionPwdActivity.tvString = null;
        transactionPwdActivity.inputViewPwd = null;
    }
}
