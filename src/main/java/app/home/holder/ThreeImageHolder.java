/*
 * Binds a row of up to three images from the bean's decorations. Each image loads from its
 * decoration's first picSrc entry and, when tapped, sends its tracking event and routes by its
 * jump fields. All three views start INVISIBLE on each bind and are shown only as they are filled.
 */
package app.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;

import app.analytics3.TrackingEvents;
import app.track.SchemeRouter;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;

public class ThreeImageHolder extends IndexHolder {

    private ImageView image1, image2, image3;

    public ThreeImageHolder(View itemView) {
        super(itemView);
        image1 = itemView.findViewById(R.id.holder_image01);
        image2 = itemView.findViewById(R.id.holder_image2);
        image3 = itemView.findViewById(R.id.holder_image3);
        itemView.setPadding(DisplayUtil.dp2px(15.0F), 0, DisplayUtil.dp2px(15.0F), CellUtils.designToPx(8));
    }

    public static ThreeImageHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder004cell3);
        return new ThreeImageHolder(view);
    }

    @Override
    public void bind(IndexResponseNew.NormalBean bean) {
        // Hiding all three first clears a recycled row. INVISIBLE keeps the views' space, so
        // filled images stay in their slots.
        image1.setVisibility(View.INVISIBLE);
        image2.setVisibility(View.INVISIBLE);
        image3.setVisibility(View.INVISIBLE);
        for (int i = 0; i < bean.decorations.size(); i++) {
            IndexResponseNew.NormalBean.DecorationsBean decoration = bean.decorations.get(i);
            // The loop stops after the third decoration, so any further ones are ignored.
            if (i >= 3) {
                break;
            }
            // An empty first picSrc entry ends the loop, so later decorations stay hidden even if
            // they have images. For example, URL, empty, URL shows only image1.
            if (StringUtils.isEmpty(decoration.picSrc[0])) {
                break;
            }
            if (i == 0) {
                bindImage(image1, decoration);
            } else if (i == 1) {
                bindImage(image2, decoration);
            } else {
                bindImage(image3, decoration);
            }
        }

    }

    private void bindImage(ImageView imageView, IndexResponseNew.NormalBean.DecorationsBean decoration) {
        // The view is made visible before loading. The new listener captures this decoration and
        // replaces any earlier listener on the reused view.
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.load(itemView.getContext(), decoration.picSrc[0], imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(decoration.buryPoint)) {
                    TrackingEvents.track(decoration.buryPoint, null);
                }

                SchemeRouter.route(itemView.getContext(), decoration.jumpType, decoration.jumpParam, decoration.words);

            }
        });
    }
}
