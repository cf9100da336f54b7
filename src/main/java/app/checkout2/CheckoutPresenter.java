/*
 * Drives an order-confirmation screen. requestConfirmOrder stores the SKU being bought and asks
 * the server for an order preview. bindCreateOrderData checks that preview and copies it into
 * shared fields: address, reserving and install dates, coupon cards, value-add items, freight
 * tickets and VIP offer. It then pushes each part to the view. User actions (card or freight
 * dialog, VIP toggle, points, value-add toggles, date or address changes) change those same fields
 * and call recalcTotal again. submitOrder validates the result and posts it through one of two
 * endpoints, so a preview must have been bound before the other calls mean anything.
 */
package app.checkout2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.app.risk.QkLocationInfo;
import com.wellafen.mall.R;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.base.exception.CloudDataException;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.checkout.mall.result.CheckoutMallResultActivity;
import com.wellafen.mall.index.view.activity.ConfirmHouseHoldActivity;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.ConfirmOrderRecommendGoodsResponse;
import com.wellafen.mall.model.bean.response.ConfirmOrderScResponse;
import com.wellafen.mall.model.bean.response.CreateOrderResponse;
import com.wellafen.mall.model.bean.response.IntegralFreightResponse;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.model.bean.response.SkuInfo;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

import io.reactivex.functions.Consumer;

import event.TimeSelectEvent;

import app.checkout.ChooseDialog;

import app.payment.PaymentUtils;

import app.setting.AppSettings;

import app.toast.Toaster;

import app.util4.DateUtil;
import app.util4.LocationReporter;
import app.util4.StringUtils;
import app.util4.SystemInfo;
import app.util4.TrackUtils;
import app.util4.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CheckoutPresenter extends Presenter<CreateOrderView>{
    /**
     * Price read from the recommend-goods response; recalcTotal adds it whenever useIntegral is
     * on, so loadRecommendGoods must have stored a numeric value before points are switched on.
     */
    private String specialPrice;
    private boolean useIntegral = false;
    /**
     * -1 means no install date; this value is sent as-is with the order.
     */
    private long installDateId = -1;//可安装时间
    /**
     * -1 means no reserving date; bindCreateOrderData defaults it to the first reserving entry's
     * id.
     */
    private long reservingId = -1;//预约时间
    /**
     * Kept across re-binds: bindCreateOrderData fills it only while it is still null, so an
     * address chosen through setReceiver is not overwritten.
     */
    private AddressListResponse receiverAddress = null; //收货地址
    private CreateOrderResponse.CardListBean selectedCard = null; //选中优惠券
    /**
     * The card the server pre-selected, or the one the user last picked in the dialog; setVipMode
     * restores it when VIP mode is switched off.
     */
    private CreateOrderResponse.CardListBean defaultCard = null;
    /**
     * Base freight before any ticket deduction; set from the preview and replaced by
     * requestIntegralFreight.
     */
    private double freightAmount = 0;
    private CreateOrderResponse.FreightItem selectedFreight = null; //选中运费券
    private SkuInfo skuInfo = null;
    private String remark = "";
    private String userId = UserManager.getInstance().getUserId();
    private OrderDetailResponse.SkuInfoBean skuInfoBean = null;

    /**
     * Same list instance the view renders; onValueAddChecked flips items inside it and
     * calcValueAddTotal and getValueAddSkuCodes read their checked state.
     */
    List<CreateOrderResponse.ValueAddItem> valueAddList;
    private List<CreateOrderResponse.ReservingListBean> reservingList;
    /**
     * True only when the preview reported reserving with a non-null first entry; onDateSelected
     * ignores events while false.
     */
    private boolean hasReserving = false;
    private boolean hasInstall = false;
    private List<CreateOrderResponse.DateListBean> installList = null;
    private String channel;
    /**
     * VIP card type from the recommendation; submitOrder sends it only while useVip is on.
     */
    private String cardType;

    private boolean isVip;//true则代表用户已经是会员
    private boolean useVip;//是否用了会员

    private double vipSaleAmount;
    private double discountAmount;
    /**
     * Copies owned by this presenter and cleared on every bind; the dialogs are built directly on
     * these lists.
     */
    private List<CreateOrderResponse.CardListBean> cardList = new ArrayList<>();
    private List<CreateOrderResponse.FreightItem> freightList = new ArrayList<>();
    /**
     * Multiplied by the computed total in recalcTotal to get the amount passed to showShippingFee.
     */
    private double cashbackPercentage = 0.00;

    /**
     * The channel is only used after a successful submit, to report the new order number.
     */
    public CheckoutPresenter(CreateOrderView view, String channel) {
        super(view);
        this.channel = channel;
    }

    /**
     * Requires skuInfo to be set, which requestConfirmOrder does before sending the request.
     * Missing data or sku info raises CloudDataException, which is caught below and routed to the
     * view's onOrderSubmitted.
     */
    private void bindCreateOrderData(CreateOrderResponse response) {
        try {
            if (response.data == null) {
                throw new CloudDataException("数据bean信息缺失");
            } else if (response.data.skuInfo == null) {
                throw new CloudDataException("商品信息缺失");
            }
            getView().showMessage(response.data.remark);
            skuInfoBean = response.data.skuInfo;
            payPrice = response.data.payPrice;
            // Server quantity is a string and local quantity is numeric, so both are compared as
            // text; a local quantity of 2 matches "2". On any mismatch the screen closes before
            // dismissProgress is reached.
            if (!skuInfoBean.quantity.equals(String.valueOf(skuInfo.quantity)) ||
                    !StringUtils.isEqual(skuInfo.skuCode, skuInfoBean.skuCode)) {
                Toaster.showShortToast("数据异常，请重新下单");
                getView().getAct().finish();
                return;
            }

            //显示增值服务
            if (response.data.valueAdd != null && response.data.valueAdd.valueAddList != null
                    && !response.data.valueAdd.valueAddList.isEmpty()) {
                //获取所有被强制选中的价格(增值服务)
                double price = 0d;
                // Sums the prices of forced (isTyingSale "Y") value-add items for the price row.
                // For example, forced items at "10" and "5.5" give 15.5.
                for (CreateOrderResponse.ValueAddItem item : response.data.valueAdd.valueAddList) {
                    if ("Y".equals(item.isTyingSale)) {
                        price += Double.parseDouble(item.valueAddPrice);
                    }
                }
                getView().showSkuPrice(skuInfoBean, price);
            } else {
                getView().showSkuPrice(skuInfoBean, 0d);
            }

            if(response.data.giveawayInfoList != null){
                getView().showGiveaways(response.data.giveawayInfoList);
            }
            //显示收货地址
            if (receiverAddress == null) {
                receiverAddress = response.data.receiverJo;
                getView().showAddressList(receiverAddress);
            }
            //可安装时间
            if (response.data.reserving && response.data.reservingList != null && response.data.reservingList.size() > 0
                    && response.data.reservingList.get(0) != null) {
                hasReserving = true;
                reservingList = response.data.reservingList;
                reservingId = reservingList.get(0).id;
            } else {
                hasReserving = false;
                reservingId = -1;
            }
            // The default install date is the first date of the first install group, and every
            // level must be non-empty and non-null for install to count.
            if (response.data.install && response.data.installList != null && response.data.installList.size() > 0
                    && response.data.installList.get(0) != null&& response.data.installList.get(0).dateList!=null
                    &&response.data.installList.get(0).dateList.size()>0&&response.data.installList.get(0).dateList.get(0)!=null) {
                hasInstall = true;
                installList = response.data.installList;
                installDateId = response.data.installList.get(0).dateList.get(0).id;
            } else {
                hasInstall = false;
                installDateId = -1;
            }
            // Date and week texts are empty strings when the matching flag is false.
            getView().showOrderPrice(hasReserving, hasReserving ? reservingList.get(0).date : "", hasReserving ? reservingList.get(0).week : ""
                    , hasInstall, hasInstall ? installList.get(0).dateList.get(0).date :"", hasInstall ? installList.get(0).dateList.get(0).week :"");
            //显示优惠券卡类型
            selectedCard = null;
            defaultCard = null;
            cardList.clear();
            if (response.data.cardList != null && response.data.cardList.size() > 0) {
                cardList.addAll(response.data.cardList);
                for (CreateOrderResponse.CardListBean bean : cardList) {
                    if (bean.isSelect == 1) {//isSelect=1自动选中，0不选中
                        selectedCard = bean;
                        defaultCard = bean;
                        break;
                    }
                }
            }
            getView().showCardList(selectedCard);

            //增值服务列表显示
            if (response.data.valueAdd != null && response.data.valueAdd.valueAddList != null) {
                valueAddList = response.data.valueAdd.valueAddList;
            } else {
                valueAddList = null;
            }
            getView().showValueAddItems(valueAddList);

            // Dividing by 1d yields the freight as a double. The ticket is cleared first so that
            // only a ticket marked isSelect in this response is chosen.
            freightAmount = response.data.freight / 1d;
            selectedFreight = null;
            getView().showTotalPrice(freightAmount);

            //运费券列表
            bindFreightTickets(response.data.freightTicketList);
            //是否展示和是否使用显示
            refreshFreightState();

            cashbackPercentage = response.data.cashbackPercentage;
            //VIP推荐
            CreateOrderResponse.VipRecommend vipRecommend = response.data.vipRecommend;
            String discountPrice = response.data.discountPrice;
            // isVip is true only for the value 1. Non-VIP users get the sale amount and discount
            // stored for the VIP opt-in path of recalcTotal, but only when a recommendation
            // exists.
            isVip = response.data.isVip == 1;
            if (!isVip) {
                if (vipRecommend != null) {
                    vipSaleAmount = Double.parseDouble(vipRecommend.saleAmount);
                    if (!TextUtils.isEmpty(discountPrice)) {
                        discountAmount = Double.parseDouble(discountPrice);
                    } else {
                        discountAmount = 0.00;
                    }

                    cardType = vipRecommend.cardType;
                    getView().showVipRecommend(vipRecommend, discountPrice);
                }
            } else {
                // Users who are already VIP cannot opt in again, and recalcTotal skips the VIP
                // adjustment for them regardless of useVip.
                useVip = false;
                vipSaleAmount = 0;
                if (!TextUtils.isEmpty(discountPrice)) {
                    discountAmount = Double.parseDouble(discountPrice);
                } else {
                    discountAmount = 0.00;
                }
                getView().showVipRecommend(null, discountPrice);
            }

            getView().showErrorMessage(response.data.monthAmount);
            // Runs after every field above is set, because the total reads the card, freight
            // ticket, value-add list and VIP values.
            recalcTotal();
            getView().showNotice(response.data.orderTips);

            getView().showFreightText(response.data.limitTimeOfferContent);

            getView().showOrderSubmitting();
            getView().showDeliveryInfo(response.data.alertType, response.data.alertOpen, response.data.alertDesc, response.data.alertBtn, response.data.alertGuid);

            getView().dismissProgress();
        } catch (CloudDataException e) {
            e.printStackTrace();
            // Same view callback as the network error path in requestConfirmOrder.
            getView().onOrderSubmitted();
        }
    }

    /**
     * Copies the tickets and picks the first one with isSelect 1. With none marked,
     * selectedFreight keeps whatever the caller left, which bindCreateOrderData has just cleared
     * to null.
     */
    private void bindFreightTickets(List<CreateOrderResponse.FreightItem> freightTicketList) {
        freightList.clear();
        if (freightTicketList != null && freightTicketList.size() > 0) {
            freightList.addAll(freightTicketList);

            for (CreateOrderResponse.FreightItem fi : freightTicketList) {
                if (fi.isSelect == 1) {
                    selectedFreight = fi;
                    break;
                }
            }
        }
    }

    /**
     * The view gets whether a ticket is chosen, whether that ticket is the one named "不使用优惠券", its
     * name, and the amount the ticket takes off freight.
     */
    private void refreshFreightState() {
        //运费券选中状态显示
        boolean ff = false;
        boolean f0 = false;
        String txt = null;
        if (selectedFreight != null) {
            ff = true;
            txt = selectedFreight.name;
            if(txt != null) {
                f0 = "不使用优惠券".equals(txt);
            }
        }
        double finalFreightFee = getFreightAmount();
        getView().showPaymentOptions(ff, f0, txt, finalFreightFee);
    }

    /**
     * Total = value-add + sku price - card deduction (capped at the sku price) + base freight -
     * freight ticket deduction, plus the VIP fee minus discount when a non-VIP opts in, plus
     * specialPrice when points are used. For example, sku 100, value-add 20, card 30, freight 10
     * and a non-free ticket of 8 give 92. A card of 150 is capped at 100, giving 22.
     */
    private double recalcTotal() {
        double appendSkuPrice = calcValueAddTotal();
        double skuPrice = 0;
        // An unreadable totalPrice, or no bound sku yet, leaves the sku price at 0 because any
        // exception is swallowed here.
        try {
            if (!TextUtils.isEmpty(skuInfoBean.totalPrice)) {
                skuPrice = Double.parseDouble(skuInfoBean.totalPrice);
            }
        } catch (Exception e) { }

        double m = appendSkuPrice + skuPrice;
        double originPrice = freightAmount;

        //减去卡优惠后的价格, 卡所值即为卡最终抵扣金额
        double deduction = getCardDeduction();
        // The card can only cancel the goods price; it never eats into value-add or freight.
        if(deduction > skuPrice) {deduction = skuPrice;}
        m -= deduction;

        m += originPrice;//邮费費用
        double finalFreightFee = getFreightAmount();
        m -= finalFreightFee;

        //vip折扣
        if(!isVip && useVip){
            m += vipSaleAmount;
            m -= discountAmount;
        }

        //使用积分显示
        if (useIntegral){
            m += Double.parseDouble(specialPrice);
        }

        getView().showDiscount(m);
        // With a percentage of 0.05 and a total of 92, showShippingFee receives 4.6.
        double vipPrice = cashbackPercentage * m;
        getView().showShippingFee(vipPrice);
        return m;
    }

    //计算选中增值服务的总价（单价乘数量）
    private double calcValueAddTotal() {
        if (valueAddList == null || valueAddList.size() == 0) {
            return 0.00;
        }
        double valueAddPrice;
        int num;
        double totalPrice = 0.00;

        for (int i = 0; i < valueAddList.size(); i++) {
            CreateOrderResponse.ValueAddItem item = valueAddList.get(i);
            if (item.isLocalCheck()) {
                valueAddPrice = 0.00;
                try {
                    valueAddPrice = Double.parseDouble(item.valueAddPrice);
                } catch (Exception e) {}
                num = 0;
                try {
                    num = Integer.parseInt(item.valueAddNum);
                } catch (Exception e) {}
                totalPrice += valueAddPrice * num;
            }
        }
        return totalPrice;
    }

    /**
     * Checks run in order (login, address, phone, remark), and the first failure shows its toast
     * and returns false. Spaces are stripped from the phone on the stored address itself, so the
     * submitted address carries the cleaned number; "138 0000 0000" becomes 11 digits and passes.
     */
    private boolean checkOrderInfo(String remark) {
        if (!UserManager.getInstance().isLogin()){
            Toaster.showShortToast("亲，请登录");
            return false;
        }
        if (receiverAddress == null) {
            Toaster.showLongToast("请添加收货地址");
            return false;
        } else {
            if (StringUtils.isNotEmpty(receiverAddress.phone)) {
                receiverAddress.phone = receiverAddress.phone.trim().replaceAll(" ", "");
                if (receiverAddress.phone.length() != 11) {
                    Toaster.showLongToast("收货人联系电话格式不正确");
                    return false;
                }

                // The emoji check sits inside the phone branch, so it runs only after the phone
                // has passed.
                if (StringUtils.isNotEmpty(remark)) {
                    if (StringUtils.containsEmoji(remark)) {
                        Toaster.showLongToast("买家留言暂不支持表情或特殊符号");
                        return false;
                    }
                }
            } else {
                Toaster.showLongToast("收货人联系电话格式不正确");
                return false;
            }
        }
        return true;
    }

    /**
     * Expects selectedCard to have been cleared by the caller. Among enabled cards with supportVip
     * 1 it keeps the one with the highest price, and ties keep the earlier card. For example,
     * enabled cards A (VIP, 10), B (non-VIP, 50) and C (VIP, 20) end on C. Prices are parsed
     * without a fallback.
     */
    private void autoSelectCard(){
        for (CreateOrderResponse.CardListBean  card: cardList){
            if (!card.enable){
                continue;
            } else {
                if (selectedCard == null){
                    // The first enabled card is taken only if it supports VIP; otherwise the loop
                    // moves on with no selection.
                    if(card.supportVip == 1){
                        selectedCard = card;
                    }
                    continue;
                }

                double c1 = Double.parseDouble(selectedCard.price);
                double c2 = Double.parseDouble(card.price);
                if (card.supportVip ==1 && c2 > c1){
                    selectedCard = card;
                }
            }
        }

        getView().showCardList(selectedCard);
    }

    /**
     * Reported only when both the order number and the channel are non-empty.
     */
    private void reportOrder(String orderNo, String channel){
        if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(channel)){
            MallApi.reportOrder(getView().getAct(), orderNo, channel, null);
        }
    }

    /**
     * Returns the selected card's face price, or 0 when there is no card, the price is empty, or
     * parsing fails.
     */
    private double getCardDeduction(){
        double deduction = 0;
        try {
            if (selectedCard != null && !TextUtils.isEmpty(selectedCard.price)) {
                deduction = Double.parseDouble(selectedCard.price);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deduction;
    }

    /**
     * Returns how much the freight ticket takes off, not the freight still owed. No ticket gives
     * 0. With freight 10, a ticket priced 15 takes 10 and one priced 6 takes 6.
     */
    private double getFreightAmount(){
        double finalFreightFee = freightAmount;
        if (selectedFreight != null){
            // 免运费券抵扣全部运费，否则最多抵扣运费金额
            finalFreightFee = selectedFreight.freightFree ==1 ? finalFreightFee : (selectedFreight.price > finalFreightFee ? finalFreightFee : selectedFreight.price);
        } else {
            finalFreightFee = 0;
        }
        return finalFreightFee;
    }

    /**
     * 地理坐标观察
     */
    private void observeLocation() {
        // Both subscription and delivery happen on the Android main thread, and a location error
        // still triggers an upload with empty coordinates.
        QkLocationInfo.Helper.getObserver(getView().getAct())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QkLocationInfo.DataWrapper>() {
                    @Override
                    public void accept(QkLocationInfo.DataWrapper dataWrapper) throws Exception {
                        uploadLocation(dataWrapper);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        uploadLocation(null);
                    }
                });
    }

    /**
     * Returns the sku codes of checked value-add items, or an empty list when there are none, for
     * submitOrder.
     */
    private List<String> getValueAddSkuCodes(){
        List<String> codes = new ArrayList<>();
        if (valueAddList == null){
            return codes;
        }

        for (CreateOrderResponse.ValueAddItem item : valueAddList) {
            if(item.isLocalCheck()) {
                codes.add(item.valueAddSkuCode);
            }
        }
        return codes;
    }

    private String payPrice;

    /**
     * 上传定位信息
     */
    private void uploadLocation(QkLocationInfo.DataWrapper dataWrapper) {
        // The upload runs on a new thread so the network call stays off the main thread where
        // observeLocation delivers. Latitude, longitude and address stay empty strings when no
        // location data arrived.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String latitude = "";
                String longitude = "";
                String loc = "";
                if (dataWrapper != null && dataWrapper.originalData != null) {
                    latitude = "" + dataWrapper.originalData.latitude;
                    longitude = "" + dataWrapper.originalData.longitude;
                    loc = dataWrapper.originalData.address;
                }
                MallApi.uploadActRecord(null, UserManager.getInstance().getUserId(),
                        UserManager.getInstance().getPhone(),
                        System.currentTimeMillis(), 3, loc, null, null,
                        latitude, longitude,
                        AppSettings.getUuid(),
                        UserManager.getInstance().getToken(), "Android", SystemInfo.getSystemVersion(), DateUtil.getNowDateTime(), null);
            }
        }.start();
    }

    /**
     * Errors are ignored, and a response arriving after the view is gone is dropped by the null
     * check.
     */
    public void loadRecommendGoods(Activity activity, List<String> scuCode) {
        MallApi.getConfirmRecommend(activity, scuCode, new BaseRequestAgent.ResponseListener<ConfirmOrderRecommendGoodsResponse>() {
            @Override
            public void onSuccess(ConfirmOrderRecommendGoodsResponse result) {
                if(getView() == null||result == null||result.data == null){
                    return;
                }
                specialPrice = result.data.specialPrice;
                getView().showRecommendGoods(result.data);
            }

            @Override
            public void onError(BaseBean error) {
            }
        });
    }

    /**
     * totalPrice must be a numeric string, because it is parsed before validation. A total of 0 or
     * less means everything was deducted, so the order skips payment and opens the success result
     * page. The ticket id sent is 0 when no freight ticket is chosen.
     */
    public void submitOrder(String remark, String totalPrice, ArrayList<String> giveawaySkuCodes,
                            String couponIds, ArrayList<String> fullCouponIds){
        List<String> skuCodeList = getValueAddSkuCodes();

        double tp = Double.parseDouble(totalPrice);
        long frightId = selectedFreight != null ? selectedFreight.id : 0;
        if (checkOrderInfo(remark)) {
            // The location lookup starts as soon as validation passes, before the order request is
            // sent.
            observeLocation();
            BaseRequestAgent.ResponseListener<ConfirmOrderScResponse> rsp = new BaseRequestAgent.ResponseListener<ConfirmOrderScResponse>() {
                @Override
                public void onSuccess(ConfirmOrderScResponse result) {
                    if (result.data == null || TextUtils.isEmpty(result.data.orderNo)) {
                        Toaster.showShortToast("数据异常，请重新下单");
                        return;
                    }
                    reportOrder(result.data.orderNo, channel);
                    if (tp <= 0) {//全额抵扣时直接跳到支付成功
                        Bundle bundle = new Bundle();
                        bundle.putString(PaymentUtils.PaymentExtras.shoppingOrderNo, result.data.orderNo);
                        CheckoutMallResultActivity.start(getView().getAct(), "STATE_SUCCESS", bundle);
                    } else {
                        CheckoutFromMallActivity.start(getView().getAct(), result.data.orderNo);
                    }
                    // The confirmation screen closes after navigating, and a LocationReporter is
                    // then started with the same 3 used in uploadLocation.
                    getView().getAct().finish();
                    new LocationReporter(getView().getAct(), 3).requestLocation();
                }

                @Override
                public void onError(BaseBean error) {
                    CommonLoadingView.showErrorToast(error);
                }
            };

            // Without giveaways the order carries fullCouponIds (null when empty). With giveaways
            // it carries the giveaway codes instead and no fullCouponIds. Both send card id 0 when
            // no card is selected.
            if(giveawaySkuCodes == null || giveawaySkuCodes.isEmpty()){
                MallApi.submitOrderWithAddress(getView().getAct(), "SC", selectedCard == null ? 0 : selectedCard.id, UserManager.getInstance().getToken(),
                        installDateId, receiverAddress, reservingId, skuInfo,
                        remark, UserManager.getInstance().getPhone(), userId, skuCodeList, frightId, useVip ? cardType : null, fullCouponIds != null && !fullCouponIds.isEmpty() ? fullCouponIds : null, couponIds, rsp);
            } else {
                MallApi.submitOrderWithGiveaway(getView().getAct(), "SC", selectedCard != null ? selectedCard.id : 0, UserManager.getInstance().getToken(),
                        installDateId, receiverAddress, reservingId, skuInfo,
                        remark, UserManager.getInstance().getPhone(), userId, skuCodeList, frightId, useVip ? cardType : null, giveawaySkuCodes, couponIds, rsp);
            }
        }
    }

    /**
     * Replaces the address and redraws it; later re-binds keep it because receiverAddress is no
     * longer null.
     */
    public void setReceiver(AddressListResponse addressInfo) {
        AddressListResponse resp = addressInfo;
        receiverAddress = resp;
        getView().showAddressList(receiverAddress);
    }

    /**
     * Ignored unless reserving dates exist. The install date is looked up by data.dateId and
     * data.installDateId; its text stays empty when nothing matches.
     */
    public void onDateSelected(TimeSelectEvent data){
        if(!hasReserving) return;
        String date = "";
        String week = "";
        String installDateText = "";
        String installWeekText = "";
        // reservingId changes only when an entry's id matches; otherwise the previous id is kept,
        // though the view is sent empty date texts.
        for (CreateOrderResponse.ReservingListBean bean: reservingList) {
            if (bean.id == data.dateId){
                reservingId = data.dateId;
                date = bean.date;
                week = bean.week;
            }
        }
        if(hasInstall){
            // Install groups are matched by the reserving date id, and within the matching group
            // the date is matched by installDateId.
            for (CreateOrderResponse.DateListBean dateListBean : installList) {
                if (dateListBean.id == data.dateId) {
                    for (CreateOrderResponse.ReservingListBean bean : dateListBean.dateList) {
                        if (bean.id == data.installDateId) {
                            installDateId = data.installDateId;
                            installDateText = bean.date;
                            installWeekText = bean.week;
                            break;
                        }
                    }
                }
            }
        }

        getView().showOrderPrice(hasReserving, date, week
                , hasInstall, installDateText, installWeekText);
    }

    /**
     * skuInfo is stored before the request so that bindCreateOrderData can compare it with the
     * server's sku. A null giveaway list uses createOrder, while any non-null list, even an empty
     * one, uses createOrderWithGiveaway.
     */
    public void requestConfirmOrder(Activity act, String from, String payWay, String token, SkuInfo skuInfo, ArrayList<String> couponIds, ArrayList<String> giveawaySkuCodes, String orderMessage, List<String> valueCodes){
        this.skuInfo = skuInfo;
        BaseRequestAgent.ResponseListener<CreateOrderResponse> responseListener = new BaseRequestAgent.ResponseListener<CreateOrderResponse>() {
            @Override
            public void onSuccess(CreateOrderResponse result) {
                if (getView() != null) {
                    bindCreateOrderData(result);
                }
            }

            @Override
            public void onError(BaseBean error) {
                CommonLoadingView.showErrorToast(error);
                if (getView() != null) {
                    getView().onOrderSubmitted();
                }
            }
        };

        if(giveawaySkuCodes == null){
            MallApi.createOrder(act, from, payWay, token, skuInfo, couponIds, orderMessage, valueCodes, responseListener);
        }else {
            MallApi.createOrderWithGiveaway(act, from, payWay, token, skuInfo, couponIds, giveawaySkuCodes, orderMessage, valueCodes, responseListener);
        }
    }

    /**
     * Recomputes at once so the points price is added or removed from the shown total.
     */
    public void setIntegralUse(boolean isUse) {
        this.useIntegral = isUse;
        recalcTotal();
    }

    /**
     * Forced (tying "Y") items cannot be toggled and are left untouched. Other items flip isCheck
     * between 0 and 1 according to their current isLocalCheck, then the list is redrawn and the
     * total recomputed.
     */
    public void onValueAddChecked(CreateOrderResponse.ValueAddItem item) {
        if (valueAddList == null) {
            return;
        }

        if (TextUtils.isEmpty(item.isTyingSale) || !"Y".equals(item.isTyingSale)) {
            if (item.isLocalCheck()) {
                item.isCheck = 0;
            } else {
                item.isCheck = 1;
            }
            getView().showValueAddItems(valueAddList);
            recalcTotal();
        }
    }

    /**
     * Passes the current date lists and selected ids so the opened screen starts from the current
     * choice.
     */
    public void openHouseHold() {
        TrackUtils.trackEvent(getView().getAct(), "h_12");
        ConfirmHouseHoldActivity.start(getView().getAct(), reservingList, installList, reservingId, installDateId);
    }

    /**
     * The checked row is matched by card id, with 0 when none is selected.
     */
    public void showCardDialog() {
        ChooseDialog<CreateOrderResponse.CardListBean> cardDialog = new ChooseDialog<CreateOrderResponse.CardListBean>(getView().getAct(), cardList) {
            @Override
            public void convert2(com.wellafen.mall.base.lvadapter.ViewHolder holder, CreateOrderResponse.CardListBean item, int position, long id) {
                holder.setText2(R.id.dialog_choose_item_text, item.name);
                holder.setChecked2(R.id.dialog_choose_item_text, item.id == id);
                // localEnable is recomputed on every row bind: in VIP mode, cards with supportVip
                // 0 are disabled, and otherwise the server's enable flag applies.
                if(useVip && item.supportVip == 0){
                    item.localEnable = false;
                } else{
                    item.localEnable = item.enable;
                }
                holder.setEnabled2(R.id.dialog_choose_item_text, item.localEnable);

                holder.setOnClickListener2(R.id.dialog_choose_item_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.localEnable) {
                            return;
                        }

                        // A picked card also becomes the default, so switching VIP off later
                        // restores the user's pick rather than the server's.
                        selectedCard = item;
                        defaultCard = item;
                        getView().showCardList(selectedCard);
                        recalcTotal();
                        dismiss();
                    }
                });
            }
        }.setTitle("优惠券");
        cardDialog.show(selectedCard == null ? 0 : selectedCard.id);
    }

    /**
     * Picking the ticket already selected, as the same instance, does nothing. The dialog is shown
     * with -1 when nothing is selected, unlike the card dialog's 0.
     */
    public void showFreightDialog() {
        CouponDialog freightDialog = new CouponDialog(getView().getAct(), freightList, new CouponDialog.OnCouponSelectedListener() {
            @Override
            public void onCouponSelected(CreateOrderResponse.FreightItem bean) {
                if(bean == selectedFreight){
                    return;
                }
                selectedFreight = bean;
                refreshFreightState();
                recalcTotal();
            }
        });
        freightDialog.show(selectedFreight == null ? -1 : selectedFreight.id);
    }

    /**
     * Turning VIP on clears the card and lets autoSelectCard choose the best VIP-capable one.
     * Turning it off restores defaultCard. Either way the total is recomputed.
     */
    public void setVipMode(boolean useVip) {
        this.useVip = useVip;
        if (useVip){
            selectedCard = null;
            autoSelectCard();
        } else {
            selectedCard = defaultCard;
            getView().showCardList(selectedCard);
        }

        recalcTotal();
    }

    /**
     * Replaces the base freight with the returned points freight and shows it, but does not call
     * recalcTotal; the next recalculation picks the new value up. Errors are ignored.
     */
    public void requestIntegralFreight(Activity activity, String orderNo, String skuCode, String userId) {
        MallApi.getIntegralFreight(activity, orderNo, skuCode, userId, new BaseRequestAgent.ResponseListener<IntegralFreightResponse>() {
            @Override
            public void onSuccess(IntegralFreightResponse result) {
                if(getView() == null||result == null||result.data == null){
                    return;
                }
                freightAmount =  Double.parseDouble(result.data.integralFreight);
                getView().showTotalPrice(freightAmount);
            }

            @Override
            public void onError(BaseBean error) {
            }
        });
    }
}
