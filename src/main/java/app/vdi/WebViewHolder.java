/*
 * Shares one DWebView reference so native code can call back into the page.
 */
package app.vdi;

import com.rensavex.common.dsbridge.DWebView;

public class WebViewHolder {
    public DWebView webView;

    public WebViewHolder(DWebView webView) {
        this.webView = webView;
    }
}
