/*
 * A title-less message dialog that shows content text and up to two buttons. The constructor
 * inflates the layout and binds the views, so the setters work before show. onCreate sizes the
 * window to 86% of the display width. Button taps arrive through onViewClicked and go to the
 * ButtonClickListener when one is set; otherwise they dismiss the dialog, and the back key
 * dismisses it as well.
 */
package com.wellafen.app.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellafen.mall.R;

public class CommonDialogWarmingStyleNoTitle extends AppCompatDialog {

    @BindView(R.id.tv_content)
    TextView mContent;
    @BindView(R.id.tv_left)
    TextView mButtonLeft;
    @BindView(R.id.tv_right)
    TextView mButtonRight;
    @BindView(R.id.divider_horizontal) View mDividerHorizontal;
    @BindView(R.id.divider_vertical) View mDividerVertical;

    /**
     * 按钮的点击事件监听类
     */
    ButtonClickListener buttonListener = null;

    public CommonDialogWarmingStyleNoTitle(Context context) {
        super(context, R.style.dialog_base_warming);
        setContentView(R.layout.base_dialog_warming_no_title);
        ButterKnife.bind(this);
    }

    /**
     * Returning true makes onBackPressed skip the default handling; a subclass returning false
     * would fall back to super.onBackPressed.
     */
    protected boolean consumeBack() {
        dismiss();
        return true;
    }

    protected void notifyLeftClicked() {
        if (buttonListener != null) {
            buttonListener.onClickLeftButton(this);
        } else {
            dismiss();
        }
    }

    protected void notifyRightClicked() {
        if (buttonListener != null) {
            buttonListener.onClickRightButton(this);
        } else {
            dismiss();
        }
    }

    /**
     * 设置按钮上显示的文字
     */
    public void setButtonLabels(String leftLabel, String rightLabel) {
        // When both labels are empty, both buttons and both dividers are hidden, leaving only the
        // content text.
        if (TextUtils.isEmpty(leftLabel) && TextUtils.isEmpty(rightLabel)) {
            mButtonLeft.setVisibility(View.GONE);
            mButtonRight.setVisibility(View.GONE);
            mDividerHorizontal.setVisibility(View.GONE);
            mDividerVertical.setVisibility(View.GONE);
        } else {
            mButtonLeft.setText(leftLabel);
            mButtonRight.setText(rightLabel);
            mDividerHorizontal.setVisibility(View.VISIBLE);
            // With exactly one label, the horizontal divider stays but the vertical one is hidden
            // because only one button remains; for example ("", "OK") shows only the right button.
            if (TextUtils.isEmpty(leftLabel)) {
                mDividerVertical.setVisibility(View.GONE);
                mButtonLeft.setVisibility(View.GONE);
                mButtonRight.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(rightLabel)) {
                mDividerVertical.setVisibility(View.GONE);
                mButtonLeft.setVisibility(View.VISIBLE);
                mButtonRight.setVisibility(View.GONE);
            } else {
                mDividerVertical.setVisibility(View.VISIBLE);
                mButtonLeft.setVisibility(View.VISIBLE);
                mButtonRight.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 设置按钮的点击事件监听类
     */
    public void setButtonListener(ButtonClickListener listener) {
        buttonListener = listener;
    }

    /**
     * 设置显示内容
     */
    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setContentGravity(int gravity) {
        mContent.setGravity(gravity);
    }

    @Override
    public void onBackPressed() {
        if (consumeBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // On a 1080 px wide display, 1080 × 0.86 = 928.8, which the int cast truncates to 928 px.
        double width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        params.width = (int) (width * 0.86);
        getWindow().setAttributes(params);
    }


    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // Only the two bound button ids reach here; any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_left:
                notifyLeftClicked();
                break;
            case R.id.tv_right:
                notifyRightClicked();
                break;
        }
    }

    /**
     * 弹窗中的事件监听接口类
     */
    public interface ButtonClickListener {

        void onClickLeftButton(Dialog dialog);

        void onClickRightButton(Dialog dialog);
    }
}
