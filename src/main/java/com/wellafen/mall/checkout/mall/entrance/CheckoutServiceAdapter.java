/*
 * Feeds a RecyclerView on the checkout screen with two kinds of rows, agreement rows and
 * extra-service rows, each wrapped in a ServiceItem2 whose type field doubles as the RecyclerView
 * view type. onCreateViewHolder builds an AgreementViewHolder for AGREEMENT and a
 * ServiceViewHolder for any other type, and onBindViewHolder casts back using the same type.
 * Clicks on either kind of row go to the single ServiceListener held by the adapter. The adapter
 * itself never changes any selection state.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.agreement.AgreementViewHolder;
import com.wellafen.app.agreement.data.CommonAgreementGroupBean;
import com.wellafen.mall.R;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckoutServiceAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list and setItems fills it by copying, so later changes to the
     * caller's list do not reach the rows.
     */
    private List<ServiceItem2> items = new ArrayList<>();

    //服务 数据
    public void setItems(List<ServiceItem2> items) {
        // Clearing first means a null or empty argument leaves zero rows rather than the previous
        // contents.
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
    }

    public void setListener(ServiceListener listener) {
        this.listener = listener;
    }

    /**
     * This is read at click time, not captured when a holder is created, so a listener set after
     * rows exist still gets clicks. While it is null, clicks are dropped.
     */
    private ServiceListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is returned unchanged, so it must match the values checked in
        // onCreateViewHolder and onBindViewHolder: -1 for agreements and 0 for services.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts rely on onCreateViewHolder having built this holder from the same type value.
        if (items.get(position).type == ServiceItem2.AGREEMENT) {
            //同意协议
            AgreementViewHolder viewHolder = (AgreementViewHolder) holder;
            viewHolder.bind(items.get(position).agreement);
        } else if (items.get(position).type == ServiceItem2.SERVICE) {
            //服务
            ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
            viewHolder.bind(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ServiceItem2.AGREEMENT) {
            // The agreement holder's own click callback is bridged to the adapter listener here,
            // once for each created holder rather than on each bind.
            AgreementViewHolder holder = AgreementViewHolder.create(parent, viewType);
            holder.setListener(new AgreementViewHolder.OnAgreementClickListener() {
                @Override
                public void onAgreementClick(CommonAgreementGroupBean b) {
                    if (listener != null) {
                        listener.onAgreementClick(b);
                    }
                }
            });
            return holder;
        } else {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_item_service, parent, false);
            return new ServiceViewHolder(view);
        }
    }

    //外部交互
    public interface ServiceListener {
        void onServiceClick(CheckOutBean.ExtraService service);
        void onAgreementClick(CommonAgreementGroupBean agreement);
    }

    //服务或协议 列表项
    public static class ServiceItem2 {
        /**
         * Used as the view type. SERVICE and AGREEMENT are private, so code outside
         * CheckoutServiceAdapter must pass the raw values 0 and -1.
         */
        private int type;
        private static final int SERVICE = 0;
        private static final int AGREEMENT = -1;

        private CheckOutBean.ExtraService extraService;
        private CommonAgreementGroupBean agreement;//同意协议

        //初始化 协议
        public ServiceItem2(int type, CommonAgreementGroupBean agreement) {
            this.type = type;
            this.agreement = agreement;
        }

        //初始化 服务
        public ServiceItem2(int type, CheckOutBean.ExtraService extraService) {
            this.type = type;
            this.extraService = extraService;
        }

    }

    //服务 item
    private class ServiceViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectIcon;
        private TextView titleView;
        private TextView subtitleView;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_service_select);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_service_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_item_service_subtitle);
        }

        //绑定 服务项
        public void bind(ServiceItem2 item) {
            // The checkbox image mirrors isSelect. Flipping the flag is left to the listener, and
            // the row has to be rebound before the new state shows.
            if (item.extraService.isSelect) {
                selectIcon.setImageResource(R.drawable.common_checkbox_retenger_select);
            } else {
                selectIcon.setImageResource(R.drawable.common_checkbox_retenger_unselect);
            }
            titleView.setText(item.extraService.feeName);
            // Listeners are replaced on every bind, so a recycled holder opens the URL of the item
            // it currently shows.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomWebViewActivity.start(titleView.getContext(), item.extraService.feeUrl, null);
                }
            });
            // Holders are reused, so when tips is null or empty an empty string is set explicitly
            // to clear text left by an earlier item.
            String subtitle = "";
            if (!TextUtils.isEmpty(item.extraService.tips)) {
                subtitle = item.extraService.tips;
            }
            subtitleView.setText(subtitle);

            selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onServiceClick(item.extraService);
                    }
                }
            });
        }
    }
}
