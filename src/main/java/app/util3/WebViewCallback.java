/*
 * Hooks that a WebView host hands off for request interception, URL overrides and file choosing.
 * Their names match the WebViewClient and WebChromeClient callbacks.
 */
package app.util3;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public interface WebViewCallback {
    WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest);

    boolean shouldOverrideUrlLoading(Uri uri);

    boolean showFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
