package com.rensavex.common.vdi;

import com.rensavex.VDIParam;
import com.rensavex.common.dsbridge.DWebView;

import app.vdi.AppConfig;

/**
 * One capability plugged into a VDI page. VdiController calls every control it holds in the
 * order the page goes through: attach when the web view is bound, init when the host activity is
 * created, setSession when H5 sends its config, notifyEvent when H5 sends its login token, the
 * exit-dialog hooks, and onClose when the page is closed.
 */
public interface VdiControl {

    /**
     * Binds the control to the page's parameters and web view, before the page loads.
     */
    void attach(VDIParam param, DWebView webView);

    /**
     * Runs once the host activity exists.
     */
    void init();

    /**
     * Receives the config H5 passed through setConfig.
     */
    void setSession(AppConfig session);

    /**
     * Receives the page closing, with the way it was closed.
     */
    void onClose(CloseType closeType);

    /**
     * Receives the login token H5 passed through setLoginToken.
     */
    void notifyEvent(String event);

    /**
     * Called when the exit dialog is about to show; true means this control handled the exit and
     * the dialog is not shown.
     */
    boolean onExitDialogClick();

    /**
     * Called when the user keeps the page open from the exit dialog.
     */
    void onExitDialogCancel();

    /**
     * How a VDI page was closed.
     */
    enum CloseType {
        /** back key with nothing left to go back to */
        back(true, true),
        /** confirmed in the exit dialog */
        dialogConfirm(true, true),
        /** closed by H5 through closeWindow */
        h5(false, true),
        /** the page was started without a usable parameter */
        paramError(false, false),
        /** H5 committed the file and the page closed */
        success(false, true);

        private final boolean needNotify;
        private final boolean openSdk;

        CloseType(boolean needNotify, boolean openSdk) {
            this.needNotify = needNotify;
            this.openSdk = openSdk;
        }

        /**
         * True when the server must be told that the user left (the user closed the page
         * himself).
         */
        public boolean isNeedNotify() {
            return needNotify;
        }

        /**
         * True when the page had been opened, so the exit is reported and open work is ended.
         */
        public boolean hasOpenSdk() {
            return openSdk;
        }
    }
}
