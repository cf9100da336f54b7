/*
 * Turns a link type code plus text arguments into navigation inside the app. Depending on the code
 * it opens a main-screen tab or a list, detail, web, order or classify screen, posts an anchor
 * event, launches a mini program or saves an image. route forwards to dispatch, and dispatch
 * switches on the type string. Types that need a signed-in user pass a small private opener to
 * UserManager.requireLogin. Type "36" ends in DetailResponseListener, which uses formatAddress
 * from here to show the receiver address.
 */
package app.track;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.index.view.activity.ShoppingClassifyActivity;
import com.wellafen.mall.index.view.activity.ShoppingListActivity;
import com.wellafen.mall.me.view.activity.CollectionActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.me.view.activity.MessageActivity;
import com.wellafen.mall.me.view.activity.MyCardActivity;
import com.wellafen.mall.me.view.activity.MyOrderActivity;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.shopping.appointment.MyAppointmentRecordActivity;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;

import api.MallApi;

import event.AnchorEvent;

import app.dialog2.PermissionDialog2;

import app.toast.Toaster;

import app.setting.AppSettings;

import app.config.ApiConfig;

import app.util4.UserManager;
import app.util4.StringUtils;
import app.util4.EventBus;
import app.util4.WxMiniProgram;
import app.util4.BitmapUtils;

public class SchemeRouter {

    private static void openCollection(Context context) {
        CollectionActivity.start(context);
    }

    private static void openMyCard(Context context) {
        MyCardActivity.launchFromContext(context);
    }

    private static void openMessages(Context context) {
        MessageActivity.start(context);
    }

    private static void openAppointmentRecords(Context context) {
        MyAppointmentRecordActivity.start(context);
    }

    /**
     * Requests the detail with the current user id and token; the item code is also handed to the
     * listener, which passes it on to the delivery screen it opens.
     */
    private static void openShoppingDetailById(String shoppingId, Context context) {
        MallApi.getShoppingDetail(null, shoppingId, UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(),
                new DetailResponseListener(context, shoppingId));
    }

    /**
     * Same as dispatch with linkInfo3 set to null.
     */
    public static void route(Context context, String linkType, String linkInfo1, String linkInfo2) {
        dispatch(context, linkType, linkInfo1, linkInfo2, null);
    }

    /**
     * 路由处理
     *
     * @param context
     * @param linkType  类型
     * @param linkInfo1 类型对应的内容
     * @param linkInfo2 额外参数，可能用于某些类型的链接跳转给目标activity传参
     */
    public static void dispatch(Context context, String linkType, String linkInfo1, String linkInfo2, String linkInfo3) {
        // An empty type or a null context ends routing silently, before any case runs.
        if (TextUtils.isEmpty(linkType)) return;
        if (context == null) return;
        switch (linkType) {
            case "1":
                MainActivity.startAtTab(0, context);
                break;

            case "4":
                MainActivity.startAtTab(1, context);
                break;

            case "6":// 我的收藏
                // The opener is passed to requireLogin rather than called here, so whether and
                // when the screen opens is decided inside that method.
                UserManager.getInstance().requireLogin(context, () -> openCollection(context));
                break;

            case "7":// 我的卡券
                UserManager.getInstance().requireLogin(context, () -> openMyCard(context));
                break;

            case "9": // Html5 页面
                // Only null is rejected with a toast; an empty string still opens the web view,
                // unlike the isNotEmpty checks in later cases.
                if (linkInfo1 != null) {
                    CustomWebViewActivity.start(context, linkInfo1, linkInfo2);
                } else {
                    Toaster.showLongToast("html5链接不能为空!");
                }
                break;

            case "10": // 商品搜索-code
                if (linkInfo1 != null) {
                    ShoppingListActivity.startWithCodeAndKeyword(context, linkInfo1, linkInfo2);
                } else {
                    Toaster.showLongToast("商品搜索code不能为空!");
                }
                break;

            case "11":// 商品界面
                if (StringUtils.isNotEmpty(linkInfo1)) {
                    ShoppingDetailActivity.start(context, false, linkInfo1, 0, false);
                } else {
                    Toaster.showLongToast("商品界面skuCode不能为空!");
                }
                break;

            case "12":// 锚点，通过事件通知
                // No screen opens here; the value is only broadcast as an AnchorEvent, and an
                // empty value posts nothing and shows nothing.
                if (StringUtils.isNotEmpty(linkInfo1)) {
                    EventBus.post(new AnchorEvent(linkInfo1));
                }
                break;

            case "13": // 商品展示页分类
                if (StringUtils.isNotEmpty(linkInfo1)) {
                    long id = StringUtils.parseLong(linkInfo1);
                    ShoppingClassifyActivity.start(context, id);
                } else {
                    // Without an id the classify screen still opens, with -1 as the id.
                    ShoppingClassifyActivity.start(context, -1L);
                }
                break;

            case "14": // 商品搜索-shopTypeId
                if (StringUtils.isNotEmpty(linkInfo1)) {
                    long shopTypeId = StringUtils.parseLong(linkInfo1);
                    // A parsed id of 0 opens nothing and shows no toast, unlike an empty value,
                    // which does show one.
                    if (shopTypeId != 0) {
                        ShoppingListActivity.startWithShopTypeId(context, shopTypeId, linkInfo2);
                    }
                } else {
                    Toaster.showLongToast("商品搜索shopTypeId不能为空!");
                }
                break;

            case "15":
                if (StringUtils.isNotEmpty(linkInfo1)) {
                    ShoppingListActivity.startWithKeyWordCode(context, linkInfo1);
                }
                break;

            case "16":// 我的消息
                UserManager.getInstance().requireLogin(context, () -> openMessages(context));
                break;

            case "19":// 订单Tab页
                // linkInfo1 goes to MyOrderActivity unchecked, so a null or empty value is passed
                // along as it is.
                MyOrderActivity.launchWithFlag(context, linkInfo1);
                break;

            case "22":
                if (context instanceof Activity) {
                    if (!TextUtils.isEmpty(linkInfo1)) {
                        String[] parts = linkInfo1.split(",");
                        int index = parts.length;
                    }
                }
                break;

            case "23":
                if (!TextUtils.isEmpty(linkInfo1)) {
                    // The value is split on commas and the first two pieces go to
                    // launchMiniProgram, so "a,b,c" passes "a" and "b". A value with no comma
                    // launches nothing, while an empty value launches with two nulls.
                    String[] strings = linkInfo1.split(",");
                    if (strings.length > 1) WxMiniProgram.launchMiniProgram(context, strings[0], strings[1]);
                } else WxMiniProgram.launchMiniProgram(context, null, null);
                break;

            case "30":
                // Only an Activity can host the permission dialog, so other contexts skip this
                // case; the image named by linkInfo1 is saved only from the dialog's confirm
                // callback.
                if (context instanceof Activity) {
                    new PermissionDialog2((Activity) context, 6,
                            new PermissionDialog2.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    BitmapUtils.saveImageWithPermission(context, linkInfo1);
                                }
                            }).showIfNeeded();
                }
                break;

            case "31":
                UserManager.getInstance().openMoreGifts(context);
                break;

            case "35":// 我的预约
                UserManager.getInstance().requireLogin(context, () -> openAppointmentRecords(context));
                break;

            case "36":
                UserManager.getInstance().requireLogin(context, () -> openShoppingDetailById(linkInfo1, context));
                break;

            case "-916":// H5首页
                // An empty override URL falls back to the base URL from ApiConfig plus a fixed
                // page path; a non-empty one is used as it stands.
                String h5IndexUrl = AppSettings.getOverrideEntranceUrl();
                CustomWebViewActivity.start(context,
                        TextUtils.isEmpty(h5IndexUrl) ? ApiConfig.getBaseUrl() + "custom-page/jyc-xjd/#/home" :
                                h5IndexUrl,
                        null);
                break;

            default:
                // Any type code not matched above lands here and shows a toast asking the user to
                // update the app.
                Toaster.showLongToast("版本暂不支持，请更新至最新版本！");
        }
    }

    /**
     * Joins the non-empty address parts with no separator, in the order province, city, region,
     * street, address. Province "A", an empty city and region "B" give "AB", and all parts empty
     * give an empty string. The argument itself must not be null.
     */
    static String formatAddress(AddressListResponse addressListResponse) {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotEmpty(addressListResponse.province)) {
            sb.append(addressListResponse.province);
        }
        if (StringUtils.isNotEmpty(addressListResponse.city)) {
            sb.append(addressListResponse.city);
        }
        if (StringUtils.isNotEmpty(addressListResponse.region)) {
            sb.append(addressListResponse.region);
        }
        if (StringUtils.isNotEmpty(addressListResponse.street)) {
            sb.append(addressListResponse.street);
        }
        if (StringUtils.isNotEmpty(addressListResponse.address)) {
            sb.append(addressListResponse.address);
        }
        return sb.toString();
    }

}
