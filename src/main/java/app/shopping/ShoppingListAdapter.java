/*
 * Fills each search-result row from a GoodsBean in convert: a tap opening the detail screen by
 * skuCode, image, name, keywords, sale price, a tag strip, an async corner badge, and one extra
 * price chosen by priority. Each view is set or cleared on every call rather than left as it was.
 * The badge's Glide target is kept in a view tag, so a later bind of the same row cancels the
 * earlier load before starting its own.
 */
package app.shopping;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellafen.mall.R;
import com.wellafen.mall.base.lvadapter.CommonAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.model.bean.response.GoodsSearchResponse;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.flowlayout.FlowLayout;

import java.util.List;

import app.util4.CommonUtils;
import app.util4.DeviceBrand;
import app.util4.ImageLoader;
import app.util4.StringUtils;

/**
 * 商品页面搜索结果适配器
 *
 */
public class ShoppingListAdapter extends CommonAdapter<GoodsSearchResponse.GoodsBean> {
    /**
     * Same list handed to the superclass; used here only to detect the last position.
     */
    private List<GoodsSearchResponse.GoodsBean> goods;
    private Context context;

    public ShoppingListAdapter(Context context, List goods) {
        super(context, R.layout.adapter_shopping_list_item, goods);
        this.goods = goods;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final GoodsSearchResponse.GoodsBean goodsBean, int position) {
        holder.setOnClickListener2(R.id.item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Context is cast to Activity, so the adapter needs an Activity context.
                ShoppingDetailActivity.start((Activity) context, false, goodsBean.skuCode, 0, false);
            }
        });
        //图片
        ImageView leftImage = (ImageView) holder.getView(R.id.item_left_image);
        ImageLoader.loadDefault(context, goodsBean.imageUrl, leftImage);
        //名称
        holder.setText2(R.id.item_right_name, StringUtils.formatName(goodsBean.name));
        //描述
        if (!CommonUtils.isEmptyList(goodsBean.keywords)) {
            // Each keyword is followed by a space, e.g. ["a","b"] becomes "a b " before
            // formatName.
            StringBuilder builder = new StringBuilder();
            for (String desc : goodsBean.keywords) {
                builder.append(desc).append(" ");
            }

            holder.setText2(R.id.item_right_desc, StringUtils.formatName(builder.toString()));
        } else {
            // Set to empty rather than skipped so the desc view never keeps text from an earlier
            // bind.
            holder.setText2(R.id.item_right_desc, "");
        }
        //售价
        holder.setText2(R.id.item_right_price, "售价: ¥" + StringUtils.formatPrice(goodsBean.salePrice));
        //标签
        FlowLayout tagLayout = (FlowLayout) holder.getView(R.id.item_tag_layout);
        // Cleared first so tags do not pile up across binds; the self-run tag goes first, then
        // bean tags in list order.
        tagLayout.removeAllViews();
        if (goodsBean.isSelf) {
            TextView tagView = new TextView(context);
            tagView.setText("自营");
            tagView.setBackgroundResource(R.drawable.shape_red_frame_shopping_list);
            StringUtils.styleTag(context, tagView);
            tagLayout.addView(tagView);
        }
        List<String> tag = goodsBean.tag;
        if (!CommonUtils.isEmptyList(tag)) {
            for (String tagStr : tag) {
                TextView tagView = new TextView(context);
                tagView.setText(tagStr);
                tagView.setBackgroundResource(R.drawable.shape_red_frame_shopping_list);
                StringUtils.styleTag(context, tagView);
                tagLayout.addView(tagView);
            }
        }

        //角标
        final ImageView markImage = (ImageView) holder.getView(R.id.item_mark_image);
        //默认隐藏，图片加载成功后再显示
        markImage.setVisibility(View.GONE);
        // The target from the previous bind is found by view-id tag; clearing it cancels its
        // request so a late result cannot show a stale badge.
        Object oldMarkTarget = markImage.getTag(R.id.item_mark_image);
        if (oldMarkTarget instanceof SimpleTarget) {
            Glide.with(context).clear((SimpleTarget<?>) oldMarkTarget);
        }
        if (StringUtils.isNotEmpty(goodsBean.goodsAnglePicture)) {
            SimpleTarget<Drawable> markTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                    // The badge becomes visible only once a drawable arrives; a failed or cleared
                    // load leaves it hidden.
                    if (markImage != null) {
                        markImage.setVisibility(View.VISIBLE);
                        markImage.setImageDrawable(resource);
                    }
                }
            };
            // Stored before load starts so the next bind can find and cancel it.
            markImage.setTag(R.id.item_mark_image, markTarget);
            Glide.with(context).load(goodsBean.goodsAnglePicture).into(markTarget);
        }

        //按内购价、活动价、预估价、会员价的顺序展示第一个有值的价格
        //Vip价格
        TextView vipPriceTV = (TextView) holder.getView(R.id.tv_vip_price);
        //会员价小标签
        TextView vipTipsTV = (TextView) holder.getView(R.id.tv_vip_tips);

        // TextUtils.isEmpty treats null and "" alike. E.g. innerPrice "" and activityPrice "59"
        // shows "¥59" with the activity label; the first two labels use a red background and white
        // text, the last two a black one and light text.
        if (!TextUtils.isEmpty(goodsBean.innerPrice)) {
            vipPriceTV.setVisibility(View.VISIBLE);
            vipPriceTV.setText("¥" + goodsBean.innerPrice);

            vipTipsTV.setVisibility(View.VISIBLE);
            vipTipsTV.setBackgroundResource(R.drawable.bg_red_left_3);
            vipTipsTV.setTextColor(Color.parseColor("#FFFFFF"));
            vipTipsTV.setText("内购价");
        } else if (!TextUtils.isEmpty(goodsBean.activityPrice)) {
            vipPriceTV.setVisibility(View.VISIBLE);
            vipPriceTV.setText("¥" + goodsBean.activityPrice);

            vipTipsTV.setVisibility(View.VISIBLE);
            vipTipsTV.setBackgroundResource(R.drawable.bg_red_left_3);
            vipTipsTV.setTextColor(Color.parseColor("#FFFFFF"));
            vipTipsTV.setText("活动价");
        } else if (!TextUtils.isEmpty(goodsBean.estimatePrice)) {
            vipPriceTV.setVisibility(View.VISIBLE);
            vipPriceTV.setText("¥" + goodsBean.estimatePrice);

            vipTipsTV.setVisibility(View.VISIBLE);
            vipTipsTV.setText("预估价");
            vipTipsTV.setBackgroundResource(R.drawable.bg_black_left_3);
            vipTipsTV.setTextColor(Color.parseColor("#FBE8C9"));
        } else if (!TextUtils.isEmpty(goodsBean.vipPrice)) {
            vipPriceTV.setVisibility(View.VISIBLE);
            vipPriceTV.setText("¥" + goodsBean.vipPrice);

            vipTipsTV.setVisibility(View.VISIBLE);
            vipTipsTV.setBackgroundResource(R.drawable.bg_black_left_3);
            vipTipsTV.setTextColor(Color.parseColor("#FBE8C9"));
            // The vip label is a fixed string on unsupported brands, otherwise a string resource.
            if (DeviceBrand.isUnsupported()) {
                vipTipsTV.setText("会员价");
            } else {
                vipTipsTV.setText(R.string.vip_title_default);
            }
        } else {
            // With no price set, both views are hidden so nothing stale remains.
            vipPriceTV.setVisibility(View.GONE);
            vipTipsTV.setVisibility(View.GONE);
        }

        //最后一个隐藏底部背景线
        holder.setVisible(R.id.item_right_bg_line, position != goods.size() - 1);
    }
}
