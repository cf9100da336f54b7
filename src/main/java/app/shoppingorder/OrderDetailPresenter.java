/*
 * Loads one order, validates it and caches it, then drives an OrderDetailView from that cache. The
 * load path is showErrorMessage fetching the order, saveDetail checking and storing it, and
 * refreshView2 pushing the summary, action buttons, countdown, address, goods, prices and payment
 * info to the view. The ShoppingDetailView callbacks then act on the cached detail and orderNo:
 * cancel, confirm receipt, after-sale, logistics, payment and web pages, often through MallApi.
 * Several handlers read detail without a null check, so they depend on a successful load having
 * happened first.
 */
package app.shoppingorder;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.base.exception.CloudDataException;
import com.wellafen.mall.checkout.mall.dp.CheckoutDownPaymentActivity;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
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
import com.wellafen.mall.order.detail.LogisticsDetailActivity;
import com.wellafen.mall.order.detail.OrderTraceFxActivity;
import com.wellafen.mall.shopping.data.ShoppingDetailResponse;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.dialog.BottomCheckCustomerServiceDialog;
import com.wellafen.mall.widget.dialog.ConfirmReceiptDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

import app.payment.PaymentUtils;

import app.toast.Toaster;

import app.util4.EventBus;
import app.util4.StringUtils;
import app.util4.UserManager;

import event.RefreshEvent;

public class OrderDetailPresenter extends Presenter<OrderDetailView> implements ShoppingDetailView {

    /**
     * Last order accepted by saveDetail. It stays null until the first successful load. After a
     * confirm or cancel its status is patched in place to 5 or 6, so refreshView2 can redraw
     * without fetching again.
     */
    private ShoppingDetailResponse detail;
    /**
     * Package-private so ConfirmReceiptListener can reload the same order. It is set only in
     * saveDetail, together with detail.
     */
    String orderNo;

    public OrderDetailPresenter(OrderDetailView view) {
        super(view);
    }

    /**
     * 订单详情主体 判空处理
     */
    private void saveDetail(ShoppingDetailResponse data) throws CloudDataException {
        // Throws CloudDataException instead of storing data that refreshView2 would later
        // dereference. The caller catches it and abandons the redraw.
        if (data == null) {
            throw new CloudDataException("data 主体缺失");
        }

        // Cart orders (cartOrder 1) are drawn from subOrderList, and all other orders from
        // skuInfo, so each kind must carry its own goods block.
        if (data.cartOrder == 1) {
            // 购物车
            if (data.subOrderList == null) {
                throw new CloudDataException("商品信息 缺失");
            }
        } else {
            // 普通订单
            if (data.skuInfo == null) {
                throw new CloudDataException("商品信息 缺失");
            }
        }

        int status = data.status; // 1/2/3/4/5/6/9
        if (status < 0 && status > 10) {
            throw new CloudDataException("商品信息 缺失");
        }

        // Both fields are assigned only after every check has passed, so a rejected response
        // leaves the previously loaded order intact.
        orderNo = data.orderNo;
        detail = data;
    }

    /**
     * Joins the non-empty address parts with no separator, in the order province, city, region,
     * street, address. For example, province "A", an empty city and region "B" give "AB", and an
     * all-empty item gives "". The item itself must not be null.
     */
    private String buildAddress(AddressListResponse item) {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotEmpty(item.province)) {
            sb.append(item.province);
        }

        if (StringUtils.isNotEmpty(item.city)) {
            sb.append(item.city);
        }

        if (StringUtils.isNotEmpty(item.region)) {
            sb.append(item.region);
        }

        if (StringUtils.isNotEmpty(item.street)) {
            sb.append(item.street);
        }

        if (StringUtils.isNotEmpty(item.address)) {
            sb.append(item.address);
        }
        return sb.toString();
    }

    /**
     * Copies the fields the after-sale screens receive (sku info, order number, type, paid amount,
     * supplier code) into a new OrderDetailResponse. It requires detail to be loaded.
     */
    private OrderDetailResponse buildAfterSaleOrder() {
        OrderDetailResponse res = new OrderDetailResponse();
        res.skuInfo = detail.skuInfo;
        res.orderNo = orderNo;
        res.orderType = detail.orderType;
        res.realPaidAmount = detail.realPaidAmount;
        res.supplierCode = detail.supplierCode;
        return res;
    }


    private String getCreateTime() {
        return detail.createTime;
    }


    /**
     * Maps the numeric status to a label. Status 5 splits on isAfterSale == 1, and any code not
     * listed here, such as 0 or 7, gets the default label.
     */
    private String getStatusText() {
        String status = "";
        switch (detail.status) {
            case 1:
                status = "待付款";
                break;
            case 2:
                status = "待首付";
                break;
            case 3:
                status = "待发货";
                break;
            case 4:
                status = "待收货";
                break;
            case 5:
                if (detail.isAfterSale == 1) {
                    status = "售后处理中";
                } else {
                    status = "已完成";
                }
                break;
            case 6:
                status = "已关闭";
                break;
            case 9:
                status = "待审核";
                break;
            default:
                status = "未知状态";
                break;
        }
        return status;
    }


    /**
     * Confirms the order passed in from a dialog. ConfirmReceiptListener then refetches the
     * current order from the server instead of patching detail locally.
     */
    private void confirmReceiptFor(ShoppingDetailResponse msg) {

        MallApi.confirmReceipt(getView().getAct(), "SC", UserManager.getInstance().getUserId(), msg.orderNo, UserManager.getInstance().getToken(), new ConfirmReceiptListener(this));
    }

    private void confirmReceipt() {
        confirmReceiptByNo(orderNo);
    }

    /**
     * Used for the loaded order. On success it marks detail as status 5, redraws from the cache
     * and posts the same three refresh events that ConfirmReceiptListener posts.
     */
    private void confirmReceiptByNo(String orderNo) {

        MallApi.confirmReceipt(getView().getAct(), "SC", UserManager.getInstance().getUserId(), orderNo, UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseListener<BaseBean>() {

            @Override
            public void onSuccess(BaseBean response) {
                Toaster.showShortToast("确认收货成功");
                // Status 5 is the completed state in getStatusText and updateActionButtons, so
                // labels and buttons switch without a network round trip.
                detail.status = 5;
                refreshView2();
                EventBus.post(new RefreshEvent(0));
                EventBus.post(new RefreshEvent(4));
                EventBus.post(new RefreshEvent(5));
            }

            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        });
    }

    /**
     * Chooses which of the seven action buttons updateButtons shows, from status, cartOrder,
     * supplierCode and the after-sale flags. Position 3 carries the logistics flag isOn, position
     * 4 appears after after-sale has been applied, and position 7 appears while after-sale is
     * allowed but not yet applied.
     */
    private void updateActionButtons() {

        // Submit is disabled first, and only status 9 enables it again. A status with no case
        // here, such as 7, leaves the buttons as they were last set.
        getView().setSubmitEnabled(false);

        switch (detail.status) {
            case 9:
                getView().updateButtons(false, false, false, false, false, false, false);
                getView().setSubmitEnabled(true);
                break;
            case 1:
                getView().updateButtons(true, false, false, false, false, true, false);
                break;
            case 2:
                getView().updateButtons(false, true, false, false, false, false, false);
                break;
            case 3:
                if (detail.cartOrder == 1) {
                    getView().updateButtons(false, false, false, false, false, false, false);

                } else {
                    // For status 3, these four supplier codes get no buttons. Other suppliers
                    // depend on whetherAfterSale and then isApplyAfterSale: 1 and 1 show button 4,
                    // and 1 and 0 show button 7.
                    if ("ZJJD".equals(detail.supplierCode) || "JD".equals(detail.supplierCode) || "FX".equals(detail.supplierCode) || "YYT".equals(detail.supplierCode)) {
                        getView().updateButtons(false, false, false, false, false, false, false);
                    } else {
                        if (detail.whetherAfterSale == 1) { //判断是否能申请售后
                            if (detail.isApplyAfterSale == 1) {
                                //申请售后之后
                                getView().updateButtons(false, false, false, true, false, false, false);
                            } else {
                                //未申请售后
                                getView().updateButtons(false, false, false, false, false, false, true);
                            }
                        } else {
                            //不允许申请售后
                            getView().updateButtons(false, false, false, false, false, false, false);
                        }

                    }

                    getView().setSubmitEnabled(false);


                }

                break;
            case 4:
                if (detail.cartOrder == 1) {
                    getView().updateButtons(false, false, false, false, false, false, false);
                } else {
                    // isOn turns on the third button when the supplier is JD or ZJJD or a
                    // logistics number is present.
                    boolean isOn = false;
                    if ("JD".equals(detail.supplierCode) || "ZJJD".equals(detail.supplierCode) || !TextUtils.isEmpty(detail.logisticsNo)) {
                        isOn = true;
                    }
                    // YYT skips the whetherAfterSale check and always offers either button 4 or
                    // button 7, alongside button 5.
                    if ("YYT".equals(detail.supplierCode)) {
                        if (detail.isApplyAfterSale == 1) {
                            getView().updateButtons(false, false, isOn, true, true, false, false);
                        } else {
                            getView().updateButtons(false, false, isOn, false, true, false, true);
                        }
                    } else {
                        // JD, FX and ZJJD in status 4 never get after-sale buttons, only the
                        // logistics and fifth buttons.
                        if ("JD".equals(detail.supplierCode) || "FX".equals(detail.supplierCode) || "ZJJD".equals(detail.supplierCode)) {
                            getView().updateButtons(false, false, isOn, false, true, false, false);
                        } else {
                            if (detail.whetherAfterSale == 1) { //判断是否能申请售后
                                if (detail.isApplyAfterSale == 1) {
                                    //申请售后之后
                                    getView().updateButtons(false, false, isOn, true, true, false, false);

                                } else {
                                    //未申请售后
                                    getView().updateButtons(false, false, isOn, false, true, false, true);
                                }
                            } else {
                                //不允许申请售后
                                getView().updateButtons(false, false, isOn, false, true, false, false);

                            }
                        }
                    }
                    getView().setSubmitEnabled(false);

                }

                break;
            case 5:
                if (detail.cartOrder == 1) {
                    getView().updateButtons(false, false, false, false, false, false, false);

                } else {
                    boolean isOn = false;
                    if ("JD".equals(detail.supplierCode) || "ZJJD".equals(detail.supplierCode) || !TextUtils.isEmpty(detail.logisticsNo)) {
                        isOn = true;
                    }
                    // JD orders whose isDlokOrder is not 1 get only the logistics button. Other
                    // suppliers, and JD orders with isDlokOrder 1, fall through to the after-sale
                    // checks.
                    if ("JD".equals(detail.supplierCode) && detail.isDlokOrder != 1) {
                        getView().updateButtons(false, false, isOn, false, false, false, false);
                    } else {
                        if (detail.whetherAfterSale == 1) { //判断是否能申请售后
                            if (detail.isApplyAfterSale == 1) {
                                //申请售后之后
                                getView().updateButtons(false, false, isOn, true, false, false, false);
                            } else {
                                //未申请售后
                                getView().updateButtons(false, false, isOn, false, false, false, true);
                            }
                        } else {
                            //不允许申请售后
                            getView().updateButtons(false, false, isOn, false, false, false, false);
                        }
                    }
                }

                break;
            case 6:
                if (detail.cartOrder == 1) {
                    getView().updateButtons(false, false, false, false, false, false, false);

                } else {
                    // Both branches hide every button, so closed orders never offer an action.
                    getView().updateButtons(false, false, false, false, false, false, false);
                }
                break;
        }
    }

    /**
     * Redraws the whole screen from detail. It runs after a successful load and after the local
     * status patches from confirm and cancel.
     */
    private void refreshView2() {

        String orderNoText = "订单编号： " + orderNo;
        getView().showOrderSummary(orderNoText, getStatusText(), "下单时间： " + getCreateTime(), detail.afterSaleContent);
        updateActionButtons();

        // 待付款、待首付
        if (detail.status == 1 || detail.status == 2) {
            // 倒计时
            getView().showCountdown(detail.outTime);

        } else if (detail.status == 4) {
            // Only status 4 passes timeLeft. Every other status except 1 and 2 passes null.
            getView().showPayResult(detail.timeLeft);

        } else {
            getView().showPayResult(null);
        }
        if (detail.cartOrder == 1) {

            // Cart orders take the receiver from the first sub-order and the amounts from
            // order-level fields. Non-cart orders below use skuInfo and the V2 and derate-amount
            // fields instead.
            getView().showAddress(detail.orderNo);
            getView().showAddressList(detail.subOrderList.get(0).receiverJo, detail.valueAdd, detail.goodsDetails, detail.isVipOrder);
            // 商品详情
            getView().showShoppingList(detail.jumpUrl, detail.subOrderList, detail.insuredList, detail.associated);
            // Passes the goods amount, freight and freight reduction into these three view
            // methods, in that order.
            getView().showOrderNo(detail.goodsAmount);
            getView().showCoupon(detail.freight);
            getView().showWarning(detail.freightDerate);
            // 优惠金额
            getView().showDiscount(detail.cartOrder, detail.discountAmount);
            // 合计信息
            getView().showBalance(StringUtils.parseDouble(detail.totalAmount));
        } else {
            getView().showAddress(detail.parentNo);
            getView().showAddressList(detail.receiverJo, detail.valueAdd, detail.goodsDetails, detail.isVipOrder);
            //把订单上的返现、积分和金额写到每个商品上
            for (OrderDetailResponse.SkuInfoBean item : detail.skuInformation) {
                item.cashback = detail.cashback;
                item.integral = detail.integral + "";
                item.cashbackAmount = detail.cashbackAmount;
                item.amount = detail.amount;
            }
            //在此处显示积分抵用信息
            if (!TextUtils.isEmpty(detail.integralType)) {
                // An integralType of "2" also passes the total price. Any other non-empty type
                // passes "" as the second argument, and an empty type shows nothing.
                if ("2".equals(detail.integralType)) {
                    getView().showSuccess(detail.integral + "", detail.totalPrice + "");
                } else {
                    getView().showSuccess(detail.integral + "", "");
                }


            }

            // 商品详情
            getView().showSkuDetail(detail.skuInfo, detail.skuInformation, detail.insuredList, detail.associated);
            getView().showOrderNo(detail.skuInfo.totalPrice);
            getView().showCoupon(detail.freightV2);
            getView().showWarning(detail.freightDerateAmount);
            // 优惠金额
            getView().showDiscount(detail.cartOrder, detail.courtesyCardPrice);

            // A credit-pay order past status 1 shows the total with the down payment, the pay
            // type, installments and fees. Any other order shows only the balance parsed from
            // realPaidAmount.
            if (detail.status != 1 && detail.isOrderUseCreditPay) {
                getView().showTotal(detail.totalPrice, detail.downPaymentAmount);
                getView().showTip(detail.payTypeName);
                //展示分期信息
                ((OrderDetailView) getView()).showInstallments(detail.interestList);
                //展示服务费信息
                ((OrderDetailView) getView()).showExtraServices(detail.feeList);
            } else {
                // 合计信息
                getView().showBalance(StringUtils.parseDouble(detail.realPaidAmount));
            }

        }

        getView().showFailure(detail.deliverGoods, detail.installGoods);
        // 第三方支付信息
        getView().showExtPayInfo(detail.extPayInfo);

        getView().showDialog(detail.payDiscount, detail.realPaidAmount);
    }

    @Override
    public void dismissDialog() {
        // The only handler here that checks detail for null. It opens the product page for
        // skuInfo.skuCode and otherwise shows a toast.
        if (detail != null && detail.skuInfo != null) {
            ShoppingDetailActivity.start(getView().getAct(), detail.skuInfo.skuCode);
        } else {
            Toaster.showLongToast("商品详情异常");
        }
    }

    @Override
    public void showToast(String orderNo) {
        // Cancels the given order. On success it marks the cached detail as status 6 and redraws,
        // with no refetch.
        MallApi.cancelOrder(getView().getAct(), "SC", UserManager.getInstance().getUserId(), orderNo, UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseListener<BaseBean>() {

            @Override
            public void onSuccess(BaseBean response) {
                Toaster.showLongToast("取消订单成功！");
                detail.status = 6;
                refreshView2();
            }

            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        });
    }

    @Override
    public void showErrorMessage(String orderNo) {
        MallApi.getOrderDetail(getView().getAct(), orderNo, UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseListener<ShoppingDetailResponse>() {

            @Override
            public void onSuccess(ShoppingDetailResponse response) {
                // On a validation failure it shows a toast and returns before refreshView2, so the
                // view is never drawn from rejected data.
                try {
                    saveDetail(response.data);
                } catch (CloudDataException cloudDataException) {
                    cloudDataException.printStackTrace();
                    Toaster.showLongToast("获取数据失败，请稍后再试！");
                    return;
                }
                refreshView2();
            }

            @Override
            public void onError(BaseBean response) {
                Toaster.showLongToast(response.message);
            }
        });
    }


    @Override
    public void hideProgress() {
        // A non-empty jumpUrl opens the customer-service dialog, and it passes the URL on only
        // when appChannel is "1". Without a jumpUrl the after-sale path is chosen by supplier: FX
        // or YYT open the type picker, ZJJD opens a web page fetched with type "1", JD opens
        // OrderAfterActivity, and every other supplier opens ApplyRefundActivity.
        if (!TextUtils.isEmpty(detail.jumpUrl)) {
            if ("1".equals(detail.appChannel)) {
                BottomCheckCustomerServiceDialog ccsd = new BottomCheckCustomerServiceDialog(getView().getAct(), "400-000-0000", detail.jumpUrl);
                ccsd.show();
            } else {
                BottomCheckCustomerServiceDialog ccsd = new BottomCheckCustomerServiceDialog(getView().getAct(), "400-000-0000", "");
                ccsd.show();
            }
        } else {
            if ("FX".equals(detail.supplierCode) || "YYT".equals(detail.supplierCode)) {
                CheckAfterSalesTypeActivity.start(getView().getAct(), buildAfterSaleOrder());

            } else if ("ZJJD".equals(detail.supplierCode)) {
                MallApi.getUrlByOrder(orderNo, "1", new BaseRequestAgent.ResponseListener<UrlResponse>() {

                    @Override
                    public void onSuccess(UrlResponse response) {
                        // A reply without data opens nothing and shows no message.
                        if (response != null && response.data != null) {
                            CustomWebViewActivity.start(getView().getAct(), response.data.url, null);
                        }
                    }

                    @Override
                    public void onError(BaseBean response) {
                        CommonLoadingView.showErrorToast(response);
                    }
                });
            } else {
                if (!"JD".equals(detail.supplierCode)) {
                    //非京东商品
                    ApplyRefundActivity.launch(getView().getAct(), buildAfterSaleOrder());
                } else {
                    OrderAfterActivity.start(getView().getAct(), buildAfterSaleOrder());
                }
            }
        }
    }

    @Override
    public void showPrice(String orderNo) {
        // Builds credit-pay extras with the order's down payment, opens the down-payment checkout
        // and finishes the current activity.
        Bundle extras = PaymentUtils.PaymentExtras.createArgs(orderNo, "creditPay", "", detail.downPaymentAmount);
        CheckoutDownPaymentActivity.start(getView().getAct(), extras);
        getView().getAct().finish();
    }

    @Override
    public void showEmpty() {
        // Opens the audit (authorization) page of the loaded order, not of an order number passed in.
        PaymentUtils.openAuthWebPage(getView().getAct(), orderNo);
    }

    @Override
    public void refreshView() {
        // The first supplier name, or an isOldLogistics value of "Y", selects the FX trace screen.
        // The JD supplier names open a web page fetched with type "35", and all others open
        // LogisticsDetailActivity. Both activity paths read skuInfo, so it must be present.
        if ("丰享".equals(detail.supplierName) || (!TextUtils.isEmpty(detail.isOldLogistics) && "Y".equals(detail.isOldLogistics))) {
            OrderTraceFxActivity.start(getView().getAct(), detail.skuInfo.srcIp + "/" + detail.skuInfo.src, detail.logisticsNo, detail.deliveryMethod, orderNo, buildAddress(detail.receiverJo));
        } else if ("圳基京东".equals(detail.supplierName) || "京东".equals(detail.supplierName)) {
            MallApi.getUrlByOrder(orderNo, "35", new BaseRequestAgent.ResponseListener<UrlResponse>() {

                @Override
                public void onSuccess(UrlResponse response) {
                    if (response != null && response.data != null) {
                        CustomWebViewActivity.start(getView().getAct(), response.data.url, null);
                    }
                }

                @Override
                public void onError(BaseBean response) {
                    CommonLoadingView.showErrorToast(response);
                }
            });
        } else {
            LogisticsDetailActivity.start(getView().getAct(), detail.skuInfo.srcIp + "/" + detail.skuInfo.src, detail.logisticsNo, detail.deliveryMethod, orderNo, buildAddress(detail.receiverJo));
        }
    }

    @Override
    public void onFinish() {
        // Chooses the after-sale detail screen by supplierCode: FX and YYT have their own screens,
        // ZJJD fetches a web URL with type "1", JD opens the trace screen with the sku's source
        // path, and all others open ReturnGoodsDetailActivity.
        if ("FX".equals(detail.supplierCode)) {
            FXReturnGoodsDetailActivity.start(getView().getAct(), buildAfterSaleOrder());
        } else if ("YYT".equals(detail.supplierCode)) {
            YYTReturnGoodsDetailActivity.start(getView().getAct(), buildAfterSaleOrder());
        } else if ("ZJJD".equals(detail.supplierCode)) {
            MallApi.getUrlByOrder(orderNo, "1", new BaseRequestAgent.ResponseListener<UrlResponse>() {

                @Override
                public void onSuccess(UrlResponse response) {
                    if (response != null && response.data != null) {
                        CustomWebViewActivity.start(getView().getAct(), response.data.url, null);
                    }
                }

                @Override
                public void onError(BaseBean response) {
                    CommonLoadingView.showErrorToast(response);
                }
            });
        } else {
            if (!"JD".equals(detail.supplierCode)) {
                ReturnGoodsDetailActivity.start(getView().getAct(), buildAfterSaleOrder());
            } else {
                OrderTraceAfterActivity.start(getView().getAct(), orderNo, detail.skuInfo.srcIp + "/" + detail.skuInfo.src);
            }
        }
    }

    @Override
    public void showMessage(String plan) {

        // Submits the plan with null first and third arguments. Both callbacks check getView()
        // before touching the view.
        MallApi.submitPlan(null, plan, null, new BaseRequestAgent.ResponseListener<BaseBean>() {

            @Override
            public void onSuccess(BaseBean response) {
                if(getView() != null) {
                    getView().hideLoading2();
                }
            }

            @Override
            public void onError(BaseBean response) {
                if(getView() != null) {
                    CommonLoadingView.showErrorToast(response);
                }
            }
        });
    }


    @Override
    public void showNetworkError() {
        // Confirms the loaded order. The callback goes through confirmReceipt, which is the
        // local-patch path.
        ConfirmReceiptDialog erd = new ConfirmReceiptDialog(getView().getAct(), detail);
        erd.setCallback(() -> confirmReceipt());
        erd.show();
    }


    @Override
    public void showShoppingDetail(ShoppingDetailResponse msg) {
        // Confirms the order passed in. The callback goes through confirmReceiptFor, which reloads
        // the current order afterwards.
        ConfirmReceiptDialog erd = new ConfirmReceiptDialog(getView().getAct(), msg);
        erd.setCallback(() -> confirmReceiptFor(msg));
        erd.show();
    }

    @Override
    public void showImage(String orderNo) {
        // Opens mall checkout for the given order number and finishes the current activity.
        CheckoutFromMallActivity.start(getView().getAct(), orderNo);
        getView().getAct().finish();
    }
}
