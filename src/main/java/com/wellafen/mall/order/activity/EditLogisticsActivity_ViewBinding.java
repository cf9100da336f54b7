/*
 * Connects EditLogisticsActivity's two text fields and its confirm handler to views looked up
 * under a given root view, and undoes this in unbind. The constructor fills the fields and routes
 * confirm clicks through a debouncing listener to onClick. unbind clears the same references.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class EditLogisticsActivity_ViewBinding implements Unbinder {
    private EditLogisticsActivity target;

    /**
     * The confirm button is kept so unbind can detach its listener later.
     */
    private View confirmButton;

    public EditLogisticsActivity_ViewBinding(final EditLogisticsActivity target, View source) {
        this.target = target;

        target.etCompanyValue = Utils.findRequiredViewAsType(source, R.id.et_company_value, "field 'etCompanyValue'", EditText.class);
        target.etNoValue = Utils.findRequiredViewAsType(source, R.id.et_no_value, "field 'etNoValue'", EditText.class);

        confirmButton = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditLogisticsActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields are nulled, using the local copy taken
        // just above.
        this.target = null;

        target.etCompanyValue = null;
        target.etNoValue = null;

        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }

}
