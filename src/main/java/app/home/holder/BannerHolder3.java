/*
 * Binds one banner cell of the home list. The cell's height follows the screen width, and its
 * picture is the first picSrc entry of the bean's decorationsBean. A tap on the inner layout sends
 * the optional tracking event and then routes with that decoration's jump fields. create inflates
 * the base cell layout without attaching it to the parent, and the constructor finds the two views
 * that bind fills.
 */
package app.home.holder;

import android.content.Context;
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

/**
 * 横幅式 x
 */
public class BannerHolder3 extends IndexHolder {

    ImageView image;
    View layout;

    public BannerHolder3(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.holder_image);
        layout = itemView.findViewById(R.id.holder_layout);

    }

    public static BannerHolder3 create(ViewGroup parent) {
        int layoutId = R.layout.main_holder_base_cell;
        View view = CellUtils.inflate2(parent,layoutId);
        return new BannerHolder3(view);
    }


    @Override
    public void bind(IndexResponseNew.NormalBean normalBean) {

        final Context context = itemView.getContext();
        final IndexResponseNew.NormalBean.DecorationsBean decorations = normalBean.decorationsBean;

        // Height is a fixed fraction of the screen width
        float fixratio = 0.29333332F;
        // The cast truncates: on a 1080 px wide screen 0.29333332 × 1080 = 316.8, so the cell gets
        // 316 px.
        int height = (int) (fixratio * DisplayUtil.getScreenWidth());
        itemView.getLayoutParams().height = height;


        // When the first picture is missing, the default drawable is set explicitly, so a recycled
        // cell does not keep the previous banner's image.
        if (StringUtils.isNotEmpty(decorations.picSrc[0])){
            ImageLoader.load(context,decorations.picSrc[0],image);
        }else {
            image.setImageResource(R.drawable.ic_defalut_pic_corner);
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(decorations.buryPoint)){
                    TrackingEvents.track(decorations.buryPoint,null);
                }

                SchemeRouter.route(context,decorations.jumpType,decorations.jumpParam,decorations.words);

            }
        });
    }

}
