// Stand-in for the Tencent TuringCam risk SDK's TuringCallback (com.tencent.turingcam): the
// answers of a risk check.
package com.tencent.turingcam;

/**
 * Told how a check started by TuringFaceDefender.start ends, and about its camera preview.
 */
public interface TuringCallback {
    void onException(Throwable e);

    /**
     * errorCode 0 with the risk token bytes, or another code with the error text.
     */
    void onFinish(long errorCode, byte[] errMsg);

    void onFinishFrameCheck(long errorCode, byte[] errMsg);

    void onPreviewAvailable();

    void onPreviewDestroyed();
}
