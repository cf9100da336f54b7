// Stand-in for the Tencent TuringCam risk SDK's TuringFaceDefender (com.tencent.turingcam): the
// device-risk check is a host service that is not rebuilt here. The stand-in initialises, but every
// check it runs ends without a risk token, so the callers report the failure and go on.
package com.tencent.turingcam;

import android.content.Context;

public class TuringFaceDefender {

    /**
     * Version of the stand-in; it meets the lowest version the app accepts (2.1.8), so the app
     * uses it.
     */
    private static final String VERSION = "2.1.8";

    /**
     * init's answer when no context was given.
     */
    private static final int ERROR_NO_CONTEXT = -1;

    /**
     * start's answer: no risk token could be made.
     */
    private static final long ERROR_NO_TOKEN = -2L;

    private static volatile Context appContext;

    private static volatile TuringCallback callback;

    public static String getSDKVersion() {
        return VERSION;
    }

    /**
     * Keeps the context from the settings. Returns 0, or an error code when there is none.
     */
    public static int init(TuringFaceBuilder builder) {
        if (builder == null || builder.context == null) {
            return ERROR_NO_CONTEXT;
        }
        appContext = builder.context;
        return 0;
    }

    /**
     * Sets who hears the result of the next start; null stops results being delivered.
     */
    public static void setCallback(TuringCallback turingCallback) {
        callback = turingCallback;
    }

    /**
     * Runs a risk check for the given token and tells the callback how it ended. The stand-in
     * has no risk service, so it ends at once with an error and no token.
     */
    public static void start(Context context, String token) {
        TuringCallback current = callback;
        if (current == null) {
            return;
        }
        String message = appContext == null ? "turing sdk not initialised" : "no risk token on this host";
        current.onFinish(ERROR_NO_TOKEN, message.getBytes());
    }
}
