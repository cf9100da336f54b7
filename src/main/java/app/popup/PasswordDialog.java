/*
 * Shows a centered, non-cancelable dialog where the user types a six-digit numeric password, with
 * a price line and optional extra text. The constructor inflates the layout, binds the views and
 * wires the listeners before building the BaseDialog. Callers then only set the price, extra info
 * and callback, and call show. When six characters are entered they are MD5-hashed, lowercased and
 * handed to the PasswordListener, and the input is cleared for another attempt. The dismiss icon
 * closes the dialog, and the forget-password text opens RequestPasswordActivity.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.me.view.activity.RequestPasswordActivity;
import com.wellafen.mall.widget.PassWordInputView03;

import app.util4.CommonUtils;
import app.toast.Md5Util;
import app.util4.StringUtils;
import app.util4.TrackUtils;

public class PasswordDialog {

    TextView priceView;
    TextView forgetPasswordView;
    public PassWordInputView03 passwordInput;
    ImageView dismissView;
    private TextView titleView;
    private TextView extraInfoView;

    private PasswordListener listener;
    private BaseDialog dialog;
    Activity activity;
    /**
     * The lowercased MD5 result of the latest six-character entry. The plain digits are not kept
     * in this class.
     */
    private String inputPassword;

    public interface PasswordListener {
        void onPasswordEntered(String password);
    }

    /**
     * @param context 上下文对象
     */
    public PasswordDialog(final Activity context) {
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parent = inflater.inflate(R.layout.dialog_deal_pwd_v3, null);
        bindViews(parent);
        setupListeners();
        // Built after bindViews and setupListeners so the view is fully wired before the dialog
        // takes it. setCancelable(false) stops the back key from closing it, which leaves the
        // dismiss icon and dismissDialog as the ways out.
        dialog = new BaseDialog(context, parent, R.style.login_error_dialog_Style, Gravity.CENTER, false);
        dialog.setCancelable(false);
    }

    private void bindViews(View parent) {
        priceView = (TextView) parent.findViewById(R.id.tv_price);
        forgetPasswordView = (TextView) parent.findViewById(R.id.tv_forget_pwd);
        passwordInput = (PassWordInputView03) parent.findViewById(R.id.inputview_dialog);
        dismissView = (ImageView) parent.findViewById(R.id.iv_dismiss);
        titleView = (TextView) parent.findViewById(R.id.tv_title);
        extraInfoView = (TextView) parent.findViewById(R.id.tv_extra_info);
        // A numeric input type brings up a number keyboard, and clearFocus removes any initial
        // focus from the field.
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordInput.clearFocus();
    }

    private void setupListeners() {
        passwordInput.setInputCallBack(new PassWordInputView03.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                // Entries of any length other than six are ignored here.
                if (result.length() == 6) {
                    TrackUtils.trackEvent(activity, "i_4");
                    String encryptPw = Md5Util.md5(result);
                    if (!TextUtils.isEmpty(encryptPw)) {
                        inputPassword = encryptPw.toLowerCase();
                    }
                    // The keyboard is hidden before the listener runs. The field is cleared only
                    // when a listener is set, so without a callback the entered digits stay
                    // visible.
                    CommonUtils.hideSoftInput(passwordInput.getWindowToken(), activity);
                    if (listener != null) {
                        listener.onPasswordEntered(inputPassword);
                        passwordInput.clearResult();
                    }
                }
            }
        });
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RequestPasswordActivity with argument 3; this dialog is not dismissed
                // first.
                RequestPasswordActivity.start(activity, 3);
                TrackUtils.trackEvent(activity, "i_6");
            }
        });
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TrackUtils.trackEvent(activity, "i_7");
            }
        });
    }

    public void dismissDialog() {
        // Skips the dismiss while the activity is finishing, so the window of an activity that is
        // going away is not touched. The isShowing check avoids dismissing a dialog that is
        // already closed.
        if (activity != null && !activity.isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void setExtraInfo(String info) {
        // Null or empty text hides the extra-info line entirely rather than leaving a blank row.
        if (TextUtils.isEmpty(info)) {
            extraInfoView.setVisibility(View.GONE);
        } else {
            extraInfoView.setVisibility(View.VISIBLE);
            extraInfoView.setText(info);
        }
    }

    public void setCallback(PasswordListener listener) {
        this.listener = listener;
    }

    public void setPrice(String price) {
        // The raw price string is passed through StringUtils.formatPrice before it is displayed.
        priceView.setText(StringUtils.formatPrice(price));
    }

    public void show() {
        dialog.show();
    }
}
