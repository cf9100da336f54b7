/*
 * Shows one full-width image for a decoration and routes taps through the decoration's jump
 * fields. The item view itself is the ImageView. bind loads the first picture as a bitmap with
 * Glide and sizes the view to the screen width at the picture's aspect ratio. When the picture is
 * empty or fails to load, a bundled default image is shown instead.
 */
package app.home.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;

import app.analytics3.TrackingEvents;
import app.track.SchemeRouter;
import app.util4.DisplayUtil;
import app.util4.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 单图片
 */
public class SingleImageHolder2 extends IndexHolder {

    ImageView image;

    public SingleImageHolder2(View itemView) {
        super(itemView);
        image = (ImageView) itemView;
        // FIT_XY stretches the bitmap to whatever size the layout params are given below.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public static SingleImageHolder2 create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder019picture);
        return new SingleImageHolder2(view);
    }

    /**
     * Sizes the fallback image to the full screen width with 0.376 of that as the height; a 1080
     * px wide screen gives Math.round(406.08) = 406 px.
     */
    public static void applyDefaultImage(ImageView imageView) {
        int screenW = DisplayUtil.getScreenWidth();
        int height = Math.round(screenW * 0.376f);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        params.width = screenW;
        imageView.setImageResource(R.drawable.app_index_banner2_bg);
    }

    @Override
    public void bind(IndexResponseNew.NormalBean bean) {
        // Reads the single decorationsBean, not the decorations list that the other holders use.
        IndexResponseNew.NormalBean.DecorationsBean decoration = bean.decorationsBean;
        if (StringUtils.isNotEmpty(decoration.picSrc[0])) {
            Glide.with(itemView.getContext()).asBitmap().load(decoration.picSrc[0])
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                         boolean isFirstResource) {
                            applyDefaultImage(image);
                            // Returning true tells Glide the failure is already handled, so the
                            // target does not overwrite the default image set here.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target,
                                         DataSource dataSource, boolean isFirstResource) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int screenW = DisplayUtil.getScreenWidth();
                            // Keeps the aspect ratio at full screen width: a 750x300 bitmap on a
                            // 1080 px screen gives 300 * 1080 / 750 = 432 px.
                            int imageHeight = height * screenW / width;
                            ViewGroup.LayoutParams params = image.getLayoutParams();
                            params.height = imageHeight;
                            params.width = screenW;
                            image.setImageBitmap(bitmap);
                            // Returning true stops Glide from also setting the resource on the
                            // target, so only the bitmap set here after resizing is shown.
                            return true;
                        }
                    })
                    .into(image);

        } else {
            applyDefaultImage(image);
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing without a jumpType. When a tracking key is present, it is
                // logged before routing.
                if(null == decoration||TextUtils.isEmpty(decoration.jumpType)) return;
                if(!TextUtils.isEmpty(decoration.buryPoint)){
                    TrackingEvents.track(decoration.buryPoint,null);
                }
                SchemeRouter.route(itemView.getContext(), decoration.jumpType,
                        decoration.jumpParam, decoration.words);
            }
        });
    }

}
