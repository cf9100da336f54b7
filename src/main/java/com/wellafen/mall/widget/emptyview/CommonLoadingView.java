package com.wellafen.mall.widget.emptyview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;

import app.toast.Toaster;

/**
 * Page overlay with a loading state and an empty/error state (icon, message, small message and
 * two buttons). It starts in the loading state; showEmpty and showError switch to the empty
 * state, hideEmpty hides the whole overlay.
 */
public class CommonLoadingView extends FrameLayout {

    private static final String DEFAULT_ERROR_MESSAGE = "网络异常，请稍后重试";

    LinearLayout ll_loading;
    RelativeLayout rl_empty;
    ImageView iv_loading;
    ImageView icon_state;
    TextView txt_message;
    TextView txt_message_samll;
    TextView tv_refesh;
    TextView tv_empty_next;

    private OnClickReloadListener reloadListener;

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_loading_view, this, true);
        ButterKnife.bind(this);
        // Both buttons ask the page to load again.
        OnClickListener reload = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.onClickReload();
                }
            }
        };
        tv_refesh.setOnClickListener(reload);
        tv_empty_next.setOnClickListener(reload);
        showLoadingState();
    }

    private void showLoadingState() {
        ll_loading.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);
    }

    /**
     * Shows the empty state. An empty smallMessage or buttonText hides that view.
     */
    public void showEmpty(int imgRes, String message, String buttonText, String smallMessage) {
        setVisibility(View.VISIBLE);
        ll_loading.setVisibility(View.GONE);
        rl_empty.setVisibility(View.VISIBLE);
        icon_state.setImageResource(imgRes);
        txt_message.setText(message);
        setTextOrHide(txt_message_samll, smallMessage);
        setTextOrHide(tv_empty_next, buttonText);
        tv_refesh.setVisibility(View.GONE);
    }

    /**
     * Shows the empty state with the default icon and no button.
     */
    public void showEmpty(String message, String smallMessage) {
        showEmpty(R.drawable.ic_defalut_empty, message, "", smallMessage);
    }

    /**
     * Shows the server message (or a network error text) with the refresh button.
     */
    public void showError(BaseBean error) {
        showEmpty(R.drawable.ic_defalut_empty, getErrorMessage(error), "", "");
        tv_refesh.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        setVisibility(View.GONE);
    }

    public void setOnClickReloadListener(OnClickReloadListener listener) {
        this.reloadListener = listener;
    }

    private static void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    private static String getErrorMessage(BaseBean error) {
        if (error == null || TextUtils.isEmpty(error.message)) {
            return DEFAULT_ERROR_MESSAGE;
        }
        return error.message;
    }

    /**
     * Toasts the server message of a failed request, or a network error text when it has none.
     */
    public static void showErrorToast(BaseBean error) {
        Toaster.showLongToast(getErrorMessage(error));
    }

    public interface OnClickReloadListener {
        void onClickReload();
    }
}
