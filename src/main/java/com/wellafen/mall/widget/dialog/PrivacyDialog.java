/*
 * Shows a non-cancelable privacy consent dialog and reports the user's choice through a CallBack
 * when the dialog closes. The constructor builds the dialog, styles the agreement text in initView
 * and then attaches listeners; show(listener) stores the callback that the dismiss listener later
 * reads. Agreeing starts app initialization, records the result in AppSettings and dismisses.
 * Refusing first opens a confirmation dialog, and only refusing there dismisses with isAgree
 * false. The shared isAgree flag must be set before mDialog.dismiss so the dismiss listener
 * reports the right choice.
 */
package com.wellafen.mall.widget.dialog;

import app.setting.AppSettings;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.base.InitWithAgreePrivacyService;
import com.wellafen.mall.widget.ForbidAutoWrapTextView;

import app.network.AgreementConfig;

import app.util4.CommonUtils;

public class PrivacyDialog {
    private Activity mActivity;
    private TextView btnAgree;
    private TextView btnDisagree;
    private BaseDialog mDialog;

    private CallBack mListener;

    /**
     * Starts false, so any dismissal not caused by the agree button is reported as disagreement.
     */
    private boolean isAgree;

    public PrivacyDialog(Activity activity) {
        mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_layout, null);
        mDialog = new BaseDialog(activity, contentView, R.style.customerDialog, Gravity.CENTER ,  false ,60.0F);
        // With cancel disabled, the back key cannot close the dialog; the buttons or dismiss()
        // must do it.
        mDialog.setCancelable(false);
        initView(contentView);
        setListener();
    }


    private void initView(View contentView) {
        btnAgree = contentView.findViewById(R.id.tv_agree);
        btnDisagree = contentView.findViewById(R.id.tv_refuse);

        LinearLayout content_2 = contentView.findViewById(R.id.tv_content_2);
        int count = content_2.getChildCount();
        for (int i = 0; i < count; i++) {
            View textView = content_2.getChildAt(i);
            if (textView instanceof TextView) {
                TextView itemView = (TextView) textView;
                String textContent = (String) itemView.getText();
                //“、”与“：”之间的标题文字加粗并改色
                int startIndex = textContent.indexOf("、");
                // indexOf finds the first of each mark: for "1、权限说明：正文", startIndex is 1 and
                // endIndex is 6, so the span covers 2 up to 6 exclusive and styles "权限说明". Rows
                // lacking either mark are left unstyled.
                int endIndex = textContent.indexOf("：");
                if (startIndex != -1 && endIndex != -1) {
                    SpannableString spannableString = new SpannableString(textContent);
                    ForegroundColorSpan mCharacterStylearUp = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_363636));
                    //设置颜色的位置 startIndex、endindex、属性
                    spannableString.setSpan(mCharacterStylearUp, startIndex + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan, startIndex + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemView.setText(spannableString);
                }
            }
        }

        TextView tvContent_1 = contentView.findViewById(R.id.tv_content_1);
        TextView tvContent_3 = contentView.findViewById(R.id.tv_content_3);
        ForbidAutoWrapTextView tvContent_4_last = contentView.findViewById(R.id.tv_content_4);
        // Title linking in the first and third paragraphs is delegated to CommonUtils with the
        // given agreement keys and link color.
        CommonUtils.linkifyBookTitles(mActivity, tvContent_1, mActivity.getResources().getColor(R.color.color_d09e54) , new String[]{AgreementConfig.AgreementKeys.CONTENT_ONE_FIRST_TITLE, AgreementConfig.AgreementKeys.CONTENT_ONE_SECOND_TITLE});
        CommonUtils.linkifyBookTitles(mActivity, tvContent_3, mActivity.getResources().getColor(R.color.color_d09e54) , new String[]{AgreementConfig.AgreementKeys.CONTENT_THREE_TITLE});
        // The last paragraph is set through ForbidAutoWrapTextView's setMText, then given its
        // color and a text size of 13.
        tvContent_4_last.setMText("6、您可以在我们的产品中管理您的个人信息和相关授权。如您对以上协议任何疑问，可通过在线客服或发邮件service@shop.example与我们联系。");
        tvContent_4_last.setTextColor(mActivity.getResources().getColor(R.color.color_868586));
        tvContent_4_last.setTextSize(13.0F);
    }

    private void setListener() {
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // mListener is cleared after the first dismissal so a later dismissal reports
                // nothing; a null listener from show also means no report.
                if (mListener != null) {
                    if (isAgree) {
                        mListener.onAgree();
                    } else {
                        mListener.onDisAgree();
                    }
                }
                mListener = null;
            }
        });
        btnAgree.setOnClickListener(v -> {
            //App初始化
            InitWithAgreePrivacyService.start(mActivity);
            AppSettings.setPrivacyPolicyResult(1);
            // Must precede dismiss, because dismissal runs the listener that reads isAgree.
            isAgree = true;
            mDialog.dismiss();
        });
        btnDisagree.setOnClickListener(v -> {
            // Refusal is not final here; the confirmation dialog decides.
            showConfigDialog();
        });
    }

    private void showConfigDialog() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_privacy_policy_confirm, null);
        // A new confirmation dialog is built each time refuse is tapped.
        BaseDialog dialog = new BaseDialog(mActivity, dialogView, R.style.login_error_dialog_Style, Gravity.CENTER , false);
        dialog.setCancelable(false);
        dialogView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation's tv_agree only closes it, leaving the privacy dialog open for
                // another choice.
                dialog.dismiss();
            }
        });


        dialogView.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the main dialog first fires onDisAgree, then the confirmation closes.
                isAgree = false;
                mDialog.dismiss();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 显示对话框
     */
    public void show(CallBack listener) {
        // The listener is replaced even while the dialog is already showing, so the latest caller
        // receives the result.
        mListener = listener;
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public interface CallBack {
        void onAgree();

        void onDisAgree();
    }
}
