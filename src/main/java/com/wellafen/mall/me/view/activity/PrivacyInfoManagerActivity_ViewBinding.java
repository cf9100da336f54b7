/*
 * Wires the two rows of the privacy information screen to PrivacyInfoManagerActivity.onViewClicked
 * with ButterKnife debouncing listeners, keeping each row so unbind can detach it. unbind works
 * once, using the null target to reject a repeat call.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class PrivacyInfoManagerActivity_ViewBinding implements Unbinder {
    private PrivacyInfoManagerActivity target;

    private View viewPersonInfo;
    private View viewOrderRecord;

    public PrivacyInfoManagerActivity_ViewBinding(final PrivacyInfoManagerActivity target, View source) {
        this.target = target;

        View view;
        // Lookup order differs from the @OnClick list but does not matter, since both rows forward
        // to the same method, which switches on the id.
        view = Utils.findRequiredView(source, R.id.tv_person_info, "method 'onViewClicked'");
        viewPersonInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_record, "method 'onViewClicked'");
        viewOrderRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching listeners keeps a lingering row from calling into a finished activity.
        viewPersonInfo.setOnClickListener(null);
        viewPersonInfo = null;
        viewOrderRecord.setOnClickListener(null);
        viewOrderRecord = null;
    }
}
