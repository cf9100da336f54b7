/*
 * Shows a tabbed strip of goods: one tab per section decoration, and below it a horizontal list
 * with the goods of the selected tab. bind builds one adapter over a local goods list. Both the
 * initial fill and the tab listener rebuild that list from the decoration at section.tag, adding a
 * placeholder item when the decoration has skuCodes or skuListCode. section.tag stores the
 * selected tab index on the section itself, so a later bind reopens the same tab. convert draws a
 * placeholder as a more button and a real goods item as name, price, picture and an optional
 * corner mark.
 */
package app.home.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.ShoppingListActivity;
import com.wellafen.mall.model.bean.response.GoodsSearchResponse;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.track.SchemeRouter;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;
import ui.adapter.CommonAdapter;
import ui.adapter.CommonViewHolder;

/**
 * 带Tab的商品展示
 */
public class TabbedGoodsHolder extends TabHolder {

    public TabbedGoodsHolder(View itemView) {
        super(itemView);
    }

    public static TabbedGoodsHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder_base_horizontal_scroll);
        return new TabbedGoodsHolder(view);
    }

    @Override
    public void bind(IndexResponseNew.NormalBean section) {
        //首页 - 商品分类tab
        Context context = itemView.getContext();
        // The adapter and the tab listener share this list. Refilling it and calling
        // notifyDataSetChanged is how the shown goods change.
        List<GoodsSearchResponse.GoodsBean> goods = new ArrayList<>();
        CommonAdapter<GoodsSearchResponse.GoodsBean> adapter = new CommonAdapter<GoodsSearchResponse.GoodsBean>(
                context,
                R.layout.holder_layout_shopping_item_n,
                goods
        ) {
            @Override
            protected void convert(CommonViewHolder holder, GoodsSearchResponse.GoodsBean item, int position) {
                if (item == null) {
                    //空项不占宽度
                    holder.getView().getLayoutParams().width = 0;
                    return;
                }

                // Example: on a 1080px screen each cell is 1080 / 4.5 = 240px, so four and a half
                // cells fit across.
                holder.getView().getLayoutParams().width = (int) (1.0 * DisplayUtil.getScreenWidth() / 4.5);
                //先隐藏角标
                holder.setVisible(R.id.item_mark_image, false);
                ImageView markImage = (ImageView) holder.findViewById(R.id.item_mark_image);
                // A recycled view may still have a mark load pending from its previous item.
                // Clearing the stored Glide target keeps that image from landing on this item.
                Object oldMarkTarget = markImage.getTag(R.id.item_mark_image);
                if (oldMarkTarget instanceof SimpleTarget) {
                    Glide.with(context).clear((SimpleTarget<?>) oldMarkTarget);
                }

                // Only placeholder items set localTag or localTag2, so either one marks the more
                // cell.
                if (StringUtils.isNotEmpty(item.localTag) || StringUtils.isNotEmpty(item.localTag2)) {
                    //显示更多 按钮
                    holder.setVisible(R.id.iv_category_more, true);
                    holder.setVisible(R.id.item_layout, false);

                    holder.setOnClickListener(R.id.iv_category_more, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // localTag2 is checked first, and a placeholder carries only one of
                            // the two.
                            if (StringUtils.isNotEmpty(item.localTag2)) {
                                ShoppingListActivity.startWithSkuCodes(context, item.localTag2);
                            } else {
                                // skuListCode goes through SchemeRouter with a fixed jump type and
                                // empty words.
                                SchemeRouter.route(context, "10", item.localTag, "");
                            }
                        }
                    });
                } else {
                    holder.setVisible(R.id.iv_category_more, false);
                    holder.setVisible(R.id.item_layout, true);
                    holder.setText(R.id.item_right_name, StringUtils.formatName(item.name));
                    holder.setText(R.id.item_right_price, "¥" + StringUtils.formatPrice(item.salePrice));

                    ((TextView) holder.findViewById(R.id.item_right_month_mount)).setVisibility(View.INVISIBLE);
                    ImageView imageView = (ImageView) holder.findViewById(R.id.item_left_image);
                    ImageLoader.load(context, item.imageUrl, imageView);

                    if (StringUtils.isNotEmpty(item.goodsAnglePicture)) {
                        //加载角标图片
                        markImage.setTag(R.id.item_mark_image, Glide.with(context)
                                .load(item.goodsAnglePicture)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                        ImageView imageView = (ImageView) holder.findViewById(R.id.item_mark_image);
                                        if (imageView != null) {
                                            imageView.setVisibility(View.VISIBLE);
                                            imageView.setImageDrawable(drawable);
                                        }
                                    }
                                }));

                    }

                    holder.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This cast requires the item view's context to be an Activity.
                            ShoppingDetailActivity.start((Activity) context,
                                    false, item.skuCode, 0, false);
                        }
                    });
                }

            }
        };

        tabLayout.setVisibility(View.VISIBLE);
        // Old listeners and tabs are dropped first, so a rebind starts with no tabs and no
        // listener from an earlier section.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (IndexResponseNew.NormalBean.DecorationsBean decoration : section.decorations) {
            // Tabs are added in decoration order, so a tab's position equals its decoration index.
            tabLayout.addTab(tabLayout.newTab().setText(decoration.words));
        }
        // More than four tabs scroll. Four or fewer share the width evenly.
        if (section.decorations.size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        tabLayout.clearOnTabSelectedListeners();
        // The saved index is selected before the listener is attached, so this selection does not
        // fill goods; the block below does that once. section.tag must index an existing tab,
        // because getTabAt returns null otherwise.
        tabLayout.getTabAt(section.tag).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (adapter != null) {
                    goods.clear();
                    // Saving the position on the section lets a later bind restore this tab.
                    section.tag = tab.getPosition();
                    if (section.decorations.get(section.tag).localGoods != null) {
                        goods.addAll(section.decorations.get(section.tag).localGoods);
                    }
                    // skuCodes is checked first. At most one placeholder is added, carrying
                    // skuCodes in localTag2 or skuListCode in localTag.
                    if (StringUtils.isNotEmpty(section.decorations.get(section.tag).skuCodes)) {
                        //占位，表示显示更多
                        GoodsSearchResponse.GoodsBean moreGoods = new GoodsSearchResponse.GoodsBean();
                        moreGoods.localTag2 = section.decorations.get(section.tag).skuCodes;
                        goods.add(moreGoods);
                    } else if (StringUtils.isNotEmpty(section.decorations.get(section.tag).skuListCode)) {
                        //占位，表示显示更多
                        GoodsSearchResponse.GoodsBean moreGoods = new GoodsSearchResponse.GoodsBean();
                        moreGoods.localTag = section.decorations.get(section.tag).skuListCode;
                        goods.add(moreGoods);
                    }
                    // The adapter still holds this same list object, so the refresh shows the new
                    // contents.
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This is the initial fill for the restored tab, built the same way as in onTabSelected.
        int tag = section.tag;
        //显示 当前Tab 数据
        if (section.decorations.get(tag).localGoods != null) {
            goods.addAll(section.decorations.get(tag).localGoods);
        }
        if (StringUtils.isNotEmpty(section.decorations.get(tag).skuCodes)) {
            //占位，表示显示更多
            GoodsSearchResponse.GoodsBean moreGoods = new GoodsSearchResponse.GoodsBean();
            moreGoods.localTag2 = section.decorations.get(section.tag).skuCodes;
            goods.add(moreGoods);
        } else if (StringUtils.isNotEmpty(section.decorations.get(tag).skuListCode)) {
            //占位，表示显示更多
            GoodsSearchResponse.GoodsBean moreGoods = new GoodsSearchResponse.GoodsBean();
            moreGoods.localTag = section.decorations.get(section.tag).skuListCode;
            goods.add(moreGoods);
        }

        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each bind installs a new adapter, which replaces any list shown for an earlier section.
        recyclerView.setAdapter(adapter);

    }
}
