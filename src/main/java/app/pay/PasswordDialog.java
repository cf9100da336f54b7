/*
 * Collects a six digit numeric code, hashes it with Md5Util and hands the lowercased hash to an
 * InputCallback, then clears the input. The constructor binds views and listeners before wrapping
 * the root in a centered BaseDialog. A forgot link opens RequestPasswordActivity, and
 * dismissIfShowing closes the dialog only while its activity is alive.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.me.view.activity.RequestPasswordActivity;
import com.wellafen.mall.widget.PassWordInputView;

import app.util4.CommonUtils;
import app.toast.Md5Util;

public class PasswordDialog {

    public PassWordInputView inputView;

    Activity activity;

    TextView forgotView;

    private BaseDialog dialog;

    private InputCallback expectedCallback;

    /**
     * Holds the last hash; if Md5Util returns an empty string the previous value is kept, so it
     * can be null or a hash from an earlier entry.
     */
    private String expectedPassword;

    String title;

    public PasswordDialog(Activity activity, String title) {
        this.activity = activity;
        this.title = title;

        LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = factory.inflate(R.layout.dialog_pwd, null);

        bindViews(root);
        // Must follow bindViews, because the listeners are attached to the views it looks up.
        setListeners();
        dialog = new BaseDialog(activity, root, R.style.login_error_dialog_Style, Gravity.CENTER, false);
    }

    private void bindViews(View parent) {
        forgotView = (TextView) parent.findViewById(R.id.tv_dialog_pwd);
        inputView = (PassWordInputView) parent.findViewById(R.id.inputview_dialog);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputView.clearFocus();
    }

    public void dismissIfShowing() {
        // Dismissal is skipped when the activity is null or finishing.
        if (activity != null && !activity.isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void setListeners() {
        inputView.setInputCallBack(new PassWordInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                // Shorter results are ignored, so nothing happens until all six digits are in.
                if (result.length() == 6) {
                    String encrypted = Md5Util.md5(result);
                    if (!TextUtils.isEmpty(encrypted)) {
                        expectedPassword = encrypted.toLowerCase();
                    }
                    CommonUtils.hideSoftInput(inputView.getWindowToken(), activity);
                    // Without a callback the entered code stays in the view, since clearResult is
                    // only reached here.
                    if (expectedCallback != null) {
                        expectedCallback.onPasswordInput(expectedPassword);
                        inputView.clearResult();
                    }
                }
            }
        });

        forgotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestPasswordActivity.start(activity, 3);
            }
        });
    }

    public void setCallback(final InputCallback callback) {
        this.expectedCallback = callback;
    }

    public void show() {
        this.dialog.show();
    }

    public interface InputCallback {
        void onPasswordInput(String expectedPassword);
    }
}
