/*
 * Shows up to three decoration pictures side by side in one home-list cell, and each picture opens
 * its own jump target when tapped. bind first hides all three image views. It then hands each
 * shown decoration to bindImage in list order. bindImage makes the view visible, loads the first
 * picSrc entry and sets a click listener that tracks and then routes.
 */
package app.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.imageview.ShapeableImageView;
import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;

import app.analytics3.TrackingEvents;
import app.track.SchemeRouter;
import app.util4.ImageLoader;
import app.util4.StringUtils;

/**
 * 图片组-精致商品有边距 x
 */
public class ImageGridHolder extends IndexHolder {

    private ShapeableImageView image1;
    private ShapeableImageView image2;
    private ShapeableImageView image3;

    public ImageGridHolder(View itemView) {
        super(itemView);
        image1 = itemView.findViewById(R.id.iv_img1);
        image2 = itemView.findViewById(R.id.iv_img2);
        image3 = itemView.findViewById(R.id.iv_img3);
    }

    public static ImageGridHolder create(ViewGroup parent) {
        int layoutId = R.layout.main_holder_image_cell3_style1;
        View view = CellUtils.inflate2(parent,layoutId);
        return new ImageGridHolder(view);
    }

    private void bindImage(ShapeableImageView view, IndexResponseNew.NormalBean.DecorationsBean decorations){

        view.setVisibility(View.VISIBLE);
        ImageLoader.load(itemView.getContext(),decorations.picSrc[0],view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(decorations.buryPoint)){
                    TrackingEvents.track(decorations.buryPoint,null);
                }
                SchemeRouter.route(itemView.getContext(),decorations.jumpType,decorations.jumpParam,decorations.words);
            }
        });



    }

    @Override
    public void bind(IndexResponseNew.NormalBean normalBean) {

        // INVISIBLE rather than GONE keeps the space of the empty slots. Resetting here also
        // clears whatever a recycled holder showed before.
        image1.setVisibility(View.INVISIBLE);
        image2.setVisibility(View.INVISIBLE);
        image3.setVisibility(View.INVISIBLE);

        for (int i = 0;i<normalBean.decorations.size();i++){
            final IndexResponseNew.NormalBean.DecorationsBean decorations = normalBean.decorations.get(i);

            // This is break, not continue. With decorations [A with picture, B without, C with
            // picture] only image1 is shown, and C is skipped, as is any fourth item.
            if (i>=3 || StringUtils.isEmpty(decorations.picSrc[0])) break;

            if (i ==0){
                bindImage(image1,decorations);
            }else if (i == 1){
                bindImage(image2,decorations);
            }else {
                bindImage(image3,decorations);
            }
        }


    }

}
