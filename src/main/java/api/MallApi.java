package api;

import android.content.Context;

import com.android.volley.mynet.BaseRequestAgent;
import com.android.volley.mynet.BaseRequestAgent.ResponseListener;
import com.wellafen.app.data.BaseBean;
import com.wellafen.app.risk.RiskInfo;
import com.wellafen.mall.ad.data.AdResponse;
import com.wellafen.mall.ad.data.AdResponses;
import com.wellafen.mall.auth.data.AgreementService;
import com.wellafen.mall.auth.data.AuthAgreementResponse;
import com.wellafen.mall.auth.data.AuthQueryPPMResponse;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.checkout.data.CheckoutConfirmOrderResponse;
import com.wellafen.mall.checkout.data.CheckoutDownPaymentResponse;
import com.wellafen.mall.checkout.data.CheckoutGetPayResultResponse;
import com.wellafen.mall.checkout.data.CheckoutProductBean;
import com.wellafen.mall.checkout.data.CheckoutSingResponse;
import com.wellafen.mall.checkout.data.CheckoutStatusResponse;
import com.wellafen.mall.checkout.data.InstallmentDetailBean;
import com.wellafen.mall.main.data.CouponPreviewData;
import com.wellafen.mall.main.data.ShoppingCarConfirmOrderData;
import com.wellafen.mall.main.data.ShoppingCarCreateOrderData;
import com.wellafen.mall.main.data.ShoppingCarResponse;
import com.wellafen.mall.me.data.SettingConfigResponse;
import com.wellafen.mall.model.bean.param.TravelAddParam;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.AfterSaleTypeResponse;
import com.wellafen.mall.model.bean.response.AlertBean;
import com.wellafen.mall.model.bean.response.ApkUgradeResponse;
import com.wellafen.mall.model.bean.response.BankAuthResponse;
import com.wellafen.mall.model.bean.response.BankCardListResponse;
import com.wellafen.mall.model.bean.response.BankListResponse;
import com.wellafen.mall.model.bean.response.BankNameBean;
import com.wellafen.mall.model.bean.response.CollectionResponse;
import com.wellafen.mall.model.bean.response.ConfirmOrderRecommendGoodsResponse;
import com.wellafen.mall.model.bean.response.ConfirmOrderScResponse;
import com.wellafen.mall.model.bean.response.ControlResponse;
import com.wellafen.mall.model.bean.response.CouponList20Response;
import com.wellafen.mall.model.bean.response.CouponReceiveBean;
import com.wellafen.mall.model.bean.response.CreateOrderResponse;
import com.wellafen.mall.model.bean.response.ExchangeJfGoodsResponse;
import com.wellafen.mall.model.bean.response.ExtPayInitResponse;
import com.wellafen.mall.model.bean.response.GameUrlResponse;
import com.wellafen.mall.model.bean.response.GoodsSearchResponse;
import com.wellafen.mall.model.bean.response.HandlerMarketWindowBean;
import com.wellafen.mall.model.bean.response.HomeParam;
import com.wellafen.mall.model.bean.response.IdentityNameBean;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.model.bean.response.IntegralFreightResponse;
import com.wellafen.mall.model.bean.response.JFSkuIntroductionResponse;
import com.wellafen.mall.model.bean.response.LoginResponse;
import com.wellafen.mall.model.bean.response.LogisticsDetail;
import com.wellafen.mall.model.bean.response.MessageListResponse;
import com.wellafen.mall.model.bean.response.NotifyRecommendSwitchResponse;
import com.wellafen.mall.model.bean.response.OrderListResponseNew;
import com.wellafen.mall.model.bean.response.OrderNumInfo;
import com.wellafen.mall.model.bean.response.OrderTraceAfterResponse;
import com.wellafen.mall.model.bean.response.OrderTraceResponse;
import com.wellafen.mall.model.bean.response.PayPwdResponse;
import com.wellafen.mall.model.bean.response.Province;
import com.wellafen.mall.model.bean.response.ReturnGoodsDetailResponse;
import com.wellafen.mall.model.bean.response.SeckillGoodsResponse;
import com.wellafen.mall.model.bean.response.ShopTypesBean;
import com.wellafen.mall.model.bean.response.ShopTypesResponse;
import com.wellafen.mall.model.bean.response.ShoppingCouponListBean;
import com.wellafen.mall.model.bean.response.SkuInfo;
import com.wellafen.mall.model.bean.response.SkuIntroductionListResponse;
import com.wellafen.mall.model.bean.response.SkuIntroductionResponse;
import com.wellafen.mall.model.bean.response.TravelAddBean;
import com.wellafen.mall.model.bean.response.TravelListResponse;
import com.wellafen.mall.model.bean.response.TravelOrderResponse;
import com.wellafen.mall.model.bean.response.UploadFilesResponse;
import com.wellafen.mall.model.bean.response.UrlResponse;
import com.wellafen.mall.model.bean.response.UserBasisInfo;
import com.wellafen.mall.model.bean.response.UserJfResponse;
import com.wellafen.mall.model.bean.response.VdiStatusResponse;
import com.wellafen.mall.shopping.data.RecommendGoodsResponse;
import com.wellafen.mall.shopping.data.ShoppingDetailResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.config.ApiConfig;

/**
 * The mall server's API. Each method posts its arguments as a JSON object to its own path under
 * ApiConfig.getBaseUrl() and hands the reply, parsed into the method's response bean, to the
 * listener (see BaseRequestAgent). The first argument, where there is one, is the calling screen
 * (or null); it tags the request. A null listener sends the request and drops the reply.
 */
public class MallApi {

    // ---------------------------------------------------------------------------------------
    // Paths, relative to ApiConfig.getBaseUrl(). Where the caller uses a call for something its
    // name does not say, the comment says what the caller uses it for.
    // ---------------------------------------------------------------------------------------

    // 用户 / 登录
    public static final String PATH_LOGIN_BY_ID_PERSON = "/user/login-by-id-person";
    public static final String PATH_LOGIN_BY_MOBILE = "/user/login-by-mobile";
    public static final String PATH_LOGIN_WITH_TOKEN = "/user/login-with-token";
    public static final String PATH_USER_BASIS_INFO = "/user/basis-info";
    public static final String PATH_USER_POINTS = "/user/points";
    public static final String PATH_UPDATE_AVATAR = "/user/avatar/update";
    /** Sent when the user logs out (AccountManagementActivity). */
    public static final String PATH_DEVICE_VERIFY = "/user/device-verify";
    /** The cancel-account request (CancelAccountActivity). */
    public static final String PATH_OPEN_NOTICE = "/user/open-notice";
    public static final String PATH_NOTIFY_RECOMMEND_SWITCH = "/user/notify-recommend-switch";
    public static final String PATH_UPDATE_PUSH_SETTINGS = "/user/push-settings/update";
    public static final String PATH_UPDATE_RENEW_STATUS = "/user/renew-status/update";
    public static final String PATH_VERIFY_PAY_PASSWORD = "/user/pay-password/verify";
    public static final String PATH_GAME_URL = "/user/game-url";
    public static final String PATH_ORDER_NUM_INFO = "/user/order-num-info";
    public static final String PATH_SET_TRADE_PASSWORD = "/user/trade-password/set";
    public static final String PATH_UPDATE_PHONE = "/user/phone/update";
    public static final String PATH_VERIFY_LOGIN_SMS = "/sms/verify-login";
    public static final String PATH_SEND_SMS_WITH_AGENCY = "/sms/send-with-agency";

    // 地址
    public static final String PATH_ADDRESS_LIST = "/address/list";
    public static final String PATH_ADDRESS_ADD = "/address/add";
    public static final String PATH_ADDRESS_UPDATE = "/address/update";
    public static final String PATH_ADDRESS_DELETE = "/address/delete";
    public static final String PATH_ADDRESS_SET_DEFAULT = "/address/set-default";
    /** The area list cached under "area_json" (ProvinceLoader). */
    public static final String PATH_PROVINCE_LIST = "/area/province-list";
    /** The address province list cached under any other key (ProvinceLoader). */
    public static final String PATH_PROVINCES = "/address/provinces";

    // 首页 / 配置
    public static final String PATH_HOME_PARAM = "/home/param";
    public static final String PATH_INDEX_HOME = "/home/index";
    public static final String PATH_ADS = "/ad/list";
    public static final String PATH_AD_BY_CODE = "/ad/by-code";
    public static final String PATH_CHECK_VERIFY_CODE = "/ad/verify-code/check";
    public static final String PATH_MARKET_WINDOW = "/home/market-window";
    public static final String PATH_CONTROL = "/config/control";
    public static final String PATH_SETTING_CONFIG = "/config/setting";
    public static final String PATH_TEXT_BY_KEY = "/config/text-by-key";
    public static final String PATH_CACHE_BY_KEY = "/config/cache-by-key";
    public static final String PATH_BIZ_CONFIG = "/config/biz";
    public static final String PATH_CHECK_APP_UPGRADE = "/app/upgrade/check";
    public static final String PATH_REPORT_DEVICE_INFO = "/app/device-info/report";
    /** Device location records (type 1 login, 3 checkout). */
    public static final String PATH_UPLOAD_ACT_RECORD = "/app/act-record/upload";
    public static final String PATH_VDI_STATUS = "/vdi/status";
    public static final String PATH_VERIFY_IMAGE = "/vdi/verify-image";
    public static final String PATH_MESSAGE_LIST = "/message/list";
    /** Marks one message read (MessageFragment). */
    public static final String PATH_MU_INFO = "/message/mu-info";
    public static final String PATH_UPLOAD_FILES = "/file/upload";

    // 商品
    public static final String PATH_SEARCH_GOODS_BY_KEYWORD = "/goods/search-by-keyword";
    public static final String PATH_SEARCH_GOODS = "/goods/search";
    public static final String PATH_SHOP_TYPE_GROUPS = "/goods/shop-type-groups";
    public static final String PATH_SHOP_TYPES = "/goods/shop-types";
    public static final String PATH_GOODS_DETAIL_URL = "/goods/detail-url";
    public static final String PATH_COLLECTION_LIST = "/collection/list";
    public static final String PATH_ADD_COLLECTION = "/collection/add";
    public static final String PATH_CANCEL_COLLECTION = "/collection/cancel";
    public static final String PATH_TOP_COLLECTION = "/collection/top";
    public static final String PATH_SECKILL_GOODS = "/goods/seckill";
    public static final String PATH_RECOMMEND_GOODS = "/goods/recommend";
    public static final String PATH_CONFIRM_RECOMMEND = "/goods/confirm-recommend";
    public static final String PATH_SKU_INTRODUCTION = "/goods/sku-introduction";
    public static final String PATH_JF_SKU_INTRODUCTION = "/goods/jf-sku-introduction";
    public static final String PATH_SHOPPING_COUPONS = "/goods/coupons";
    /**
     * The stock of a goods at the address chosen (SkuDetailPresenter / ReserveOrderPresenter.addToCart,
     * which send the province, city, district, street and sku code in skuId, spuId, skuName, skuAttr
     * and skuImg); data is the stock state, 0 有货, 1 所在地区无货, 2 售罄.
     */
    public static final String PATH_UPDATE_LOCATION = "/goods/location/update";
    /** The appointment (reservation) of a goods. */
    public static final String PATH_ADD_SECKILL_RESERVATION = "/goods/seckill-reservation/add";
    /** Cancels a reservation order (SkuDetailPresenter / ReserveOrderPresenter.cancelOrder). */
    public static final String PATH_SET_LIVE_CHANNEL = "/goods/live-channel/set";
    public static final String PATH_SKU_INTRODUCTION_LIST = "/appointment/sku-introduction-list";
    public static final String PATH_USER_SKU_INTRODUCTION_LIST = "/appointment/user-sku-introduction-list";
    /** Cancels an appointment (SkuIntroductionPresenter.removeItem). */
    public static final String PATH_JOIN_ACTIVITY = "/appointment/join-activity";
    /** Sets the reminder flag of an appointment (SkuIntroductionPresenter.updateQuantity). */
    public static final String PATH_UPDATE_SEASON_SKU = "/appointment/season-sku/update";

    // 购物车
    public static final String PATH_SHOPPING_CAR = "/cart/list";
    public static final String PATH_ADD_SHOPPING_CAR = "/cart/add";
    public static final String PATH_UPDATE_SKU_NUM = "/cart/sku-num/update";
    /** Changes the spec of a cart row (CartPresenter.modifyCartSpec). */
    public static final String PATH_UPDATE_SKU_CODE = "/cart/sku-code/update";
    /** Deletes the cart rows (CartPresenter.deleteCartItems). */
    public static final String PATH_VERIFY_SKU_LIST = "/cart/sku-list/verify";
    public static final String PATH_COUPON_PREVIEW = "/cart/coupon-preview";
    public static final String PATH_SHOPPING_CAR_CONFIRM_ORDER = "/cart/confirm-order";
    public static final String PATH_CREATE_SHOPPING_CAR_ORDER = "/cart/create-order";

    // 下单
    public static final String PATH_CREATE_ORDER = "/order/create";
    public static final String PATH_CREATE_ORDER_WITH_GIVEAWAY = "/order/create-with-giveaway";
    public static final String PATH_SUBMIT_ORDER_WITH_ADDRESS = "/order/submit-with-address";
    public static final String PATH_SUBMIT_ORDER_WITH_GIVEAWAY = "/order/submit-with-giveaway";
    /** Deletes a closed order (OrderTracePresenter.deleteOrder). */
    public static final String PATH_DELETE_ORDER = "/order/delete";
    /** Reports the placed order with its channel (CheckoutPresenter.reportOrder). */
    public static final String PATH_REPORT_ORDER = "/order/report";
    public static final String PATH_INTEGRAL_FREIGHT = "/order/integral-freight";
    public static final String PATH_EXCHANGE_JF_GOODS = "/order/exchange-jf-goods";
    public static final String PATH_CREATE_TRAVEL_ORDER = "/order/create-travel";

    // 订单
    public static final String PATH_ORDER_DETAIL = "/order/detail";
    public static final String PATH_ORDER_LIST = "/order/list";
    public static final String PATH_CANCEL_ORDER = "/order/cancel";
    public static final String PATH_CONFIRM_RECEIPT = "/order/confirm-receipt";
    public static final String PATH_SUBMIT_PLAN = "/order/plan/submit";
    public static final String PATH_SHOPPING_DETAIL = "/order/shopping-detail";
    /** The web page of an order ("1" after-sale, "35" logistics). */
    public static final String PATH_URL_BY_ORDER = "/order/url-by-order";
    public static final String PATH_LOGISTICS_DETAIL = "/order/logistics-detail";
    public static final String PATH_ORDER_TRACE_DETAIL = "/order/trace-detail";
    /** Cancels an order from the order list (OrderTracePresenter.addFavorite). */
    public static final String PATH_CHECKOUT_STATUS_BY_ORDER = "/order/checkout-status-by-order";
    /** Confirms the receipt of an order from the order list (OrderTracePresenter.removeFavorite). */
    public static final String PATH_ORDER_ACTION = "/order/action";
    public static final String PATH_QUERY_ORDER_STATUS = "/order/status";

    // 售后
    public static final String PATH_AFTER_SALE_TYPES = "/after-sale/types";
    public static final String PATH_RETURN_GOODS_DETAIL = "/after-sale/return-goods-detail";
    public static final String PATH_ORDER_TRACE_AFTER = "/after-sale/trace";
    /** Cancels an after-sale application (OrderTraceAfterActivity, YYTReturnGoodsDetailActivity). */
    public static final String PATH_SEND_SMS_CODE = "/after-sale/sms-code/send";
    public static final String PATH_SUBMIT_REFUND = "/after-sale/refund/submit";
    public static final String PATH_SUBMIT_AFTER_SALE_QUESTION = "/after-sale/question/submit";
    public static final String PATH_SUBMIT_RETURN_GOODS = "/after-sale/return-goods/submit";
    public static final String PATH_SUBMIT_CLAIM = "/after-sale/claim/submit";
    public static final String PATH_SUBMIT_SHIPPING = "/after-sale/shipping/submit";

    // 出行人
    public static final String PATH_TRAVEL_LIST = "/travel/list";
    public static final String PATH_TRAVEL_DETAIL = "/travel/detail";
    /** Adds a traveller (AddTravelActivity.addTravel). */
    public static final String PATH_UPDATE_TRAVEL_INFO = "/travel/update";
    /** Saves an edited traveller (AddTravelActivity.updateTravel). */
    public static final String PATH_SAVE_TRAVEL_INFO = "/travel/save";
    public static final String PATH_DELETE_TRAVEL_RECORD = "/travel/delete";

    // 优惠券
    public static final String PATH_COUPON_LIST = "/coupon/list";
    public static final String PATH_RECEIVE_COUPON = "/coupon/receive";

    // 收银台
    public static final String PATH_CHECKOUT_INFO = "/checkout/info";
    public static final String PATH_CHECKOUT_PRODUCT = "/checkout/product";
    public static final String PATH_INSTALLMENT_DETAIL = "/checkout/installment-detail";
    public static final String PATH_SUBMIT_CHECKOUT_CONFIRM = "/checkout/confirm";
    public static final String PATH_SUBMIT_CHECKOUT_CONFIRM_NO_BANK = "/checkout/confirm-no-bank";
    public static final String PATH_VERIFY_TRADE_PASSWORD = "/checkout/trade-password/verify";
    public static final String PATH_ALERT = "/checkout/alert";
    public static final String PATH_CHECKOUT_SIGN = "/checkout/sign";
    public static final String PATH_CHECKOUT_SIGN_H5 = "/checkout/sign-h5";
    public static final String PATH_CHECKOUT_SIGN_BY_EXT = "/checkout/sign-by-ext";
    public static final String PATH_CHECKOUT_PAY_RESULT = "/checkout/pay-result";
    public static final String PATH_EXT_PAY_INIT = "/checkout/ext-pay-init";
    public static final String PATH_DOWN_PAYMENT_PAY_TYPES = "/checkout/down-payment-pay-types";
    public static final String PATH_SEND_PAY_SMS_CODE = "/checkout/pay-sms-code/send";
    public static final String PATH_BANK_CARD_PAY = "/checkout/bank-card-pay";
    public static final String PATH_CONFIRM_CHECKOUT_SMS = "/checkout/sms/confirm";
    public static final String PATH_CONFIRM_PAY_SMS = "/checkout/pay-sms/confirm";
    public static final String PATH_CONFIRM_BANK_CARD_CHECKOUT = "/checkout/bank-card/confirm";
    public static final String PATH_AUTH_QUERY_PPM = "/checkout/auth-query-ppm";

    // 银行卡 / 实名
    public static final String PATH_BANK_CARDS = "/bank/cards";
    public static final String PATH_BANK_LIST = "/bank/list";
    public static final String PATH_BANK_NAME = "/bank/name";
    public static final String PATH_BANK_AUTH = "/bank/auth";
    public static final String PATH_BANK_AUTH_FOR_PAY = "/bank/auth-for-pay";
    public static final String PATH_BANK_AUTH_BY_PRODUCT = "/bank/auth-by-product";
    public static final String PATH_OPEN_AGREEMENT_PAYMENT = "/bank/agreement-payment/open";
    public static final String PATH_BIND_PRODUCT_CODE = "/bank/bind-product-code";
    public static final String PATH_BIND_CARD_FOR_PRODUCT = "/bank/bind-card-for-product";
    public static final String PATH_BIND_CARD_FOR_FUNDING = "/bank/bind-card-for-funding";
    public static final String PATH_BIND_CARD_FOR_ORDER = "/bank/bind-card-for-order";
    public static final String PATH_SEND_SMS_FOR_PRODUCT = "/bank/sms-code-for-product/send";
    public static final String PATH_SEND_SMS_FOR_FUNDING = "/bank/sms-code-for-funding/send";
    public static final String PATH_AUTH_AGREEMENT = "/auth/agreement";
    public static final String PATH_AUTH_AGREEMENT_BY_PERSON = "/auth/agreement-by-person";
    public static final String PATH_AGREEMENT_BY_GROUP = "/agreement/by-group";

    // ---------------------------------------------------------------------------------------
    // 用户 / 登录
    // ---------------------------------------------------------------------------------------

    /**
     * Logs the stored user in again by person id and password (BaseApplication.refreshUser).
     */
    public static void loginByIdPerson(Context context, String idPerson, String password, ResponseListener<LoginResponse> listener) {
        post(context, PATH_LOGIN_BY_ID_PERSON, params("idPerson", idPerson, "password", password), LoginResponse.class, listener);
    }

    /**
     * Logs in with mobile number and password (or code); riskInfo is the device risk info as JSON.
     */
    public static void loginByMobile(Context context, String mobile, String password, String nationCode, String riskInfo,
                                     String authType, ResponseListener<LoginResponse> listener) {
        post(context, PATH_LOGIN_BY_MOBILE, params("mobile", mobile, "password", password, "nationCode", nationCode,
                "riskInfo", riskInfo, "authType", authType), LoginResponse.class, listener);
    }

    /**
     * Logs in with the one-key login token; riskInfo is the device risk info as JSON.
     */
    public static void loginWithToken(Context context, String loginToken, String nationCode, String riskInfo,
                                      String authType, ResponseListener<LoginResponse> listener) {
        post(context, PATH_LOGIN_WITH_TOKEN, params("loginToken", loginToken, "nationCode", nationCode,
                "riskInfo", riskInfo, "authType", authType), LoginResponse.class, listener);
    }

    /**
     * The logged-in user's basic info.
     */
    public static void getUserBasisInfo(Context context, ResponseListener<UserBasisInfo> listener) {
        post(context, PATH_USER_BASIS_INFO, params(), UserBasisInfo.class, listener);
    }

    /**
     * The user's points balance.
     */
    public static void getUserPoints(Context context, ResponseListener<UserJfResponse> listener) {
        post(context, PATH_USER_POINTS, params(), UserJfResponse.class, listener);
    }

    /**
     * Sets the user's avatar to the uploaded image at avatar.
     */
    public static void updateAvatar(Context context, String avatar, ResponseListener<BaseBean> listener) {
        post(context, PATH_UPDATE_AVATAR, params("avatar", avatar), BaseBean.class, listener);
    }

    /**
     * Sent when the user logs out.
     */
    public static void requestDeviceVerify(Context context, ResponseListener<BaseBean> listener) {
        post(context, PATH_DEVICE_VERIFY, params(), BaseBean.class, listener);
    }

    /**
     * Asks to cancel the user's account.
     */
    public static void getOpenNotice(Context context, ResponseListener<BaseBean> listener) {
        post(context, PATH_OPEN_NOTICE, params(), BaseBean.class, listener);
    }

    /**
     * The user's message push and recommendation switches.
     */
    public static void getNotifyRecommendSwitch(Context context, ResponseListener<NotifyRecommendSwitchResponse> listener) {
        post(context, PATH_NOTIFY_RECOMMEND_SWITCH, params(), NotifyRecommendSwitchResponse.class, listener);
    }

    /**
     * Saves both switches (0 on, 1 off): system message push and personal recommendation.
     */
    public static void updatePushSettings(Context context, int pushNotify, int individuationNotify, ResponseListener<BaseBean> listener) {
        post(context, PATH_UPDATE_PUSH_SETTINGS, params("pushNotify", pushNotify, "individuationNotify", individuationNotify),
                BaseBean.class, listener);
    }

    /**
     * Sets the member card's auto-renew (1 on, 0 off).
     */
    public static void updateRenewStatus(Context context, int renewStatus, ResponseListener<BaseBean> listener) {
        post(context, PATH_UPDATE_RENEW_STATUS, params("renewStatus", renewStatus), BaseBean.class, listener);
    }

    /**
     * Checks the user's pay password; the reply carries the transaction token.
     */
    public static void verifyPayPassword(Context context, String token, String password, ResponseListener<PayPwdResponse> listener) {
        post(context, PATH_VERIFY_PAY_PASSWORD, params("token", token, "password", password), PayPwdResponse.class, listener);
    }

    /**
     * The game page url of the personal centre.
     */
    public static void getGameUrl(Context context, ResponseListener<GameUrlResponse> listener) {
        post(context, PATH_GAME_URL, params(), GameUrlResponse.class, listener);
    }

    /**
     * The user's order counts by state.
     */
    public static void getOrderNumInfo(Context context, ResponseListener<OrderNumInfo> listener) {
        post(context, PATH_ORDER_NUM_INFO, params(), OrderNumInfo.class, listener);
    }

    /**
     * Sets the user's trade (pay) password, checked against the phone.
     */
    public static void setTradePassword(Context context, String token, String phone, String password,
                                        ResponseListener<BaseBean> listener) {
        post(context, PATH_SET_TRADE_PASSWORD, params("token", token, "phone", phone, "password", password),
                BaseBean.class, listener);
    }

    /**
     * Changes the user's phone to phone, with its SMS code and the transaction token of the pay
     * password check.
     */
    public static void updatePhone(Context context, String phone, String smsCode, String transactionToken,
                                   ResponseListener<BaseBean> listener) {
        post(context, PATH_UPDATE_PHONE, params("phone", phone, "smsCode", smsCode, "transactionToken", transactionToken),
                BaseBean.class, listener);
    }

    /**
     * Checks a login SMS code for phone.
     */
    public static void verifyLoginSms(Context context, String phone, String code, ResponseListener<BaseBean> listener) {
        post(context, PATH_VERIFY_LOGIN_SMS, params("phone", phone, "code", code), BaseBean.class, listener);
    }

    /**
     * Sends an SMS code of codeType to phone.
     */
    public static void sendSmsCodeWithAgency(Context context, String phone, String codeType, ResponseListener<BaseBean> listener) {
        post(context, PATH_SEND_SMS_WITH_AGENCY, params("phone", phone, "codeType", codeType), BaseBean.class, listener);
    }

    // ---------------------------------------------------------------------------------------
    // 地址
    // ---------------------------------------------------------------------------------------

    /**
     * The user's delivery addresses (the callers pass the user id, or a sku and spu, then a
     * type or spu).
     */
    public static void getAddressList(Context context, String userId, String type, ResponseListener<AddressListResponse> listener) {
        post(context, PATH_ADDRESS_LIST, params("userId", userId, "type", type), AddressListResponse.class, listener);
    }

    /**
     * Adds the address.
     */
    public static void addAddress(Context context, AddressListResponse address, String token, ResponseListener<BaseBean> listener) {
        post(context, PATH_ADDRESS_ADD, params("address", address, "token", token), BaseBean.class, listener);
    }

    /**
     * Saves the edited address (its id says which).
     */
    public static void updateAddress(Context context, AddressListResponse address, String token, ResponseListener<BaseBean> listener) {
        post(context, PATH_ADDRESS_UPDATE, params("address", address, "token", token), BaseBean.class, listener);
    }

    /**
     * Deletes the address addressId.
     */
    public static void deleteAddress(Context context, String addressId, String token, ResponseListener<BaseBean> listener) {
        post(context, PATH_ADDRESS_DELETE, params("addressId", addressId, "token", token), BaseBean.class, listener);
    }

    /**
     * Makes the address addressId the default one.
     */
    public static void setDefaultAddress(Context context, String addressId, String token, ResponseListener<BaseBean> listener) {
        post(context, PATH_ADDRESS_SET_DEFAULT, params("addressId", addressId, "token", token), BaseBean.class, listener);
    }

    /**
     * The province / city / area tree (cached under "area_json").
     */
    public static void getProvinceList(Context context, ResponseListener<Province> listener) {
        post(context, PATH_PROVINCE_LIST, params(), Province.class, listener);
    }

    /**
     * The province list of the address picker.
     */
    public static void getProvinces(Context context, ResponseListener<Province> listener) {
        post(context, PATH_PROVINCES, params(), Province.class, listener);
    }

    // ---------------------------------------------------------------------------------------
    // 首页 / 配置
    // ---------------------------------------------------------------------------------------

    /**
     * The parameters of a home page (0 shopping index, 2 search index).
     */
    public static void getHomeParam(Context context, int pageType, ResponseListener<HomeParam> listener) {
        post(context, PATH_HOME_PARAM, params("pageType", pageType), HomeParam.class, listener);
    }

    /**
     * The modules of a home page, for the parameters getHomeParam returned.
     */
    public static void getIndexHome(Context context, int pageType, String indexParams, String changeFactor,
                                    ResponseListener<IndexResponseNew> listener) {
        post(context, PATH_INDEX_HOME, params("pageType", pageType, "indexParams", indexParams, "changeFactor", changeFactor),
                IndexResponseNew.class, listener);
    }

    /**
     * The ads of a place ("search").
     */
    public static void getAds(Context context, String place, ResponseListener<AdResponses> listener) {
        post(context, PATH_ADS, params("place", place), AdResponses.class, listener);
    }

    /**
     * The ad of an ad slot code.
     */
    public static void getAdByCode(Context context, String adobType, String authorization, ResponseListener<AdResponse> listener) {
        post(context, PATH_AD_BY_CODE, params("adobType", adobType, "authorization", authorization), AdResponse.class, listener);
    }

    /**
     * Checks the verify code an ad carries before its link opens.
     */
    public static void checkVerifyCode(Context context, String verifyCode, ResponseListener<BaseBean> listener) {
        post(context, PATH_CHECK_VERIFY_CODE, params("verifyCode", verifyCode), BaseBean.class, listener);
    }

    /**
     * The market windows of the home page.
     */
    public static void getMarketWindow(Context context, ResponseListener<HandlerMarketWindowBean> listener) {
        post(context, PATH_MARKET_WINDOW, params(), HandlerMarketWindowBean.class, listener);
    }

    /**
     * The app's control switches, read at start.
     */
    public static void getControl(Context context, ResponseListener<ControlResponse> listener) {
        post(context, PATH_CONTROL, params(), ControlResponse.class, listener);
    }

    /**
     * A setting (config) by key.
     */
    public static void getSettingConfig(Context context, String key, ResponseListener<SettingConfigResponse> listener) {
        post(context, PATH_SETTING_CONFIG, params("key", key), SettingConfigResponse.class, listener);
    }

    /**
     * A text (html) by key.
     */
    public static void getTextByKey(Context context, String key, ResponseListener<BaseBean> listener) {
        post(context, PATH_TEXT_BY_KEY, params("key", key), BaseBean.class, listener);
    }

    /**
     * A cached server value by key.
     */
    public static void getCacheByKey(Context context, String key, ResponseListener<BaseBean> listener) {
        post(context, PATH_CACHE_BY_KEY, params("key", key), BaseBean.class, listener);
    }

    /**
     * The business config of a web page type for the user.
     */
    public static void getBizConfig(String urlType, String userId, ResponseListener<BaseBean> listener) {
        post(null, PATH_BIZ_CONFIG, params("urlType", urlType, "userId", userId), BaseBean.class, listener);
    }

    /**
     * The newest app version, to compare with this one.
     */
    public static void checkAppUpgrade(Context context, ResponseListener<ApkUgradeResponse> listener) {
        post(context, PATH_CHECK_APP_UPGRADE, params(), ApkUgradeResponse.class, listener);
    }

    /**
     * Reports the device, the app and, when known, the location.
     */
    public static void reportDeviceInfo(Context context, String deviceId, String appVersion, String channel, String internetType,
                                        String platform, String osVersion, String deviceModel, String deviceBrand,
                                        String deviceManufacturer, String os, String resolution, Double longitude, Double latitude,
                                        String province, String city, String district, ResponseListener<BaseBean> listener) {
        post(context, PATH_REPORT_DEVICE_INFO, params("deviceId", deviceId, "appVersion", appVersion, "channel", channel,
                "internetType", internetType, "platform", platform, "osVersion", osVersion, "deviceModel", deviceModel,
                "deviceBrand", deviceBrand, "deviceManufacturer", deviceManufacturer, "os", os, "resolution", resolution,
                "longitude", longitude, "latitude", latitude, "province", province, "city", city, "district", district),
                BaseBean.class, listener);
    }

    /**
     * Uploads one location record of the user (type 1 login, 3 checkout).
     */
    public static void uploadActRecord(Context context, String userId, String phone, long time, int type, String address,
                                       String ip, String mac, String latitude, String longitude, String deviceId, String token,
                                       String platform, String osVersion, String dateTime, ResponseListener<BaseBean> listener) {
        post(context, PATH_UPLOAD_ACT_RECORD, params("userId", userId, "phone", phone, "time", time, "type", type,
                "address", address, "ip", ip, "mac", mac, "latitude", latitude, "longitude", longitude, "deviceId", deviceId,
                "token", token, "platform", platform, "osVersion", osVersion, "dateTime", dateTime), BaseBean.class, listener);
    }

    /**
     * Whether the user may start the VDI desktop.
     */
    public static void getVdiStatus(ResponseListener<VdiStatusResponse> listener) {
        post(null, PATH_VDI_STATUS, params(), VdiStatusResponse.class, listener);
    }

    /**
     * The VDI verify image for a screen of width x height; data is the image.
     */
    public static void getVerifyImage(Context context, int width, int height, String userAgent, ResponseListener<BaseBean<String>> listener) {
        post(context, PATH_VERIFY_IMAGE, params("width", width, "height", height, "userAgent", userAgent), BaseBean.class, listener);
    }

    /**
     * One page of the user's messages.
     */
    public static void getMessageList(Context context, String pageNo, String pageSize, ResponseListener<MessageListResponse> listener) {
        post(context, PATH_MESSAGE_LIST, params("pageNo", pageNo, "pageSize", pageSize), MessageListResponse.class, listener);
    }

    /**
     * Marks the message muId read.
     */
    public static void getMuInfo(String muId, ResponseListener<BaseBean> listener) {
        post(null, PATH_MU_INFO, params("muId", muId), BaseBean.class, listener);
    }

    /**
     * Uploads the files as multipart parts named fieldName, with the token; progress reaches
     * the listener as it is sent.
     */
    public static void uploadFiles(String fieldName, List<String> filePaths, String token,
                                   ResponseListener<UploadFilesResponse> listener) {
        Map<String, String> fields = new HashMap<>();
        fields.put("token", token);
        BaseRequestAgent.upload(url(PATH_UPLOAD_FILES), fieldName, filePaths, fields, UploadFilesResponse.class, listener);
    }

    // ---------------------------------------------------------------------------------------
    // 商品
    // ---------------------------------------------------------------------------------------

    /**
     * One page of the goods of a home decoration (its sku count, sku codes or sku list code).
     */
    public static void searchGoodsByKeyword(Context context, int pageNum, String skuNum, String skuCodes, String skuListCode,
                                            ResponseListener<GoodsSearchResponse> listener) {
        post(context, PATH_SEARCH_GOODS_BY_KEYWORD, params("pageNum", pageNum, "skuNum", skuNum, "skuCodes", skuCodes,
                "skuListCode", skuListCode), GoodsSearchResponse.class, listener);
    }

    /**
     * One page of goods by sku codes, list code, keyword code or shop type, in a sort order.
     */
    public static void searchGoods(Context context, int pageNum, int pageSize, String skuCodes, String code, String keyWordCode,
                                   long shopTypeId, int sortType, ResponseListener<GoodsSearchResponse> listener) {
        post(context, PATH_SEARCH_GOODS, params("pageNum", pageNum, "pageSize", pageSize, "skuCodes", skuCodes, "code", code,
                "keyWordCode", keyWordCode, "shopTypeId", shopTypeId, "sortType", sortType), GoodsSearchResponse.class, listener);
    }

    /**
     * The top-level goods categories (shop types) of a channel type code (e.g. "SC").
     */
    public static void getShopTypeGroups(Context context, String typeCode, ResponseListener<ShopTypesResponse> listener) {
        post(context, PATH_SHOP_TYPE_GROUPS, params("typeCode", typeCode), ShopTypesResponse.class, listener);
    }

    /**
     * The sub-categories (with their children) of the shop type shopTypeId.
     */
    public static void getShopTypes(Context context, long shopTypeId, ResponseListener<ShopTypesBean> listener) {
        post(context, PATH_SHOP_TYPES, params("shopTypeId", shopTypeId), ShopTypesBean.class, listener);
    }

    /**
     * The detail web page url of the goods skuCode for a channel.
     */
    public static void getGoodsDetailUrl(Context context, String channel, String skuCode, ResponseListener<UrlResponse> listener) {
        post(context, PATH_GOODS_DETAIL_URL, params("channel", channel, "skuCode", skuCode), UrlResponse.class, listener);
    }

    /**
     * One page of the user's favourite goods.
     */
    public static void getCollectionList(Context context, int pageNo, int pageSize, ResponseListener<CollectionResponse> listener) {
        post(context, PATH_COLLECTION_LIST, params("pageNo", pageNo, "pageSize", pageSize), CollectionResponse.class, listener);
    }

    /**
     * Adds the goods skuCode to the favourites.
     */
    public static void addCollection(Context context, String skuCode, ResponseListener<BaseBean> listener) {
        post(context, PATH_ADD_COLLECTION, params("skuCode", skuCode), BaseBean.class, listener);
    }

    /**
     * Removes the goods skuCodes (comma separated) from the favourites.
     */
    public static void cancelCollection(Context context, String skuCodes, ResponseListener<BaseBean> listener) {
        post(context, PATH_CANCEL_COLLECTION, params("skuCodes", skuCodes), BaseBean.class, listener);
    }

    /**
     * Moves the favourite goods skuCode to the top.
     */
    public static void topCollection(Context context, String skuCode, ResponseListener<BaseBean> listener) {
        post(context, PATH_TOP_COLLECTION, params("skuCode", skuCode), BaseBean.class, listener);
    }

    /**
     * The seckill goods of a home decoration.
     */
    public static void getSeckillGoods(Context context, String proSkuNum, ResponseListener<SeckillGoodsResponse> listener) {
        post(context, PATH_SECKILL_GOODS, params("proSkuNum", proSkuNum), SeckillGoodsResponse.class, listener);
    }

    /**
     * One page of recommended goods for a scene ("payment", "goodsInfo").
     */
    public static void getRecommendGoods(Context context, String scene, int pageNum, int pageSize, String cityId,
                                         ResponseListener<RecommendGoodsResponse> listener) {
        post(context, PATH_RECOMMEND_GOODS, params("scene", scene, "pageNum", pageNum, "pageSize", pageSize, "cityId", cityId),
                RecommendGoodsResponse.class, listener);
    }

    /**
     * The add-on goods recommended with the order's skus.
     */
    public static void getConfirmRecommend(Context context, List<String> skuCodes, ResponseListener<ConfirmOrderRecommendGoodsResponse> listener) {
        post(context, PATH_CONFIRM_RECOMMEND, params("skuCodes", skuCodes), ConfirmOrderRecommendGoodsResponse.class, listener);
    }

    /**
     * A cash goods' detail (the callers pass shop, sku and spu, or action, sku code and city).
     */
    public static void getSkuIntroduction(Context context, String shopId, String skuId, String spuId,
                                          ResponseListener<SkuIntroductionResponse> listener) {
        post(context, PATH_SKU_INTRODUCTION, params("shopId", shopId, "skuId", skuId, "spuId", spuId),
                SkuIntroductionResponse.class, listener);
    }

    /**
     * A points goods' detail.
     */
    public static void getJfSkuIntroduction(Context context, String shopId, String skuId, String spuId, String unionId,
                                            ResponseListener<JFSkuIntroductionResponse> listener) {
        post(context, PATH_JF_SKU_INTRODUCTION, params("shopId", shopId, "skuId", skuId, "spuId", spuId, "unionId", unionId),
                JFSkuIntroductionResponse.class, listener);
    }

    /**
     * The coupons of a goods for the user.
     */
    public static void getShoppingCoupons(Context context, String shoppingInitiated, String userId, String token, String skuId,
                                          ResponseListener<ShoppingCouponListBean> listener) {
        post(context, PATH_SHOPPING_COUPONS, params("shoppingInitiated", shoppingInitiated, "userId", userId, "token", token,
                "skuId", skuId), ShoppingCouponListBean.class, listener);
    }

    /**
     * The stock state of a goods at an address (see PATH_UPDATE_LOCATION).
     */
    public static void updateLocation(Context context, String skuId, String spuId, String skuName, String skuAttr, String skuImg,
                                      int quantity, String channel, String userId, ResponseListener<BaseBean> listener) {
        post(context, PATH_UPDATE_LOCATION, params("skuId", skuId, "spuId", spuId, "skuName", skuName, "skuAttr", skuAttr,
                "skuImg", skuImg, "quantity", quantity, "channel", channel, "userId", userId), BaseBean.class, listener);
    }

    /**
     * Makes an appointment for the goods of an activity.
     */
    public static void addSeckillReservation(Context context, String activityId, String skuId, String spuId, String type,
                                             Long time, ResponseListener<BaseBean> listener) {
        post(context, PATH_ADD_SECKILL_RESERVATION, params("activityId", activityId, "skuId", skuId, "spuId", spuId,
                "type", type, "time", time), BaseBean.class, listener);
    }

    /**
     * Cancels the reservation order reserveOrderCode.
     */
    public static void setLiveChannel(Context context, String reserveOrderCode, String userId, ResponseListener<BaseBean> listener) {
        post(context, PATH_SET_LIVE_CHANNEL, params("reserveOrderCode", reserveOrderCode, "userId", userId), BaseBean.class, listener);
    }

    /**
     * The goods the user can make an appointment for.
     */
    public static void getSkuIntroductionList(Context context, ResponseListener<SkuIntroductionListResponse> listener) {
        post(context, PATH_SKU_INTRODUCTION_LIST, params(), SkuIntroductionListResponse.class, listener);
    }

    /**
     * The user's own appointments.
     */
    public static void getUserSkuIntroductionList(Context context, ResponseListener<SkuIntroductionListResponse> listener) {
        post(context, PATH_USER_SKU_INTRODUCTION_LIST, params(), SkuIntroductionListResponse.class, listener);
    }

    /**
     * Cancels the appointment id of activity id2.
     */
    public static void joinActivity(Context context, String id, String id2, ResponseListener<BaseBean> listener) {
        post(context, PATH_JOIN_ACTIVITY, params("id", id, "id2", id2), BaseBean.class, listener);
    }

    /**
     * Sets the reminder flag (quantity) of the appointment id.
     */
    public static void updateSeasonSku(Context context, Long id, Integer quantity, ResponseListener<BaseBean> listener) {
        post(context, PATH_UPDATE_SEASON_SKU, params("id", id, "quantity", quantity), BaseBean.class, listener);
    }

    // ---------------------------------------------------------------------------------------
    // 购物车
    // ---------------------------------------------------------------------------------------

    /**
     * The user's cart.
     */
    public static void getShoppingCar(Context context, ResponseListener<ShoppingCarResponse> listener) {
        post(context, PATH_SHOPPING_CAR, params(), ShoppingCarResponse.class, listener);
    }

    /**
     * Adds quantity of the goods skuCode to the cart.
     */
    public static void addShoppingCar(Context context, String skuCode, int quantity, ResponseListener<BaseBean> listener) {
        post(context, PATH_ADD_SHOPPING_CAR, params("skuCode", skuCode, "quantity", quantity), BaseBean.class, listener);
    }

    /**
     * Sets the quantity of a cart row.
     */
    public static void updateSkuNum(Context context, String skuId, int skuNumber, ResponseListener<BaseBean> listener) {
        post(context, PATH_UPDATE_SKU_NUM, params("skuId", skuId, "skuNumber", skuNumber), BaseBean.class, listener);
    }

    /**
     * Changes the spec (skuAttr) of a cart row.
     */
    public static void updateSkuCode(Context context, String skuId, String skuAttr, ResponseListener<BaseBean> listener) {
        post(context, PATH_UPDATE_SKU_CODE, params("skuId", skuId, "skuAttr", skuAttr), BaseBean.class, listener);
    }

    /**
     * Deletes the cart rows of skuList.
     */
    public static void verifySkuList(Context context, List<String> skuList, ResponseListener<BaseBean> listener) {
        post(context, PATH_VERIFY_SKU_LIST, params("skuList", skuList), BaseBean.class, listener);
    }

    /**
     * The coupon discount the checked cart rows would get.
     */
    public static void getCouponPreview(Context context, List<String> skuList, ResponseListener<CouponPreviewData> listener) {
        post(context, PATH_COUPON_PREVIEW, params("skuList", skuList), CouponPreviewData.class, listener);
    }

    /**
     * The confirm-order data of cart rows, to the address.
     */
    public static void getShoppingCarConfirmOrder(Context context, List<String> skuCodes, AddressListResponse address,
                                                  Integer goodsCouponId, Integer freightCouponId, List<String> checkedSkuCodes,
                                                  ResponseListener<ShoppingCarConfirmOrderData> listener) {
        post(context, PATH_SHOPPING_CAR_CONFIRM_ORDER, params("skuCodes", skuCodes, "addressId", address != null ? address.id : null,
                "goodsCouponId", goodsCouponId, "freightCouponId", freightCouponId, "checkedSkuCodes", checkedSkuCodes),
                ShoppingCarConfirmOrderData.class, listener);
    }

    /**
     * The preview order of cart rows with the chosen goods and freight coupons and the checked
     * add-on goods.
     */
    public static void createShoppingCarOrder(Context context, List<String> skuCodes, Integer goodsCouponId, Integer freightCouponId,
                                              List<String> checkedSkuCodes, ResponseListener<ShoppingCarCreateOrderData> listener) {
        post(context, PATH_CREATE_SHOPPING_CAR_ORDER, params("skuCodes", skuCodes, "goodsCouponId", goodsCouponId,
                "freightCouponId", freightCouponId, "checkedSkuCodes", checkedSkuCodes), ShoppingCarCreateOrderData.class, listener);
    }

    // ---------------------------------------------------------------------------------------
    // 下单
    // ---------------------------------------------------------------------------------------

    /**
     * The confirm-order data of one goods (skuInfo) with its value-added services and the
     * checked recommended goods.
     */
    public static void createOrder(Context context, String from, String userId, String token, SkuInfo skuInfo,
                                   List<String> valueAddCodes, String liveChannelId, List<String> recommendSkuCodes,
                                   ResponseListener<CreateOrderResponse> listener) {
        post(context, PATH_CREATE_ORDER, params("from", from, "userId", userId, "token", token, "skuInfo", skuInfo,
                "valueAddCodes", valueAddCodes, "liveChannelId", liveChannelId, "recommendSkuCodes", recommendSkuCodes),
                CreateOrderResponse.class, listener);
    }

    /**
     * As createOrder, with the chosen giveaway goods.
     */
    public static void createOrderWithGiveaway(Context context, String from, String userId, String token, SkuInfo skuInfo,
                                               List<String> valueAddCodes, List<String> giveawaySkuCodes, String liveChannelId,
                                               List<String> recommendSkuCodes, ResponseListener<CreateOrderResponse> listener) {
        post(context, PATH_CREATE_ORDER_WITH_GIVEAWAY, params("from", from, "userId", userId, "token", token, "skuInfo", skuInfo,
                "valueAddCodes", valueAddCodes, "giveawaySkuCodes", giveawaySkuCodes, "liveChannelId", liveChannelId,
                "recommendSkuCodes", recommendSkuCodes), CreateOrderResponse.class, listener);
    }

    /**
     * Places the order of skuInfo to the address, with coupon (cardId, 0 for none), install date,
     * reservation, remark, value-added services, freight ticket, member card type and full
     * reduction coupons; the reply carries the order number.
     */
    public static void submitOrderWithAddress(Context context, String from, int cardId, String token, long installDateId,
                                              AddressListResponse address, long reservingId, SkuInfo skuInfo, String remark,
                                              String phone, String userId, List<String> valueAddCodes, long freightId,
                                              String cardType, List<String> fullCouponIds, String couponIds,
                                              ResponseListener<ConfirmOrderScResponse> listener) {
        post(context, PATH_SUBMIT_ORDER_WITH_ADDRESS, params("from", from, "cardId", cardId, "token", token,
                "installDateId", installDateId, "addressId", address != null ? address.id : null, "reservingId", reservingId,
                "skuInfo", skuInfo, "remark", remark, "phone", phone, "userId", userId, "valueAddCodes", valueAddCodes,
                "freightId", freightId, "cardType", cardType, "fullCouponIds", fullCouponIds, "couponIds", couponIds),
                ConfirmOrderScResponse.class, listener);
    }

    /**
     * As submitOrderWithAddress, with the giveaway goods in place of the full reduction coupons.
     */
    public static void submitOrderWithGiveaway(Context context, String from, int cardId, String token, long installDateId,
                                               AddressListResponse address, long reservingId, SkuInfo skuInfo, String remark,
                                               String phone, String userId, List<String> valueAddCodes, long freightId,
                                               String cardType, List<String> giveawaySkuCodes, String couponIds,
                                               ResponseListener<ConfirmOrderScResponse> listener) {
        post(context, PATH_SUBMIT_ORDER_WITH_GIVEAWAY, params("from", from, "cardId", cardId, "token", token,
                "installDateId", installDateId, "addressId", address != null ? address.id : null, "reservingId", reservingId,
                "skuInfo", skuInfo, "remark", remark, "phone", phone, "userId", userId, "valueAddCodes", valueAddCodes,
                "freightId", freightId, "cardType", cardType, "giveawaySkuCodes", giveawaySkuCodes, "couponIds", couponIds),
                ConfirmOrderScResponse.class, listener);
    }

    /**
     * Deletes the closed order orderNo of a channel.
     */
    public static void deleteOrder(Context context, String orderNo, String channel, ResponseListener<BaseBean> listener) {
        post(context, PATH_DELETE_ORDER, params("orderNo", orderNo, "channel", channel), BaseBean.class, listener);
    }

    /**
     * Reports the order just placed with its channel.
     */
    public static void reportOrder(Context context, String orderNo, String channel, ResponseListener<BaseBean> listener) {
        post(context, PATH_REPORT_ORDER, params("orderNo", orderNo, "channel", channel), BaseBean.class, listener);
    }

    /**
     * The freight of a points order.
     */
    public static void getIntegralFreight(Context context, String orderNo, String skuCode, String userId,
                                          ResponseListener<IntegralFreightResponse> listener) {
        post(context, PATH_INTEGRAL_FREIGHT, params("orderNo", orderNo, "skuCode", skuCode, "userId", userId),
                IntegralFreightResponse.class, listener);
    }

    /**
     * Exchanges quantity of the points goods id, delivered to the address.
     */
    public static void exchangeJfGoods(Context context, String id, AddressListResponse address, int quantity,
                                       ResponseListener<ExchangeJfGoodsResponse> listener) {
        post(context, PATH_EXCHANGE_JF_GOODS, params("id", id, "addressId", address != null ? address.id : null,
                "quantity", quantity), ExchangeJfGoodsResponse.class, listener);
    }

    /**
     * Creates the order of a travel goods for the travellers travelIds (comma separated).
     */
    public static void createTravelOrder(Context context, String contactName, String email, String phone, String remark,
                                         String travelIds, ResponseListener<TravelOrderResponse> listener) {
        post(context, PATH_CREATE_TRAVEL_ORDER, params("contactName", contactName, "email", email, "phone", phone,
                "remark", remark, "travelIds", travelIds), TravelOrderResponse.class, listener);
    }

    // ---------------------------------------------------------------------------------------
    // 订单
    // ---------------------------------------------------------------------------------------

    /**
     * The detail of the order orderNo.
     */
    public static void getOrderDetail(Context context, String orderNo, String userId, String token,
                                      ResponseListener<ShoppingDetailResponse> listener) {
        post(context, PATH_ORDER_DETAIL, params("orderNo", orderNo, "userId", userId, "token", token),
                ShoppingDetailResponse.class, listener);
    }

    /**
     * One page of the user's orders in a state (flag, 0 all).
     */
    public static void getOrderList(Context context, int flag, int pageNum, int pageSize, ResponseListener<OrderListResponseNew> listener) {
        post(context, PATH_ORDER_LIST, params("flag", flag, "pageNum", pageNum, "pageSize", pageSize), OrderListResponseNew.class, listener);
    }

    /**
     * Cancels the order orderNo.
     */
    public static void cancelOrder(Context context, String from, String userId, String orderNo, String token,
                                   ResponseListener<BaseBean> listener) {
        post(context, PATH_CANCEL_ORDER, params("from", from, "userId", userId, "orderNo", orderNo, "token", token),
                BaseBean.class, listener);
    }

    /**
     * Confirms the receipt of the order orderNo.
     */
    public static void confirmReceipt(Context context, String from, String userId, String orderNo, String token,
                                      ResponseListener<BaseBean> listener) {
        post(context, PATH_CONFIRM_RECEIPT, params("from", from, "userId", userId, "orderNo", orderNo, "token", token),
                BaseBean.class, listener);
    }

    /**
     * Submits the chosen plan of an order.
     */
    public static void submitPlan(Context context, String plan, String orderNo, ResponseListener<BaseBean> listener) {
        post(context, PATH_SUBMIT_PLAN, params("plan", plan, "orderNo", orderNo), BaseBean.class, listener);
    }

    /**
     * The order (shopping) shoppingId, to route by its state.
     */
    public static void getShoppingDetail(Context context, String shoppingId, String userId, String token,
                                         ResponseListener<ShoppingDetailResponse> listener) {
        post(context, PATH_SHOPPING_DETAIL, params("shoppingId", shoppingId, "userId", userId, "token", token),
                ShoppingDetailResponse.class, listener);
    }

    /**
     * The web page url of the order orderNo for a page type ("1" after-sale, "35" logistics).
     */
    public static void getUrlByOrder(String orderNo, String type, ResponseListener<UrlResponse> listener) {
        post(null, PATH_URL_BY_ORDER, params("orderNo", orderNo, "type", type), UrlResponse.class, listener);
    }

    /**
     * The logistics trace of an express company code and number.
     */
    public static void getLogisticsDetail(Context context, String code, String num, ResponseListener<LogisticsDetail> listener) {
        post(context, PATH_LOGISTICS_DETAIL, params("code", code, "num", num), LogisticsDetail.class, listener);
    }

    /**
     * The trace of an order's package traceId.
     */
    public static void getOrderTraceDetail(Context context, String from, String userId, String orderNo, String traceId,
                                           String token, ResponseListener<OrderTraceResponse> listener) {
        post(context, PATH_ORDER_TRACE_DETAIL, params("from", from, "userId", userId, "orderNo", orderNo, "traceId", traceId,
                "token", token), OrderTraceResponse.class, listener);
    }

    /**
     * Cancels the order orderNo (the order list's cancel).
     */
    public static void getCheckoutStatusByOrder(Context context, String from, String userId, String orderNo, String sessionId,
                                                ResponseListener<BaseBean> listener) {
        post(context, PATH_CHECKOUT_STATUS_BY_ORDER, params("from", from, "userId", userId, "orderNo", orderNo,
                "sessionId", sessionId), BaseBean.class, listener);
    }

    /**
     * Confirms the receipt of the order orderNo (the order list's confirm).
     */
    public static void requestOrderAction(Context context, String from, String userId, String orderNo, String sessionId,
                                          ResponseListener<BaseBean> listener) {
        post(context, PATH_ORDER_ACTION, params("from", from, "userId", userId, "orderNo", orderNo, "sessionId", sessionId),
                BaseBean.class, listener);
    }

    /**
     * The state of the order orderNo.
     */
    public static void queryOrderStatus(Context context, String from, String userId, String orderNo, String sessionId,
                                        ResponseListener<BaseBean> listener) {
        post(context, PATH_QUERY_ORDER_STATUS, params("from", from, "userId", userId, "orderNo", orderNo, "sessionId", sessionId),
                BaseBean.class, listener);
    }

    // ---------------------------------------------------------------------------------------
    // 售后
    // ---------------------------------------------------------------------------------------

    /**
     * The after-sale service types and return ways open to an order's goods.
     */
    public static void getAfterSaleTypes(Context context, String orderNo, String skuCode, String userId, String token,
                                         ResponseListener<AfterSaleTypeResponse> listener) {
        post(context, PATH_AFTER_SALE_TYPES, params("orderNo", orderNo, "skuCode", skuCode, "userId", userId, "token", token),
                AfterSaleTypeResponse.class, listener);
    }

    /**
     * The after-sale application of the order orderNo.
     */
    public static void getReturnGoodsDetail(Context context, String orderNo, ResponseListener<ReturnGoodsDetailResponse> listener) {
        post(context, PATH_RETURN_GOODS_DETAIL, params("orderNo", orderNo), ReturnGoodsDetailResponse.class, listener);
    }

    /**
     * The progress of the after-sale application of the order orderNo.
     */
    public static void getOrderTraceAfter(Context context, String from, String userId, String orderNo, String token,
                                          ResponseListener<OrderTraceAfterResponse> listener) {
        post(context, PATH_ORDER_TRACE_AFTER, params("from", from, "userId", userId, "orderNo", orderNo, "token", token),
                OrderTraceAfterResponse.class, listener);
    }

    /**
     * Cancels the after-sale application of the order orderNo (user is the user id or phone).
     */
    public static void sendSmsCode(Context context, String from, String orderNo, String user, String token,
                                   ResponseListener<BaseBean> listener) {
        post(context, PATH_SEND_SMS_CODE, params("from", from, "orderNo", orderNo, "user", user, "token", token),
                BaseBean.class, listener);
    }

    /**
     * Applies for (or re-applies for) a refund of an order's goods with the reason, explanation
     * and uploaded images.
     */
    public static void submitRefund(Context context, String from, String userId, String orderNo, String token, String skuCode,
                                    String explain, String images, String reason, ResponseListener<BaseBean> listener) {
        post(context, PATH_SUBMIT_REFUND, params("from", from, "userId", userId, "orderNo", orderNo, "token", token,
                "skuCode", skuCode, "reason", reason, "explain", explain, "images", images), BaseBean.class, listener);
    }

    /**
     * Files an after-sale question about an order's goods with the explanation and uploaded
     * images.
     */
    public static void submitAfterSaleQuestion(Context context, String from, String userId, String orderNo, String token,
                                               String skuCode, String explain, String images, ResponseListener<BaseBean> listener) {
        post(context, PATH_SUBMIT_AFTER_SALE_QUESTION, params("from", from, "userId", userId, "orderNo", orderNo,
                "token", token, "skuCode", skuCode, "explain", explain, "images", images), BaseBean.class, listener);
    }

    /**
     * Applies for the return of an order's goods (JD after-sale): the text, the scores and up to
     * four images with their notes.
     */
    public static void submitReturnGoods(Context context, String from, String userId, String orderId, String token, String skuId,
                                         String title, String content, int totality, int skuQuality, int serviceAttitude,
                                         int logisticsSpeed, String imgId1, String imgUrl1, String replyContent1, String imgId2,
                                         String imgUrl2, String replyContent2, String imgId3, String imgUrl3, String replyContent3,
                                         String imgId4, String imgUrl4, String replyContent4, ResponseListener<BaseBean> listener) {
        post(context, PATH_SUBMIT_RETURN_GOODS, params("from", from, "userId", userId, "orderId", orderId, "token", token,
                "skuId", skuId, "title", title, "content", content, "totality", totality, "skuQuality", skuQuality,
                "serviceAttitude", serviceAttitude, "logisticsSpeed", logisticsSpeed,
                "imgId1", imgId1, "imgUrl1", imgUrl1, "replyContent1", replyContent1,
                "imgId2", imgId2, "imgUrl2", imgUrl2, "replyContent2", replyContent2,
                "imgId3", imgId3, "imgUrl3", imgUrl3, "replyContent3", replyContent3,
                "imgId4", imgId4, "imgUrl4", imgUrl4, "replyContent4", replyContent4), BaseBean.class, listener);
    }

    /**
     * Appeals the rejected after-sale application of the order orderNo to the platform.
     */
    public static void submitClaim(Context context, String orderNo, String content, ResponseListener<BaseBean> listener) {
        post(context, PATH_SUBMIT_CLAIM, params("orderNo", orderNo, "content", content), BaseBean.class, listener);
    }

    /**
     * The courier company and tracking number of the goods sent back for the order orderNo.
     */
    public static void submitShipping(Context context, String orderNo, String company, String trackingNo,
                                      ResponseListener<BaseBean> listener) {
        post(context, PATH_SUBMIT_SHIPPING, params("orderNo", orderNo, "company", company, "trackingNo", trackingNo),
                BaseBean.class, listener);
    }

    // ---------------------------------------------------------------------------------------
    // 出行人
    // ---------------------------------------------------------------------------------------

    /**
     * The user's travellers.
     */
    public static void getTravelList(Context context, ResponseListener<TravelListResponse> listener) {
        post(context, PATH_TRAVEL_LIST, params(), TravelListResponse.class, listener);
    }

    /**
     * The traveller travelId.
     */
    public static void getTravelDetail(Context context, int travelId, ResponseListener<TravelAddBean> listener) {
        post(context, PATH_TRAVEL_DETAIL, params("travelId", travelId), TravelAddBean.class, listener);
    }

    /**
     * Adds the traveller.
     */
    public static void updateTravelInfo(Context context, TravelAddParam travel, ResponseListener<BaseBean> listener) {
        post(context, PATH_UPDATE_TRAVEL_INFO, params("travel", travel), BaseBean.class, listener);
    }

    /**
     * Saves the edited traveller.
     */
    public static void saveTravelInfo(Context context, TravelAddParam travel, ResponseListener<BaseBean> listener) {
        post(context, PATH_SAVE_TRAVEL_INFO, params("travel", travel), BaseBean.class, listener);
    }

    /**
     * Deletes the travellers travelIds (comma separated).
     */
    public static void deleteTravelRecord(Context context, String travelIds, ResponseListener<BaseBean> listener) {
        post(context, PATH_DELETE_TRAVEL_RECORD, params("travelIds", travelIds), BaseBean.class, listener);
    }

    // ---------------------------------------------------------------------------------------
    // 优惠券
    // ---------------------------------------------------------------------------------------

    /**
     * The user's coupons (count as the caller gives it).
     */
    public static void getCouponList(Context context, String count, ResponseListener<CouponList20Response> listener) {
        post(context, PATH_COUPON_LIST, params("count", count), CouponList20Response.class, listener);
    }

    /**
     * Claims the coupon code for the user.
     */
    public static void receiveCoupon(Context context, String userId, String token, String code,
                                     ResponseListener<CouponReceiveBean> listener) {
        post(context, PATH_RECEIVE_COUPON, params("userId", userId, "token", token, "code", code), CouponReceiveBean.class, listener);
    }

    // ---------------------------------------------------------------------------------------
    // 收银台
    // ---------------------------------------------------------------------------------------

    /**
     * The cashier data of the order orderNo for a pay type and coupon.
     */
    public static void requestCheckOutInfo(Context context, String orderNo, String payType, long couponId,
                                           ResponseListener<CheckOutBean> listener) {
        post(context, PATH_CHECKOUT_INFO, params("orderNo", orderNo, "payType", payType, "couponId", couponId),
                CheckOutBean.class, listener);
    }

    /**
     * The instalment products for a down payment rate.
     */
    public static void getCheckoutProduct(Context context, String downPaymentRate, double orderAmount, String orderNo,
                                          String payType, String personId, ResponseListener<CheckoutProductBean> listener) {
        post(context, PATH_CHECKOUT_PRODUCT, params("downPaymentRate", downPaymentRate, "orderAmount", orderAmount,
                "orderNo", orderNo, "payType", payType, "personId", personId), CheckoutProductBean.class, listener);
    }

    /**
     * The repayment plan of an instalment product.
     */
    public static void getInstallmentDetail(Context context, String payType, String downPaymentRate,
                                            List<CheckOutBean.ExtraService> extraServices, double orderAmount, String orderNo,
                                            String personId, long productId, int term,
                                            ResponseListener<InstallmentDetailBean> listener) {
        post(context, PATH_INSTALLMENT_DETAIL, params("payType", payType, "downPaymentRate", downPaymentRate,
                "extraServices", extraServices, "orderAmount", orderAmount, "orderNo", orderNo, "personId", personId,
                "productId", productId, "term", term), InstallmentDetailBean.class, listener);
    }

    /**
     * Confirms the cashier choice (down payment, instalment, services, coupon) paying with the
     * bank card bankCardId.
     */
    public static void submitCheckoutConfirm(Context context, String downPaymentAmount, String downPaymentRate,
                                             String downPaymentPayType, List<CheckOutBean.ExtraService> extraServices,
                                             double monthlyPayment, double orderAmount, String orderNo, double payAmount,
                                             String payType, String personId, long productId, int term, RiskInfo riskInfo,
                                             long couponId, int bankCardId, ResponseListener<CheckoutConfirmOrderResponse> listener) {
        post(context, PATH_SUBMIT_CHECKOUT_CONFIRM, params("downPaymentAmount", downPaymentAmount,
                "downPaymentRate", downPaymentRate, "downPaymentPayType", downPaymentPayType, "extraServices", extraServices,
                "monthlyPayment", monthlyPayment, "orderAmount", orderAmount, "orderNo", orderNo, "payAmount", payAmount,
                "payType", payType, "personId", personId, "productId", productId, "term", term, "riskInfo", riskInfo,
                "couponId", couponId, "bankCardId", bankCardId), CheckoutConfirmOrderResponse.class, listener);
    }

    /**
     * As submitCheckoutConfirm, for a pay type without a bank card.
     */
    public static void submitCheckoutConfirmNoBank(Context context, String downPaymentAmount, String downPaymentRate,
                                                   String downPaymentPayType, List<CheckOutBean.ExtraService> extraServices,
                                                   double monthlyPayment, double orderAmount, String orderNo, double payAmount,
                                                   String payType, String personId, long productId, int term, RiskInfo riskInfo,
                                                   long couponId, ResponseListener<CheckoutConfirmOrderResponse> listener) {
        post(context, PATH_SUBMIT_CHECKOUT_CONFIRM_NO_BANK, params("downPaymentAmount", downPaymentAmount,
                "downPaymentRate", downPaymentRate, "downPaymentPayType", downPaymentPayType, "extraServices", extraServices,
                "monthlyPayment", monthlyPayment, "orderAmount", orderAmount, "orderNo", orderNo, "payAmount", payAmount,
                "payType", payType, "personId", personId, "productId", productId, "term", term, "riskInfo", riskInfo,
                "couponId", couponId), CheckoutConfirmOrderResponse.class, listener);
    }

    /**
     * Checks the trade password for paying the order orderNo.
     */
    public static void verifyTradePassword(Context context, String orderNo, String password,
                                           ResponseListener<CheckoutStatusResponse> listener) {
        post(context, PATH_VERIFY_TRADE_PASSWORD, params("orderNo", orderNo, "password", password),
                CheckoutStatusResponse.class, listener);
    }

    /**
     * The credit warning of the cashier.
     */
    public static void getAlert(Context context, ResponseListener<AlertBean> listener) {
        post(context, PATH_ALERT, params(), AlertBean.class, listener);
    }

    /**
     * The signed pay request of the order orderNo for an app pay type.
     */
    public static void requestCheckoutSign(Context context, String orderNo, String payType, String platformType, String source,
                                           int isMini, String isOqGw, ResponseListener<CheckoutSingResponse> listener) {
        post(context, PATH_CHECKOUT_SIGN, params("orderNo", orderNo, "payType", payType, "platformType", platformType,
                "source", source, "isMini", isMini, "isOqGw", isOqGw), CheckoutSingResponse.class, listener);
    }

    /**
     * The signed pay request of the order orderNo for an H5 pay type, returning to returnUrl.
     */
    public static void requestCheckoutSignH5(Context context, String orderNo, String payType, String platformType, String source,
                                             String returnUrl, ResponseListener<CheckoutSingResponse> listener) {
        post(context, PATH_CHECKOUT_SIGN_H5, params("orderNo", orderNo, "payType", payType, "platformType", platformType,
                "source", source, "returnUrl", returnUrl), CheckoutSingResponse.class, listener);
    }

    /**
     * The signed pay request of the order orderNo for an external (deposit) pay type.
     */
    public static void getCheckoutSignByExt(Context context, String orderNo, String payType,
                                            ResponseListener<CheckoutSingResponse> listener) {
        post(context, PATH_CHECKOUT_SIGN_BY_EXT, params("orderNo", orderNo, "payType", payType), CheckoutSingResponse.class, listener);
    }

    /**
     * The pay result of the order orderNo on a pay channel.
     */
    public static void getCheckoutPayResult(Context context, String orderNo, String payChannel,
                                            ResponseListener<CheckoutGetPayResultResponse> listener) {
        post(context, PATH_CHECKOUT_PAY_RESULT, params("orderNo", orderNo, "payChannel", payChannel),
                CheckoutGetPayResultResponse.class, listener);
    }

    /**
     * The external pay (deposit, balance) data of the order orderNo.
     */
    public static void getExtPayInit(Context context, String orderNo, int bizType, ResponseListener<ExtPayInitResponse> listener) {
        post(context, PATH_EXT_PAY_INIT, params("orderNo", orderNo, "bizType", bizType), ExtPayInitResponse.class, listener);
    }

    /**
     * The pay types the down payment of the order orderNo can be paid with, and the one chosen.
     */
    public static void getDownPaymentPayTypes(Context context, String orderNo, ResponseListener<CheckoutDownPaymentResponse> listener) {
        post(context, PATH_DOWN_PAYMENT_PAY_TYPES, params("orderNo", orderNo), CheckoutDownPaymentResponse.class, listener);
    }

    /**
     * Sends the pay SMS code of the order orderNo.
     */
    public static void sendPaySmsCode(Context context, String orderNo, String sessionOrPhone, ResponseListener<BaseBean> listener) {
        post(context, PATH_SEND_PAY_SMS_CODE, params("orderNo", orderNo, "sessionOrPhone", sessionOrPhone), BaseBean.class, listener);
    }

    /**
     * Starts paying the order orderNo with the bank card bankCardId.
     */
    public static void requestBankCardPay(Context context, String orderNo, String sessionOrPhone, String payChannel, int bankCardId,
                                          String needSendSmsWithBank, ResponseListener<BaseBean> listener) {
        post(context, PATH_BANK_CARD_PAY, params("orderNo", orderNo, "sessionOrPhone", sessionOrPhone, "payChannel", payChannel,
                "bankCardId", bankCardId, "needSendSmsWithBank", needSendSmsWithBank), BaseBean.class, listener);
    }

    /**
     * Confirms the checkout of the order orderNo with the SMS code.
     */
    public static void confirmCheckoutSms(Context context, String verifyCode, String smsSeqId, String orderNo, String userId,
                                          ResponseListener<BaseBean> listener) {
        post(context, PATH_CONFIRM_CHECKOUT_SMS, params("verifyCode", verifyCode, "smsSeqId", smsSeqId, "orderNo", orderNo,
                "userId", userId), BaseBean.class, listener);
    }

    /**
     * Confirms the payment of the order orderNo with the pay SMS code.
     */
    public static void confirmPaySms(Context context, String verifyCode, String smsSeqId, String orderNo, String userId,
                                     int paySendSms, String needSendSmsWithBank, ResponseListener<BaseBean> listener) {
        post(context, PATH_CONFIRM_PAY_SMS, params("verifyCode", verifyCode, "smsSeqId", smsSeqId, "orderNo", orderNo,
                "userId", userId, "paySendSms", paySendSms, "needSendSmsWithBank", needSendSmsWithBank), BaseBean.class, listener);
    }

    /**
     * Confirms the bank card checkout of the order orderNo with the SMS code.
     */
    public static void confirmBankCardCheckout(Context context, String verifyCode, String smsSeqId, String orderNo, String userId,
                                               int paySendSms, String needSendSmsWithBank, String needSendSms,
                                               ResponseListener<BaseBean> listener) {
        post(context, PATH_CONFIRM_BANK_CARD_CHECKOUT, params("verifyCode", verifyCode, "smsSeqId", smsSeqId,
                "orderNo", orderNo, "userId", userId, "paySendSms", paySendSms, "needSendSmsWithBank", needSendSmsWithBank,
                "needSendSms", needSendSms), BaseBean.class, listener);
    }

    /**
     * The authorization page of the order orderNo (amft pay).
     */
    public static void getAuthQueryPPM(Context context, String orderNo, ResponseListener<AuthQueryPPMResponse> listener) {
        post(context, PATH_AUTH_QUERY_PPM, params("orderNo", orderNo), AuthQueryPPMResponse.class, listener);
    }

    // ---------------------------------------------------------------------------------------
    // 银行卡 / 实名
    // ---------------------------------------------------------------------------------------

    /**
     * The user's bank cards (user is the user id or token).
     */
    public static void getBankCards(Context context, String user, ResponseListener<BankCardListResponse> listener) {
        post(context, PATH_BANK_CARDS, params("user", user), BankCardListResponse.class, listener);
    }

    /**
     * The banks a card can be added from.
     */
    public static void getBankList(Context context, ResponseListener<BankListResponse> listener) {
        post(context, PATH_BANK_LIST, params(), BankListResponse.class, listener);
    }

    /**
     * The bank of a card number.
     */
    public static void getBankName(String cardNo, ResponseListener<BankNameBean> listener) {
        post(null, PATH_BANK_NAME, params("cardNo", cardNo), BankNameBean.class, listener);
    }

    /**
     * The user's bank card authorization.
     */
    public static void getBankAuth(Context context, ResponseListener<BankAuthResponse> listener) {
        post(context, PATH_BANK_AUTH, params(), BankAuthResponse.class, listener);
    }

    /**
     * The authorization of the bank card bankCardId for paying.
     */
    public static void getBankAuthForPay(Context context, int bankCardId, ResponseListener<BankAuthResponse> listener) {
        post(context, PATH_BANK_AUTH_FOR_PAY, params("bankCardId", bankCardId), BankAuthResponse.class, listener);
    }

    /**
     * The bank card authorization of a product type.
     */
    public static void getBankAuthByProduct(Context context, String productType, ResponseListener<BankAuthResponse> listener) {
        post(context, PATH_BANK_AUTH_BY_PRODUCT, params("productType", productType), BankAuthResponse.class, listener);
    }

    /**
     * Opens agreement payment (协议支付) on a bank card with the SMS code; type is the bank
     * authorization the card came from (1 the user's, 2 for paying, 3 by product).
     */
    public static void openAgreementPayment(Context context, String cardNo, String idCard, String name, String phone, String smsCode,
                                            String bankName, int type, String productType, ResponseListener<BaseBean> listener) {
        post(context, PATH_OPEN_AGREEMENT_PAYMENT, params("cardNo", cardNo, "idCard", idCard, "name", name, "phone", phone,
                "smsCode", smsCode, "bankName", bankName, "type", type, "productType", productType), BaseBean.class, listener);
    }

    /**
     * Binds the bank card bankCardId to a product, with the transaction token of the pay password
     * check.
     */
    public static void bindProductCode(Context context, String transactionToken, String bankCardId, String token, String productCode,
                                       ResponseListener<BaseBean> listener) {
        post(context, PATH_BIND_PRODUCT_CODE, params("transactionToken", transactionToken, "bankCardId", bankCardId,
                "token", token, "productCode", productCode), BaseBean.class, listener);
    }

    /**
     * Binds a bank card for the product payment.
     */
    public static void bindCardForProduct(Context context, String phone, String idCard, String name, String cardNumber, String cvv,
                                          String validDate, ResponseListener<BaseBean> listener) {
        post(context, PATH_BIND_CARD_FOR_PRODUCT, params("phone", phone, "idCard", idCard, "name", name,
                "cardNumber", cardNumber, "cvv", cvv, "validDate", validDate), BaseBean.class, listener);
    }

    /**
     * Binds a bank card for the funding payment.
     */
    public static void bindCardForFunding(Context context, String phone, String idCard, String name, String cardNumber, String cvv,
                                          String validDate, ResponseListener<BaseBean> listener) {
        post(context, PATH_BIND_CARD_FOR_FUNDING, params("phone", phone, "idCard", idCard, "name", name,
                "cardNumber", cardNumber, "cvv", cvv, "validDate", validDate), BaseBean.class, listener);
    }

    /**
     * Binds a bank card for paying the order orderNo.
     */
    public static void bindCardForOrder(Context context, String phone, String idCard, String name, String cardNumber, String cvv,
                                        String validDate, String orderNo, ResponseListener<BaseBean> listener) {
        post(context, PATH_BIND_CARD_FOR_ORDER, params("phone", phone, "idCard", idCard, "name", name,
                "cardNumber", cardNumber, "cvv", cvv, "validDate", validDate, "orderNo", orderNo), BaseBean.class, listener);
    }

    /**
     * Sends the SMS code for binding a bank card to a product.
     */
    public static void sendSmsCodeForProduct(Context context, String cardNo, String idCard, String name, String phone,
                                             String codeType, String product, ResponseListener<BaseBean> listener) {
        post(context, PATH_SEND_SMS_FOR_PRODUCT, params("cardNo", cardNo, "idCard", idCard, "name", name, "phone", phone,
                "codeType", codeType, "product", product), BaseBean.class, listener);
    }

    /**
     * Sends the SMS code for binding a bank card for funding.
     */
    public static void sendSmsCodeForFunding(Context context, String cardNo, String idCard, String name, String phone,
                                             String codeType, String product, ResponseListener<BaseBean> listener) {
        post(context, PATH_SEND_SMS_FOR_FUNDING, params("cardNo", cardNo, "idCard", idCard, "name", name, "phone", phone,
                "codeType", codeType, "product", product), BaseBean.class, listener);
    }

    /**
     * Submits the real-name identity with the bank card, SMS code and the agreed agreements.
     */
    public static void getAuthAgreement(Context context, String cardNo, String idCard, String name, String phone, String smsCode,
                                        String product, List<AgreementService> agreements,
                                        ResponseListener<IdentityNameBean> listener, String source) {
        post(context, PATH_AUTH_AGREEMENT, params("cardNo", cardNo, "idCard", idCard, "name", name, "phone", phone,
                "smsCode", smsCode, "product", product, "agreements", agreements, "source", source), IdentityNameBean.class, listener);
    }

    /**
     * The agreements of the codes (comma separated) for the person.
     */
    public static void getAuthAgreementByPerson(Context context, String codes, ResponseListener<AuthAgreementResponse> listener) {
        post(context, PATH_AUTH_AGREEMENT_BY_PERSON, params("codes", codes), AuthAgreementResponse.class, listener);
    }

    /**
     * The agreements of a group ("RE" registration).
     */
    public static void getAgreementByGroup(Context context, String group, ResponseListener<AuthAgreementResponse> listener) {
        post(context, PATH_AGREEMENT_BY_GROUP, params("group", group), AuthAgreementResponse.class, listener);
    }

    // ---------------------------------------------------------------------------------------

    /**
     * The full url of a path under ApiConfig.getBaseUrl().
     */
    private static String url(String path) {
        String base = ApiConfig.getBaseUrl();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + path;
    }

    /**
     * The parameters from key, value pairs, keys sorted (see MyRequest).
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> params = new TreeMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void post(Context context, String path, Map<String, Object> params, Class<? extends BaseBean> resultClass,
                             ResponseListener listener) {
        BaseRequestAgent.post(context, url(path), params, resultClass, listener);
    }
}
