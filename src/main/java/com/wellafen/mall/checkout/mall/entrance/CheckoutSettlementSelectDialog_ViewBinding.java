/*
 * Binder for the settlement select dialog; construction requires the close icon view in the
 * source, since findRequiredViewAsType fails when it is missing.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CheckoutSettlementSelectDialog_ViewBinding implements Unbinder {
    public CheckoutSettlementSelectDialog_ViewBinding(CheckoutSettlementSelectDialog target, View source){
        ImageView imageView=Utils.findRequiredViewAsType(source, R.id.iv_checkout_dialog_close, "field 'mIvCheckoutDialogClose'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
