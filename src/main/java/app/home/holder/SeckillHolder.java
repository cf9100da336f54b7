/*
 * Binds the home-page flash-sale section: a countdown to the sale end, a look-more link, an
 * optional banner and a horizontal list of sale goods. bind reads only the first decoration and
 * its localSeckillGoods. The first goods entry supplies both the end time and the image host used
 * for every item. countdownTimer holds the countdown; startCountdown replaces it on each bind, and
 * cancelCountdown or release stops it. updateCountdown turns the remaining seconds into two-digit
 * hour, minute and second text, and clicks on the link and on every goods image route by the
 * section's decoration.
 */
package app.home.holder;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.model.bean.response.SeckillGoodsResponse;

import java.util.List;

import app.track.SchemeRouter;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;
import ui.adapter.CommonAdapter;
import ui.adapter.CommonViewHolder;
import app.analytics3.TrackingEvents;

public class SeckillHolder extends IndexHolder {
    RecyclerView recyclerView;
    TabLayout tabLayout;
    ImageView image;
    ConstraintLayout titleLayout;
    TextView lookMoreText;
    TextView hourText;
    TextView minuteText;
    TextView secondText;
    Group timeGroup;
    /**
     * This is the holder's one running timer, and it is null whenever no timer is running.
     */
    private CountDownTimer countdownTimer;

    public SeckillHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.holder_recyclerview);
        tabLayout = (TabLayout) itemView.findViewById(R.id.holder_tab_layout);
        image = (ImageView) itemView.findViewById(R.id.holder_image);
        titleLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_look_more_title);
        lookMoreText = (TextView) itemView.findViewById(R.id.tv_look_more);
        hourText = (TextView) itemView.findViewById(R.id.tv_second_kill_hour);
        minuteText = (TextView) itemView.findViewById(R.id.tv_second_kill_minute);
        secondText = (TextView) itemView.findViewById(R.id.tv_second_kill_second);
        timeGroup = (Group) itemView.findViewById(R.id.group_time);
    }

    public static SeckillHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder_035);
        return new SeckillHolder(view);
    }

    /**
     * Tracks buryPoint when it is non-empty, then routes by the decoration's jump fields using the
     * item view's context. The v argument is not read.
     */
    private void onDecorationClick(IndexResponseNew.NormalBean.DecorationsBean decoration, View v) {
        Context context = itemView.getContext();
        if (!TextUtils.isEmpty(decoration.buryPoint)) {
            TrackingEvents.track(decoration.buryPoint, null);
        }
        SchemeRouter.route(context, decoration.jumpType, decoration.jumpParam, decoration.words);
    }

    private void startCountdown(long millisInFuture) {
        // The earlier timer is stopped first, so two timers never write to the same text views.
        // After this call the field is null, so the branch below always builds and starts a new
        // timer.
        cancelCountdown();
        if (countdownTimer == null) {
            // The timer ticks every 1000ms. start() returns the timer itself, so the field holds
            // the running instance.
            countdownTimer = new CountDownTimer(millisInFuture, 1000L) {
                @Override
                public void onTick(long l) {
                    // The remaining milliseconds are truncated to whole seconds, so 5999ms shows
                    // as 5 seconds.
                    int second = (int) (l / 1000L);
                    updateCountdown(second);
                }

                @Override
                public void onFinish() {
                    // The end of the countdown forces 00:00:00, which the ticks alone may not
                    // reach.
                    updateCountdown(0);
                }
            }.start();
        }
    }

    /**
     * Cancels and drops the timer, and does nothing when no timer is running.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds and pads each value under 10 with a
     * leading zero. Example: 3725 gives 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 = 5, shown as
     * 01, 02, 05. Hours never wrap, so 90000 seconds shows 25. Zero or less shows 00 in all three
     * fields.
     */
    private void updateCountdown(int second) {
        String hour, minute, seconds;
        if (second > 0) {
            int zHour = second / 60 / 60;
            if (zHour < 10) {
                hour = "0" + zHour;
            } else {
                hour = String.valueOf(zHour);
            }
            int zMinute = second % (60 * 60) / 60;
            if (zMinute < 10) {
                minute = "0" + zMinute;
            } else {
                minute = String.valueOf(zMinute);
            }

            int zSecond = second % 60;
            if (zSecond < 10) {
                seconds = "0" + zSecond;
            } else {
                seconds = String.valueOf(zSecond);
            }
            hourText.setText(hour);
            minuteText.setText(minute);
            secondText.setText(seconds);
        } else {
            hourText.setText("00");
            minuteText.setText("00");
            secondText.setText("00");
        }
    }

    @Override
    public void bind(IndexResponseNew.NormalBean section) {
        //首页 - 秒杀模块
        Context context = itemView.getContext();
        // Expects a non-null section with at least one decoration, and only the first decoration
        // is used.
        IndexResponseNew.NormalBean.DecorationsBean decoration = section.decorations.get(0);
        List<SeckillGoodsResponse> seckillGoodsList = decoration.localSeckillGoods;
        // With no goods the countdown is stopped and the goods list cleared before returning; the
        // other views keep what an earlier bind set.
        if (seckillGoodsList == null || seckillGoodsList.isEmpty()) {
            cancelCountdown();
            recyclerView.setAdapter(null);
            return;
        }

        //活动结束时间，毫秒计
        long activeEndTime = decoration.localSeckillGoods.get(0).actSeasonEndTime;
        //活动时间倒计毫秒
        long countdownTime = activeEndTime - System.currentTimeMillis();
        startCountdown(countdownTime < 0 ? 0 : countdownTime);
        // Every bind that has goods makes the title bar visible.
        titleLayout.setVisibility(View.VISIBLE);
        lookMoreText.setOnClickListener(v -> onDecorationClick(decoration, v));

        //显示Banner
        if (decoration.picSrc != null && StringUtils.isNotEmpty(decoration.picSrc[0])) {
            ImageLoader.load(context, decoration.picSrc[0], image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        //显示商品列表
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each item's image URL is this host from the first goods entry, then "/", then the item's
        // src.
        String goodsIpUrl = decoration.localSeckillGoods.get(0).srcIp;
        List<SeckillGoodsResponse> goodsList = decoration.localSeckillGoods;
        CommonAdapter<SeckillGoodsResponse> adapter = new CommonAdapter<SeckillGoodsResponse>(
                context,
                R.layout.item_main_holder_035,
                goodsList
        ) {
            // Width of the first item view seen, used to restore a view that a null entry collapsed.
            private Integer itemWidth;

            @Override
            protected void convert(CommonViewHolder viewHolder, SeckillGoodsResponse item, int position) {
                ViewGroup.LayoutParams params = viewHolder.getView().getLayoutParams();
                if (itemWidth == null) {
                    itemWidth = params.width;
                }
                if (item == null) {
                    //空项不占宽度
                    viewHolder.getView().getLayoutParams().width = 0;
                    return;
                }
                // A recycled view that a null item collapsed gets its saved width back here before
                // it is filled.
                params.width = itemWidth;

                // Tagged items hide the price group but still load the goods image.
                // Clicks route by the section decoration, not by the item.
                if (StringUtils.isNotEmpty(item.tag)) {
                    //如果有标签的图，就只显示图片
                    viewHolder.setVisible(R.id.group_price, false);
                    ImageView tagGoodsImage = (ImageView) viewHolder.findViewById(R.id.iv_commodity);
                    ImageLoader.loadOrDefault(context, goodsIpUrl + "/" + item.src, tagGoodsImage, R.drawable.default_img_240_240);
                    viewHolder.setOnClickListener(R.id.iv_commodity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(decoration.buryPoint)) {
                                TrackingEvents.track(decoration.buryPoint, null);
                            }
                            SchemeRouter.route(itemView.getContext(), decoration.jumpType, decoration.jumpParam, decoration.words);
                        }
                    });
                } else {
                    // Untagged items show the price group. The activity price appears as plain
                    // text with a fixed prefix and suffix. The sale price goes through
                    // formatPriceWithDecimal with three dp sizes converted to pixels.
                    viewHolder.setVisible(R.id.group_price, true);
                    viewHolder.setText(R.id.tv_activity_price, "到手价" + item.activityPrice + "元");
                    TextView salePriceText = (TextView) viewHolder.findViewById(R.id.tv_sale_price);
                    salePriceText.setText(CommonUtils.formatPriceWithDecimal(item.salePrice, DisplayUtil.dp2px(10.0F), DisplayUtil.dp2px(13.0F), DisplayUtil.dp2px(11.0F)));
                    ImageView saleGoodsImage = (ImageView) viewHolder.findViewById(R.id.iv_commodity);
                    ImageLoader.loadOrDefault(context, goodsIpUrl + "/" + item.src, saleGoodsImage, R.drawable.default_img_240_240);
                    viewHolder.setOnClickListener(R.id.iv_commodity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(decoration.buryPoint)) {
                                TrackingEvents.track(decoration.buryPoint, null);
                            }
                            SchemeRouter.route(itemView.getContext(), decoration.jumpType, decoration.jumpParam, decoration.words);
                        }
                    });
                }
            }
        };
        // Each bind sets a new adapter, which replaces the goods list built for any earlier
        // section.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stops the countdown. Without this call the timer keeps ticking and writing to these views
     * after the holder is done.
     */
    public void release() {
        cancelCountdown();
    }
}
