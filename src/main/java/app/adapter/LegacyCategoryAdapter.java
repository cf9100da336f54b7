/*
 * Renders category decorations five per row using the older category layout, and takes 18 dp off
 * the screen width before dividing. Each bind resizes the recycled cell, loads the first picture,
 * sets the name and shows the badge only when extraWord has text. A tap sends the tracking key if
 * one is present, then routes with jumpType, jumpParam and words.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;

import java.util.List;

import app.analytics3.TrackingEvents;
import app.track.SchemeRouter;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;

public class LegacyCategoryAdapter extends RecyclerView.Adapter<LegacyCategoryAdapter.LegacyCategoryHolder> {
    /**
     * Integer result of (screen width minus 18 dp) / 5; on a 1080 px screen where 18 dp is 54 px,
     * (1080 - 54) / 5 = 205, and the 1 px remainder is dropped.
     */
    public int itemWidth;
    private Context context;

    /**
     * Stored as given; getItemCount and bind read it directly.
     */
    private List<IndexResponseNew.NormalBean.DecorationsBean> decorations;

    public LegacyCategoryAdapter(Context context, List<IndexResponseNew.NormalBean.DecorationsBean> list) {
        this.context = context;
        this.decorations = list;
        itemWidth = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(18)) / 5;
    }

    @Override
    public void onBindViewHolder(LegacyCategoryHolder holder, int position) {
        holder.bind(decorations.get(position));
    }

    @Override
    public LegacyCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_holder021_category_style_old, parent, false);
        return new LegacyCategoryHolder(view);
    }

    @Override
    public int getItemCount() {
        return decorations.size();
    }

    public class LegacyCategoryHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView picture;
        private TextView nameText;
        private TextView hotSaleText;

        public LegacyCategoryHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.picture = this.rootView.findViewById(R.id.img_category_picture);
            this.nameText = this.rootView.findViewById(R.id.tv_category_name);
            this.hotSaleText = this.rootView.findViewById(R.id.tv_hot_sale);

        }

        public void bind(IndexResponseNew.NormalBean.DecorationsBean decoration) {
            // The width is forced on every bind, overriding the layout's own width.
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = itemWidth;
            rootView.setLayoutParams(layoutParams);
            ImageLoader.load(itemView.getContext(), decoration.picSrc[0], picture);
            nameText.setText(decoration.words);
            // A null or empty extraWord hides the badge with GONE, so it takes no room in the
            // cell.
            if (TextUtils.isEmpty(decoration.extraWord)) {
                hotSaleText.setVisibility(View.GONE);
            } else {
                hotSaleText.setVisibility(View.VISIBLE);
                hotSaleText.setText(decoration.extraWord);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking runs before routing, and only when buryPoint is non-empty.
                    if (!TextUtils.isEmpty(decoration.buryPoint)) {
                        TrackingEvents.track(decoration.buryPoint, null);
                    }
                    SchemeRouter.route(itemView.getContext(), decoration.jumpType, decoration.jumpParam, decoration.words);
                }
            });
        }
    }
}
