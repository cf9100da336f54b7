/*
 * A Glide transformation that redraws a bitmap with rounded corners. roundCorners() takes a
 * same-size ARGB_8888 bitmap from the pool, or allocates one, and paints the source into it
 * through a clamped BitmapShader as a single rounded rectangle. The requested outWidth and
 * outHeight are ignored, so the output size always equals the input size.
 */
package app.util4;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {
    private float radius = 0f;

    public RoundedCornersTransform(Context context, int dp) {
        // The radius uses the system display density, not the passed context: 8 dp at density 3
        // gives 24 pixels.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is painted; the corner areas outside it are not drawn.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
