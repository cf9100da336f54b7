// Stand-in for the JVerification SDK's JVerificationInterface (cn.jiguang.verifysdk.api): one-key
// login through the carrier is a host service that is not rebuilt here. The stand-in reports it as
// unavailable (init fails, verification is not enabled, loginAuth gets no token), so the app takes
// its code-login path.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    /**
     * Code of every answer from the stand-in that is not a login: one-key login is unavailable.
     */
    private static final int CODE_UNAVAILABLE = -1;

    /**
     * Code loginAuth answers with: no login token was obtained.
     */
    private static final int CODE_NO_TOKEN = 6001;

    private static final String UNAVAILABLE = "one-key login is not available on this host";

    /**
     * Turns the SDK's debug logging on or off. The stand-in logs nothing.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * Starts the SDK. The stand-in cannot reach a carrier, so it answers at once with a failure
     * and stays uninitialised.
     */
    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(CODE_UNAVAILABLE, UNAVAILABLE);
        }
    }

    /**
     * Whether init succeeded: never, in the stand-in.
     */
    public static boolean isInitSuccess() {
        return false;
    }

    /**
     * Whether the current network and SIM allow one-key login: never, in the stand-in.
     */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /**
     * Drops a cached pre-login number. The stand-in never pre-logs in, so nothing is cached.
     */
    public static void clearPreLoginCache() {
    }

    /**
     * Sets the look of the login page that loginAuth opens. The stand-in opens no page.
     */
    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    /**
     * Opens the one-key login page and answers with the login token. The stand-in shows no page
     * and answers at once that no token was obtained.
     */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(CODE_NO_TOKEN, UNAVAILABLE, null, null);
        }
    }

    /**
     * Closes the one-key login page. The stand-in never opens it, so the callback is told there
     * was none to close.
     */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(CODE_UNAVAILABLE, "no one-key login page is open");
        }
    }
}
