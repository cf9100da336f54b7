/*
 * Shows a flat list of ShoppingBean entries as two row kinds chosen by each bean's getType(): 0 is
 * a title row with a name only, 1 is a content row that adds an icon and a tap opening
 * ShoppingListActivity for that type's id and name. getItemViewType drives both
 * onCreateViewHolder, which inflates the matching layout, and onBindViewHolder, which casts to the
 * content holder for type 1. The list passed in is stored as is, not copied.
 */
package app.shopping;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.ShoppingListActivity;
import com.wellafen.mall.model.bean.response.ShoppingBean;

import java.util.List;

import app.util4.DisplayUtil;
import app.util4.ImageLoader;

public class ShoppingClassifyAdapter extends RecyclerView.Adapter<ShoppingClassifyAdapter.ClassifyTitleHolder> {

    /**
     * Cast to Activity in the content-row click handler, so it must be an Activity whenever type 1
     * rows exist.
     */
    private Context context;
    private List<ShoppingBean> shoppingBeanList;

    public ShoppingClassifyAdapter(Context context, List<ShoppingBean> shoppingBeanList) {
        this.context = context;
        this.shoppingBeanList = shoppingBeanList;
    }

    @Override
    public void onBindViewHolder(ClassifyTitleHolder holder, final int position) {
        int viewType = getItemViewType(position);

        // getTypesBean() must be non-null for every position, for both row kinds.
        holder.nameText.setText(shoppingBeanList.get(position).getTypesBean().name);

        // Assumes the name view sits in a RelativeLayout. The first row gets no top margin and
        // later title rows get 10dp; both branches assign it, so every bind resets the margin.
        if (viewType == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.nameText.getLayoutParams();
            if (position == 0) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = DisplayUtil.dp2px(10.0F);
            }
        }

        if (viewType == 1) {
            // The cast holds because onCreateViewHolder builds a ClassifyContentHolder for type 1.
            ClassifyContentHolder contentHolder = (ClassifyContentHolder) holder;
            String iconSrc = shoppingBeanList.get(position).getTypesBean().iconSrc;
            // A null icon URL skips loading and clears the previous icon.
            if (iconSrc != null) {
                ImageLoader.loadDefault(context, iconSrc, contentHolder.iconImage);
            } else {
                ImageLoader.load(context, null, contentHolder.iconImage);
            }
            contentHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the bean up again at tap time using the position captured when the row
                    // was bound.
                    ShoppingListActivity.startWithShopTypeId((Activity) context, shoppingBeanList.get(position).getTypesBean().id, shoppingBeanList.get(position).getTypesBean().name);
                }
            });
        }
    }

    @Override
    public ClassifyTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 or 1 yields a null holder, so getType() must return only 0 or 1.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_shopping_classify_title_item, parent, false);
            return new ClassifyTitleHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_shopping_classify_content_item, parent, false);
            return new ClassifyContentHolder(view);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return shoppingBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = shoppingBeanList.get(position).getType();
        return type;
    }

    /**
     * 标题头
     */
    class ClassifyTitleHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        ClassifyTitleHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_content_text);
        }
    }

    /**
     * 标题下内容
     */
    private class ClassifyContentHolder extends ClassifyTitleHolder {
        /**
         * Extends the title holder so nameText is reached the same way for both kinds.
         */
        View contentLayout;
        ImageView iconImage;

        ClassifyContentHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.item_content_ll);
            iconImage = itemView.findViewById(R.id.item_content_image);
        }
    }
}
