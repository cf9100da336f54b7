/*
 * Binds AuthNameDialog's fields to views under a source view and forwards taps on the close icon
 * and both buttons to onViewClicked. It is the class that ButterKnife.bind(this) in the dialog's
 * constructor looks up. The three clickable views are kept so that unbind can detach their
 * listeners.
 */
package com.wellafen.mall.auth.name;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class AuthNameDialog_ViewBinding implements Unbinder {
    private AuthNameDialog target;

    private View closeView;
    private View leftView;
    private View rightView;

    public AuthNameDialog_ViewBinding(AuthNameDialog target, View source) {
this.target = target;

        View view;
        // Required lookups fail when the layout lacks an id, so the dialog layout must contain all
        // seven ids.
        target.mContainerTitleBar = Utils.findRequiredView(source, R.id.container_title_bar, "field 'mContainerTitleBar'");
        view = Utils.findRequiredView(source, R.id.iv_checkout_dialog_close, "field 'mClose' and method 'onViewClicked'");
        target.mClose = Utils.castView(view, R.id.iv_checkout_dialog_close, "field 'mClose'", ImageView.class);
        closeView = view;
        // A debouncing listener, so a burst of taps is not all forwarded to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View v) {
        target.onViewClicked(v);
        }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_checkout_dialog_title, "field 'mTvTitle'", TextView.class);
        target.mDividerTitle = Utils.findRequiredView(source, R.id.divider_title, "field 'mDividerTitle'");
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'mButtonLeft' and method 'onViewClicked'");
        target.mButtonLeft = Utils.castView(view, R.id.tv_left, "field 'mButtonLeft'", TextView.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View v) {
        target.onViewClicked(v);
        }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mButtonRight' and method 'onViewClicked'");
        target.mButtonRight = Utils.castView(view, R.id.tv_right, "field 'mButtonRight'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View v) {
        target.onViewClicked(v);
        }
        });
        }

@Override
public void unbind() {
final AuthNameDialog target = this.target;
// A second unbind throws instead of repeating the cleanup.
if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the dialog's view fields, then detaches and drops the listeners, so neither side
        // keeps holding the views.
        target.mContainerTitleBar = null;
        target.mClose = null;
        target.mTvTitle = null;
        target.mDividerTitle = null;
        target.mContent = null;
        target.mButtonLeft = null;
        target.mButtonRight = null;

        closeView.setOnClickListener(null);
        closeView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        }
        }
