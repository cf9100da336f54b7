/*
 * Wraps a centered BaseDialog that asks before placing a call. The left view only closes it; the
 * right view dials a fixed number through CommonUtils and then closes it. Callers build it with an
 * Activity and call show().
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

import app.util4.CommonUtils;

/**
 * 拨打电话确认对话框
 */
public class CallPhoneDialog {

    private final BaseDialog dialog;
    private TextView leftView;
    private TextView rightView;

    public CallPhoneDialog(final Activity activity) {
        View view = View.inflate(activity, R.layout.custom_dialog_travel_callphone, null);
        dialog = new BaseDialog(activity, view, R.style.customerDialog, Gravity.CENTER, false);
        leftView = (TextView) view.findViewById(R.id.tv_left);
        rightView = (TextView) view.findViewById(R.id.tv_right);

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity captured by the constructor is the context for dialing, and the
                // dialog closes once dialing has been started.
                CommonUtils.dialPhone(activity,"0000-00000000");
                dismiss();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
