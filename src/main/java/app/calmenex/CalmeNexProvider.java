/*
 * Contract for a device token source: initialize with a context, request tokens asynchronously,
 * then release.
 */
package app.calmenex;

import android.content.Context;

import app.core.Callback2;
import app.core.Result;

public interface CalmeNexProvider {
    int initialize(Context appContext);

    void requestToken(String params, Callback2<Result<String>> callback);

    void release();
}
