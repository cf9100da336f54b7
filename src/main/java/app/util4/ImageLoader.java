package app.util4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.wellafen.mall.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that start image loads into an ImageView. Every load is started from the given
 * context, and the listener parameters may be null.
 */
public class ImageLoader
{
    private static Map<String, Object> cache = new HashMap<>();

    /**
     * Passes placeholderResId to all three option slots, so the same drawable shows in each of
     * those states.
     */
    public static void loadPlaceholder(Context context, String imgUrl, int placeholderResId, ImageView imageView) {
        l0.c_2.t(context)
                .s(imgUrl)
                .a(new h1.f_2()
                        .d0(new y0.i_2())
                        .h(placeholderResId)
                        .i(placeholderResId)
                        .S(placeholderResId)
                )
                .r0(imageView);
    }

    public static interface ImageLoadListener
    {
        void onLoadSuccess();
        void onLoadFailed();
    }

    public static interface BitmapLoadListener
    {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * Same as loadPlaceholder, but the transform is built from cornerRadius instead.
     */
    public static void loadRounded(Context context, String imgUrl, int placeholderResId, int cornerRadius, ImageView imageView) {
        l0.c_2.t(context)
                .s(imgUrl)
                .a(new h1.f_2()
                        .d0(new y0.r_2(cornerRadius))
                        .h(placeholderResId)
                        .i(placeholderResId)
                        .S(placeholderResId)
                )
                .r0(imageView);
    }

    /**
     * Like loadRounded, and also reports the outcome to the listener if one is given.
     */
    public static void loadRoundedWithListener(Context context, String imgUrl, int placeholderResId, int cornerRadius, ImageView imageView, ImageLoadListener listener) {
        l0.c_2.t(context)
                .s(imgUrl)
                .a(new h1.f_2()
                        .d0(new y0.r_2(cornerRadius))
                        .h(placeholderResId)
                        .i(placeholderResId)
                        .S(placeholderResId)
                )
                .t0(new h1.e_2<Drawable>() {
                    @Override
                    public boolean b(GlideException e, Object model, i1.h_2<Drawable> target, boolean isFirstResource) {
                        // The listener is optional and is checked before each call.
                        if (listener != null) listener.onLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, i1.h_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) listener.onLoadSuccess();
                        return false;
                    }
                })
                .r0(imageView);
    }

    // 基本加载方法
    public static void loadWithPlaceholder(Context context, String imgUrl, int placeholderResId, ImageView imageView) {
        l0.c_2.t(context)
                .s(imgUrl)
                .a(new h1.f_2()
                        .h(placeholderResId)
                        .i(placeholderResId)
                        .S(placeholderResId)
                )
                .r0(imageView);
    }

    /**
     * Uses the shared default_img_240_240 drawable as the placeholder.
     */
    public static void loadDefault(Context context, String imgUrl, ImageView imageView) {
        loadWithPlaceholder(context, imgUrl, R.drawable.default_img_240_240, imageView);
    }

    /**
     * Passes a null listener, so this is a plain load with no callbacks.
     */
    public static void load(Context context, String imgUrl, ImageView imageView) {
        loadWithListener(context, imgUrl, imageView, null);
    }

    public static void loadWithListener(Context context, String imgUrl, ImageView img, ImageLoadListener listener) {
        // With a null or empty URL the method returns and leaves the view untouched, so the
        // previous image stays.
        if(TextUtils.isEmpty(imgUrl))
            return;
        // The suffix check is exact and case-sensitive. "a.GIF" or "a.gif?x=1" takes the non-gif
        // branch.
        if (imgUrl.endsWith(".gif")) {
            l0.c_2.t(context)
                    .m()
                    .w0(imgUrl)
                    .t0(new h1.e_2<c1.c_2>() {
                        @Override
                        public boolean b(GlideException e, Object model, i1.h_2<c1.c_2> target, boolean isFirstResource) {
                            if (listener != null) listener.onLoadFailed();
                            return false;
                        }
                        @Override
                        public boolean a(c1.c_2 resource, Object model, i1.h_2<c1.c_2> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) listener.onLoadSuccess();
                            return false;
                        }
                    })
                    .r0(img);
        } else {
            l0.c_2.t(context)
                    .s(imgUrl)
                    .t0(new h1.e_2<Drawable>() {
                        @Override
                        public boolean b(GlideException e, Object model, i1.h_2<Drawable> target, boolean isFirstResource) {
                            if (listener != null) listener.onLoadFailed();
                            return false;
                        }
                        @Override
                        public boolean a(Drawable resource, Object model, i1.h_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) listener.onLoadSuccess();
                            return false;
                        }
                    })
                    .r0(img);
        }
    }

    /**
     * The caller supplies all options. Nothing is added here.
     */
    public static void loadWithOptions(Context context, String imgUrl, h1.f_2 options, ImageView imageView) {
        l0.c_2.t(context)
                .s(imgUrl)
                .a(options)
                .r0(imageView);
    }

    public static void loadScaledBitmap(Context context, String imgUrl, ImageView imageView, int placeholderResId) {
        // With an empty URL the placeholder is set directly and no request is started.
        if (!StringUtils.isNotEmpty(imgUrl)) {
            imageView.setImageResource(placeholderResId);
            return;
        }

        l0.c_2.t(context)
                .k()
                .w0(imgUrl)
                .a(new h1.f_2()
                        .h(placeholderResId)
                        .i(placeholderResId)
                        .S(placeholderResId)
                )
                .t0(new h1.e_2<Bitmap>() {
                    @Override
                    public boolean b(GlideException e, Object model, i1.h_2<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean a(Bitmap resource, Object model, i1.h_2<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Reads the view's current measured width, so the view should already be
                        // laid out when the load completes.
                        int viewWidth = imageView.getMeasuredWidth();
                        // Keeps the bitmap's aspect ratio at the view width. For example, an
                        // 800x600 bitmap in a 400-wide view gives a height of 300. Integer
                        // division truncates.
                        int viewHeight = height * viewWidth / width;
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = viewHeight;
                        layoutParams.width = viewWidth;
                        // The bitmap is set on the view here as well as through the normal
                        // request.
                        imageView.setImageBitmap(resource);
                        return false;
                    }
                })
                .r0(imageView);
    }

    public static void loadWithTransform(Context context, String imgUrl, ImageView img, int placeholderResId, o0.g_2 transformation) {
        loadWithTransformAndListener(context, imgUrl, img, placeholderResId, transformation, null);
    }

    /**
     * An empty URL returns early with no listener call. A placeholderResId of 0 means no
     * placeholder is set.
     */
    public static void loadWithTransformAndListener(Context context, String imgUrl, ImageView img, int placeholderResId, o0.g_2 transformation, ImageLoadListener listener) {
        if(TextUtils.isEmpty(imgUrl))
            return;
        h1.f_2 myOptions;
        // Both branches use Priority.HIGH and the given transformation. Only the placeholder
        // differs.
        if(0 == placeholderResId)
            myOptions = new h1.f_2()
                    .c()
                    .T(Priority.HIGH)
                    .d0(transformation);
        else
            myOptions = new h1.f_2()
                    .c()
                    .S(placeholderResId)
                    .h(placeholderResId)
                    .T(Priority.HIGH)
                    .d0(transformation);
        // The same exact ".gif" suffix rule as in loadWithListener picks the branch.
        if (imgUrl.endsWith(".gif")) {
            l0.c_2.t(context)
                    .m()
                    .w0(imgUrl)
                    .a(myOptions)
                    .t0(new h1.e_2<c1.c_2>() {
                        @Override
                        public boolean b(GlideException e, Object model, i1.h_2<c1.c_2> target, boolean isFirstResource) {
                            if (listener != null) listener.onLoadFailed();
                            return false;
                        }

                        @Override
                        public boolean a(c1.c_2 resource, Object model, i1.h_2<c1.c_2> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) listener.onLoadSuccess();
                            return false;
                        }
                    })
                    .r0(img);
        } else {
            l0.c_2.t(context)
                    .s(imgUrl)
                    .a(myOptions)
                    .t0(new h1.e_2<Drawable>() {
                        @Override
                        public boolean b(GlideException e, Object model, i1.h_2<Drawable> target, boolean isFirstResource) {
                            if (listener != null) listener.onLoadFailed();
                            return false;
                        }

                        @Override
                        public boolean a(Drawable resource, Object model, i1.h_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) listener.onLoadSuccess();
                            return false;
                        }
                    })
                    .r0(img);
        }
    }

    /**
     * Decodes as a Bitmap and hands it to the listener. Failure is silent because
     * BitmapLoadListener has no failure callback.
     */
    public static void loadBitmap(Context context, String imgUrl, ImageView img, int placeholderResId, o0.g_2 transform, BitmapLoadListener listener) {
        if(TextUtils.isEmpty(imgUrl))
            return;
        h1.f_2 myOptions;
        // Here Priority.HIGH is set only in the no-placeholder branch.
        if(0 == placeholderResId)
            myOptions = new h1.f_2()
                    .c()
                    .T(Priority.HIGH)
                    .d0(transform);
        else
            myOptions = new h1.f_2()
                    .c()
                    .S(placeholderResId)
                    .h(placeholderResId)
                    .d0(transform);
        l0.c_2.t(context)
                .k()
                .w0(imgUrl)
                .a(myOptions)
                .t0(new h1.e_2<Bitmap>() {
                    @Override
                    public boolean b(GlideException e, Object model, i1.h_2<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean a(Bitmap resource, Object model, i1.h_2<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Called only on success, and only when a listener was given.
                        if (listener != null) {
                            listener.onLoaded(resource);
                        }
                        return false;
                    }
                })
                .r0(img);
    }

    /**
     * A non-empty URL loads with defaultResId in all option slots. Otherwise the resource is set
     * directly and no request is made.
     */
    public static void loadOrDefault(Context context, String imageUrl, ImageView imageView, int defaultResId) {
        if (StringUtils.isNotEmpty(imageUrl)) {
            loadWithOptions(context, imageUrl, new h1.f_2()
                    .h(defaultResId)
                    .i(defaultResId)
                    .S(defaultResId), imageView);
        } else {
            imageView.setImageResource(defaultResId);
        }
    }

    /**
     * Call resumeLoading with the same context to undo this.
     */
    public static void pauseLoading(Context context) {
        l0.c_2.t(context).u();
    }

    public static void resumeLoading(Context context) {
        l0.c_2.t(context).t();
    }
}
