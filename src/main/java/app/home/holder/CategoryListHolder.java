/*
 * Shows a home-page category strip inside the inherited RecyclerView. bind copies the section's
 * decorations into a new list and picks a one-row or two-row horizontal layout from their count.
 * It then installs a CommonAdapter whose convert sizes each cell, loads its picture and title, and
 * wires its click. The layout choice and the cell width both depend on the same count: five or
 * fewer items share one screen-wide row, while more scroll in two rows.
 */
package app.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;

import java.util.ArrayList;
import java.util.List;

import app.track.SchemeRouter;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;
import ui.adapter.CommonAdapter;
import ui.adapter.CommonViewHolder;
import app.analytics3.TrackingEvents;

public class CategoryListHolder extends TabHolder {

    public CategoryListHolder(View itemView) {
        super(itemView);
    }

    public static CategoryListHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder_base_horizontal_scroll);
        return new CategoryListHolder(view);
    }

    @Override
    public void bind(IndexResponseNew.NormalBean section) {
        //首页 - 分类
        Context context = itemView.getContext();
        // Copying into a fresh list gives the adapter its own list object. This call expects
        // section and its decoration list to be non-null.
        List<IndexResponseNew.NormalBean.DecorationsBean> decorations = new ArrayList<>();
        decorations.addAll(section.decorations);

        // Up to five items go in one horizontal row. Six or more use a horizontal grid with two
        // rows, filled column by column.
        if (decorations.size() <= 5) {
            LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
        } else {
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 2, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
        }
        recyclerView.setFocusable(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(new CommonAdapter<IndexResponseNew.NormalBean.DecorationsBean>(
                context,
                R.layout.holder_layout_category,
                decorations
        ) {
            @Override
            protected void convert(CommonViewHolder viewHolder, IndexResponseNew.NormalBean.DecorationsBean item, int position) {
                // convert only runs for existing items, so size is at least 1 and the division
                // below cannot be by zero. Example: with 4 items on a 1080px screen, each cell is
                // 1080 / 4 = 270px wide.
                int size = getItemCount();
                if (size <= 5) {
                    int width = DisplayUtil.getScreenWidth() / size;
                    viewHolder.getView().getLayoutParams().width = width;
                } else {
                    //两排时一屏显示5项，减去18dp边距
                    int width = (int) ((DisplayUtil.getScreenWidth() * 1.0 - DisplayUtil.dp2px(18.0F)) / 5);
                    viewHolder.getView().getLayoutParams().width = width;
                }

                ImageView imageView = (ImageView) viewHolder.findViewById(R.id.holder_image);
                // With exactly four items the picture is also fixed at 50dp square. Other counts
                // keep the layout's own image size.
                if (size == 4) {
                    imageView.getLayoutParams().height = DisplayUtil.dp2px(50.0F);
                    imageView.getLayoutParams().width = DisplayUtil.dp2px(50.0F);
                }
                //类目图片
                if (StringUtils.isNotEmpty(item.picSrc[0])) {
                    ImageLoader.load(context, item.picSrc[0], imageView);
                } else {
                    imageView.setImageResource(R.drawable.ic_defalut_pic_corner);
                }
                //显示标题
                if (StringUtils.isNotEmpty(item.words)) {
                    viewHolder.setText(R.id.holder_title, item.words);
                } else {
                    // Setting an empty string clears any title left over from a recycled cell.
                    viewHolder.setText(R.id.holder_title, "");
                }
                viewHolder.setOnClickListener(R.id.holder_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tracking runs only for a non-empty buryPoint. Routing by jumpType,
                        // jumpParam and words follows in every case.
                        if (!TextUtils.isEmpty(item.buryPoint)) {
                            TrackingEvents.track(item.buryPoint, null);
                        }
                        SchemeRouter.route(context, item.jumpType, item.jumpParam, item.words);
                    }
                });
            }
        });
    }
}
