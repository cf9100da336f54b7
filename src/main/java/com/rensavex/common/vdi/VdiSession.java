package com.rensavex.common.vdi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.util3.ActivityCallbacks;
import app.util3.WebViewCallback;
import app.vdi.AppConfig;

/**
 * The VDI page as its controls see it (app.vdi.VdiFragment). It is a lifecycle and view-model
 * owner, so controls can observe data and keep view models for as long as the page lives.
 */
public interface VdiSession extends LifecycleOwner, ViewModelStoreOwner {

    /**
     * The page's context, null once it is detached.
     */
    Context getContext();

    /**
     * Starts an activity whose result comes back to the lifecycle listeners.
     */
    void startActivityForResult(Intent intent, int requestCode);

    /**
     * The web view's size in dp, or null when the page is gone.
     */
    Point getWebViewSize();

    /**
     * Sets the result the host activity returns to its caller.
     */
    void setResultIntent(Intent resultIntent);

    /**
     * Whether the back key asks before closing.
     */
    void setConfirmExit(boolean confirmExit);

    /**
     * Adds a hook for URL loading, request interception and the file chooser.
     */
    void addUrlInterceptor(WebViewCallback interceptor);

    /**
     * Tells every control that the page closes.
     */
    void close(VdiControl.CloseType type);

    /**
     * Finishes the host activity.
     */
    void finishVdi();

    /**
     * Adds a listener for the host's lifecycle, activity results, permission results and new
     * intents.
     */
    void addLifecycleListener(ActivityCallbacks listener);

    /**
     * Hands the config H5 sent to every control.
     */
    void setSession(AppConfig session);

    /**
     * True while the page still has its views and its activity.
     */
    boolean isAlive();

    /**
     * Hands an event (the login token) to every control.
     */
    void notifyEvent(String eventJson);
}
