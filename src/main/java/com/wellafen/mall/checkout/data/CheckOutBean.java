/*
 * Holds checkout page data: the chosen pay and down-payment options, installment products with
 * their optional fees, payment types with cards, coupons and agreements, and the buyer's credit
 * info. It has no flow of its own; the only logic is a few checks that turn string or int codes
 * into booleans, plus a field-by-field copy of ExtraService.
 */
package com.wellafen.mall.checkout.data;

import com.wellafen.app.agreement.data.CommonAgreementGroupBean;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.BankCardListResponse;

import java.util.List;

import app.util4.StringUtils;

public class CheckOutBean extends BaseBean<CheckOutBean> {

    public String selectedDownPaymentType;
    public List<SettlementTypeItem> payTypeList;
    public double orderAmount;
    public double realPayAmount;
    public List<InstallmentItem> productList;
    public List<downPaymentRateItem> downPaymentList;
    public List<DownPaymentPayTypeItem> downPaymentPayTypeList;
    public long selectedProductId;
    public String productMsg;
    public String capitalSide;
    public String skuCode;
    public int selectedDownPaymentIndex;
    public boolean needRealName;

    public String selectedPayType;
    public String activityTips;

    public String isPopupAttorney;

    /**
     * Compares isPopupAttorney with "1" through StringUtils.isEqual, so only that exact code turns
     * this flag on.
     */
    public boolean isNeedToCreditWarmingDialog() {

        return StringUtils.isEqual("1", this.isPopupAttorney);
    }


    public PersonInfo personInfo;

    /**
     * An installment product entry, each with its own feeList of ExtraService items.
     */
    public static class InstallmentItem extends BaseBean{

        public double monthlyPayment;
        public long productId;
        public String feePrice;
        public String yearRate;
        public String termMsg;
        public String monthlyMsg;

        public int term;

        public String payTypeAfterDesc;
        public double realPayAmount;
        public List<ExtraService> feeList;
    }

    public static class ExtraService extends BaseBean {
        public String feeId;
        public String feeName;
        public String feeUrl;
        public String feeType;
        public boolean isSelect;
        public double monthlyPayment;
        /**
         * Stores a StateSelected code by its int value; for example, 2 means CanChangeAndMust.
         */
        public int stateSelected;
        public String tips;
        public String warming;

        /**
         * Each constant's value equals its ordinal here, but value is the number that
         * stateSelected holds, so comparisons should use it.
         */
        public enum StateSelected {
            CanChange(0), NoChange(1), CanChangeAndMust(2), disableWillTips(3);

            public int value;

            StateSelected(int value) {
                this.value = value;
            }

        }

        /**
         * Copies the nine fields declared in this class into a new ExtraService, so changing
         * isSelect or stateSelected on the copy leaves the original as it was. The string fields
         * are shared, which cannot cause a change to show through because String is immutable.
         */
        public ExtraService cloneThis() {
            ExtraService ex = new ExtraService();
            ex.feeId = this.feeId;
            ex.feeName = this.feeName;
            ex.feeUrl = this.feeUrl;
            ex.feeType = this.feeType;
            ex.isSelect = this.isSelect;
            ex.monthlyPayment = this.monthlyPayment;
            ex.stateSelected = this.stateSelected;
            ex.tips = this.tips;
            ex.warming = this.warming;
            return ex;
        }
    }

    /**
     * The amount and the rate are kept as strings, not numbers.
     */
    public static class downPaymentRateItem extends BaseBean{

        public String downPaymentAmount;
        public String downPaymentRate;

    }

    public static class DownPaymentPayTypeItem extends BaseBean{
        public String downPaymentName;
        public String downPaymentPayType;
        public String localInfoUrl;
        public String localInfoString;
    }

    public static class SettlementTypeItem extends BaseBean {
        /**
         * Defaults to "0", which isEnable reads as enabled.
         */
        public String disable = "0";
        public String payType;
        public String payTypeName;
        public String productType;

        public String payTypeAfterDesc;
        public List<SettlementCouponItem> payCouponList;
        public String payCouponDesc;
        public String selectPayCouponId;
        public String iconUrl, url;
        public String remark;
        public List<BankItem> cardList;
        public List<CommonAgreementGroupBean> contractList;
        public double creditAmount;

        public BankCardListResponse.BankInfoListBean bankInfoListBean;

        public String buttonContent;
        public String popupContent;
        public boolean checkTradePwd = false;

        public List<BankCardListResponse.BankInfoListBean> bankInfoList;

        public int localGroupType;
        public int uiType = 0;
        public String localGroupName;
        public boolean localUIGroupTop;
        public boolean localUIGroupBottom;

        public int creditStatus;

        public int groupType;
        public String groupName;

        /**
         * Returns true only when creditStatus is 1; 0 or any other code gives false.
         */
        public boolean isCredit() {
            return creditStatus == 1;
        }

        /**
         * Returns true only when disable is "0"; null, "1" or any other value gives false.
         */
        public boolean isEnable() {
            return disable == null ? false : "0".equals(disable);
        }
    }

    public static class BankItem extends BaseBean {

        public int id;
        public String userId;
        public String cardChannel;
        public String createTime;
        public String lastModify;
        public String merchantId;
        public String cardNo;
        public String tranSn;
        public String tradeNo;
        public String refCode;
        public String refMsg;
        public String rightsMark;
        public String userPhone;
        public String userName;
        public String idNo;
        public String eCardNo;

        public String  balance;
        public String  cardPassword;
        public String cvv;
        public int status;
        public int activate;
    }

    /**
     * Unlike the other nested items, this one doesn't extend BaseBean.
     */
    public static class SettlementCouponItem {
        public long id;
        public int cardType;
        public String name;
        public String price;
        public String endTime;
        public int isUse;
        public long couponQuota;
        public int godCoupon;
    }

    public static class PersonInfo extends BaseBean {
        public String personId;
        public String isIdentity;
        public String isCredit;
        public String maximumCreditAmount;
        public String creditAmount;

        public int creditStatus;

        /**
         * Returns true only when the int creditStatus is 1.
         */
        public boolean isAmfTCredit(){
            return creditStatus == 1;
        }

        /**
         * Reads the string isCredit, not creditStatus: "1" gives true, while null or any other
         * value gives false, so this check and isAmfTCredit can disagree.
         */
        public boolean isCredit()
        {
            return isCredit == null ? false: "1".equals(isCredit);
        }

    }

}
