/*
 * Binds up to four decorations of a home-page section to four image slots that the constructor
 * looks up once. bind first passes every slot to clearSlot, then walks the decorations by index.
 * Each of the first four loads its first picture through loadScaledBitmap, with the corner
 * placeholder drawable. Each also gets a click listener that tracks and routes. create inflates
 * the layout that holds the four slots.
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
import app.analytics3.TrackingEvents;

public class FourImageHolder extends IndexHolder {
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    ImageView fourthImage;

    public FourImageHolder(View itemView) {
        super(itemView);
        // The slots are looked up once here by id, and bind only reuses these references.
        firstImage = (ImageView) itemView.findViewById(R.id.img1);
        secondImage = (ImageView) itemView.findViewById(R.id.img2);
        thirdImage = (ImageView) itemView.findViewById(R.id.img3);
        fourthImage = (ImageView) itemView.findViewById(R.id.img4);
    }

    public static FourImageHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder_06);
        return new FourImageHolder(view);
    }

    @Override
    public void bind(IndexResponseNew.NormalBean section) {
        Context context = itemView.getContext();
        // clearSlot runs on all four slots before the null and empty checks, so it applies even
        // when the section has nothing to show.
        clearSlot(firstImage);
        clearSlot(secondImage);
        clearSlot(thirdImage);
        clearSlot(fourthImage);
        // A null section or an empty decoration list leaves all four images empty.
        if (section == null || CommonUtils.isEmptyList(section.decorations)) {
            return;
        }

        List<IndexResponseNew.NormalBean.DecorationsBean> decorationList = section.decorations;
        // Decorations past the fourth match no case and are ignored. With fewer than four, the
        // unmatched images stay empty, with no listener.
        for (int i = 0; i < decorationList.size(); i++) {
            IndexResponseNew.NormalBean.DecorationsBean decoration = decorationList.get(i);
            switch (i) {
                case 0:
                    // The first decoration fills firstImage. loadScaledBitmap gets the placeholder
                    // resource along with the first picSrc entry.
                    ImageLoader.loadScaledBitmap(context, decoration.picSrc[0], firstImage, R.drawable.ic_defalut_pic_corner);
                    // The listener captures this iteration's decoration, so the slot keeps routing
                    // to the entry it was bound with until the next bind.
                    firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tracking runs only for a non-empty buryPoint, and routing then
                            // follows in every case.
                            if (!TextUtils.isEmpty(decoration.buryPoint)) {
                                TrackingEvents.track(decoration.buryPoint, null);
                            }
                            SchemeRouter.route(context, decoration.jumpType, decoration.jumpParam, decoration.words);
                        }
                    });
                    break;
                case 1:
                    // The second decoration goes into secondImage, with the same load and click
                    // handling as the first.
                    ImageLoader.loadScaledBitmap(context, decoration.picSrc[0], secondImage, R.drawable.ic_defalut_pic_corner);
                    secondImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(decoration.buryPoint)) {
                                TrackingEvents.track(decoration.buryPoint, null);
                            }
                            SchemeRouter.route(context, decoration.jumpType, decoration.jumpParam, decoration.words);
                        }
                    });
                    break;
                case 2:
                    // The third decoration goes into thirdImage, with the same load and click
                    // handling.
                    ImageLoader.loadScaledBitmap(context, decoration.picSrc[0], thirdImage, R.drawable.ic_defalut_pic_corner);
                    thirdImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(decoration.buryPoint)) {
                                TrackingEvents.track(decoration.buryPoint, null);
                            }
                            SchemeRouter.route(context, decoration.jumpType, decoration.jumpParam, decoration.words);
                        }
                    });
                    break;
                case 3:
                    // The fourth decoration goes into fourthImage, the last slot, so any further
                    // decoration is skipped.
                    ImageLoader.loadScaledBitmap(context, decoration.picSrc[0], fourthImage, R.drawable.ic_defalut_pic_corner);
                    fourthImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(decoration.buryPoint)) {
                                TrackingEvents.track(decoration.buryPoint, null);
                            }
                            // As in every slot, the route uses this decoration's jumpType,
                            // jumpParam and words.
                            SchemeRouter.route(context, decoration.jumpType, decoration.jumpParam, decoration.words);
                        }
                    });
                    break;
            }
        }

    }
}
