/*
 * Holds the Glide bitmap pool, byte-array pool and decode format chosen for image decoding, plus a
 * Handler on the main looper. Every field is final and set once at construction.
 */
package image;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class ImageDecodeConfig {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BitmapPool bitmapPool;
    private final ArrayPool arrayPool;
    private final DecodeFormat decodeFormat;

    public ImageDecodeConfig(BitmapPool bitmapPool, ArrayPool arrayPool, DecodeFormat decodeFormat) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
        this.decodeFormat = decodeFormat;
    }

}
