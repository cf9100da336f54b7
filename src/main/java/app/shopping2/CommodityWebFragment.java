/*
 * Configures a JsWebViewFragment for commodity pages. newInstance2 packs the URL, title and
 * display flags into the arguments, plus an extra "isFromDetail" flag, and createWebView reads
 * that flag back into a CommodityWebView. The settings and layout hooks each run the base class
 * setup first and then adjust caching and padding.
 */
package app.shopping2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.wellafen.mall.R;
import com.wellafen.mall.base.web.BaseWebViewFragment;
import com.wellafen.mall.base.web.JsWebViewFragment;
import com.wellafen.mall.widget.CommodityWebView;

public class CommodityWebFragment extends JsWebViewFragment {

    public static CommodityWebFragment newInstance2(String url, String title, boolean isShowTitleBar, boolean isShowFresh, boolean isFromCommodity) {

        CommodityWebFragment fragment = new CommodityWebFragment();
        // The base class builds the common bundle, with an empty string and null for its last two
        // values.
        Bundle arg = BaseWebViewFragment.getArgumentsBundle(url, title, isShowTitleBar, isShowFresh, "", null);
        arg.putBoolean("isFromDetail", isFromCommodity);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.initView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initWebviewSetting(BridgeWebView webView) {
        super.initWebviewSetting(webView);
        // LOAD_CACHE_ELSE_NETWORK makes the WebView use cached resources whenever they exist, even
        // expired ones, and go to the network only on a miss; it is set after super so it
        // overrides the base setting.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    @Override
    protected BridgeWebView createWebView() {
        CommodityWebView webView = new CommodityWebView(mBaseContext);
        // Missing arguments count as false.
        webView.fromCommodityDetail(getArguments() != null && getArguments().getBoolean("isFromDetail"));
        return webView;
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();
        View webContainer = getWebContainer();
        if (webContainer != null) {
            int statusHeight = getResources().getDimensionPixelSize(R.dimen.mm80);
            webContainer.setBackgroundColor(Color.WHITE);
            // Only the top padding changes, to the pixel size of R.dimen.mm80; the other three
            // sides keep their current values.
            webContainer.setPadding(webContainer.getPaddingLeft(), statusHeight, webContainer.getPaddingRight(), webContainer.getPaddingBottom());
        }
    }
}
