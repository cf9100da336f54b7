package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

/**
 * 确认弹窗: a message with a cancel and a confirm button. The buttons only call the listener (or
 * dismiss when there is none); the caller dismisses.
 */
public class ConfirmDialog extends BaseDialog {

    TextView titleView;
    TextView contentView;
    TextView cancelView;
    TextView confirmView;
    View buttonDivider;

    private OnChooseListener onChooseListener;

    public ConfirmDialog(Activity activity) {
        super(activity, R.layout.dialog_confirm, R.style.customerDialog, Gravity.CENTER, false);
    }

    @Override
    protected void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        buttonDivider = rootView.findViewById(R.id.view_button_divider);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseListener != null) {
                    onChooseListener.cancel();
                } else {
                    dismiss();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseListener != null) {
                    onChooseListener.confirm();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setConfirmStr(CharSequence text) {
        confirmView.setText(text);
    }

    public void setCancleStr(CharSequence text) {
        cancelView.setText(text);
    }

    /**
     * Leaves only the confirm button.
     */
    public void hideCancelButton() {
        cancelView.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener {
        void cancel();

        void confirm();
    }
}
