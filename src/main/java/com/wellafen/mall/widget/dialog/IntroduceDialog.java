package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

/**
 * 说明弹窗：标题、关闭图标、一段 html 说明文字、内容下方的留白和确认按钮。
 * 子类在 initView 中设置标题和各部分的显示，并自己取得说明文字（setHtmlContent）。
 */
public class IntroduceDialog extends BaseDialog {

    private TextView titleText;
    private ImageView closeIcon;
    private TextView contentText;
    private View blankView;
    private TextView confirmText;
    /** 已设置的说明文字 */
    private String htmlContent;

    /**
     * 居中显示的默认样式。
     */
    public IntroduceDialog(Activity activity) {
        this(activity, R.style.customerDialog);
    }

    /**
     * 居中显示，使用 theme 样式。
     */
    public IntroduceDialog(Activity activity, int theme) {
        this(activity, R.layout.dialog_introduce, theme, Gravity.CENTER, false);
    }

    public IntroduceDialog(Activity activity, int layoutRes, int theme, int gravity, boolean fullWidth) {
        super(activity, layoutRes, theme, gravity, fullWidth);
    }

    public IntroduceDialog(Activity activity, View contentView, int theme, int gravity, boolean fullWidth) {
        super(activity, contentView, theme, gravity, fullWidth);
    }

    /**
     * 找到各部分的视图，关闭图标和确认按钮都关闭弹窗，然后按 setMaxLines 限制说明文字的行数。
     */
    @Override
    protected void initView(View rootView) {
        titleText = rootView.findViewById(R.id.tv_introduce_title);
        closeIcon = rootView.findViewById(R.id.iv_introduce_close);
        contentText = rootView.findViewById(R.id.tv_introduce_content);
        blankView = rootView.findViewById(R.id.view_introduce_blank);
        confirmText = rootView.findViewById(R.id.tv_introduce_confirm);
        closeIcon.setOnClickListener(v -> dismiss());
        confirmText.setOnClickListener(v -> dismiss());
        setMaxLines();
    }

    /**
     * 限制说明文字的行数；默认不限，子类可覆盖。
     */
    public void setMaxLines() {
    }

    /**
     * 说明文字最多显示 lines 行，超出部分可滚动。
     */
    public void setContentMaxLines(int lines) {
        contentText.setMaxLines(lines);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 设置 html 格式的说明文字。
     */
    public void setHtmlContent(String html) {
        htmlContent = html;
        contentText.setText(Html.fromHtml(html));
    }

    /**
     * 是否已有说明文字。
     */
    public boolean hasContent() {
        return !TextUtils.isEmpty(htmlContent);
    }

    public void setIntroduceTitle(String title) {
        titleText.setText(title);
    }

    public void setConfirmStr(String text) {
        confirmText.setText(text);
    }

    public void setConfirmStrVisible(boolean visible) {
        confirmText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCloseIconVisible(boolean visible) {
        closeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 说明文字下方的留白。
     */
    public void setBlankVisible(boolean visible) {
        blankView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
