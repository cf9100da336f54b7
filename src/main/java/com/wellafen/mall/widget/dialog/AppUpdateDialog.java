/*
 * Shows a centered app-update prompt whose body text, title hint and confirm label the caller
 * fills in once the base dialog has laid out its view. initView looks up the four views and wires
 * the close icon and confirm text to an optional OnChooseListener. Neither click dismisses the
 * dialog here, so closing it is left to the listener. One initDialogContent overload sets plain
 * text; the other picks the button label from an install flag and renders the notes as HTML.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

import app.util4.StringUtils;

public class AppUpdateDialog extends BaseDialog {

    private TextView tvContent;
    private ImageView ivClose;
    private TextView tvConfirm;
    private TextView tvTitleHint;
    private OnChooseListener listener;

    public AppUpdateDialog(Activity activity) {
        super(activity, R.layout.dialog_app_update, R.style.date_dialog_style, Gravity.CENTER, false);
    }

    /**
     * Sets the text verbatim with no HTML parsing, unlike the two-argument overload.
     */
    public void initDialogContent(String date) {
        tvContent.setText(date);
    }

    /**
     * Every setter below uses the views assigned here, so they only work after BaseDialog has run
     * this method.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        tvContent = rootView.findViewById(R.id.tv_content);
        ivClose = rootView.findViewById(R.id.img_close);
        tvConfirm = rootView.findViewById(R.id.tv_confirm);
        tvTitleHint = rootView.findViewById(R.id.tv_title_hint);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.cancel();
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.confirm();
                }
            }
        });
    }

    /**
     * A later call to initDialogContent(boolean, String) replaces the button label set here.
     */
    public void setButtonText(String hint,String button){
        tvTitleHint.setText(hint);
        tvConfirm.setText(button);
    }

    public void setOnChooseListener(OnChooseListener listener){
        this.listener = listener;
    }

    public interface OnChooseListener{
        void confirm();
        void cancel();
    }


    public void initDialogContent(boolean isInstall,String date) {
        // For example, true gives the install label and false gives the update-now label.
        if(isInstall){
            tvConfirm.setText("安装");
        }else{
            tvConfirm.setText("立即更新");
        }
        // Null or empty notes get a fixed placeholder instead of an empty body.
        if(StringUtils.isEmpty(date)){
            tvContent.setText("暂无更新内容");
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断sdk版本，不同的版本有兼容问题
                tvContent.setText(Html.fromHtml(date, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvContent.setText(Html.fromHtml(date));
            }
        }

        // Applied on both paths so that any links in the HTML notes respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
