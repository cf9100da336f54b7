/*
 * Binds PrivacyPersonInfoActivity to its layout with ButterKnife. The constructor first fills the
 * avatar, account and level fields that initView reads, then gives three rows debouncing listeners
 * that forward the clicked view to onViewClicked. unbind reverses both, nulling the activity's
 * fields and detaching the listeners, and refuses to run twice.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class PrivacyPersonInfoActivity_ViewBinding implements Unbinder {
    private PrivacyPersonInfoActivity target;

    private View viewBankInfo;
    private View viewAddress;
    private View viewDownloadPersonInfo;

    public PrivacyPersonInfoActivity_ViewBinding(final PrivacyPersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds the view and checks its type, failing with the quoted
        // field name when the id is missing or the view is of another class.
        target.ivPersonHead = Utils.findRequiredViewAsType(source, R.id.iv_person_head, "field 'ivPersonHead'", ImageView.class);
        target.tvLoginAccount = Utils.findRequiredViewAsType(source, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
        target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tvVipLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_bank_info, "method 'onViewClicked'");
        viewBankInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_download_person_info, "method 'onViewClicked'");
        viewDownloadPersonInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for clearing its fields after this.target is
        // nulled, which also marks the binding as released.
        PrivacyPersonInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views once it is
        // unbound.
        target.ivPersonHead = null;
        target.tvLoginAccount = null;
        target.tvVipLevel = null;

        viewBankInfo.setOnClickListener(null);
        viewBankInfo = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewDownloadPersonInfo.setOnClickListener(null);
        viewDownloadPersonInfo = null;
    }
}
