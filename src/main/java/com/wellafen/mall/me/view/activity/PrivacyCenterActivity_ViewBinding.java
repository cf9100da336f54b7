/*
 * Connects the privacy center layout to PrivacyCenterActivity through ButterKnife. The constructor
 * looks up six rows in the source view and gives each a debouncing click listener that forwards
 * the clicked view to target.onViewClicked, and unbind later detaches those listeners. The six
 * View fields keep the rows so unbind can reach them. A null target marks the binding as released,
 * so unbind may run only once after construction.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class PrivacyCenterActivity_ViewBinding implements Unbinder {
    private PrivacyCenterActivity target;

    /**
     * One field per clickable row; each is set in the constructor and nulled in unbind.
     */
    private View viewPrivacyInfoManager;
    private View viewPrivacyPolicy;
    private View viewPersonalInformationCollectionList;
    private View viewSdkList;
    private View viewAccountCancellation;
    private View viewFilings;

    public PrivacyCenterActivity_ViewBinding(final PrivacyCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from the layout; the quoted text names the
        // method that needed it, for the error message.
        view = Utils.findRequiredView(source, R.id.tv_privacy_info_manager, "method 'onViewClicked'");
        viewPrivacyInfoManager = view;
        // The debouncing listener ignores taps that arrive before the previous click has been
        // processed, so rapid repeat taps are not all forwarded.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personal_information_collection_list, "method 'onViewClicked'");
        viewPersonalInformationCollectionList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sdk_list, "method 'onViewClicked'");
        viewSdkList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_cancellation, "method 'onViewClicked'");
        viewAccountCancellation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filings, "method 'onViewClicked'");
        viewFilings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener stops a row that outlives the activity from calling onViewClicked
        // on it.
        viewPrivacyInfoManager.setOnClickListener(null);
        viewPrivacyInfoManager = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewPersonalInformationCollectionList.setOnClickListener(null);
        viewPersonalInformationCollectionList = null;
        viewSdkList.setOnClickListener(null);
        viewSdkList = null;
        viewAccountCancellation.setOnClickListener(null);
        viewAccountCancellation = null;
        viewFilings.setOnClickListener(null);
        viewFilings = null;
    }
}
