/*
 * Wraps Glide requests that load an image URL into an ImageView. Most methods put one drawable
 * resource in the placeholder, error and fallback slots, and some add a center crop, rounded
 * corners or a caller-supplied transformation. The listener variants relay Glide's success and
 * failure callbacks to ImageLoadListener or BitmapLoadListener. Every listener returns false, so
 * Glide still sets the result or the error image on the view itself. Methods that branch on
 * animation treat only URLs ending exactly in .gif, case-sensitive, as GIFs.
 */
package app.util4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.wellafen.mall.R;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader
{
    private static Map<String, Object> cache = new HashMap<>();

    /**
     * Center-crops to the view; placeholderResId shows while loading, on failure and for a null
     * URL.
     */
    public static void loadPlaceholder(Context context, String imgUrl, int placeholderResId, ImageView imageView) {
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .transform(new CenterCrop())
                        .error(placeholderResId)
                        .fallback(placeholderResId)
                        .placeholder(placeholderResId)
                )
                .into(imageView);
    }

    /**
     * Receives the outcome of a load; every method that takes one skips the call when the listener
     * is null.
     */
    public static interface ImageLoadListener
    {
        void onLoadSuccess();
        void onLoadFailed();
    }

    /**
     * Receives the decoded bitmap from loadBitmap; a failed load does not call it.
     */
    public static interface BitmapLoadListener
    {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * Applies only the rounded-corner transformation, with cornerRadius in pixels and no center
     * crop.
     */
    public static void loadRounded(Context context, String imgUrl, int placeholderResId, int cornerRadius, ImageView imageView) {
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(cornerRadius))
                        .error(placeholderResId)
                        .fallback(placeholderResId)
                        .placeholder(placeholderResId)
                )
                .into(imageView);
    }

    /**
     * Same request as loadRounded, plus relaying of success or failure to listener.
     */
    public static void loadRoundedWithListener(Context context, String imgUrl, int placeholderResId, int cornerRadius, ImageView imageView, ImageLoadListener listener) {
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(cornerRadius))
                        .error(placeholderResId)
                        .fallback(placeholderResId)
                        .placeholder(placeholderResId)
                )
                .listener(new RequestListener<Drawable>() {
                    // Returning false leaves failure handling to Glide, so the error image is
                    // still shown.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) listener.onLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) listener.onLoadSuccess();
                        return false;
                    }
                })
                .into(imageView);
    }

    // 基本加载方法
    public static void loadWithPlaceholder(Context context, String imgUrl, int placeholderResId, ImageView imageView) {
        // Sets only the three image slots; no transformation is requested.
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .error(placeholderResId)
                        .fallback(placeholderResId)
                        .placeholder(placeholderResId)
                )
                .into(imageView);
    }

    /**
     * Fixes all three slots to the shared default image resource.
     */
    public static void loadDefault(Context context, String imgUrl, ImageView imageView) {
        loadWithPlaceholder(context, imgUrl, R.drawable.default_img_240_240, imageView);
    }

    /**
     * Loads with no listener and no placeholder; an empty URL clears the view.
     */
    public static void load(Context context, String imgUrl, ImageView imageView) {
        loadWithListener(context, imgUrl, imageView, null);
    }

    /**
     * A GIF request keeps the animation for .gif URLs, otherwise a plain drawable request is used;
     * neither sets placeholder or error images.
     */
    public static void loadWithListener(Context context, String imgUrl, ImageView img, ImageLoadListener listener) {
        // With a null or empty URL any earlier request on the view is cleared and the method
        // returns without starting a new one.
        if(TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).clear(img);
            return;
        }
        if (imgUrl.endsWith(".gif")) {
            Glide.with(context)
                    .asGif()
                    .load(imgUrl)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            if (listener != null) listener.onLoadFailed();
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) listener.onLoadSuccess();
                            return false;
                        }
                    })
                    .into(img);
        } else {
            Glide.with(context)
                    .load(imgUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (listener != null) listener.onLoadFailed();
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) listener.onLoadSuccess();
                            return false;
                        }
                    })
                    .into(img);
        }
    }

    /**
     * Applies caller-built options unchanged; loadOrDefault builds its options and calls this.
     */
    public static void loadWithOptions(Context context, String imgUrl, RequestOptions options, ImageView imageView) {
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * Loads a bitmap and resizes the view to keep the image's aspect ratio at the view's measured
     * width; an empty URL only shows the placeholder.
     */
    public static void loadScaledBitmap(Context context, String imgUrl, ImageView imageView, int placeholderResId) {
        if (!StringUtils.isNotEmpty(imgUrl)) {
            imageView.setImageResource(placeholderResId);
            return;
        }

        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(new RequestOptions()
                        .error(placeholderResId)
                        .fallback(placeholderResId)
                        .placeholder(placeholderResId)
                )
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Height follows the image ratio: an 800 by 600 image in a view measured
                        // 400 wide gets 600*400/800 = 300. An unmeasured view gives width and
                        // height 0.
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int viewWidth = imageView.getMeasuredWidth();
                        int viewHeight = height * viewWidth / width;
                        // The layout params are changed in place; the bitmap is set here and,
                        // since false is returned, set again by Glide.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = viewHeight;
                        layoutParams.width = viewWidth;
                        imageView.setImageBitmap(resource);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Same load as loadWithTransformAndListener with no listener.
     */
    public static void loadWithTransform(Context context, String imgUrl, ImageView img, int placeholderResId, Transformation transformation) {
        loadWithTransformAndListener(context, imgUrl, img, placeholderResId, transformation, null);
    }

    /**
     * Loads with center crop, high priority and the given transformation, using a GIF request for
     * .gif URLs. An empty URL returns without clearing the view, so any earlier image stays.
     */
    public static void loadWithTransformAndListener(Context context, String imgUrl, ImageView img, int placeholderResId, Transformation transformation, ImageLoadListener listener) {
        if(TextUtils.isEmpty(imgUrl))
            return;
        RequestOptions myOptions;
        // 0 means no placeholder: nothing is shown while loading or on error.
        if(0 == placeholderResId)
            myOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .transform(transformation);
        else
            myOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .priority(Priority.HIGH)
                    .transform(transformation);
        if (imgUrl.endsWith(".gif")) {
            Glide.with(context)
                    .asGif()
                    .load(imgUrl)
                    .apply(myOptions)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            if (listener != null) listener.onLoadFailed();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) listener.onLoadSuccess();
                            return false;
                        }
                    })
                    .into(img);
        } else {
            Glide.with(context)
                    .load(imgUrl)
                    .apply(myOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (listener != null) listener.onLoadFailed();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) listener.onLoadSuccess();
                            return false;
                        }
                    })
                    .into(img);
        }
    }

    /**
     * Passes the loaded bitmap to listener before Glide sets it on img; failures only reach Glide,
     * which shows the error image when placeholderResId is non-zero.
     */
    public static void loadBitmap(Context context, String imgUrl, ImageView img, int placeholderResId, Transformation transform, BitmapLoadListener listener) {
        if(TextUtils.isEmpty(imgUrl))
            return;
        RequestOptions myOptions;
        // High priority is set only in the branch without a placeholder.
        if(0 == placeholderResId)
            myOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .transform(transform);
        else
            myOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .transform(transform);
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(myOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoaded(resource);
                        }
                        return false;
                    }
                })
                .into(img);
    }

    /**
     * A non-empty URL loads with defaultResId in all three slots; otherwise the resource is set
     * directly with no Glide request.
     */
    public static void loadOrDefault(Context context, String imageUrl, ImageView imageView, int defaultResId) {
        if (StringUtils.isNotEmpty(imageUrl)) {
            loadWithOptions(context, imageUrl, new RequestOptions()
                    .error(defaultResId)
                    .fallback(defaultResId)
                    .placeholder(defaultResId), imageView);
        } else {
            imageView.setImageResource(defaultResId);
        }
    }

    /**
     * Pauses unfinished requests of the RequestManager for this context; they stay pending until
     * resumeLoading is called with the same context.
     */
    public static void pauseLoading(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeLoading(Context context) {
        Glide.with(context).resumeRequests();
    }
}
