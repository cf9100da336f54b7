/*
 * Ties a web screen's FrameLayout container to a nested ButtonBarBinding and the DWebView it
 * shows. All three are final and set once, so one object reaches both the bar's button and the
 * page.
 */
package app.binding2;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.rensavex.common.dsbridge.DWebView;

public final class WebBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ButtonBarBinding buttonBar;

    @NonNull
    public final DWebView webView;

    public WebBinding(@NonNull FrameLayout container, @NonNull ButtonBarBinding buttonBar, @NonNull DWebView webView) {
        this.container = container;
        this.buttonBar = buttonBar;
        this.webView = webView;
    }
}
