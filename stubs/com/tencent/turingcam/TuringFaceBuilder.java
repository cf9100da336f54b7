// Stand-in for the Tencent TuringCam risk SDK's TuringFaceBuilder (com.tencent.turingcam): the
// settings passed to TuringFaceDefender.init.
package com.tencent.turingcam;

import android.content.Context;

public class TuringFaceBuilder {

    Context context;

    private TuringFaceBuilder() {
    }

    /**
     * Returns new, empty settings.
     */
    public static TuringFaceBuilder build() {
        return new TuringFaceBuilder();
    }

    /**
     * The context the SDK runs in.
     */
    public TuringFaceBuilder setContext(Context context) {
        this.context = context;
        return this;
    }
}
