/*
 * Binds the address list activity to its layout by filling three view fields on construction and
 * nulling them in unbind(). No listeners are attached here.
 */
package com.wellafen.mall.cash.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

public class AddressManageActivity_ViewBinding implements Unbinder {
    private AddressManageActivity target;

    public AddressManageActivity_ViewBinding(AddressManageActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout that lacks one of these ids throws here.
        target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
        target.llAddAddress = Utils.findRequiredViewAsType(source, R.id.ll_add_address, "field 'llAddAddress'", LinearLayout.class);
        target.llNoneTips = Utils.findRequiredViewAsType(source, R.id.ll_none_tips, "field 'llNoneTips'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddressManageActivity target = this.target;
        // A null target means unbind already ran, so calling it twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrlv = null;
        target.llAddAddress = null;
        target.llNoneTips = null;
    }
}
