/*
 * Builds a page shell: a vertical layout with a status-bar spacer, a top bar with back, close,
 * title and right-side controls, and a content area. The page's own view and an optional loading,
 * empty or error overlay share that content area's FrameLayout. init inflates the shell and looks
 * up every child view, so any setter can be called right after construction. The page view goes in
 * through setContentView. The overlay is created lazily by showLoading and reused by the empty and
 * error calls, while hideLoading only hides its state. Right-side controls come in two forms: a
 * container with text and image set by the plain setters, and a description text or icon chosen by
 * setRightButton.
 */
package com.wellafen.mall.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;

import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.web.NativeJsHandler;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

public class BaseLayout extends LinearLayout {
    public ImageView leftImage;
    public ImageView backImage;
    public TextView rightText;
    public TextView titleText;
    private View contentView;
    private FrameLayout contentLayout;
    /**
     * Kept for resource lookups and for building the overlay.
     */
    Context context;
    private ImageView rightImage;
    private FrameLayout titleBarLayout;
    public LinearLayout topBar;
    public FrameLayout rightContainer;
    public CommonLoadingView loadingView;
    private CommonLoadingView.OnClickReloadListener reloadListener;
    public TextView rightDescText;
    public ImageView rightIcon;
    /**
     * Records which form setRightButton picked: 1 for text, 2 for icon, 3 for neither. Nothing in
     * this class reads it.
     */
    private int rightType;
    public View divider;
    private ImageView statusBarView;
    private TextView unreadCountText;

    public BaseLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the returned view is this layout itself and the
        // lookups below search its children.
        View baseLayout = inflater.inflate(R.layout.base_layout, this, true);
        topBar = (LinearLayout) baseLayout.findViewById(R.id.baselayout_topbar);
        leftImage = (ImageView) baseLayout.findViewById(R.id.iv_close);//关闭按钮
        backImage = (ImageView) baseLayout.findViewById(R.id.top_left_image);
        rightContainer = (FrameLayout) baseLayout.findViewById(R.id.rl_click_right);
        titleText = (TextView) baseLayout.findViewById(R.id.top_tab_center_title);
        rightImage = (ImageView) baseLayout.findViewById(R.id.top_tab_right_image);
        statusBarView = (ImageView) baseLayout.findViewById(R.id.iv_statusbar);
        rightText = (TextView) baseLayout.findViewById(R.id.top_tab_right_text);
        titleBarLayout = (FrameLayout) baseLayout.findViewById(R.id.titlebar);
        unreadCountText = (TextView) baseLayout.findViewById(R.id.top_unread_count);
        divider = baseLayout.findViewById(R.id.divider);

        contentLayout = (FrameLayout) baseLayout.findViewById(R.id.content_layout);
        rightDescText = (TextView) baseLayout.findViewById(R.id.tv_click_right);
        rightIcon = (ImageView) baseLayout.findViewById(R.id.iv_click_right);
        // Runs last because it needs titleText, rightText, backImage and topBar to be assigned.
        applyDefaultStyle();
    }

    /**
     * Replaces any previous page view. FrameLayout draws children in the order they were added, so
     * the overlay covers the content only when showLoading first runs after this call.
     */
    public void setContentView(View contentView) {
        if (this.contentView != null) {
            contentLayout.removeView(this.contentView);
        }
        this.contentView = contentView;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        contentLayout.addView(this.contentView, lp);
    }

    /**
     * A null listener leaves any existing one in place rather than clearing it.
     */
    public void setBackClickListener(OnClickListener listener) {
        if (listener != null) {
            backImage.setOnClickListener(listener);
        }
    }

    public void setBackImage(int resId) {
        backImage.setImageResource(resId);
    }

    public void setStatusBarVisiable(boolean visiable) {
        if (null == statusBarView) {
            return;
        }

        // Below Android M the call changes nothing. When the spacer is shown it takes the status
        // bar's height, so the top bar starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (visiable) {
                statusBarView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
                params.height = DisplayUtil.getStatusBarHeight();
                statusBarView.setLayoutParams(params);
            } else {
                statusBarView.setVisibility(View.GONE);
            }
        }
    }

    public void setRightTextWithListener(CharSequence text, OnClickListener listener) {
        rightContainer.setVisibility(View.VISIBLE);
        rightText.setText(text);
        rightText.setOnClickListener(listener);
    }

    /**
     * The status-bar spacer is set independently of the title bar, while the divider always
     * follows the title bar's visibility.
     */
    public void setTitleBarVisible(boolean visible, boolean isSetStatusBar) {
        setStatusBarVisiable(isSetStatusBar);
        if (visible) {
            divider.setVisibility(View.VISIBLE);
            titleBarLayout.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            titleBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The colors are resource ids resolved here, and the top bar gets a solid background color.
     */
    public void applyDefaultStyle() {
        int titleTextColor = getResources().getColor(R.color.color_4a4a4a);
        titleText.setTextColor(titleTextColor);
        rightText.setTextColor(titleTextColor);
        setBackImage(R.drawable.back_press);
        setTopBarBackgroundColor(R.color.white);
    }

    /**
     * Like applyDefaultStyle, but it applies the white color resource as a background resource
     * instead of a resolved color.
     */
    public void applyDefaultStyleWithDrawable() {
        int titleTextColor = getResources().getColor(R.color.color_4a4a4a);
        titleText.setTextColor(titleTextColor);
        rightText.setTextColor(titleTextColor);
        setBackImage(R.drawable.back_press);
        setTopBarBgDrawble(R.color.white);
    }

    public void showEmptyView(int topMargin, int bottomMargin, int imgRes, String desc) {
        showEmptyViewWithMargins(topMargin, bottomMargin, imgRes, desc, "");
    }

    /**
     * Margins are given in dp and converted to pixels, so 16 becomes 16 times the screen density.
     * They are written into the overlay's existing layout params, which showLoading makes sure
     * exist. The third text argument of the empty state is left blank.
     */
    public void showEmptyViewWithMargins(int topMargin, int bottomMargin, int imgRes, String desc, String subDesc) {
        showLoading();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dp2px(topMargin);
        layoutParams.bottomMargin = DisplayUtil.dp2px(bottomMargin);
        loadingView.showEmpty(imgRes, desc, "", subDesc);
    }

    /**
     * Creates the overlay once, over the whole content area, and later calls reuse it. The reload
     * listener is attached only here, so setOnClickReloadListener must come before the first call
     * to take effect.
     */
    public void showLoading() {
        if (loadingView == null) {
            loadingView = new CommonLoadingView(context, null);
            if (reloadListener != null) {
                loadingView.setOnClickReloadListener(reloadListener);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            contentLayout.addView(loadingView, lp);
        }
    }

    public void showEmptyView(int imgRes, String desc) {
        showEmptyView(0, 0, imgRes, desc);
    }

    public void showEmptyViewWithSubtitle(int imgRes, String desc, String subtitle) {
        showEmptyViewWithMargins(0, 0, imgRes, desc, subtitle);
    }

    public void showDefaultEmpty(String desc) {
        showEmptyView(0, 0, R.drawable.ic_defalut_empty, desc);
    }

    /**
     * Creates the overlay if needed, then lets it render the error carried in the bean.
     */
    public void showError(BaseBean error) {
        showLoading();
        loadingView.showError(error);
    }

    /**
     * Only hides the overlay's state; the overlay view stays in the content area and is reused.
     */
    public void hideLoading() {
        if (null != loadingView) {
            loadingView.hideEmpty();
        }
    }

    /**
     * Always shows the close button, even when the listener is null.
     */
    public void setLeftImageListener(OnClickListener listener) {
        leftImage.setVisibility(View.VISIBLE);
        if (listener != null) {
            leftImage.setOnClickListener(listener);
        }

    }

    public void setOnClickReloadListener(CommonLoadingView.OnClickReloadListener listener) {
        reloadListener = listener;
    }

    /**
     * Text takes priority: if desc is non-empty, the icon URL is ignored. Each branch only makes
     * its own view visible, and a view shown by an earlier call is not hidden.
     */
    public void setRightButton(OnClickListener listener, NativeJsHandler.RightBtnInfo rightBtnInfo) {
        if (!TextUtils.isEmpty(rightBtnInfo.desc)) {
            rightDescText.setVisibility(View.VISIBLE);
            rightType = 1;
            rightDescText.setText(rightBtnInfo.desc);
            rightDescText.setOnClickListener(listener);
        } else if (!TextUtils.isEmpty(rightBtnInfo.iconUrl)) {
            rightIcon.setVisibility(View.VISIBLE);
            rightType = 2;
            ImageLoader.load(getContext(), rightBtnInfo.iconUrl, rightIcon);
            rightIcon.setOnClickListener(listener);
        } else {
            rightType = 3;
        }
    }

    /**
     * Attaches to the whole right container; a null listener leaves the current one.
     */
    public void setRightClickListener(OnClickListener listener) {
        if (listener != null) {
            rightContainer.setOnClickListener(listener);
        }
    }


    /**
     * The image is set as the background, so it fills the view's bounds.
     */
    public void setRightImage(int resId) {
        rightContainer.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(resId);
    }

    public void setRightText(CharSequence text) {
        rightContainer.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    /**
     * Takes a color resource id, not a color value, as do setTitleTextColor and
     * setTopBarBackgroundColor.
     */
    public void setRightTextColor(int color) {
        rightText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setRightTextListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /**
     * The size is in sp, since TextView.setTextSize(float) uses scaled pixels.
     */
    public void setRightTextSize(float size) {
        rightText.setTextSize(size);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(ContextCompat.getColor(context, color));
    }

    public void setTopBarBackgroundColor(int color) {

        topBar.setBackgroundColor(BaseLayout.this.context.getResources().getColor(color));
    }

    public void setTopBarBgDrawble(int resId) {
        topBar.setBackgroundResource(resId);
    }

    public void setStatusBarDrawable(int resId) {
        statusBarView.setBackgroundResource(resId);
    }

    /**
     * Sets the red circle background again each time the text changes; visibility is controlled
     * separately by setTopUnReadVisible.
     */
    public void setTopUnReadCount(String text) {
        unreadCountText.setText(text);
        unreadCountText.setBackgroundResource(R.drawable.shape_red_circle);
    }

    public void setTopUnReadVisible(boolean visible) {
        if (visible) {
            unreadCountText.setVisibility(View.VISIBLE);
        } else {
            unreadCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the page's content view; the loading and error overlay beside it in
     * contentLayout stays as it is.
     */
    public void setContentVisibiy(int visible) {
        contentView.setVisibility(visible);
    }
}
