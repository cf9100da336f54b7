/*
 * Lists the service insurance policies of an order, one row per item. setInsuranceItems fills the
 * adapter-owned list, onCreateViewHolder inflates and binds a row, and onBindViewHolder passes the
 * item at that position to bindInsurance. bindInsurance maps the status code to a label and fills
 * the policy texts.
 */
package com.wellafen.mall.order.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.shopping.data.ShoppingDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情服务保单
 */
public class OrderInsuranceAdapter extends RecyclerView.Adapter {

    protected List<ShoppingDetailResponse.InsuranceItem> insuranceItems = new ArrayList<>();

    /**
     * Replaces the rows; null or empty input leaves the list empty, and no change notification is
     * sent.
     */
    public void setInsuranceItems(List<ShoppingDetailResponse.InsuranceItem> insuranceItems) {
        this.insuranceItems.clear();
        if (insuranceItems != null && insuranceItems.size() > 0) {
            this.insuranceItems.addAll(insuranceItems);
        }
    }

    @Override
    public int getItemCount() {
        return insuranceItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocalViewHolder viewHolder = (LocalViewHolder) holder;
        ShoppingDetailResponse.InsuranceItem insuranceItem = insuranceItems.get(position);
        viewHolder.bindInsurance(insuranceItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout must hold all nine ids that the binding class looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_service_list, parent, false);
        return new LocalViewHolder(view);
    }

    /**
     * Static, so a row reads only the item it is given and never the adapter's list.
     */
    static class LocalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_insurance_name)
        TextView mTvInsuranceName;
        @BindView(R.id.tv_insurance_status)
        TextView mTvInsuranceStatus;
        @BindView(R.id.ll_insurance_detail)
        LinearLayout mLlInsuranceDetail;
        @BindView(R.id.tv_phone_no)
        TextView mTvPhoneNo;
        @BindView(R.id.tv_insurance_no)
        TextView mTvInsuranceNo;
        @BindView(R.id.tv_insurance_copy)
        TextView mTvInsuranceCopy;
        @BindView(R.id.tv_insurance_time)
        TextView mTvInsuranceTime;
        @BindView(R.id.tv_insurance_start_time)
        TextView mTvInsuranceStartTime;
        @BindView(R.id.tv_insurance_end_time)
        TextView mTvInsuranceEndTime;

        LocalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindInsurance(final ShoppingDetailResponse.InsuranceItem insuranceItem) {
            // Status codes map to labels: "0" and "2" hide the detail block, while "1" and "3"
            // show it. The literal is compared first, so a null status does not throw. Any other
            // value, null included, changes neither the label nor the visibility.
            if ("0".equals(insuranceItem.insuredStatus)) {
                mTvInsuranceStatus.setText("待投保");
                mLlInsuranceDetail.setVisibility(View.GONE);
            } else if ("1".equals(insuranceItem.insuredStatus)) {
                mTvInsuranceStatus.setText("已投保");
                mLlInsuranceDetail.setVisibility(View.VISIBLE);
            } else if ("2".equals(insuranceItem.insuredStatus)) {
                mTvInsuranceStatus.setText("已退保");
                mLlInsuranceDetail.setVisibility(View.GONE);
            } else if ("3".equals(insuranceItem.insuredStatus)) {
                mTvInsuranceStatus.setText("已换保");
                mLlInsuranceDetail.setVisibility(View.VISIBLE);
            }

            // The policy texts are set for every status, also while the detail block is hidden.
            // setText accepts null and then shows empty text.
            mTvPhoneNo.setText(insuranceItem.imei);
            mTvInsuranceNo.setText(insuranceItem.insuredNo);
            mTvInsuranceTime.setText(insuranceItem.insuredTime);
            mTvInsuranceName.setText(insuranceItem.serviceProviders);
            mTvInsuranceStartTime.setText(insuranceItem.insuredStartTime);
            mTvInsuranceEndTime.setText(insuranceItem.insuredEndTime);
        }
    }
}
