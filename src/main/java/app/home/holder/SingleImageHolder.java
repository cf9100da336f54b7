/*
 * Binds a one-image row from the bean's single decorationsBean. A GIF URL loads as it is. Any
 * other image loads as a bitmap, and the view is resized to the picture's aspect ratio. An empty
 * URL shows a default drawable. Tapping the image sends the optional tracking event and routes by
 * the decoration's jump fields.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.track.SchemeRouter;
import app.util4.DisplayUtil;
import app.util4.StringUtils;

public class SingleImageHolder extends IndexHolder {

    ImageView image;

    public SingleImageHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.img_banner);
    }

    public static SingleImageHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder008tonglan);
        return new SingleImageHolder(view);
    }

    @Override
    public void bind(IndexResponseNew.NormalBean bean) {

        // This reads decorationsBean, not the decorations list, and needs it and its picSrc to be
        // non-null with at least one entry.
        IndexResponseNew.NormalBean.DecorationsBean decoration = bean.decorationsBean;

        if (StringUtils.isNotEmpty(decoration.picSrc[0])) {

            // The GIF check is a plain suffix test on the URL, so a query string after the
            // extension sends the URL down the bitmap path.
            if (decoration.picSrc[0].endsWith("gif")) {
                Glide.with(itemView.getContext()).load(decoration.picSrc[0]).into(image);
            } else {
                Glide.with(itemView.getContext())
                        .asBitmap()
                        .load(decoration.picSrc[0])
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                //适配图片宽度
                                int imageWidth = resource.getWidth();
                                int imageHeight = resource.getHeight();
                                // 设置imageView大小，宽度使用屏幕宽度，高度根据ImageView宽度适配
                                int imageViewWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(18);
                                // Width is the screen width minus 18dp, and height keeps the
                                // bitmap's ratio. For example, on a 1080px screen where dp2px(18)
                                // is 54, width is 1026, and a 750x300 bitmap gives 1026 * 300 /
                                // 750 = 410 after integer division. Multiplying before dividing
                                // keeps precision.
                                int imageViewHeight = imageViewWidth * imageHeight / imageWidth;
                                ViewGroup.LayoutParams params = image.getLayoutParams();
                                params.height = imageViewHeight;
                                params.width = imageViewWidth;
                                // The bitmap is set by hand after resizing. Returning false still
                                // lets Glide deliver it to the target as well.
                                image.setImageBitmap(resource);
                                return false;
                            }
                        }).into(image);
            }
        } else {
            image.setImageResource(R.drawable.ic_defalut_pic_corner);
        }

        // The click listener is set in every case, including the default-drawable one.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(decoration.buryPoint)) {
                    TrackingEvents.track(decoration.buryPoint, null);
                }
                SchemeRouter.route(itemView.getContext(), decoration.jumpType, decoration.jumpParam, decoration.words);
            }
        });


    }
}
