/*
 * Binds a home-page section to four fixed image slots. create inflates the layout, the constructor
 * finds the slots once, and bind assigns the section's decorations to slots by their position in
 * the list. A slot that gets a decoration shows its first picture, or the corner placeholder when
 * that picture string is empty. A click on the slot goes through onItemClick.
 */
package app.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;

import java.util.List;

import app.track.SchemeRouter;
import app.util4.CommonUtils;
import app.util4.ImageLoader;
import app.util4.StringUtils;
import app.analytics3.TrackingEvents;

public class CategoryImagesHolder extends IndexHolder {
    View itemLayout;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;

    public CategoryImagesHolder(View itemView) {
        super(itemView);
        image1 = (ImageView) itemView.findViewById(R.id.holder_image1);
        image2 = (ImageView) itemView.findViewById(R.id.holder_image2);
        image3 = (ImageView) itemView.findViewById(R.id.holder_image3);
        image4 = (ImageView) itemView.findViewById(R.id.holder_image4);
        itemLayout = itemView.findViewById(R.id.holder_layout);
    }

    public static CategoryImagesHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder5_layout);
        return new CategoryImagesHolder(view);
    }

    /**
     * Shared click path: it sends a tracking event only when buryPoint is non-empty, then passes
     * jumpType, jumpParam and words to SchemeRouter. The v argument is not read.
     */
    private static void onItemClick(IndexResponseNew.NormalBean.DecorationsBean decoration, Context context, View v) {
        if (!TextUtils.isEmpty(decoration.buryPoint)) {
            TrackingEvents.track(decoration.buryPoint, null);
        }
        SchemeRouter.route(context, decoration.jumpType, decoration.jumpParam, decoration.words);
    }

    @Override
    public void bind(IndexResponseNew.NormalBean section) {
        Context context = itemView.getContext();
        // A null section or an empty decoration list returns before any slot is touched, so the
        // images and listeners keep whatever an earlier bind set.
        if (section == null || CommonUtils.isEmptyList(section.decorations)) {
            return;
        }

        List<IndexResponseNew.NormalBean.DecorationsBean> decorationList = section.decorations;
        for (int i = 0; i < decorationList.size(); i++) {
            ImageView imageView = null;
            IndexResponseNew.NormalBean.DecorationsBean decoration = decorationList.get(i);
            // The position picks the slot, from index 0 for image1 up to index 3 for image4. From
            // index 4 on no case matches, and imageView stays null.
            switch (i) {
                case 0:
                    imageView = image1;
                    break;
                case 1:
                    imageView = image2;
                    break;
                case 2:
                    imageView = image3;
                    break;
                case 3:
                    imageView = image4;
                    break;
            }
            if (StringUtils.isNotEmpty(decoration.picSrc[0])) {
                ImageLoader.load(context, decoration.picSrc[0], imageView);
            } else if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_defalut_pic_corner);
            }
            // Only a found slot gets a listener. The lambda captures this iteration's decoration,
            // so each slot routes to its own entry.
            if (imageView != null) {
                imageView.setOnClickListener(v -> onItemClick(decoration, context, v));
            }

        }

    }


}
