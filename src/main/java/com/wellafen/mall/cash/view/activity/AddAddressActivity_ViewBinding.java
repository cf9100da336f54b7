/*
 * Connects the address-editing activity to its inflated layout. The constructor looks up six views
 * by id into the activity's fields and wires the choose-address row so that taps reach the
 * activity's onClick. unbind() reverses all of this and may run only once.
 */
package com.wellafen.mall.cash.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.EditView;

public class AddAddressActivity_ViewBinding implements Unbinder {
    private AddAddressActivity target;

    /**
     * Kept so that unbind() can remove the click listener from the row.
     */
    private View chooseAddressView;

    public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
        this.target = target;

        // These lookups are required: a missing id or a view of another class throws here, with
        // the quoted field name in the message.
        target.etReceivingName = Utils.findRequiredViewAsType(source, R.id.et_receiving_name, "field 'etReceivingName'", EditView.class);
        target.etReceivingPhone = Utils.findRequiredViewAsType(source, R.id.et_receiving_phone, "field 'etReceivingPhone'", EditView.class);
        target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
        target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_choose_address, "method 'onClick'");
        chooseAddressView = view;
        // The debouncing listener ignores further taps until the current one has been handled, so
        // a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AddAddressActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etReceivingName = null;
        target.etReceivingPhone = null;
        target.etDetailAddress = null;
        target.cbDefault = null;
        target.tvAddress = null;
        target.ivSwitch = null;
        chooseAddressView.setOnClickListener(null);
        chooseAddressView = null;
    }
}
