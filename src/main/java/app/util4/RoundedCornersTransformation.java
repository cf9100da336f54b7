/*
 * Glide bitmap transformation that centre-crops the source to the output aspect ratio and paints
 * it into a pooled bitmap with a rounded rectangle. The radius is given for the output size and is
 * scaled to the crop height. After the rounded shape is drawn, each corner whose flag is false is
 * painted back square. All four flags default to false, so every corner stays square until
 * setRoundedCorners enables some of them.
 */
package app.util4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

//居中裁剪并按需绘制圆角
public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /**
     * Supplies the output bitmap and also backs the returned resource.
     */
    private BitmapPool bitmapPool;
    private float radius;
    private boolean topLeftRounded;
    private boolean topRightRounded;
    private boolean bottomLeftRounded;
    private boolean bottomRightRounded;

    public RoundedCornersTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }




    /**
     * For a wider output the full source width is kept and the height follows the aspect ratio; if
     * that height is larger than the source, the full height is kept instead. Example: a 600x100
     * source with a 300x100 output gives height 200, which is over 100, so the crop is 300x100.
     * Taller outputs mirror this, and square ones use the shorter side.
     */
    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = 0;
        int height = 0;
        if (outWidth > outHeight) {
            float f = (float) outHeight / (float) outWidth;
            width = source.getWidth();
            height = (int) (source.getWidth() * f);
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            float f = (float) outWidth / (float) outHeight;
            width = (int) (source.getHeight() * f);
            height = source.getHeight();
            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // A square output takes the shorter source side for both sides.
            width = Math.min(source.getWidth(), source.getHeight());
            height = width;
        }

        //按裁剪后的高度缩放圆角半径
        float radius = this.radius * (float) height / (float) outHeight;

        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        // The pool returns null when it has no free bitmap of this size and config, so a new one
        // is allocated.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Integer division truncates odd slack before the float conversion. These offsets centre
        // the crop inside the source.
        float left = (source.getWidth() - width) / 2;
        float top = (source.getHeight() - height) / 2;

        if (left != 0 || top != 0) {
            Matrix matrix = new Matrix();
            // Shifts the shader so that the canvas origin samples the source at (left, top).
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
        }


        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The whole rounded rectangle is drawn first. Each corner with a false flag is then
        // overpainted with a radius-sized square using the same shader, which makes that corner
        // square again.
        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (!topLeftRounded) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!topRightRounded) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (!bottomLeftRounded) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!bottomRightRounded) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // Wraps the bitmap so that it returns to the same pool when the resource is released.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    /**
     * The flags are read on every transform call, so they must be set before the image loads.
     */
    public void setRoundedCorners(boolean topLeftRounded, boolean topRightRounded, boolean bottomLeftRounded, boolean bottomRightRounded) {
        this.topLeftRounded = topLeftRounded;
        this.topRightRounded = topRightRounded;
        this.bottomLeftRounded = bottomLeftRounded;
        this.bottomRightRounded = bottomRightRounded;
    }

}
