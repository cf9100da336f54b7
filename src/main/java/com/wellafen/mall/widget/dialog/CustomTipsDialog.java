/*
 * Builds a tips dialog with a title, optional content, an optional close icon and up to two
 * labelled buttons. The constructor inflates the content view and fills its texts. It then
 * attaches the click handlers and wraps the view in a centered BaseDialog. A click on either
 * button closes the dialog and reports which one through CallBack. A click on the close icon only
 * closes it.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

public class CustomTipsDialog {

    private Activity mActivity;
    private BaseDialog dialog;

    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivClose;
    private TextView btnOne;
    private TextView btnTwo;

    private CallBack callBack;

    /**
     * Leaves the dialog closable by the back key and by outside touches.
     */
    public CustomTipsDialog(Activity activity, String title, String content, String btnOne, String btnTwo, boolean showClose) {
        this(activity, title, content, btnOne, btnTwo, showClose, true);
    }

    public CustomTipsDialog(Activity activity, String title, String content, String btnOne, String btnTwo, boolean showClose, boolean isOutClose) {
        this.mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_custom_tips, null);
        initView(view);
        tvTitle.setText(title);
        // Null or empty content hides the content view entirely, e.g. content "" collapses it to
        // GONE.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        if (!showClose) {
            ivClose.setVisibility(View.GONE);
        }
        // A button is made visible only when its label is non-empty, so passing null for btnTwo
        // gives a single-button dialog.
        if (!TextUtils.isEmpty(btnOne)) {
            this.btnOne.setVisibility(View.VISIBLE);
            this.btnOne.setText(btnOne);
        }
        if (!TextUtils.isEmpty(btnTwo)) {
            this.btnTwo.setVisibility(View.VISIBLE);
            this.btnTwo.setText(btnTwo);
        }
        // Runs before dialog is assigned, which works because the lambdas read the dialog field
        // only when clicked.
        setListener();

        dialog = new BaseDialog(activity, view, R.style.customerDialog, Gravity.CENTER, false, 74);
        // One flag controls both back-key cancelling and outside-touch cancelling.
        dialog.setCancelable(isOutClose);
        dialog.setCanceledOnTouchOutside(isOutClose);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        ivClose = view.findViewById(R.id.iv_close);
        btnOne = view.findViewById(R.id.btn_one);
        btnTwo = view.findViewById(R.id.btn_two);
    }

    private void setListener() {
        ivClose.setOnClickListener(v -> dialog.dismiss());
        btnOne.setOnClickListener(v -> {
            // The handlers call callBack without a null check, so setCallBack has to come before a
            // button can be clicked.
            dialog.dismiss();
            callBack.btnOneClicked();
        });
        btnTwo.setOnClickListener(v -> {
            dialog.dismiss();
            callBack.btnTwoClicked();
        });
    }

    public CustomTipsDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public interface CallBack {
        void btnOneClicked();

        void btnTwoClicked();
    }

    public void show() {
        // Skips the call when the dialog is already showing, so repeated show calls display it
        // only once.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
