/*
 * Shows the home page's rotating banner. bind turns each decoration's first picture into a slide
 * and loads every slide with rounded corners. A tap on slide N logs decoration N's tracking key
 * and routes through its jump fields. After bind has started the carousel, setAutoPlay2 and
 * release let the owning screen pause, resume or stop it.
 */
package app.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.widget.Banner;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.TrackingEvents;
import app.track.SchemeRouter;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.RoundedCornersTransform;

/**
 * 首页轮播图
 */
public class BannerHolder2 extends IndexHolder {

    Banner banner;

    public BannerHolder2(View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.banner);
    }

    public static BannerHolder2 create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder033banner02);
        return new BannerHolder2(view);
    }

    @Override
    public void bind(final IndexResponseNew.NormalBean bean) {
        // A null bean or an empty decorations list hides the whole banner and skips setup, so
        // nothing below ever runs with an empty list.
        if (null == bean || CommonUtils.isEmptyList(bean.decorations)) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        final IndexResponseNew.NormalBean.DecorationsBean firstDecoration = bean.decorations.get(0);
        // The height follows the screen width by a fixed ratio; a 1080 px wide screen gives
        // (int)(1080 / 2.8846154) = 374 px.
        int bannerHeight = (int) (DisplayUtil.getScreenWidth() / 2.8846154f);
        banner.getLayoutParams().height = bannerHeight;
        banner.setIsWithArc(true);
        // Both loading paths apply the same RoundedCornersTransform of 10 with placeholder 0, so
        // slides look alike whichever path the Banner widget calls.
        banner.setImageLoader(new Banner.ImageLoader() {
            @Override
            public void loadImage(String path, ImageView imageView) {
                ImageLoader.loadWithTransform(banner.getContext(), path, imageView, 0, new RoundedCornersTransform(banner.getContext(), 10));
            }

            @Override
            public void loadImageWithListener(String path, ImageView imageView, final ImageLoader.BitmapLoadListener listener) {
                ImageLoader.loadBitmap(banner.getContext(), path, imageView, 0, new RoundedCornersTransform(banner.getContext(), 10), listener);
            }
        });
        // Slides are built in decoration order, which lets the click position below index straight
        // back into bean.decorations.
        List<String> images = new ArrayList<>();
        for (IndexResponseNew.NormalBean.DecorationsBean dBean : bean.decorations) {
            images.add(dBean.picSrc[0]);
        }
        banner.setOnBannerListener(new Banner.OnBannerListener() {
            @Override
            public void onBannerClick(int pos) {
                // pos is the slide index, so a tap on the third slide reads decorations.get(2). An
                // empty buryPoint only skips tracking; routing still happens.
                IndexResponseNew.NormalBean.DecorationsBean itemDecoration = bean.decorations.get(pos);
                if(!TextUtils.isEmpty(itemDecoration.buryPoint)){
                    TrackingEvents.track(itemDecoration.buryPoint,null);
                }
                SchemeRouter.route(banner.getContext(), itemDecoration.jumpType,
                        itemDecoration.jumpParam, itemDecoration.words);
            }
        });
        // The images must be set before start. The chain sets a delay of 3000 between slides and
        // turns auto play on.
        banner.setImages(images).setDelayTime(3000).setAutoPlay(true).start();
    }

    /**
     * Lets the owner pause the carousel while it is off screen and resume it later without binding
     * again.
     */
    public void setAutoPlay2(boolean isAuto) {
        if (!isAuto) {
            banner.stopAutoPlay();
        } else {
            banner.startAutoPlay();
        }
    }

    /**
     * Passes page teardown on to the banner through stopOnPageDestroy; call it when the hosting
     * screen is destroyed.
     */
    public void release() {
        banner.stopOnPageDestroy();
    }

}
