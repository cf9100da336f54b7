/*
 * Shows seckill-style product appointments in a RecyclerView, with one row per SKU, a live
 * countdown and state-dependent action buttons. setSkuList replaces the data, and each bind
 * compares the current time with the activity and reservation windows to choose a label, a
 * countdown target and which of the three buttons to show. Button and row taps are passed to the
 * AppointmentActionListener together with the adapter's type, so one host can tell the "my" list
 * from the recommended list. Timers started by rows are also kept in a shared SparseArray, so the
 * owner can stop them all through cancelAllTimers when it is torn down.
 */
package com.wellafen.mall.shopping.appointment;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.SkuIntroductionResponse;

import java.util.ArrayList;
import java.util.List;

import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;

/**
 * An empty list still renders one placeholder row, so the two view types are kept in step by
 * getItemCount and getItemViewType.
 */
public class AppointmentRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Implemented by the hosting screen and given SKU codes plus the adapter type and row
     * position, which the host needs to find the row again.
     */
    interface AppointmentActionListener {
        void onBuyNow(String skuCode);

        void onSkuItemClick(String skuCode);

        void onGoReserve(String skuCode);

        void setCalendarRemind(int type, int position, Long seasonId, String calendarDesc, long startTime, boolean isReserveRemind);

        void cancelReserve(int type, String actCode, String skuCode);
    }

    /**
     * Passed back through setCalendarRemind and cancelReserve. A value of 1 also enables the
     * cancel-reservation button.
     */
    private int type;
    private List<SkuIntroductionResponse> skuList = new ArrayList<>();
    private AppointmentActionListener listener;
    /**
     * Keyed by the hashCode of a row's hour TextView, so each view holder owns one slot, and a
     * rebind overwrites it with the new timer.
     */
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();


    public AppointmentRecordAdapter(int type) {
        this.type = type;
    }

    /**
     * Cancels every stored timer but leaves the entries in the array. It is meant to be called
     * when the owning screen is destroyed, so that ticks stop touching views.
     */
    public void cancelAllTimers() {
        if (null == countDownTimers) return;
        for (int i = 0; i < countDownTimers.size(); i++) {
            CountDownTimer timer = countDownTimers.get(countDownTimers.keyAt(i));
            if (null != timer) {
                timer.cancel();
            }
        }
    }

    public List<SkuIntroductionResponse> getSkuList() {
        return skuList;
    }

    /**
     * Copies into the adapter's own list rather than keeping the caller's list. null and empty
     * input both leave it empty, which then shows the placeholder row.
     */
    public void setSkuList(List<SkuIntroductionResponse> skuList) {
        this.skuList.clear();
        if (null != skuList && skuList.size() > 0) {
            this.skuList.addAll(skuList);
        }
        notifyDataSetChanged();
    }

    public void setListener(AppointmentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns at least 1. With 0 SKUs the single item is the empty-state row.
        return skuList.size() == 0 ? 1 : skuList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position: 0 (placeholder) when the list is empty,
        // otherwise 1 (record row).
        return skuList.size() == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The placeholder holder is not an AppointmentRecordViewHolder, so skuList.get is never
        // called on an empty list.
        if (viewHolder instanceof AppointmentRecordViewHolder)
            ((AppointmentRecordViewHolder) viewHolder).bind(position, skuList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 0 inflates the empty-state layout. An anonymous ViewHolder is used because that row
        // has nothing to bind.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_appointment_record_empty, viewGroup, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_appointment_record, viewGroup, false);
        return new AppointmentRecordViewHolder(view);
    }

    class AppointmentRecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_distance_open_grab_title)
        TextView tvDistanceOpenGrabTitle;

        @BindView(R.id.tv_distance_open_grab_hour)
        TextView tvDistanceOpenGrabHour;

        @BindView(R.id.tv_distance_open_grab_minute)
        TextView tvDistanceOpenGrabMinute;

        @BindView(R.id.tv_distance_open_grab_second)
        TextView tvDistanceOpenGrabSecond;

        @BindView(R.id.iv_goods_pic)
        ImageView ivGoodsPic;

        @BindView(R.id.tv_appointment_state)
        TextView tvAppointmentState;

        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;

        @BindView(R.id.tv_goods_desc)
        TextView tvGoodsDesc;

        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;

        @BindView(R.id.tv_goods_num)
        TextView tvGoodsNum;

        @BindView(R.id.btn1)
        TextView btn1;

        @BindView(R.id.btn2)
        TextView btn2;

        @BindView(R.id.btn3)
        TextView btn3;

        /**
         * The timer for the SKU currently shown in this holder. It must be cancelled before the
         * holder is reused for another position.
         */
        CountDownTimer countDownTimer;

        public AppointmentRecordViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Checks the time windows in order: activity ended, then sale running, then before the
         * sale, where the reservation window splits into waiting-to-grab, reserving and
         * waiting-to-reserve. The countdown targets actEndTime while the sale runs and
         * actBeginTime before it. Ended rows get no timer and show 00:00:00.
         */
        public void bind(int position, SkuIntroductionResponse response) {
            // Without this, a recycled holder would keep a ticking timer that writes the previous
            // SKU's countdown into these views.
            if (null != countDownTimer) countDownTimer.cancel();
            long now = System.currentTimeMillis();
            // All buttons start hidden, so that a recycled row does not keep buttons from an
            // earlier state.
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            // The end check uses >= and comes first, so at exactly actEndTime the row counts as
            // ended, not as selling.
            if (now >= response.skuInfo.actEndTime) {  // 结束
                tvDistanceOpenGrabTitle.setText("活动结束：");
                tvAppointmentState.setText("活动结束");
                tvDistanceOpenGrabHour.setText("00");
                tvDistanceOpenGrabMinute.setText("00");
                tvDistanceOpenGrabSecond.setText("00");
            } else {
                long millisLater;
                // This is a strict comparison: at exactly actBeginTime the row is still treated as
                // before the sale and counts down to zero.
                if (now > response.skuInfo.actBeginTime) {  // 抢购中
                    tvDistanceOpenGrabTitle.setText("距离结束：");
                    tvAppointmentState.setText("抢购中");
                    millisLater = response.skuInfo.actEndTime - now;
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText("立即抢购");
                    btn1.setOnClickListener(v -> onBuyNowClick(response, v));
                } else {
                    tvDistanceOpenGrabTitle.setText("距离开抢：");
                    // The reservation window is checked newest-first: past reserveEndTime means
                    // waiting to grab, otherwise past reserveBeginTime means reserving, otherwise
                    // reservation has not opened yet.
                    if (now >= response.skuInfo.reserveEndTime) {  // 预约结束，未开抢，等待抢购
                        tvAppointmentState.setText("等待抢购");
                    } else if (now >= response.skuInfo.reserveBeginTime) {  // 预约中
                        tvAppointmentState.setText("预约中");

                        // Only "Y" and "N" show the reminder button. "Y" offers to cancel the
                        // reminder and "N" offers to set one. Any other non-empty value leaves it
                        // hidden.
                        if (!TextUtils.isEmpty(response.skuInfo.reserveRemind)) {
                            if ("Y".equals(response.skuInfo.reserveRemind)) {
                                btn3.setVisibility(View.VISIBLE);
                                btn3.setSelected(false);
                                btn3.setText("取消提醒");
                                btn3.setOnClickListener(v -> onCancelRemindClick(position, response, v));
                            } else if ("N".equals(response.skuInfo.reserveRemind)) {
                                btn3.setVisibility(View.VISIBLE);
                                btn3.setSelected(true);
                                btn3.setText("提醒我");
                                btn3.setOnClickListener(v -> onRemindClick(position, response, v));
                            }
                        }
                        // Only the type-1 list with an existing subscription offers cancelling the
                        // reservation. Every other reserving row offers to go reserve.
                        if (AppointmentRecordAdapter.this.type == 1 && response.skuInfo.isSubscribe) {
                            btn2.setVisibility(View.VISIBLE);
                            btn2.setText("取消预约");
                            btn2.setOnClickListener(v -> onCancelReserveClick(response, v));
                        } else {
                            btn1.setVisibility(View.VISIBLE);
                            btn1.setText("去预约");
                            btn1.setOnClickListener(v -> onGoReserveClick(response, v));
                        }
                    } else {  // 等待预约
                        tvAppointmentState.setText("等待预约");
                    }
                    // Each pre-sale state counts down to the start of the sale, whatever the
                    // reservation state is.
                    millisLater = response.skuInfo.actBeginTime - now;
                }
                // Ticks once per second until the target. Only onTick updates the digits.
                countDownTimer = new CountDownTimer(millisLater, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Example: 3,725,400 ms left gives 3725 s, so hour = 1, minute = 3725 %
                        // 3600 / 60 = 2 and second = 5, shown as "01", "02", "05". The hour is not
                        // capped at 23, so 30 hours shows as "30".
                        long seconds = millisUntilFinished / 1000;
                        int hour = (int) (seconds / 60 / 60);
                        String hourStr = hour < 10 ? ("0" + hour) : String.valueOf(hour);
                        int minute = (int) (seconds % (60 * 60) / 60);
                        String minuteStr = minute < 10 ? ("0" + minute) : String.valueOf(minute);
                        int second = (int) (seconds % 60);
                        String secondStr = second < 10 ? ("0" + second) : String.valueOf(second);
                        tvDistanceOpenGrabHour.setText(hourStr);
                        tvDistanceOpenGrabMinute.setText(minuteStr);
                        tvDistanceOpenGrabSecond.setText(secondStr);

                    }

                    @Override
                    public void onFinish() {

                    }
                };
                countDownTimer.start();
                // Registers the timer so that cancelAllTimers can reach it. The key is tied to
                // this holder's view, not to the position.
                countDownTimers.put(tvDistanceOpenGrabHour.hashCode(), countDownTimer);
            }
            tvGoodsName.setText(StringUtils.formatName(response.skuInfo.name));
            ImageLoader.loadDefault(itemView.getContext(), response.skuInfo.srcIp + "/" + response.skuInfo.src, ivGoodsPic);

            StringBuilder specValueBuilder = new StringBuilder();
            // For each spec, appends "name：value" for every spec value whose skuCodes include this
            // SKU, separated by four spaces. If nothing matches, the text is empty.
            for (SkuIntroductionResponse.SkuSpecsBean skuSpecsBean : response.skuSpecs) {
                for (SkuIntroductionResponse.SpecValuesBean specValuesBean : skuSpecsBean.specValues) {
                    if (specValuesBean.skuCodes.contains(response.skuInfo.skuCode)) {
                        specValueBuilder.append(skuSpecsBean.name)
                                .append("：")
                                .append(specValuesBean.specValue)
                                .append("    ");
                    }
                }
            }
            tvGoodsDesc.setText(specValueBuilder.toString());

            tvGoodsPrice.setText(CommonUtils.formatPriceWithDecimal(response.skuInfo.salePrice,
                    DisplayUtil.sp2px(12f),
                    DisplayUtil.sp2px(16f),
                    DisplayUtil.sp2px(12f)));

            // The quantity is always shown as one.
            tvGoodsNum.setText("x1");

            // This is set on every bind, so the row tap always reports the SKU currently bound.
            itemView.setOnClickListener(v -> onItemClick(response, v));
        }

        private void onBuyNowClick(SkuIntroductionResponse response, View view) {
            listener.onBuyNow(response.skuInfo.skuCode);
        }

        /**
         * The row showed "Y", so the host is asked to remove the calendar reminder (last argument
         * false).
         */
        private void onCancelRemindClick(int position, SkuIntroductionResponse response, View view) {
            // Y变N，取消提醒
            listener.setCalendarRemind(AppointmentRecordAdapter.this.type, position, response.skuInfo.seasonId, "【秒杀】" + response.skuInfo.name, response.skuInfo.actBeginTime, false);
        }

        /**
         * The row showed "N", so the host is asked to add a reminder at the sale start time (last
         * argument true).
         */
        private void onRemindClick(int position, SkuIntroductionResponse response, View view) {
            // N变Y，提醒我
            listener.setCalendarRemind(AppointmentRecordAdapter.this.type, position, response.skuInfo.seasonId, "【秒杀】" + response.skuInfo.name, response.skuInfo.actBeginTime, true);
        }

        private void onCancelReserveClick(SkuIntroductionResponse response, View view) {
            // type here resolves to the enclosing adapter's field.
            listener.cancelReserve(type, response.skuInfo.actCode, response.skuInfo.skuCode);
        }

        private void onGoReserveClick(SkuIntroductionResponse response, View view) {
            listener.onGoReserve(response.skuInfo.skuCode);
        }

        private void onItemClick(SkuIntroductionResponse response, View view) {
            listener.onSkuItemClick(response.skuInfo.skuCode);
        }
    }
}
