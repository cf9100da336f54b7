package app.payment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.auth.data.AuthQueryPPMResponse;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.toast.Toaster;
import app.util4.StringUtils;

/**
 * Static helpers that build payment extras and send an order to the authorization web page after
 * checkout.
 */
public class PaymentUtils {

    /**
     * These are the Bundle keys shared by createArgs and every reader, so both sides must use the
     * same fields.
     */
    public static class PaymentExtras{
        public static String shoppingOrderNo = "EXTRA_SHOPPING_ORDER_NO";
        public static String settlementType = "EXTRA_SETTLEMENT_TYPE";
        public static String downPaymentType = "EXTRA_DOWN_PAYMENT_TYPE";
        public static String downPaymentAmount = "EXTRA_DOWN_PAYMENT_AMOUNT";
        public static String payChannel = "EXTRA_PAY_CHANNEL";
        /**
         * Only these four values are packed. A reader asking for payChannel or a bank card key
         * gets the Bundle default, null or 0.
         */
        public  static Bundle createArgs(String shoppingOrderNo, String settlementType,
                                  String downPaymentType, double downPaymentAmount) {
            Bundle b = new Bundle();
            b.putString(PaymentExtras.shoppingOrderNo, shoppingOrderNo);
            b.putString(PaymentExtras.settlementType, settlementType);
            b.putString(PaymentExtras.downPaymentType, downPaymentType);
            b.putDouble(PaymentExtras.downPaymentAmount, downPaymentAmount);
            return b;
        }
    }


    public static class BankCardExtras{
        public static String bankCardId = "EXTRA_BANK_CARD_ID";
        public static String needSendSmsWithBank = "EXTRA_NEED_SEND_SMS_WITH_BANK";
    }
    /**
     * Null extras count as not amftPay. Only the exact settlement type "amftPay" matches.
     */
    public static boolean isAmftPay(Bundle extras) {
        if(extras == null) {
            return false;
        }
        return StringUtils.isEqual(extras.getString(PaymentUtils.PaymentExtras.settlementType), "amftPay");
    }
    /**
     * Returns true only when the amftPay page was requested, so callers can show their own result
     * page when it returns false.
     */
    public static boolean payIfAmft(FragmentActivity activity, Bundle extras) {
        if(isAmftPay(extras)) {
            PaymentUtils.openAmftBackPage(activity, extras.getString(PaymentUtils.PaymentExtras.shoppingOrderNo));
            return  true;
        } else {
            return false;
        }
    }


    /**
     * Only the literal rate "0%" counts as zero, so "0" or "0.0%" return false.
     */
    public static boolean isZeroDownPayment(CheckOutBean.downPaymentRateItem item) {
        if("0%".equals(item.downPaymentRate) ){
            return true;
        } else {
            return false;
        }
    }



    public static void openAuthWebPage(Activity activity, String orderNo) {
        MallApi.getAuthQueryPPM(activity, orderNo, new BaseRequestAgent.ResponseListener<AuthQueryPPMResponse>() {
            @Override
            public void onSuccess(AuthQueryPPMResponse response) {
               // A null body, null data and an empty url all end in the same missing-data toast,
               // and no page opens.
               if (response == null || response.data == null) {
                   Toaster.showLongToast("系统数据缺失！");
               } else {
                   if(TextUtils.isEmpty(response.data.url)) {
                       Toaster.showLongToast("系统数据缺失！");
                   } else {
                       // For urlType 2 the url is opened directly. Any other urlType passes the
                       // url as the last argument of startWithHtml.
                       if(response.data.urlType == 2) {
                           CustomWebViewActivity.start(activity, response.data.url, null);
                       } else {
                           CustomWebViewActivity.startWithHtml(activity, null, null, true, response.data.url);
                       }

                   }
               }
            }

            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        });
    }

    //授权查询
    public static void openAmftBackPage(Activity activity, String orderNo) {
        MallApi.getAuthQueryPPM(activity, orderNo, new BaseRequestAgent.ResponseListener<AuthQueryPPMResponse>() {
            @Override
            public void onSuccess(AuthQueryPPMResponse response) {
               if (response == null || response.data == null) {
                   Toaster.showLongToast("系统数据缺失！");
               } else {
                   if(TextUtils.isEmpty(response.data.url)) {
                       Toaster.showLongToast("系统数据缺失！");
                   } else {
                       if(response.data.urlType == 2) {
                           // This is the same lookup as openAuthWebPage, but both branches open
                           // the page with type TYPE_H5_AMF_BACK.
                           CustomWebViewActivity.startWithBundle(activity, response.data.url, null, false, "", "TYPE_H5_AMF_BACK", null);
                       } else {
                           CustomWebViewActivity.startWithBundle(activity, null, null, true, response.data.url, "TYPE_H5_AMF_BACK", null);
                       }

                   }
               }
            }

            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        });
    }

}
