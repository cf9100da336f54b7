/*
 * Shows a titled message dialog with up to two buttons and an optional close icon, sized to 86% of
 * the screen width. Views are bound in the constructor, so setTitleBar, setContent and
 * setButtonTexts work before show(). Button taps go to OnDialogButtonListener when one is set, and
 * otherwise just dismiss. The back press and the close icon both go through onCloseRequested,
 * which dismisses.
 */
package com.wellafen.mall.auth.name;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellafen.mall.R;

public class AuthNameDialog extends AppCompatDialog {

    @BindView(R.id.container_title_bar)
    View mContainerTitleBar;
    @BindView(R.id.iv_checkout_dialog_close)
    ImageView mClose;
    @BindView(R.id.tv_checkout_dialog_title)
    TextView mTvTitle;
    @BindView(R.id.divider_title)
    View mDividerTitle;
    @BindView(R.id.tv_content)
    TextView mContent;
    @BindView(R.id.tv_left)
    TextView mButtonLeft;
    @BindView(R.id.tv_right)
    TextView mButtonRight;

    /**
     * Null until setClickListener is called; without it the left and right buttons only dismiss.
     */
    OnDialogButtonListener clickListener = null;

    public AuthNameDialog(Context context) {
        super(context, R.style.dialog_base_warming);


        setContentView(R.layout.auth_name_dialog_warming);
        // Binding after setContentView, here in the constructor, lets callers configure views
        // before the dialog is shown.
        ButterKnife.bind(this);

    }

    @Override
    public void onBackPressed() {
        // onCloseRequested returns true here, so the default back handling, and with it cancel(),
        // is skipped; a subclass that returns false brings it back.
        if (!onCloseRequested()) {
            super.onBackPressed(); // 不自定义拦截返回按钮
        } // 由于自定义拦截了所有返回方式，onCloseRequested需要调用dismiss
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 86% of the display width, truncated: 1080 px gives 928.
        params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.86);
        getWindow().setAttributes(params);

    }

    @OnClick({R.id.iv_checkout_dialog_close, R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_checkout_dialog_close:
                onCloseRequested();
                break;
            case R.id.tv_left:
                onLeftClicked();
                break;
            case R.id.tv_right:
                onRightClicked();
        }


    }

    /**
     * Returning true tells onBackPressed that the close was handled.
     */
    protected boolean onCloseRequested() {
        dismiss();
        return true;
    }

    protected void onLeftClicked() {
        if (clickListener != null) {
            clickListener.onClickLeftButton(this);
        } else {
            dismiss();
        }
    }

    protected void onRightClicked() {
        if (clickListener != null) {
            clickListener.onClickRightButton(this);
        } else {
            dismiss();
        }

    }

    /**
     * Hides any button whose text is null or empty: ("放弃", null) leaves only the left button, and
     * two nulls hide both.
     */
    public void setButtonTexts(String left, String right) {
        if (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
            mButtonLeft.setVisibility(View.GONE);
            mButtonRight.setVisibility(View.GONE);
        } else {
            mButtonLeft.setText(left);
            mButtonRight.setText(right);

            if (TextUtils.isEmpty(left)) {
                mButtonLeft.setVisibility(View.GONE);
                mButtonRight.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(right)){
                mButtonLeft.setVisibility(View.VISIBLE);
                mButtonRight.setVisibility(View.GONE);
            } else {
                mButtonLeft.setVisibility(View.VISIBLE);
                mButtonRight.setVisibility(View.VISIBLE);
            }
        }

    }

    public void setClickListener(OnDialogButtonListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnDialogButtonListener {
        public void onClickLeftButton(Dialog dialog);

        public void onClickRightButton(Dialog dialog);
    }

    /**
     * When show is false, the closable flag and the title are ignored.
     */
    public void setTitleBar(boolean show, boolean closable, String title) {
        if (!show) {
            mContainerTitleBar.setVisibility(View.GONE);
            mDividerTitle.setVisibility(View.GONE);
        } else {
            mContainerTitleBar.setVisibility(View.VISIBLE);
            mDividerTitle.setVisibility(View.VISIBLE);
            mClose.setVisibility(closable ? View.VISIBLE : View.GONE);
            mTvTitle.setText(title);
        }
    }

    public void setContent(String content) {
        mContent.setText(content);
    }
}
