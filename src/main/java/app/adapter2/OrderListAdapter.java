/*
 * Binds each order row of a list: the amount area, a status label and up to three action buttons
 * whose text, visibility and click handlers depend on the order's status. convert fills the row
 * and builds a nested goods list through OrderAdapter. Clicks either start activities directly or
 * open confirmation dialogs, which then call the OrderTracePresenter held in callback. Cart orders
 * (cartOrder == 1) take their status text from the parent order. Other rows take status text,
 * supplier, logistics and integral details from the first child order. Rows are reused, so every
 * bind sets the visibility of every button again.
 */
package app.adapter2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.OrderTracePresenter;
import app.util4.DisplayUtil;
import app.util4.StringUtils;
import app.util4.TrackUtils;
import com.wellafen.mall.R;
import com.wellafen.mall.base.lvadapter.CommonAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.model.bean.response.OrderListResponseNew.AddressInfo;
import com.wellafen.mall.model.bean.response.OrderListResponseNew.ChildOrderItem;
import com.wellafen.mall.model.bean.response.OrderListResponseNew.OrderItem;
import com.wellafen.mall.order.detail.OrderDetailActivity;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.dialog.ConfirmDialog;
import com.wellafen.mall.widget.dialog.ConfirmReceiptDialog;
import order.status.OrderStatusText;

import java.util.List;

public class OrderListAdapter extends CommonAdapter<OrderItem> {

    /**
     * Shared by the cancel and delete dialogs, and replaced on each show; their listeners dismiss
     * through this field, so they act on whichever dialog was created last.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Starts empty, so tv_channel_name is left untouched until setChannelName supplies a non-empty
     * value.
     */
    private String channelName = "";
    /**
     * Receives the results of the dialogs and buttons: delete, addFavorite, removeFavorite,
     * openWebPage and openLogistics.
     */
    private OrderTracePresenter callback;

    /**
     * Every row inflates lv_order_item. mContext must be an Activity, since the dialogs and
     * ShoppingDetailActivity.start cast it and would throw ClassCastException otherwise.
     */
    public OrderListAdapter(Context mContext, List<OrderItem> datas, OrderTracePresenter presenter) {
        super(mContext, R.layout.lv_order_item, datas);
        callback = presenter;
    }

    /**
     * The order number is captured by the listener, so confirming deletes the order the row was
     * bound to when the button was clicked; cancelling only dismisses.
     */
    private void showDeleteOrderDialog(String orderNo) {
        confirmDialog = new ConfirmDialog((Activity) mContext);
        confirmDialog.setContent("是否删除订单？");
        confirmDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void confirm() {
                callback.deleteOrder(orderNo);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Opens the receipt dialog for one child order; its callback runs onReceiptConfirmed with that
     * same child.
     */
    private void showConfirmReceiptDialog(ChildOrderItem item) {
        ConfirmReceiptDialog dialog = new ConfirmReceiptDialog((Activity) mContext, item);
        dialog.setCallback(() -> onReceiptConfirmed(item));
        dialog.show();
    }

    /**
     * Joins the non-empty parts in the order province, city, region, street, address, with no
     * separators; for example "A", empty, "B", empty, "C" gives "ABC", and all-empty parts give
     * "". addressInfo must be non-null or this throws NullPointerException.
     */
    private String buildAddress(AddressInfo addressInfo) {
        StringBuilder address = new StringBuilder();
        if (StringUtils.isNotEmpty(addressInfo.province)) {
            address.append(addressInfo.province);
        }

        if (StringUtils.isNotEmpty(addressInfo.city)) {
            address.append(addressInfo.city);
        }

        if (StringUtils.isNotEmpty(addressInfo.region)) {
            address.append(addressInfo.region);
        }

        if (StringUtils.isNotEmpty(addressInfo.street)) {
            address.append(addressInfo.street);
        }

        if (StringUtils.isNotEmpty(addressInfo.address)) {
            address.append(addressInfo.address);
        }

        return address.toString();
    }

    /**
     * The clicked view is ignored; the whole row always opens the detail screen for the parent
     * order number.
     */
    private void onContainerClick(OrderItem item, View view) {
        OrderDetailActivity.start(mContext, item.parentOrderNo);
    }

    /**
     * Runs after the user confirms receipt in ConfirmReceiptDialog, passing the child order number
     * to the presenter.
     */
    private void onReceiptConfirmed(ChildOrderItem item) {
        callback.removeFavorite(item.orderNo);
    }

    /**
     * Same dialog pattern as the delete dialog: confirm hands the order number to the presenter's
     * addFavorite and dismisses, and cancel only dismisses.
     */
    private void showCancelOrderDialog(String orderNo) {
        confirmDialog = new ConfirmDialog((Activity) mContext);
        confirmDialog.setContent("确认取消订单？");
        confirmDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void confirm() {
                callback.addFavorite(orderNo);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Called for each visible row. Every branch below sets the left and right buttons' visibility
     * and the middle button is hidden first, so a reused row never keeps buttons from the order it
     * showed before.
     */
    @Override
    protected void convert(ViewHolder holder, OrderItem item, int position) {
        // Tapping anywhere on the row container opens the order detail.
        holder.setOnClickListener2(R.id.container, view -> onContainerClick(item, view));

        final TextView tvButtonLeft = (TextView) holder.getView(R.id.tv_button_left);
        final TextView tvButtonRight = (TextView) holder.getView(R.id.tv_button_right);
        // Both side buttons are forced to 80dp on every bind; the null check skips views that have
        // no layout params yet.
        if (tvButtonLeft.getLayoutParams() != null) {
            tvButtonLeft.getLayoutParams().width = DisplayUtil.dp2px(80.0F);
        }

        if (tvButtonRight.getLayoutParams() != null) {
            tvButtonRight.getLayoutParams().width = DisplayUtil.dp2px(80.0F);
        }

        if (StringUtils.isNotEmpty(channelName)) {
            holder.setText2(R.id.tv_channel_name, channelName);
        }

        // Hidden by default; only status 3 of a non-cart order with isShowConfirm() shows it
        // again.
        holder.setVisible(R.id.tv_button_middle, false);
        // A new adapter and layout manager are made on each bind, so the nested goods list always
        // reflects this row's orderList and parent order number.
        OrderAdapter orderAdapter = new OrderAdapter(item.parentOrderNo);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setItems(item.orderList);

        // Cart orders always show a plain total and take both status text and buttons from the
        // parent status.
        if (item.cartOrder == 1) {
            // 总金额
            holder.setVisible(R.id.rl_payment, true);
            holder.setVisible(R.id.ll_total, true);
            holder.setVisible(R.id.ll_payment, false);
            ((TextView) holder.getView(R.id.tv_total)).setText("¥ " + StringUtils.formatPrice(item.totalAmount));

            // 订单状态
            holder.setText2(R.id.tv_status, OrderStatusText.getStatusText(item.status));
            // Status 1 offers cancel and pay, 3 to 5 offer only the detail button, 6 offers delete
            // by parent number, and 2 or any other value shows no side buttons.
            switch (item.status) {
                case 1:
                    holder.setVisible(R.id.tv_button_left, true);
                    holder.setVisible(R.id.tv_button_right, true);
                    holder.setText2(R.id.tv_button_left, "订单取消");
                    holder.setText2(R.id.tv_button_right, "去支付");

                    holder.setOnClickListener2(R.id.tv_button_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCancelOrderDialog(item.parentOrderNo);
                        }
                    });
                    holder.setOnClickListener2(R.id.tv_button_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrackUtils.trackEvent(mContext, "o_7");
                            CheckoutFromMallActivity.start(mContext, item.parentOrderNo);
                        }
                    });
                    break;
                case 2:
                    holder.setVisible(R.id.tv_button_left, false);
                    holder.setVisible(R.id.tv_button_right, false);
                    break;
                case 3:
                case 4:
                case 5:
                    holder.setVisible(R.id.tv_button_left, true);
                    holder.setVisible(R.id.tv_button_right, false);
                    holder.setText2(R.id.tv_button_left, "订单详情");

                    holder.setOnClickListener2(R.id.tv_button_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderDetailActivity.start(mContext, item.parentOrderNo);
                        }
                    });
                    break;
                case 6:
                    holder.setVisible(R.id.tv_button_left, false);
                    holder.setVisible(R.id.tv_button_right, true);
                    holder.setText2(R.id.tv_button_right, "删除订单");

                    holder.setOnClickListener2(R.id.tv_button_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDeleteOrderDialog(item.parentOrderNo);
                            TrackUtils.trackEvent(mContext, "o_11");
                        }
                    });
                    break;
                default:
                    holder.setVisible(R.id.tv_button_left, false);
                    holder.setVisible(R.id.tv_button_right, false);
                    break;
            }
        } else {
            // Non-cart rows read everything from the first child, so orderList must have at least
            // one entry or get(0) throws IndexOutOfBoundsException.
            ChildOrderItem child = item.orderList.get(0);
            // When orderType is 0 and both monthPayment and periods are non-empty, the down
            // payment and monthly payment replace the total. Otherwise the total is shown, with
            // integral points appended when the first child's integralType is "2".
            if (item.orderType == 0) {
                // 首付款、每月还款金额
                if (StringUtils.isNotEmpty(item.monthPayment) && StringUtils.isNotEmpty(item.periods)) {
                    holder.setVisible(R.id.ll_payment, true);
                    holder.setVisible(R.id.ll_total, false);
                    ((TextView) holder.getView(R.id.tv_down_payment)).setText("¥ " + StringUtils.formatPrice(item.downPayment));
                    ((TextView) holder.getView(R.id.tv_month_payment)).setText("¥ " + StringUtils.formatPrice(item.monthPayment));
                } else {
                    holder.setVisible(R.id.ll_payment, false);
                    // With integralType "2" and integral 200, the total text is the formatted
                    // amount followed by " + 200积分"; any other type gives the amount alone.
                    holder.setVisible(R.id.ll_total, true);

                    // 总金额
                    if (!TextUtils.isEmpty(child.integralType) && "2".equals(child.integralType)) {
                        ((TextView) holder.getView(R.id.tv_total)).setText("¥ " + StringUtils.formatPrice(item.totalAmount) + " + " + child.integral + "积分");
                    } else {
                        ((TextView) holder.getView(R.id.tv_total)).setText("¥ " + StringUtils.formatPrice(item.totalAmount));
                    }
                }
            } else {
                // 总金额
                holder.setVisible(R.id.rl_payment, true);
                holder.setVisible(R.id.ll_total, true);
                holder.setVisible(R.id.ll_payment, false);
                // Same integral rule as above, applied to orders whose orderType is not 0.
                if (!TextUtils.isEmpty(child.integralType) && "2".equals(child.integralType)) {
                    ((TextView) holder.getView(R.id.tv_total)).setText("¥ " + StringUtils.formatPrice(item.totalAmount) + " + " + child.integral + "积分");
                } else {
                    ((TextView) holder.getView(R.id.tv_total)).setText("¥ " + StringUtils.formatPrice(item.totalAmount));
                }
            }

            // 订单状态
            final String statusText = OrderStatusText.getStatusText(child.status);
            // The label comes from the child's status, but status 5 with isAfterSale == 1 shows
            // the after-sale text instead; the button switch below still uses the parent's status.
            if (item.status == 5 && item.isAfterSale == 1) {
                holder.setText2(R.id.tv_status, "售后处理中");
            } else {
                holder.setText2(R.id.tv_status, statusText);
            }
            // Non-cart status handling. It differs from the cart branch in several ways: status 1
            // is limited to orderType 0, status 3 may add a confirm button, statuses 4 and 5 add
            // logistics actions, delete uses the child number, and 9 is listed explicitly.
            switch (item.status) {
                case 1:
                    holder.setVisible(R.id.tv_button_left, true);
                    holder.setVisible(R.id.tv_button_right, true);
                    holder.setText2(R.id.tv_button_left, "订单取消");
                    holder.setText2(R.id.tv_button_right, "去支付");

                    holder.setOnClickListener2(R.id.tv_button_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCancelOrderDialog(item.parentOrderNo);
                        }
                    });
                    holder.setOnClickListener2(R.id.tv_button_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrackUtils.trackEvent(mContext, "o_7");
                            CheckoutFromMallActivity.start(mContext, item.parentOrderNo);
                        }
                    });

                    // Listeners are attached first, but for orderType other than 0 both buttons
                    // are then hidden, so cancel and pay are only reachable when orderType is 0.
                    if (item.orderType != 0) {
                        holder.setVisible(R.id.tv_button_left, false);
                        holder.setVisible(R.id.tv_button_right, false);
                    }
                    break;
                case 2:
                    holder.setVisible(R.id.tv_button_left, false);
                    holder.setVisible(R.id.tv_button_right, false);
                    break;
                case 3:
                    holder.setVisible(R.id.tv_button_left, true);
                    holder.setVisible(R.id.tv_button_right, false);
                    holder.setText2(R.id.tv_button_left, "订单详情");

                    holder.setOnClickListener2(R.id.tv_button_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderDetailActivity.start(mContext, item.parentOrderNo);
                        }
                    });

                    // The middle button opens urlContent through the presenter; it stays hidden
                    // when isShowConfirm() is false because of the reset at the start of convert.
                    if (item.isShowConfirm()) {
                        holder.setVisible(R.id.tv_button_middle, true);
                        holder.setText2(R.id.tv_button_middle, "信息确认");

                        holder.setOnClickListener2(R.id.tv_button_middle, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.openWebPage(item.urlContent);
                            }
                        });
                    }
                    break;
                case 4:
                    // For the two named suppliers the logistics button is always shown; for any
                    // other supplier it appears only when the child has a logistics number.
                    if ("圳基京东".equals(child.supplierName) || "京东".equals(child.supplierName)) {
                        holder.setVisible(R.id.tv_button_left, true);
                    } else {
                        holder.setVisible(R.id.tv_button_left, !TextUtils.isEmpty(child.logisticsNo));
                    }

                    holder.setVisible(R.id.tv_button_right, true);
                    holder.setText2(R.id.tv_button_left, "查看物流");
                    holder.setText2(R.id.tv_button_right, "确认收货");

                    holder.setOnClickListener2(R.id.tv_button_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The receiver address is built only at click time from
                            // item.receiverJo, together with the child's logistics fields.
                            callback.openLogistics(child.orderNo, child.srcImg, child.supplierName, child.logisticsNo, child.deliveryMethod, buildAddress(item.receiverJo), child.isOldLogistics);
                            TrackUtils.trackEvent(mContext, "o_10");
                        }
                    });
                    holder.setOnClickListener2(R.id.tv_button_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming receipt goes through the dialog; the presenter is only
                            // called after the user confirms there.
                            showConfirmReceiptDialog(child);
                            TrackUtils.trackEvent(mContext, "o_9");
                        }
                    });
                    break;
                case 5:
                    // Same logistics visibility rule as status 4; here the right button buys the
                    // first child's SKU again instead of confirming receipt.
                    if ("圳基京东".equals(child.supplierName) || "京东".equals(child.supplierName)) {
                        holder.setVisible(R.id.tv_button_left, true);
                    } else {
                        holder.setVisible(R.id.tv_button_left, !TextUtils.isEmpty(child.logisticsNo));
                    }

                    holder.setVisible(R.id.tv_button_right, true);
                    holder.setText2(R.id.tv_button_left, "查看物流");
                    holder.setText2(R.id.tv_button_right, "再次购买");

                    holder.setOnClickListener2(R.id.tv_button_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.openLogistics(child.orderNo, child.srcImg, child.supplierName, child.logisticsNo, child.deliveryMethod, buildAddress(item.receiverJo), child.isOldLogistics);
                            TrackUtils.trackEvent(mContext, "o_10");
                        }
                    });
                    holder.setOnClickListener2(R.id.tv_button_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The boolean passed is true only when both payType and orderType are
                            // 0; for example payType 0 with orderType 1 passes false.
                            ShoppingDetailActivity.start((Activity) mContext, item.payType == 0 && item.orderType == 0,
                                    child.skuCode, 0, false);
                        }
                    });
                    break;
                case 6:
                    holder.setVisible(R.id.tv_button_left, false);
                    holder.setVisible(R.id.tv_button_right, true);
                    holder.setText2(R.id.tv_button_right, "删除订单");

                    holder.setOnClickListener2(R.id.tv_button_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the cart branch, deletion here targets the first child's
                            // order number rather than the parent's.
                            showDeleteOrderDialog(child.orderNo);
                            TrackUtils.trackEvent(mContext, "o_11");
                        }
                    });
                    break;
                // Status 9 hides both side buttons, the same as the default case.
                case 9:
                    holder.setVisible(R.id.tv_button_left, false);
                    holder.setVisible(R.id.tv_button_right, false);
                    break;
                default:
                    holder.setVisible(R.id.tv_button_left, false);
                    holder.setVisible(R.id.tv_button_right, false);
                    break;
            }
        }
    }

    /**
     * Only affects rows bound after the call; rows already on screen keep their text until they
     * are bound again.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
