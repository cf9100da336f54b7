/*
 * Lays out category decorations as fixed-width cells, each showing the first picture, the name
 * text and an optional badge text. The width is computed once in the constructor as a fifth of the
 * screen and reapplied on every bind, because holders are recycled. A tap first sends the entry's
 * tracking key when it has one, then hands jumpType, jumpParam and words to SchemeRouter.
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

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    /**
     * Screen width divided by 5 with integer division, e.g. 1080 px gives 216 px, so five cells
     * span the screen.
     */
    public int itemWidth;
    private Context context;

    /**
     * Kept as the caller's list, not copied, and the adapter sends no notify when it changes.
     */
    private List<IndexResponseNew.NormalBean.DecorationsBean> decorations;

    public CategoryAdapter(Context context, List<IndexResponseNew.NormalBean.DecorationsBean> list) {
        this.context = context;
        this.decorations = list;
        this.itemWidth = DisplayUtil.getScreenWidth() / 5;
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        holder.bind(decorations.get(position));
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_holder021_category_style, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public int getItemCount() {
        return decorations.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView picture;
        private TextView nameText;
        private TextView hotSaleText;

        public CategoryHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.picture = this.rootView.findViewById(R.id.img_category_picture);
            this.nameText = this.rootView.findViewById(R.id.tv_category_name);
            this.hotSaleText = this.rootView.findViewById(R.id.tv_hot_sale);
        }

        public void bind(IndexResponseNew.NormalBean.DecorationsBean decoration) {
            // Reapplied on each bind so every cell, new or recycled, gets itemWidth whatever width
            // the layout declares.
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = itemWidth;
            rootView.setLayoutParams(layoutParams);
            String[] picSrc = decoration.picSrc;
            if (picSrc != null && picSrc.length > 0) {
                ImageLoader.load(itemView.getContext(), decoration.picSrc[0], this.picture);
            } else {
                // Clears the image so a recycled cell does not keep the previous entry's picture
                // when this entry has none.
                this.picture.setImageDrawable(null);
            }
            this.nameText.setText(decoration.words);
            // A null or empty extraWord hides the badge with GONE, so it takes no room; otherwise
            // the badge is shown with that text.
            if (TextUtils.isEmpty(decoration.extraWord)) {
                this.hotSaleText.setVisibility(View.GONE);
            } else {
                this.hotSaleText.setVisibility(View.VISIBLE);
                this.hotSaleText.setText(decoration.extraWord);
            }
            this.rootView.setOnClickListener(new View.OnClickListener() {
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
}
