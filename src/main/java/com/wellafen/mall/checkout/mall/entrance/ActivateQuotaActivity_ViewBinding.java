/*
 * Connects the look-order button's tap to the activity's onClick, and detaches it again on unbind.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class ActivateQuotaActivity_ViewBinding implements Unbinder {
    private ActivateQuotaActivity target;

    private View lookOrderView;

    public ActivateQuotaActivity_ViewBinding(final ActivateQuotaActivity target, View source) {
        this.target = target;

        View view;
        // The button must exist in the layout. A missing id raises an error that names the onClick
        // method.
        view = Utils.findRequiredView(source, R.id.btn_look_order, "method 'onClick'");
        lookOrderView = view;
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // processed, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivateQuotaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Keeping the button reference lets the listener be removed even though target has already
        // been cleared.
        lookOrderView.setOnClickListener(null);
        lookOrderView = null;
    }
}
