/*
 * Shows coupon beans as rows in a RecyclerView, one row per entry of the adapter's own list.
 * setCoupons replaces that list's contents but sends no change notification, so the caller has to
 * notify the adapter afterwards. Each row's holder fills its texts, icons and button style from
 * its bean in bind. Button taps go to the one registered CouponClickListener together with that
 * row's bean.
 */
package com.wellafen.mall.shopping.coupon;

import android.graphics.Color;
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
import com.wellafen.mall.model.bean.response.ShoppingCouponListBean.CardListBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCouponAdapter extends RecyclerView.Adapter<ShoppingCouponAdapter.LocalViewHolder> {
    /**
     * The adapter keeps its own list, and setCoupons copies entries into it, so later changes to
     * the caller's list are not seen here.
     */
    List<CardListBean> coupons = new ArrayList<>();
    private CouponClickListener listener;
    @Override
    public void onBindViewHolder(@NonNull ShoppingCouponAdapter.LocalViewHolder holder, int position) {
        holder.bind(coupons.get(position));
    }

    @NonNull
    @Override
    public ShoppingCouponAdapter.LocalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_item_coupon, parent, false);
        return new LocalViewHolder(view);
    }

    /**
     * A null or empty argument leaves the list empty, so getItemCount returns 0.
     */
    public void setCoupons(List<CardListBean> coupons){
        this.coupons.clear();
        if (coupons != null && coupons.size() > 0){
            this.coupons.addAll(coupons);
        }
    }

    public void setOnCouponClickListener(CouponClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Inner, non-static class, so the click handler in bind can read the adapter's listener field.
     */
    class LocalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_coupon_price)
        TextView mTvCouponPrice;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_mark)
        TextView mTvMark;
        @BindView(R.id.tv_time_range)
        TextView mTvTimeRange;
        @BindView(R.id.tv_btn)
        TextView mTvBtn;
        @BindView(R.id.iv_decoration)
        ImageView mIvDecoration;
        @BindView(R.id.iv_coupon_type)
        ImageView ivCouponType;

        LocalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(CardListBean bean) {
            // Holders are reused across rows, so every bind resets visibility and background
            // rather than relying on what the previous bean left.
            ivCouponType.setVisibility(View.VISIBLE);
//            优惠券类型(0无1购物券2支付券)
            int couponKind = bean.couponKind;
            // Kind 1 shows the shopping icon and kind 2 the pay icon. Any other value, such as 0,
            // clears the background while the view stays visible.
            if (couponKind == 1){
                ivCouponType.setBackgroundResource(R.drawable.ic_coupon_type_shopping);
            }else if (couponKind == 2){
                ivCouponType.setBackgroundResource(R.drawable.ic_coupon_type_pay);
            }else {
                ivCouponType.setBackground(null);
            }
            mTvCouponPrice.setText(bean.iconContent);
            mTvName.setText(bean.getName());

            mTvMark.setText(bean.getRestrictedRemark());

            // With customFlag 1 the validity is relative to receiving: for example, customDays 7
            // gives "领取后7天内有效". Otherwise the effective and failure dates are shown joined by a
            // hyphen.
            if (bean.customFlag == 1) {
                mTvTimeRange.setText("领取后"+bean.customDays+"天内有效");
            } else {
                mTvTimeRange.setText(bean.getEffectiveDate() + "-" + bean.getFailureDate());
            }

            // An isReceive of 0 gives the white-text "receive now" button with the decoration
            // hidden. Any other value gives the received style with the decoration shown.
            if (bean.getIsReceive() == 0) {
                mTvBtn.setText("立即领取");
                mTvBtn.setBackgroundResource(R.drawable.shopping_btn_coupon_unreceive);
                mTvBtn.setTextColor(Color.WHITE);
                mIvDecoration.setVisibility(View.GONE);
            } else {
                mTvBtn.setText("已领取");
                mTvBtn.setBackgroundResource(R.drawable.shopping_btn_coupon_receive);
                mTvBtn.setTextColor(Color.parseColor("#E1BC78"));
                mIvDecoration.setVisibility(View.VISIBLE);
            }

            // A fresh listener is set on each bind, so a tap always reports this row's current
            // bean. The listener field is read at tap time, so one registered after binding still
            // gets the call.
            mTvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onCouponClick(bean);
                    }
                }
            });
        }
    }

    interface CouponClickListener{
        void onCouponClick(CardListBean bean);
    }
}
