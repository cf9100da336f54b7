package com.wellafen.mall.base.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.wellafen.mall.base.BaseFragment;

import app.track.SchemeRouter;

/**
 * Fragment that shows one web page in a BridgeWebView. The page address and the title come from
 * the arguments made by getArgumentsBundle; a "rightBtn" entry puts a button on the title bar
 * that jumps by its jumpType and jumpParams.
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    public BridgeWebView bridgeWebView;
    private FrameLayout webContainer;

    /**
     * Extras of bundle come first, so the named values win over entries of the same key.
     */
    public static Bundle getArgumentsBundle(String webUrl, String title, boolean isShowTitleBar, boolean isShowFresh, String moreStr, Bundle bundle) {
        Bundle args = new Bundle();
        if (bundle != null) {
            args.putAll(bundle);
        }
        args.putString("webUrl", webUrl);
        args.putString("title", title);
        args.putBoolean("isShowTitleBar", isShowTitleBar);
        args.putBoolean("isShowFresh", isShowFresh);
        args.putString("moreStr", moreStr);
        return args;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        webContainer = new FrameLayout(mBaseContext);
        bridgeWebView = createWebView();
        webContainer.addView(bridgeWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initWebviewSetting(bridgeWebView);

        baseLayout.setTitleBarVisible(args.getBoolean("isShowTitleBar"), false);
        baseLayout.setTitle(args.getString("title"));
        final NativeJsHandler.RightBtnInfo rightBtnInfo = args.getParcelable("rightBtn");
        if (rightBtnInfo != null) {
            baseLayout.setRightButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeRouter.route(mBaseContext, rightBtnInfo.jumpType, rightBtnInfo.jumpParams, null);
                }
            }, rightBtnInfo);
        }

        afterInitView();
        String webUrl = args.getString("webUrl");
        if (!TextUtils.isEmpty(webUrl)) {
            bridgeWebView.loadUrl(webUrl);
        }
        return webContainer;
    }

    /**
     * The web view to show; subclasses may return their own BridgeWebView.
     */
    protected BridgeWebView createWebView() {
        return new BridgeWebView(mBaseContext);
    }

    /**
     * Turns on JavaScript and DOM storage and fits pages to the screen.
     */
    protected void initWebviewSetting(BridgeWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Runs after the web view is set up and before the page starts loading.
     */
    protected void afterInitView() {
    }

    /**
     * The view that holds the web view.
     */
    protected View getWebContainer() {
        return webContainer;
    }

    /**
     * Loads url now, or remembers it for when the view is created.
     */
    public void reloadUrl(String url) {
        if (getArguments() != null) {
            getArguments().putString("webUrl", url);
        }
        if (bridgeWebView != null) {
            bridgeWebView.loadUrl(url);
        }
    }

    /**
     * Goes one page back in the web history; returns false when there is none, so the host can
     * close the page.
     */
    public boolean webviewCanGoBack() {
        if (bridgeWebView != null && bridgeWebView.canGoBack()) {
            bridgeWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (bridgeWebView != null) {
            if (webContainer != null) {
                webContainer.removeView(bridgeWebView);
            }
            bridgeWebView.stopLoading();
            bridgeWebView.destroy();
            bridgeWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void setListener() {
    }
}
