/*
 * Builds a centered message dialog from a layout with a title text, two button texts and a
 * divider. The constructor finds the views first and only then binds listeners, because
 * bindListeners uses the fields that initViews fills. At the end it wraps the root view in a
 * BaseDialog. Each show call hides the right button and divider, puts the message in the title
 * view and shows the dialog only if it is not already visible.
 */
package com.wellafen.mall.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellafen.mall.R;

/**
 * @description 提示dialog
 */
public class TipsDialog {

    private BaseDialog dialog;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;
    private View divider;

    /**
     * This listener uses the dialog field, which is assigned later in the constructor. A button
     * can only be clicked after construction has finished, so the field is set by then.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    public TipsDialog(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_tips, null);
        initViews(rootView);

        bindListeners();

        dialog = new BaseDialog(activity, rootView,
                R.style.login_error_dialog_Style, Gravity.CENTER, false);
    }

    private void bindListeners() {
        leftButton.setOnClickListener(dismissListener);
        rightButton.setOnClickListener(dismissListener);
    }

    private void hideButtons() {
        rightButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    private void initViews(View rootView) {
        titleView = (TextView) rootView
                .findViewById(R.id.tv_dialog_title);
        leftButton = (TextView) rootView
                .findViewById(R.id.tv_dialog_left);
        rightButton = (TextView) rootView
                .findViewById(R.id.tv_dialog_right);
        divider = rootView.findViewById(R.id.tv_dialog_line);
    }

    private void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showMessage(String message) {
        showWithButton(message, "确定", dismissListener);
    }

    /**
     * Replaces the left button's dismiss listener with the given one. A custom listener must
     * therefore close the dialog itself if that is wanted. The message is shown in the title view.
     */
    public void showWithButton(String message, String buttonText, View.OnClickListener listener) {
        hideButtons();
        leftButton.setText(buttonText);
        leftButton.setOnClickListener(listener);
        if (titleView != null) {
            titleView.setText(message);
        }
        showDialog();
    }
}
