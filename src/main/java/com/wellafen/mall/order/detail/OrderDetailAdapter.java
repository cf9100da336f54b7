/*
 * Renders each SKU line of an order as a RecyclerView row and sets up its action buttons from the
 * row's status and supplier code. updateItems replaces the rows and the channel string. The
 * holder's bindItem then fills in the image, name, price, quantity, spec labels, cashback tags and
 * up to three buttons. Each button click either goes to the OrderItemListener set by the host
 * (cart, logistics, receipt, channel change) or opens an after-sales screen directly, picked by
 * supplierCode. For ZJJD that screen is a web page whose URL is first fetched through MallApi.
 * While channel is non-empty, every apply-after-sale click goes to the listener, if one is set,
 * instead of opening a screen.
 */
package com.wellafen.mall.order.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.model.bean.response.UrlResponse;
import com.wellafen.mall.order.activity.ApplyRefundActivity;
import com.wellafen.mall.order.activity.CheckAfterSalesTypeActivity;
import com.wellafen.mall.order.activity.FXReturnGoodsDetailActivity;
import com.wellafen.mall.order.activity.OrderAfterActivity;
import com.wellafen.mall.order.activity.OrderTraceAfterActivity;
import com.wellafen.mall.order.activity.ReturnGoodsDetailActivity;
import com.wellafen.mall.order.activity.YYTReturnGoodsDetailActivity;
import com.wellafen.mall.shopping.data.ShoppingDetailResponse;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import app.binding.ShoppingCarViewInfoBinding;
import api.MallApi;

import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.StringUtils;
import app.util4.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * There is a single row type: every position inflates the same ShoppingCarViewInfoBinding layout,
 * so onBindViewHolder can cast the holder without checking its type.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list: updateItems copies the caller's elements into it, so later changes
     * to the caller's list do not reach the adapter until updateItems runs again.
     */
    private List<ShoppingDetailResponse> items = new ArrayList<>();
    /**
     * Channel given by the host and read when an apply-after-sale button is clicked, not at bind
     * time. Null and empty both count as unset, through TextUtils.isEmpty.
     */
    private String channel;

    /**
     * Optional. Every callback site checks it for null, so cart, logistics, receipt and channel
     * actions do nothing until setItemActionListener is called.
     */
    private OrderItemListener listener;

    /**
     * Replaces the channel and all rows at once. A null or empty skuList leaves the adapter with
     * zero rows.
     */
    public void updateItems(String channel, List<ShoppingDetailResponse> skuList){
        this.channel = channel;
        this.items.clear();
        if(skuList != null && skuList.size() > 0){
            this.items.addAll(skuList);
        }

        // Rebinds every visible row, because any position may have changed.
        notifyDataSetChanged();
    }

    public void setItemActionListener(OrderItemListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Callbacks to the host screen for actions the adapter does not complete itself.
     */
    public interface OrderItemListener{

        /**
         * Called from applyAfterSale while channel is set. It receives channel when the row's
         * appChannel is "1", and an empty string otherwise.
         */
        void onChannelChanged(String channel);

        void onAddToCart(String skuCode);

        /**
         * Arguments in order: supplier name, image URL built as srcIp + "/" + src, logistics
         * number, delivery method, order number, address joined by formatAddress, and the
         * isOldLogistics value.
         */
        void onViewLogistics(String supplierName, String imageUrl, String logisticsNo, String deliveryMethod, String orderNo, String address, String isOldLogistics);

        /**
         * Receives the whole row so the host can act on its order data.
         */
        void onConfirmReceipt(ShoppingDetailResponse item);
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns OrderItemViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OrderItemViewHolder)holder).bindItem(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's own params apply.
        ShoppingCarViewInfoBinding binding = ShoppingCarViewInfoBinding.inflate(inflater,parent,false);
        return new OrderItemViewHolder(binding);
    }

    /**
     * Non-static, so click handlers read the adapter's listener and channel at click time.
     */
    class OrderItemViewHolder extends RecyclerView.ViewHolder{

        private ShoppingCarViewInfoBinding binding;

        public OrderItemViewHolder(ShoppingCarViewInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Rows are recycled, so each branch below writes every view it touches, empty cases
         * included; otherwise a row would keep the previous item's image, text, tags or buttons.
         * Steps run in this order: product fields, spec labels, cashback tags, row click, then
         * buttons by status.
         */
        public void bindItem(ShoppingDetailResponse item){
            OrderDetailResponse.SkuInfoBean skuInfo = item.skuInfo;
            Context context = binding.getRoot().getContext();
            // The image URL is srcIp and src joined by a slash: srcIp "a" and src "b.jpg" give
            // "a/b.jpg". If either part is empty, the image is cleared rather than left stale.
            if(StringUtils.isNotEmpty(skuInfo.src) && StringUtils.isNotEmpty(skuInfo.srcIp)){
                ImageLoader.loadDefault(context,
                        skuInfo.srcIp + "/" + skuInfo.src,
                        binding.confirmOrderSkuinfoIcon);
            }else {
                binding.confirmOrderSkuinfoIcon.setImageDrawable(null);
            }
            if(StringUtils.isNotEmpty(skuInfo.name)){
                binding.confirmOrderSkuinfoName.setText(StringUtils.formatName(skuInfo.name));
            }else {
                binding.confirmOrderSkuinfoName.setText("");
            }
            if(StringUtils.isNotEmpty(skuInfo.salePrice)){
                // Shows the currency sign, a space and the formatted salePrice. An empty salePrice
                // gives blank text.
                binding.confirmOrderSkuinfoPrice.setText("¥ " + StringUtils.formatPrice(skuInfo.salePrice));
            }else {
                binding.confirmOrderSkuinfoPrice.setText("");
            }
            // Quantity is shown unformatted after a multiplication sign, so 2 gives "× 2".
            binding.confirmOrderSkuinfoQuantity.setText("× " + skuInfo.quantity);
            // Cleared first so a rebind does not stack labels on top of the previous item's.
            binding.confirmOrderSkuinfoSpecs.removeAllViews();
            if(CommonUtils.isNotEmptyList(skuInfo.goodsSpecs)){
                binding.confirmOrderSkuinfoSpecs.setVisibility(View.VISIBLE);
                for(OrderDetailResponse.SkuInfoBean.GoodsSpecsBean goodsSpecs : skuInfo.goodsSpecs){
                    TextView bv = new TextView(context);
                    // One label per spec, with text "alias : value"; for example "Color : Red".
                    bv.setText(goodsSpecs.specAlias + " : " + goodsSpecs.specValue);
                    styleSpecLabel(bv);
                    binding.confirmOrderSkuinfoSpecs.addView(bv);
                }
            }else {
                binding.confirmOrderSkuinfoSpecs.setVisibility(View.GONE);
            }

            // The points tag and the amount tag can both appear. This branch clears the tag area,
            // then adds the points tag.
            if(item.cashback){
                binding.itemTagLayout.setVisibility(View.VISIBLE);
                binding.itemTagLayout.removeAllViews();
                TextView bv = new TextView(binding.itemTagLayout.getContext());
                bv.setText("收货完成后预计可返" + item.integral + "积分");
                bv.setBackgroundResource(R.drawable.bg_red_radius2_with05);
                ViewGroup.MarginLayoutParams vgp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // Tags use 10sp red text on a rounded background, 5dp top and bottom margin, and a
                // 6dp gap before the next tag.
                vgp.setMargins(0,DisplayUtil.dp2px(5),DisplayUtil.dp2px(6),DisplayUtil.dp2px(5));
                bv.setLayoutParams(vgp);
                bv.setPadding(DisplayUtil.dp2px(4),DisplayUtil.dp2px(0.5f),
                        DisplayUtil.dp2px(4),DisplayUtil.dp2px(1));
                bv.setTextColor(binding.itemTagLayout.getContext().getResources().getColor(R.color.color_cd3330));
                bv.setTextSize(10);
                binding.itemTagLayout.addView(bv);
            }

            if(item.cashbackAmount){
                binding.itemTagLayout.setVisibility(View.VISIBLE);
                // Clears only when the points tag was not just added, so with both flags set the
                // two tags sit side by side.
                if(!item.cashback) binding.itemTagLayout.removeAllViews();
                TextView bv = new TextView(binding.itemTagLayout.getContext());
                bv.setText("收货完成后预计可返" + item.amount + "元");
                bv.setBackgroundResource(R.drawable.bg_red_radius2_with05);
                ViewGroup.MarginLayoutParams vgp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                vgp.setMargins(0,DisplayUtil.dp2px(5),DisplayUtil.dp2px(6),DisplayUtil.dp2px(5));
                bv.setLayoutParams(vgp);
                bv.setPadding(DisplayUtil.dp2px(4),DisplayUtil.dp2px(0.5f),
                        DisplayUtil.dp2px(4),DisplayUtil.dp2px(1));
                bv.setTextColor(binding.itemTagLayout.getContext().getResources().getColor(R.color.color_cd3330));
                bv.setTextSize(10);
                binding.itemTagLayout.addView(bv);
            }

            // With neither flag set the area is only hidden; its old children stay until a later
            // bind clears them.
            if(!item.cashback&&!item.cashbackAmount){
                binding.itemTagLayout.setVisibility(View.GONE);
            }

            // A tap anywhere else on the row opens the product detail for this SKU.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShoppingDetailActivity.start(context, skuInfo.skuCode);
                }
            });


            // Status 1 and 6 show only add-to-cart. Status 3 shows at most an after-sales button
            // in btn1. Status 4 shows confirm receipt in btn1, an optional after-sales button in
            // btn2 and logistics in btn3. Status 5 shows an optional after-sales button in btn2
            // and logistics in btn1. Any other value hides all three. Each case sets the
            // visibility of all three buttons, because the views are reused.
            int status = item.status;
            switch (status){
                case 1:
                case 6:{
                    binding.btn1.setVisibility(View.VISIBLE);
                    binding.btn2.setVisibility(View.GONE);
                    binding.btn3.setVisibility(View.GONE);

                    //添加到购物车
                    binding.btn1.setBackgroundResource(R.drawable.shopping_btn_detail_pay);
                    binding.btn1.setTextColor(context.getResources().getColor(R.color.shopping_btn_detail_pay));
                    binding.btn1.setText("加入购物车");
                    binding.btn1.setOnClickListener(v -> addToCart(skuInfo, v));
                    break;
                }
                case 3:{
                    binding.btn1.setVisibility(View.VISIBLE);
                    binding.btn2.setVisibility(View.GONE);
                    binding.btn3.setVisibility(View.GONE);

                    binding.btn1.setBackgroundResource(R.drawable.shopping_btn_detail_pay);
                    binding.btn1.setTextColor(context.getResources().getColor(R.color.shopping_btn_detail_pay));
                    // FX, YYT and ZJJD rows get no button here. JD rows need isDlokOrder equal to
                    // 1. Other suppliers need whetherAfterSale equal to 1, and then
                    // isApplyAfterSale 1 picks tracking while any other value picks applying.
                    if("FX".equals(item.supplierCode) || "YYT".equals(item.supplierCode) || "ZJJD".equals(item.supplierCode)){
                        binding.btn1.setVisibility(View.GONE);
                    }else if("JD".equals(item.supplierCode) && item.isDlokOrder != 1){
                        binding.btn1.setVisibility(View.GONE);
                    }else {
                        if(item.whetherAfterSale == 1){
                            if(item.isApplyAfterSale == 1){
                                binding.btn1.setText("售后追踪");
                                binding.btn1.setOnClickListener(v -> viewAfterSalesOnPay(item, v));
                            }else {
                                binding.btn1.setText("申请售后");
                                binding.btn1.setOnClickListener(v -> applyAfterSaleOnPay(item, v));
                            }
                        }else {
                            binding.btn1.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case 4:{
                    // YYT rows show the after-sales button without checking whetherAfterSale, and
                    // their tracking click opens the YYT return detail directly.
                    if("YYT".equals(item.supplierCode)){
                        binding.btn2.setVisibility(View.VISIBLE);
                        binding.btn2.setBackgroundResource(R.drawable.shopping_btn_detail_cancel);
                        binding.btn2.setTextColor(context.getResources().getColor(R.color.shopping_btn_detail_cancel));
                        if(item.isApplyAfterSale == 1){
                            binding.btn2.setText("售后追踪");
                            binding.btn2.setOnClickListener(v -> {
                                openYytReturnDetail(item, v);
                            });
                        }else {
                            binding.btn2.setText("申请售后");
                            binding.btn2.setOnClickListener(v -> applyAfterSaleOnCancel(item, v));
                        }
                    }else if("FX".equals(item.supplierCode) || "ZJJD".equals(item.supplierCode)){
                        binding.btn2.setVisibility(View.GONE);
                    }else if("JD".equals(item.supplierCode) && item.isDlokOrder != 1){
                        binding.btn2.setVisibility(View.GONE);
                    }else {
                        if(item.whetherAfterSale == 1){
                            binding.btn2.setVisibility(View.VISIBLE);
                            binding.btn2.setBackgroundResource(R.drawable.shopping_btn_detail_cancel);
                            binding.btn2.setTextColor(context.getResources().getColor(R.color.shopping_btn_detail_cancel));
                            if(item.isApplyAfterSale == 1){
                                binding.btn2.setText("售后追踪");
                                binding.btn2.setOnClickListener(v -> viewAfterSalesOnReceive(item, v));
                            }else {
                                binding.btn2.setText("申请售后");
                                binding.btn2.setOnClickListener(v -> applyAfterSaleOnReceive(item, v));
                            }
                        }else {
                            binding.btn2.setVisibility(View.GONE);
                        }
                    }

                    // For the two listed supplier names the logistics button always shows; for
                    // other suppliers it shows only when logisticsNo is non-empty. The click
                    // listener is set either way, and a hidden button cannot be tapped.
                    if("圳基京东".equals(item.supplierName) || "京东".equals(item.supplierName)){
                        binding.btn3.setVisibility(View.VISIBLE);
                    }else {
                        if(TextUtils.isEmpty(item.logisticsNo)){
                            binding.btn3.setVisibility(View.GONE);
                        }else {
                            binding.btn3.setVisibility(View.VISIBLE);
                        }
                    }
                    binding.btn3.setText("查看物流");
                    binding.btn3.setOnClickListener(v -> viewLogisticsOnReceive(item, skuInfo, v));

                    // In this status btn1 is always confirm receipt, whatever the supplier.
                    binding.btn1.setVisibility(View.VISIBLE);
                    binding.btn1.setBackgroundResource(R.drawable.shopping_btn_detail_pay);
                    binding.btn1.setTextColor(context.getResources().getColor(R.color.shopping_btn_detail_pay));
                    binding.btn1.setText("确认收货");
                    binding.btn1.setOnClickListener(v -> confirmReceipt(item, v));
                    break;
                }
                case 5:{
                    binding.btn3.setVisibility(View.GONE);
                    // Same JD rule as status 3 and 4. FX, YYT and ZJJD are not excluded here, so
                    // they follow whetherAfterSale like any other supplier.
                    if("JD".equals(item.supplierCode) && item.isDlokOrder != 1){
                        binding.btn2.setVisibility(View.GONE);
                    }else if(item.whetherAfterSale == 1){
                        binding.btn2.setVisibility(View.VISIBLE);
                        binding.btn2.setBackgroundResource(R.drawable.shopping_btn_detail_cancel);
                        binding.btn2.setTextColor(context.getResources().getColor(R.color.shopping_btn_detail_cancel));
                        if(item.isApplyAfterSale == 1){
                            binding.btn2.setText("售后追踪");
                            binding.btn2.setOnClickListener(v -> trackAfterSales(item, v));
                        }else {
                            binding.btn2.setText("申请售后");
                            binding.btn2.setOnClickListener(v -> applyAfterSaleOnShipped(item, v));
                        }
                    }else {
                        binding.btn2.setVisibility(View.GONE);
                    }

                    // Same visibility rule as the logistics button in status 4, applied to btn1.
                    if("圳基京东".equals(item.supplierName) || "京东".equals(item.supplierName)){
                        binding.btn1.setVisibility(View.VISIBLE);
                    }else {
                        if(TextUtils.isEmpty(item.logisticsNo)){
                            binding.btn1.setVisibility(View.GONE);
                        }else {
                            binding.btn1.setVisibility(View.VISIBLE);
                        }
                    }
                    // Here btn1 uses the cancel-style background and color, not the pay style used
                    // by the other statuses.
                    binding.btn1.setBackgroundResource(R.drawable.shopping_btn_detail_cancel);
                    binding.btn1.setTextColor(context.getResources().getColor(R.color.shopping_btn_detail_cancel));
                    binding.btn1.setText("查看物流");
                    binding.btn1.setOnClickListener(v -> viewLogisticsOnShipped(item, skuInfo, v));
                    break;
                }
                // Unknown status: hide all three so a recycled row shows no stale actions.
                default:{
                    binding.btn1.setVisibility(View.GONE);
                    binding.btn2.setVisibility(View.GONE);
                    binding.btn3.setVisibility(View.GONE);
                    break;
                }
            }
        }

        /**
         * Passes only the SKU code; adding the item to the cart is left to the host.
         */
        private void addToCart(OrderDetailResponse.SkuInfoBean skuInfo, View v) {
            if(listener != null){
                listener.onAddToCart(skuInfo.skuCode);
            }
        }

        /**
         * This wrapper and the others below it differ only in which status wires them. Each takes
         * its context from btn1, which belongs to the row's view tree, and routes to
         * openAfterSalesDetail or applyAfterSale.
         */
        private void viewAfterSalesOnPay(ShoppingDetailResponse item, View view) {
            openAfterSalesDetail(binding.btn1.getContext(), item);
        }

        private void applyAfterSaleOnPay(ShoppingDetailResponse item, View view) {
            applyAfterSale(binding.btn1.getContext(), item);
        }

        private void viewAfterSalesOnReceive(ShoppingDetailResponse item, View view) {
            openAfterSalesDetail(binding.btn1.getContext(), item);
        }

        private void applyAfterSaleOnReceive(ShoppingDetailResponse item, View view) {
            applyAfterSale(binding.btn1.getContext(), item);
        }

        /**
         * Used by status 4. It sends the same payload as the status 5 version below, including the
         * full address built by formatAddress.
         */
        private void viewLogisticsOnReceive(ShoppingDetailResponse item, OrderDetailResponse.SkuInfoBean skuInfo, View view) {
            if(listener != null){
                listener.onViewLogistics(item.supplierName,
                        skuInfo.srcIp + "/" + skuInfo.src,
                        item.logisticsNo,
                        item.deliveryMethod,
                        item.orderNo,
                        formatAddress(item.receiverJo),
                        item.isOldLogistics);
            }
        }

        private void confirmReceipt(ShoppingDetailResponse item, View view) {
            if(listener != null){
                listener.onConfirmReceipt(item);
            }
        }

        private void viewLogisticsOnShipped(ShoppingDetailResponse item, OrderDetailResponse.SkuInfoBean skuInfo, View view) {
            if(listener != null){
                listener.onViewLogistics(item.supplierName,
                        skuInfo.srcIp + "/" + skuInfo.src,
                        item.logisticsNo,
                        item.deliveryMethod,
                        item.orderNo,
                        formatAddress(item.receiverJo),
                        item.isOldLogistics);
            }
        }

        private void applyAfterSaleOnShipped(ShoppingDetailResponse item, View view) {
            applyAfterSale(binding.btn1.getContext(), item);
        }

        private void trackAfterSales(ShoppingDetailResponse item, View view) {
            openAfterSalesDetail(binding.btn1.getContext(), item);
        }

        private void applyAfterSaleOnCancel(ShoppingDetailResponse item, View view) {
            applyAfterSale(binding.btn1.getContext(), item);
        }

        /**
         * Copies the row's order fields, supplierCode included, into a new OrderDetailResponse,
         * which is the form the detail screen is started with.
         */
        private void openYytReturnDetail(ShoppingDetailResponse item, View view) {
            OrderDetailResponse order = new OrderDetailResponse();
            order.skuInfo = item.skuInfo;
            order.orderNo = item.orderNo;
            order.orderType = item.orderType;
            order.realPaidAmount = item.realPaidAmount;
            order.supplierCode = item.supplierCode;
            YYTReturnGoodsDetailActivity.start(binding.btn1.getContext(), order);
        }

        /**
         * Either hands control to the listener (channel set) or opens a screen picked by
         * supplierCode. FX and YYT go to the type-selection screen, ZJJD to a fetched web page, JD
         * to OrderAfterActivity, and any other code, null included, to ApplyRefundActivity.
         */
        private void applyAfterSale(Context context, ShoppingDetailResponse item) {
            // 设置了渠道时交给监听器处理
            if(!TextUtils.isEmpty(channel)){
                if(listener != null){
                    // appChannel "1" forwards this adapter's channel; any other value, null
                    // included, forwards an empty string. Either way no screen opens here, and
                    // nothing at all happens without a listener.
                    if("1".equals(item.appChannel)){
                        listener.onChannelChanged(channel);
                    }else {
                        listener.onChannelChanged("");
                    }
                }
                return;
            }

            // Only these fields and supplierCode are copied; the target screens receive this
            // object, not the row itself.
            OrderDetailResponse order = new OrderDetailResponse();
            order.skuInfo = item.skuInfo;
            order.orderNo = item.orderNo;
            order.orderType = item.orderType;
            order.realPaidAmount = item.realPaidAmount;

            order.supplierCode = item.supplierCode;
            if("FX".equals(order.supplierCode) || "YYT".equals(order.supplierCode)){
                CheckAfterSalesTypeActivity.start(context, order);
            }else if("ZJJD".equals(item.supplierCode)){
                //获取订单的网页地址并打开
                MallApi.getUrlByOrder(item.orderNo, "1", new BaseRequestAgent.ResponseListener<UrlResponse>() {
                    @Override
                    public void onSuccess(UrlResponse response) {
                        // The request is asynchronous. A null response or null data opens nothing
                        // and shows no message, while a request error shows a toast.
                        if (response != null && response.data != null) {
                            CustomWebViewActivity.start(context,response.data.url,null);
                        }
                    }

                    @Override
                    public void onError(BaseBean error) {
                        CommonLoadingView.showErrorToast(error);
                    }
                });
            }else if("JD".equals(item.supplierCode)){
                OrderAfterActivity.start(context,order);
            }else {
                ApplyRefundActivity.launch(context, order);
            }
        }

        /**
         * Opens the after-sales progress screen for the row, chosen by supplierCode. ZJJD fetches
         * a URL in the same way as applyAfterSale. JD passes only the order number and the
         * slash-joined image URL instead of the built order.
         */
        private void openAfterSalesDetail(Context context, ShoppingDetailResponse item) {
            OrderDetailResponse order = new OrderDetailResponse();
            order.skuInfo = item.skuInfo;
            order.orderNo = item.orderNo;
            order.orderType = item.orderType;
            order.realPaidAmount = item.realPaidAmount;

            if("ZJJD".equals(item.supplierCode)){
                //获取订单的网页地址并打开
                MallApi.getUrlByOrder(item.orderNo, "1", new BaseRequestAgent.ResponseListener<UrlResponse>() {
                    @Override
                    public void onSuccess(UrlResponse response) {
                        // Same handling as in applyAfterSale: a missing response or data opens
                        // nothing and shows no message.
                        if (response != null && response.data != null) {
                            CustomWebViewActivity.start(context,response.data.url,null);
                        }
                    }

                    @Override
                    public void onError(BaseBean error) {
                        CommonLoadingView.showErrorToast(error);
                    }
                });
            }else if("FX".equals(item.supplierCode)){
                FXReturnGoodsDetailActivity.start(context,order);
            }else if("YYT".equals(item.supplierCode)){
                YYTReturnGoodsDetailActivity.start(context,order);
            }else if("JD".equals(item.supplierCode)){
                OrderTraceAfterActivity.start(context,item.orderNo,item.skuInfo.srcIp + "/" + item.skuInfo.src);
            }else {
                ReturnGoodsDetailActivity.start(context,order);
            }
        }

        /**
         * Joins province, city, region, street and detail address with no separators, skipping
         * empty parts. For example "P", "", "R", "S", "12" gives "PRS12", and all-empty parts give
         * "".
         */
        private String formatAddress(AddressListResponse addressJo) {
            StringBuilder fullAddr = new StringBuilder();
            if(StringUtils.isNotEmpty(addressJo.province)){
                fullAddr.append(addressJo.province);
            }
            if(StringUtils.isNotEmpty(addressJo.city)){
                fullAddr.append(addressJo.city);
            }
            if(StringUtils.isNotEmpty(addressJo.region)){
                fullAddr.append(addressJo.region);
            }
            if(StringUtils.isNotEmpty(addressJo.street)){
                fullAddr.append(addressJo.street);
            }
            if(StringUtils.isNotEmpty(addressJo.address)){
                fullAddr.append(addressJo.address);
            }
            return fullAddr.toString();
        }

        /**
         * Spec labels get a 6dp right margin between labels, 3dp right padding, and centered 12sp
         * grey text. Sizes are given in dp through DisplayUtil.dp2px.
         */
        private void styleSpecLabel(TextView bv) {
            ViewGroup.MarginLayoutParams vgp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            vgp.setMargins(0,0, DisplayUtil.dp2px(6),0);
            bv.setLayoutParams(vgp);
            bv.setPadding(0,0, DisplayUtil.dp2px(3),0);
            bv.setGravity(Gravity.CENTER);
            bv.setTextColor(bv.getContext().getResources().getColor(R.color.color_777777));
            bv.setTextSize(12);
        }
    }
}
