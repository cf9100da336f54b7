/*
 * Shows a centered, cancelable notice whose content text and confirm label callers set before
 * show; tapping the confirm view only dismisses the dialog and reports nothing back to the caller.
 */
package app.dialog3;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

public class NoticeDialog {
    private final BaseDialog dialog;
    private final TextView confirmView;
    private final TextView contentView;


    public NoticeDialog(Activity activity) {
        View root = View.inflate(activity, R.layout.dialog_simple_notice_layout, null);
        dialog = new BaseDialog(activity, root,
                R.style.customerDialog, Gravity.CENTER, false);
        // The back key and touches outside also close it, so a closed notice does not mean the
        // confirm view was tapped.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        contentView = (TextView) root.findViewById(R.id.tv_content);
        confirmView = (TextView) root.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void setConfirmText(CharSequence confirmText) {
        confirmView.setText(confirmText);
    }

    public void setContentText(CharSequence contentText) {
        contentView.setText(contentText);
    }


    public void show() {
        this.dialog.show();
    }
}
