/*
 * Centered notice dialog with a title, scrollable content and a confirm view; callers fill these
 * through the setters and then call show(). Neither the back key nor an outside touch closes it.
 * The confirm view gets no listener here, so callers take it from getConfirmView and attach one
 * that dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

/**
 * 钱包提示对话框
 */
public class WalletTipsDialog {

    private final BaseDialog dialog;
    private TextView confirmView;
    private TextView contentView;
    private TextView titleView;

    public WalletTipsDialog(final Activity activity) {
        View view = View.inflate(activity, R.layout.dialog_tips_wallet, null);
        dialog = new BaseDialog(activity, view, R.style.customerDialog, Gravity.CENTER, false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        // Lets long content scroll inside the TextView itself instead of growing the dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public void setConfirmText(CharSequence text) {
        confirmView.setText(text);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void show() {
        dialog.show();
    }
}
