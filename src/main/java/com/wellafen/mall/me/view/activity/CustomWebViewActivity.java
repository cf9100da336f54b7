package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.web.JsWebViewFragment;
import com.wellafen.mall.base.web.NativeJsHandler;

import app.track.SchemeRouter;

/**
 * 网页: shows a web page in a JsWebViewFragment (the JS bridge of the mall pages). The page is the
 * url, or the html when one is given (a payment form the page then posts). Back goes back in the
 * page's history first and closes the screen when there is none; the close button, shown on
 * request, closes it at once. A "rightBtn" extra (NativeJsHandler.RightBtnInfo) puts a button on
 * the title bar that jumps by its jumpType and jumpParams.
 */
public class CustomWebViewActivity extends BaseActivity {

    private JsWebViewFragment webFragment;
    private boolean htmlLoaded;

    /**
     * Opens url with title on the title bar.
     */
    public static void start(Context context, String url, String title) {
        start(context, url, title, false);
    }

    /**
     * Opens url; showCloseBtn adds a close button beside back.
     */
    public static void start(Context context, String url, String title, boolean showCloseBtn) {
        startWithHtml(context, url, title, showCloseBtn, null);
    }

    /**
     * Opens the page; a non-empty html is shown instead of the url's content, with url as its base.
     */
    public static void startWithHtml(Context context, String url, String title, boolean showCloseBtn, String html) {
        startWithBundle(context, url, title, showCloseBtn, html, null, null);
    }

    /**
     * Opens the page with a type (e.g. "TYPE_H5_AMF_BACK", or "postForm" in bundle) and the extras of
     * bundle, which go on to the page's fragment.
     */
    public static void startWithBundle(Context context, String url, String title, boolean showCloseBtn, String html,
                                       String type, Bundle bundle) {
        context.startActivity(buildIntent(context, CustomWebViewActivity.class, url, title, showCloseBtn, html, type, bundle));
    }

    /**
     * The intent for cls with the page extras; a context that is not an Activity starts it in a new
     * task.
     */
    static Intent buildIntent(Context context, Class<? extends CustomWebViewActivity> cls, String url, String title,
                              boolean showCloseBtn, String html, String type, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // The named values win over entries of bundle with the same key.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        intent.putExtra("showCloseBtn", showCloseBtn);
        intent.putExtra("html", html);
        if (type != null) {
            intent.putExtra("type", type);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_web_view);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        baseLayout.setTitle(title);
        baseLayout.setBackClickListener(v -> onBackPressed());
        if (intent.getBooleanExtra("showCloseBtn", false)) {
            baseLayout.setLeftImageListener(v -> finish());
        }
        final NativeJsHandler.RightBtnInfo rightBtnInfo = intent.getParcelableExtra("rightBtn");
        if (rightBtnInfo != null) {
            baseLayout.setRightButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeRouter.route(mBaseContext, rightBtnInfo.jumpType, rightBtnInfo.jumpParams, null);
                }
            }, rightBtnInfo);
        }

        // The fragment's own title bar stays hidden; this screen's bar shows the title.
        webFragment = JsWebViewFragment.newInstance(intent.getStringExtra("webUrl"), title, false, false,
                intent.getStringExtra("html"), intent.getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_web_container, webFragment)
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's web view exists once the screen has started; the html is loaded once.
        String html = getIntent().getStringExtra("html");
        if (!htmlLoaded && !TextUtils.isEmpty(html) && webFragment.bridgeWebView != null) {
            htmlLoaded = true;
            webFragment.bridgeWebView.loadDataWithBaseURL(getIntent().getStringExtra("webUrl"), html,
                    "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // The page handles back first (history, or its own exit); the screen closes otherwise.
        if (webFragment != null && webFragment.webviewCanGoBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setData() {
    }
}
