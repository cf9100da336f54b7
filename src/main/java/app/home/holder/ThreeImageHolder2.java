/*
 * Fills up to three image slots from the first three decorations. Each slot loads its decoration's
 * first picture; a tap logs the decoration's tracking key and routes through its jump fields.
 * Every slot goes through clearSlot before loading. A slot whose decoration is missing or has no
 * picture gets no image load and no new click listener from this bind.
 */
package app.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.imageview.ShapeableImageView;
import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;

import java.util.List;

import app.analytics3.TrackingEvents;
import app.track.SchemeRouter;
import app.util4.ImageLoader;
import app.util4.StringUtils;

/**
 * 三图布局
 */
public class ThreeImageHolder2 extends IndexHolder {
    ShapeableImageView image1, image2, image3;

    public ThreeImageHolder2(View itemView) {
        super(itemView);
        image1 = itemView.findViewById(R.id.iv_img1);
        image2 = itemView.findViewById(R.id.iv_img2);
        image3 = itemView.findViewById(R.id.iv_img3);
    }

    public static ThreeImageHolder2 create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder_image_cell3_style1);
        return new ThreeImageHolder2(view);
    }

    @Override
    public void bind(IndexResponseNew.NormalBean bean) {
        // The click listeners below capture this context together with the decorations list, and
        // they read that list at tap time.
        Context context = itemView.getContext();
        List<IndexResponseNew.NormalBean.DecorationsBean> decorations = bean.decorations;
        clearSlot(image1);
        clearSlot(image2);
        clearSlot(image3);

        // The first slot has no size check, so decorations must hold at least one entry or get(0)
        // throws. Its picture must also be non-empty for it to load.
        if (decorations.get(0) != null && StringUtils.isNotEmpty(decorations.get(0).picSrc[0])) {
            ImageLoader.load(context, decorations.get(0).picSrc[0], image1);
            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tracking runs only for a non-empty buryPoint, while routing happens either
                    // way, using the app name as the title when words is empty.
                    if(!TextUtils.isEmpty(decorations.get(0).buryPoint)){
                        TrackingEvents.track(decorations.get(0).buryPoint,null);
                    }
                    SchemeRouter.route(context, decorations.get(0).jumpType,
                            decorations.get(0).jumpParam,
                            TextUtils.isEmpty(decorations.get(0).words) ? context.getString(R.string.app_name) : decorations.get(0).words);
                }
            });
        }
        // The size and null checks let one or two decorations fill only the leading slots; with
        // two decorations, image3 gets nothing after clearSlot.
        if (decorations.size() > 1 && decorations.get(1) != null
                && StringUtils.isNotEmpty(decorations.get(1).picSrc[0])) {
            ImageLoader.load(context, decorations.get(1).picSrc[0], image2);
            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(decorations.get(1).buryPoint)){
                        TrackingEvents.track(decorations.get(1).buryPoint,null);
                    }
                    SchemeRouter.route(context, decorations.get(1).jumpType,
                            decorations.get(1).jumpParam,
                            TextUtils.isEmpty(decorations.get(1).words) ? context.getString(R.string.app_name) : decorations.get(1).words);
                }
            });
        }
        // Same rule as the second slot, applied to index 2; any decorations past the third are
        // ignored.
        if (decorations.size() > 2 && decorations.get(2) != null
                && StringUtils.isNotEmpty(decorations.get(2).picSrc[0])) {
            ImageLoader.load(context, decorations.get(2).picSrc[0], image3);
            image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(decorations.get(2).buryPoint)){
                        TrackingEvents.track(decorations.get(2).buryPoint,null);
                    }
                    SchemeRouter.route(context, decorations.get(2).jumpType,
                            decorations.get(2).jumpParam,
                            TextUtils.isEmpty(decorations.get(2).words) ? context.getString(R.string.app_name) : decorations.get(2).words);
                }
            });
        }
    }
}
