/*
 * Binds a home-page banner row. With no decorations it hides the row. Otherwise it sizes the
 * banner from the screen width, feeds it one image URL per decoration and starts auto-play. A
 * click maps the banner position back into the same decorations list, sends that decoration's
 * tracking event if one is set, and routes by its jump fields.
 */
package app.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.widget.Banner;

import app.analytics3.TrackingEvents;
import app.track.SchemeRouter;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder extends IndexHolder {

    Banner banner;

    public BannerHolder(View itemView) {
        super(itemView);
        banner = (Banner) itemView;
    }

    public static BannerHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder001banner01);
        return new BannerHolder(view);
    }

    @Override
    public void bind(IndexResponseNew.NormalBean bean) {

        // A null bean or an empty decoration list collapses the row with GONE, so it takes no
        // space in the list.
        if (bean == null || CommonUtils.isEmptyList(bean.decorations)) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        int width = DisplayUtil.getScreenWidth();
        // Height keeps a 750:410 aspect ratio against the screen width. For example, a 1080px-wide
        // screen gives 1080 / 1.8293 = 590.4, which truncates to 590px.
        int height = (int) (width / (750f / 410f));
        banner.getLayoutParams().height = height;
        banner.setImageLoader(new Banner.ImageLoader() {
            @Override
            public void loadImage(String uri, ImageView imageView) {
                ImageLoader.load(imageView.getContext(), uri, imageView);
            }

            @Override
            public void loadImageWithListener(String uri, ImageView imageView, ImageLoader.BitmapLoadListener listener) {

            }
        });
        List<String> imageUrls = new ArrayList<>();
        // Only the first picSrc entry of each decoration is used, so imageUrls index i matches
        // decorations index i, and the click listener relies on that match.
        for (IndexResponseNew.NormalBean.DecorationsBean decoration : bean.decorations) {
            imageUrls.add(decoration.picSrc[0]);
        }
        banner.setOnBannerListener(new Banner.OnBannerListener() {
            @Override
            public void onBannerClick(int position) {
                IndexResponseNew.NormalBean.DecorationsBean decoration = bean.decorations.get(position);

                if (!TextUtils.isEmpty(decoration.buryPoint)) {
                    TrackingEvents.track(decoration.buryPoint, null);
                }

                SchemeRouter.route(banner.getContext(), decoration.jumpType, decoration.jumpParam, decoration.words);
            }
        });
        // The images change every 3000 ms.
        banner.setImages(imageUrls).setDelayTime(3000)
                .setAutoPlay(true)
                .start();
        banner.start();
    }
}
