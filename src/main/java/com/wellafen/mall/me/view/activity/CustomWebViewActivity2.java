package com.wellafen.mall.me.view.activity;

import android.content.Context;
import android.os.Bundle;

/**
 * The web page screen under a second activity class: NativeJsHandler opens a page whose right
 * button is of jumpType "30" here, so it stands as a screen of its own beside CustomWebViewActivity.
 */
public class CustomWebViewActivity2 extends CustomWebViewActivity {

    /**
     * Same arguments as CustomWebViewActivity.startWithBundle.
     */
    public static void startWebPage(Context context, String url, String title, boolean showCloseBtn, String html,
                                    String type, Bundle bundle) {
        context.startActivity(buildIntent(context, CustomWebViewActivity2.class, url, title, showCloseBtn, html, type, bundle));
    }
}
