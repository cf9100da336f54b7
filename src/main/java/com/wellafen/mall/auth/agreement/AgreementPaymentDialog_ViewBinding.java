/*
 * Binder for AgreementPaymentDialog. The constructor checks that the title bar view exists in
 * source and then throws a NullPointerException, and unbind always throws IllegalStateException.
 */
package com.wellafen.mall.auth.agreement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class AgreementPaymentDialog_ViewBinding implements Unbinder {

    public AgreementPaymentDialog_ViewBinding(AgreementPaymentDialog target, View source) {
        Utils.findRequiredView(source, R.id.container_title_bar, "field 'mContainerTitleBar'");
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
