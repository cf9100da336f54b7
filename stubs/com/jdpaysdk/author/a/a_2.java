// Stand-in for an error result class of the JD Pay author SDK (com.jdpaysdk.author.a). The SDK's
// public API does not name it, so it keeps the shrunk name its caller uses (app/verify/AppKeyVerifier
// through app.util.NetworkUtils.buildErrorResponse).
package com.jdpaysdk.author.a;

/**
 * A failed request's error: its code and its message.
 */
public class a_2 {

    private final String code;

    private final String message;

    public a_2(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Returns the error message.
     */
    public String a() {
        return message;
    }

    /**
     * Returns the error code.
     */
    public String b() {
        return code;
    }
}
