/*
 * Drives the mall checkout page. It loads checkout data for an order, filters and groups the
 * payment rows, and tracks the chosen pay type, coupon, down-payment rate, installment plan and
 * bank card. requestCheckout feeds applyCheckOutData, which clears the selection state, rebuilds
 * the row list and renders the chosen row through updateSettlementView, either as a plain pay type
 * or as an installment pay type. Submitting runs through setLoading, an optional
 * bank-authorisation check and permission dialogs, then requestConfirmOrder and handlePayResult,
 * which chooses between tips, verification, password entry, third-party payment and the result
 * page. The confirmed flag and confirmOrderResponse are shared across these steps: a repeated tap
 * after a successful confirm goes straight to handlePayResult, and most selection changes clear
 * confirmed so the order is confirmed again.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import agreement.AgreementUtils;
import api.MallApi;
import app.checkout.ChooseDialog;
import app.checkout.CheckoutView;
import app.checkout.DataCallback;
import app.checkout.FeeValidator;
import app.dialog.WalletTipsDialog;
import app.dialog3.NoticeDialog;
import app.payment.PaymentUtils;
import app.dialog2.PermissionDialog2;
import app.popup.PasswordDialog;
import checkout.pay.CheckoutPayPresenter;
import app.track.SchemeRouter;
import app.setting.AppSettings;
import app.toast.Toaster;
import app.util4.DeviceBrand;
import app.util4.SafeRunner;
import app.util4.StringUtils;
import app.util4.UserManager;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.agreement.data.CommonAgreementGroupBean;
import com.wellafen.app.common.CommonDialogWarmingStyleNoTitle;
import com.wellafen.app.data.BaseBean;
import com.wellafen.app.risk.RiskInfo;
import com.wellafen.mall.R;
import com.wellafen.mall.auth.agreement.AgreementPaymentActivity;
import com.wellafen.mall.base.exception.CloudDataException;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.cash.view.activity.VerifyActivity;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.checkout.data.CheckoutConfirmOrderResponse;
import com.wellafen.mall.checkout.data.CheckoutProductBean;
import com.wellafen.mall.checkout.data.CheckoutStatusResponse;
import com.wellafen.mall.checkout.data.InstallmentDetailBean;
import com.wellafen.mall.checkout.mall.result.CheckoutMallResultActivity;
import com.wellafen.mall.index.view.activity.TransactionPwdActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.AlertBean;
import com.wellafen.mall.model.bean.response.BankAuthResponse;
import com.wellafen.mall.model.bean.response.BankCardListResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城收银台
 */
public class CheckoutMallPresenter extends CheckoutPayPresenter<CheckoutSettlementView> implements CheckoutView {

    /**
     * Rows shown in the pay-type list after applyCheckOutData. These are the filtered server rows
     * plus inserted group-header rows with localGroupType 0, so any index into this list counts
     * the headers.
     */
    private List<CheckOutBean.SettlementTypeItem> settlementTypes = new ArrayList<>();
    /**
     * The row currently chosen. Most refresh and submit methods dereference it, so they rely on
     * applyCheckOutData having picked one; applyCheckOutData throws when it cannot.
     */
    private CheckOutBean.SettlementTypeItem selectedSettlementType = null;

    /**
     * Taken from the checkout data and reset to 0 by resetState.
     */
    private double orderAmount = 0;
    /**
     * The amount actually charged. It equals orderAmount for plain pay types and becomes the
     * plan's realPayAmount when an installment plan is selected.
     */
    private double payAmount = 0;
    /**
     * Set only when a checkout response arrives, so the confirm, verify and pay bundles use the
     * order number of the last loaded response.
     */
    private String orderNo = null;
    /**
     * Snapshot stored by setCheckOutInfo; showEmptyState reads its orderAmount.
     */
    private CheckOutBean checkOutInfo;

    /**
     * Cleared in resetState and refilled by restoreDownPayment from each new response.
     */
    private List<CheckOutBean.downPaymentRateItem> downPaymentRates = new ArrayList<>();//首付比例
    private CheckOutBean.downPaymentRateItem selectedDownPaymentRate;//选中的首付比例

    /**
     * Created on first use in dismissDialog and then reused; its options and selection are pushed
     * again before each show.
     */
    CheckoutDownPaymentSelectDialog downPaymentSelectDialog;
    private CheckOutBean.DownPaymentPayTypeItem selectedDownPaymentPayType = null;//首付支付方式
    /**
     * Holds only the down-payment pay types that applyCheckOutData keeps, ALIPAY_APP and
     * JDPAY_APP.
     */
    private List<CheckOutBean.DownPaymentPayTypeItem> downPaymentPayTypes = new ArrayList<>();
    /**
     * Can be replaced by the server's list object; restoreInstallment swaps in a fresh empty list
     * when the response has no plans.
     */
    private List<CheckOutBean.InstallmentItem> installments = new ArrayList<>();//分期方案
    private CheckOutBean.InstallmentItem selectedInstallment;//选中的分期方案
    /**
     * Null means not fetched yet; hideInstallmentDialog then requests it before opening the
     * repayment plan.
     */
    private InstallmentDetailBean installmentDetail = null; //选中分期方案的费用明细
    private CheckoutRepaymentProjectDialog repaymentDialog; //还款项目Diaog
    private NoticeDialog contractDialog; //"请勾选付款警告Diallog"

    /**
     * Description shown with the down-payment options. It is set together with the restored rate
     * and replaced by each product request.
     */
    public String productMsg;

    /**
     * Supplies personId to the product, detail and confirm requests, so it must be set by
     * applyCheckOutData before any of them run.
     */
    private CheckOutBean.PersonInfo personInfo = null; //信用
    /**
     * Not cleared by resetState, so a reload keeps the chosen card instead of fetching the card
     * list again.
     */
    private BankCardListResponse.BankInfoListBean selectedBank;
    private List<BankCardListResponse.BankInfoListBean> bankInfoList;

    /**
     * Replaced with a fresh instance in resetState. refreshPageState writes the current rate, plan
     * list, selected plan and detail into it, and applyDownPaymentSelection reads them back by
     * rate through getEntry.
     */
    InstallmentDetailCache installmentCalculator = new InstallmentDetailCache();

    private WalletTipsDialog alertDialog = null;

    /**
     * Index of the selected row in settlementTypes, header rows included. The coupon dialog
     * applies a choice only when its row index equals this value.
     */
    private int selectedPayTypeIndex = 0;
    private String selectedPayType = null;
    /**
     * A positive id means a coupon is applied and couponPrice is subtracted from the shown totals.
     * -1 means no coupon (none preselected, or 暂不使用 chosen). 0 is set when switching to a pay type
     * with no stored id.
     */
    private long couponId = 0;
    private String couponPrice;
    /**
     * Last coupon id per pay type. It is written when a response is applied and read when
     * switching pay types, so returning to a pay type restores its coupon.
     */
    private Map<String, Long> couponIdsByPayType = new HashMap<>();
    /**
     * Read from the checkout data; when false, showCreditWarning skips the alert request and
     * submits at once.
     */
    private boolean needCreditWarning = true;

    public CheckoutMallPresenter(CheckoutSettlementView view) {
        super(view);
    }

    /**
     * Position of the BANK_PAY row in settlementTypes after the group headers are inserted; used
     * to attach the loaded card list to that row. It keeps its old value when the new list has no
     * BANK_PAY row.
     */
    private int bankIndex = -1;
    /**
     * Built once and reused for every extra-service warning; its content and listener are reset on
     * each use.
     */
    CommonDialogWarmingStyleNoTitle warningDialog;
    /**
     * Last checkout payload from requestCheckout. showAlert reapplies it when switching to a
     * non-installment pay type, without sending a new request.
     */
    private CheckOutBean lastResponse;

    //具体业务
    /* ************************************************************************* */

    /**
     * 分期列表中选中分期
     */
    @Override
    public void selectInstallmentItem(CheckOutBean.InstallmentItem item) {
        // Tapping the plan that is already selected does nothing, so no refresh runs.
        if (selectedInstallment != null && selectedInstallment == item) {
            return;
        }

        selectedInstallment = item;
        // The cached detail for this rate and plan may be null; it is then fetched on demand when
        // the repayment plan is opened.
        installmentDetail = installmentCalculator.getDetail(selectedDownPaymentRate, item);

        // refreshPageState takes payAmount from the new plan's realPayAmount.
        refreshPageState();
    }

    /**
     * 选择不同的支付方式
     */
    public void checkoutWithPayType(String orderNo, String payType) {
        // Remembered so that showTip can reload with the same pay type after a coupon change.
        selectedPayType = payType;
        // The response replaces all selection state through applyCheckOutData.
        requestCheckout(orderNo, payType);
    }

    /**
     * 同意/取消 协议
     */
    @Override
    public void showAgreement(CommonAgreementGroupBean agreement) {
        // Flips the checkbox state held on the agreement bean itself, then rebuilds the service
        // list so the change is drawn.
        agreement.localIsSelected = !agreement.localIsSelected;
        refreshContractsView();
    }

    /**
     * 展示还款计划
     */
    @Override
    public void hideInstallmentDialog() {
        // Opens the repayment plan of the selected installment; with no plan selected nothing
        // happens.
        if (selectedInstallment == null) {
            return;
        }

        // With no detail yet, the request stores the result and then shows the dialog, because
        // showDialog is true.
        if (installmentDetail == null) {
            requestInstallmentDetail(selectedInstallment, selectedInstallment.feeList, true);
        } else {
            showRepaymentDialog();
        }
    }

    /**
     * 切换特殊产品的增值服务
     */
    @Override
    public void toggleExtraService(CheckOutBean.ExtraService extraService) {
        if (extraService.stateSelected == CheckOutBean.ExtraService.StateSelected.NoChange.value) { //不能改变，那不允许点击以及反选
            return;
        }

        // Deselecting a service marked disableWillTips first shows a warning; only that dialog's
        // left button goes on to toggle the service.
        if (extraService.isSelect && extraService.stateSelected == CheckOutBean.ExtraService.StateSelected.disableWillTips.value) {
            this.showExtraServiceWarning(extraService);
            return;
        }

        toggleExtraService2(extraService);
    }

    /**
     * 提交支付
     */
    @Override
    public void setLoading(boolean needCrediWarning) {
        //快捷支付
        if (needCrediWarning) {
            // A true argument skips the agreement, extra-fee and pay-type checks and starts the
            // confirm flow with no installment parameters.
            startDefaultPay();
            return;
        }

        // Every agreement of the chosen pay type must be ticked. Otherwise a reusable notice
        // dialog is shown and nothing is submitted.
        boolean checked = AgreementUtils.isAllSelected(selectedSettlementType.contractList);
        if (!checked) {
            if (contractDialog == null) {
                contractDialog = new NoticeDialog(getView().getAct());
                contractDialog.setConfirmText("我知道了");
            }
            contractDialog.setContentText("为保障您的权益，请勾选消费分期合同");
            contractDialog.show();
            return;
        }

        boolean isAccess;
        //分期支付时检查增值服务是否可以继续
        if (isInstallmentPayType(selectedSettlementType.payType)) {
            // FeeValidator decides whether the selected plan's extra services allow paying; a
            // false result stops here.
            isAccess = FeeValidator.checkExtraFees(this.selectedInstallment, true);
            if (!isAccess) {
                return;
            }
        }

        // After a successful confirm with no later selection change, the order is not confirmed
        // again and the flow resumes at result handling.
        if (confirmed) {
            handlePayResult();
            return;
        }

        // Card payments first check bank-card authorisation for the selected card, using source 2.
        if ("BANK_PAY".equals(selectedSettlementType.payType)) {
            checkBankAuth(2);
        } else if ("AIYONG_WALLET".equals(selectedSettlementType.payType)) {
            // A wallet row with a url opens that page instead of paying. showNormalPayType labels
            // the button 去激活 in this same case.
            if (!TextUtils.isEmpty(selectedSettlementType.url)) {
                CustomWebViewActivity.start(getView().getAct(), selectedSettlementType.url, null);
            } else {
                // Compares the first card's balance string with payAmount. For example, balance
                // "50.00" and payAmount 80 gives the 余额不足 toast. The balance must parse as a
                // number.
                if (Double.parseDouble(selectedSettlementType.cardList.get(0).balance) >= payAmount) {
                    startDefaultPay();
                } else {
                    Toaster.showLongToast("余额不足");
                }
            }
        } else {
            startDefaultPay();
        }
    }

    /**
     * 选择银行卡
     */
    @Override
    public void selectBankCard(BankCardListResponse.BankInfoListBean bankCard) {
        // Changing the card invalidates the previous confirm, so the next submit sends a new
        // confirm request.
        selectedBank = bankCard;
        confirmed = false;
    }

    /**
     * 获取银行卡列表
     */
    @Override
    public void onSubmit() {
        // Fetches the user's bank cards. Every outcome except a null response ends in
        // onBankCardsLoaded, which also redraws the pay-type section.
        MallApi.getBankCards(getView().getAct(), UserManager.getInstance().getUserId(), new BaseRequestAgent.ResponseListener<BankCardListResponse>() {
            @Override
            public void onSuccess(BankCardListResponse bean) {
                if (null == bean) {
                    Toaster.showLongToast("系统数据缺失！");
                    return;
                }

                // Missing data or an empty list is passed on as null, so the bank row keeps its
                // current card fields.
                if (bean.data == null || bean.data.bankInfoList == null || bean.data
                        .bankInfoList.size() == 0) {
                    onBankCardsLoaded(null);
                } else {
                    onBankCardsLoaded(bean.data.bankInfoList);
                }
            }

            @Override
            public void onError(BaseBean bean) {
                CommonLoadingView.showErrorToast(bean);
                // The page is still rendered after an error, only without card data.
                onBankCardsLoaded(null);
            }
        });
    }

    @Override
    public void loadInstallmentDetails(DataCallback<InstallmentDetailBean> callback) {
        // Unlike hideInstallmentDialog, this always requests the detail and hands it to the
        // callback, without opening the dialog.
        if (selectedInstallment == null) {
            return;
        }

        requestInstallmentDetail(selectedInstallment, selectedInstallment.feeList, false, callback);
    }


    /**
     * 切换支付方式
     */
    @Override
    public void showAlert(String orderNo, String payType) {
        // Restores the coupon last used with this pay type, or 0 when none was stored.
        if (couponIdsByPayType.get(payType) != null) {
            couponId = couponIdsByPayType.get(payType);
        } else {
            couponId = 0L;
        }

        // Non-installment pay types are switched locally from lastResponse; installment pay types
        // go through a new checkout request.
        if (!isInstallmentPayType(payType)) {
            try {
                // Marks the cached response so that applyCheckOutData selects this pay type's row.
                lastResponse.selectedPayType = payType;
                applyCheckOutData(lastResponse, payType);
                return;
            } catch (CloudDataException e) {
                e.printStackTrace();
                SafeRunner.logThrowable(e);
            } catch (Exception e) {
                e.printStackTrace();
                SafeRunner.logThrowable(e);
            }

            // Any failure to apply the data ends the page. An empty payType gives the init-failure
            // text; otherwise the switch-failure text is shown.
            Toaster.showLongToast(TextUtils.isEmpty(payType) ? "页面数据初始化失败，请重试！" : "切换支付方式失败，请重试！");
            getView().getAct().finish();
        } else {
            checkoutWithPayType(orderNo, payType);
        }
    }

    /**
     * 选择不同的优惠券
     */
    @Override
    public void selectInstallment(final int settlementIndex, long couponId) {
        // Opens the coupon chooser for a pay-type row; with no rows nothing happens.
        if (settlementTypes == null || settlementTypes.size() == 0) {
            return;
        }

        // Clamps the index into range. For example, 7 with five rows becomes 4, and -2 becomes 0.
        final int index = Math.min(Math.max(0, settlementIndex), settlementTypes.size() - 1);
        List<CheckOutBean.SettlementCouponItem> couponList = settlementTypes.get(index).payCouponList;
        // The coupon dialog only opens while a pay type is selected and the row has a coupon list.
        if (selectedSettlementType != null && couponList != null) {
            // A new dialog is built on each call. The row index is captured so later clicks can
            // tell whether it is the selected row.
            couponDialog = new ChooseDialog<CheckOutBean.SettlementCouponItem>(getView().getAct(), couponList) {
                @Override
                public void convert2(ViewHolder holder, final CheckOutBean.SettlementCouponItem item, int position, long selectedId) {
                    holder.setText2(R.id.dialog_choose_item_text, item.name);
                    // The coupon whose id equals the dialog's selected id is drawn checked; that
                    // id is the current couponId passed to show.
                    holder.setChecked2(R.id.dialog_choose_item_text, item.id == selectedId);

                    // Coupons with isUse other than 1 are shown disabled and only raise a toast
                    // when tapped.
                    holder.setEnabled2(R.id.dialog_choose_item_text, item.isUse == 1);
                    holder.setOnClickListener2(R.id.dialog_choose_item_text, v -> {
                        if (item.isUse == 1) {
                            // On the selected row, a choice stores the coupon id and price and
                            // reloads the checkout with the new coupon. On any other row it only
                            // closes the dialog.
                            if (index == selectedPayTypeIndex) {
                                CheckoutMallPresenter.this.couponId = item.id;
                                CheckoutMallPresenter.this.couponPrice = item.price;

                                showTip(orderNo);
                            }
                            couponDialog.dismiss();
                        } else {
                            Toaster.showLongToast("该优惠券不可用");
                        }
                    });
                }
            };
            couponDialog.setTitle("选择优惠券");

            // Choosing no coupon sets couponId to -1, which the totals treat as no discount, and
            // reloads the checkout when this is the selected row.
            couponDialog.setCancelButton("暂不使用", view -> {
                couponDialog.dismiss();

                if (index == selectedPayTypeIndex) {
                    CheckoutMallPresenter.this.couponId = -1;
                    showTip(orderNo);
                }
            });
            couponDialog.show(couponId);
        }
    }

    private ChooseDialog<CheckOutBean.SettlementCouponItem> couponDialog;

    @Override
    public void dismissDialog() {
        // The down-payment dialog is built once; its confirm listener compares the picks with the
        // current selection.
        if (downPaymentSelectDialog == null) {
            downPaymentSelectDialog = new CheckoutDownPaymentSelectDialog(getView().getAct(), new CheckoutDownPaymentSelectDialog.OnDownPaymentConfirmListener() {
                @Override
                public void onConfirm(CheckOutBean.downPaymentRateItem downPayment, CheckOutBean.DownPaymentPayTypeItem payType) {
                    downPaymentSelectDialog.dismiss();

                    // 选中的首付和服务费方式做了改变
                    if (selectedDownPaymentPayType == null || payType != selectedDownPaymentPayType) {
                        selectedDownPaymentPayType = payType;
                        // A new pay type only redraws the down-payment options in the view; it
                        // does not reload the products.
                        getView().showDownPaymentOptions(downPaymentRates, selectedDownPaymentRate, payType, productMsg);
                    }

                    //如果没有选中首付比例，或者选择了新的首付比例
                    if (selectedDownPaymentRate == null || downPayment != selectedDownPaymentRate) {
                        // A new rate needs its product list from the server. The selection changes
                        // only when that request succeeds.
                        requestDownPaymentProducts(selectedSettlementType, downPayment);
                    }
                }
            });
        }

        // Options and selection are pushed on every show so the dialog reflects the latest
        // response.
        downPaymentSelectDialog.setOptions(downPaymentPayTypes, downPaymentRates);
        downPaymentSelectDialog.setSelection(selectedDownPaymentPayType, selectedDownPaymentRate);
        downPaymentSelectDialog.show();
    }

    @Override
    public void showTip(String orderNo) {
        // Reloads the checkout with the current pay type; requestCheckout also sends the current
        // couponId.
        requestCheckout(orderNo, selectedPayType);

    }



    //private方法
    /* ************************************************************************* */

    /**
     * 额度预警弹框，关闭后继续支付
     */
    private void showCreditWarning() {
        // When the checkout data turns the warning off, payment continues at once.
        if (!needCreditWarning) {
            submitPayment();
            return;
        }

        MallApi.getAlert(getView().getAct(), new BaseRequestAgent.ResponseListener<AlertBean>() {
            @Override
            public void onSuccess(AlertBean bean) {
                // An empty alert response means there is nothing to show, so payment goes on.
                if (bean == null || bean.data == null) {
                    submitPayment();
                } else {
                    alertDialog = new WalletTipsDialog(getView().getAct());
                    alertDialog.setTitleText(bean.data.title);
                    alertDialog.setConfirmText("我知道了");
                    alertDialog.setContentText(bean.data.content);
                    alertDialog.show();

                    // Payment continues from the dialog's confirm button.
                    alertDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            submitPayment();
                        }
                    });
                }
            }

            @Override
            public void onError(BaseBean bean) {
                // A failed alert request does not block payment.
                submitPayment();
            }
        });
    }

    /**
     * 按当前选中的首付和分期方案提交订单
     */
    private void submitPayment() {
        // Card payment is confirmed without installment parameters. Otherwise the selected
        // down-payment rate is sent, plus the selected plan's fees, monthly payment, product id
        // and term when a plan is selected.
        if ("BANK_PAY".equals(selectedSettlementType.payType)) {
            startDefaultPay();
        } else if (selectedInstallment != null) {
            // selectedDownPaymentRate must be set on these branches, since its amount and rate are
            // read directly.
            startPaymentWithRisk(selectedDownPaymentRate.downPaymentAmount, selectedDownPaymentRate.downPaymentRate,
                    getDownPaymentPayType(), selectedInstallment.feeList, selectedInstallment.monthlyPayment,
                    selectedInstallment.productId, selectedInstallment.term);
        } else {
            startPaymentWithRisk(selectedDownPaymentRate.downPaymentAmount, selectedDownPaymentRate.downPaymentRate,
                    getDownPaymentPayType(), null, 0, 0, 0);
        }
    }


    private void restoreDownPayment(List<CheckOutBean.downPaymentRateItem> downPaymentList, int selectedDownPaymentIndex, String productDesc) {
        // A missing or empty list leaves the rates, already cleared by resetState, as they are.
        if ((downPaymentList == null) || (downPaymentList.size() <= 0)) {
            return;
        }
        // Appends to the existing list, so the rates must be cleared first; resetState does this.
        downPaymentRates.addAll(downPaymentList);

        // The server's index picks a rate only when it is in range. For example, index 2 needs at
        // least three items.
        if (downPaymentList.size() >= selectedDownPaymentIndex + 1) {
            selectedDownPaymentRate = downPaymentList.get(selectedDownPaymentIndex);
            this.productMsg = productDesc;
        }

        if (selectedDownPaymentPayType != null && (!downPaymentRates.contains(selectedDownPaymentRate))) { //预防服务器返回了不在list中的item
            selectedDownPaymentRate = null;
            this.productMsg = null;
        }
    }

    private void restoreInstallment(List<CheckOutBean.InstallmentItem> productList, long selectedProductId) {
        // Without plans, both the list and the selection are cleared.
        if (productList == null || productList.size() <= 0) {
            installments = new ArrayList<>();
            selectedInstallment = null;
            return;
        }

        installments = productList;
        // Selects the plan whose productId equals the server's selectedProductId; if none matches,
        // no plan is selected.
        selectedInstallment = null;
        for (CheckOutBean.InstallmentItem item : productList) {
            if (item.productId == selectedProductId) {
                selectedInstallment = item;
                break;
            }
        }
    }

    /**
     * 切换不用支付方式之前需要保存当前用户选择的CheckOutBean 数据
     */
    private void setCheckOutInfo(CheckOutBean checkOutInfo) {
        this.checkOutInfo = checkOutInfo;
        this.orderAmount = checkOutInfo.orderAmount;
    }

    /**
     * 重置当前 首付、分期、首付比例
     */
    private void resetState() {
        //清空首付的选中项
        selectedDownPaymentPayType = null;

        //清除上一次收银台中的数据选中项的
        selectedSettlementType = null;

        //清除选中的分期方案，方便重新选择
        selectedInstallment = null;

        //清除选中的费用明细
        installmentDetail = null;

        //清除选中的首付比例
        selectedDownPaymentRate = null;

        //将订单金额、支付金额 置为0
        orderAmount = 0;
        // couponId, selectedBank and the coupon map are not touched here, so they carry over into
        // the newly applied data.
        payAmount = 0;

        //清空之前缓存的数据
        downPaymentRates.clear();

        //清空缓存
        installmentCalculator = new InstallmentDetailCache();

        //确认支付为false
        confirmed = false;
    }


    /**
     * 正式支付
     */
    private void startDefaultPay() {
        // All installment fields are null or zero, so the confirm request carries no down-payment
        // or plan data.
        startPaymentWithRisk(null, null, null, null, 0, 0, 0);
    }

    @SuppressLint("CheckResult")
    private void startPaymentWithRisk(final String downPaymentAmount, final String downPaymentRate,
                                      final String downPaymentPayType, final List<CheckOutBean.ExtraService> extraServices, final double monthlyPayment,
                                      final long productId, final int term) {
        try {
            // When the stored privacy-policy result is 1, permission dialogs run first and their
            // listeners send the confirm with collected risk info. Otherwise the confirm is sent
            // now with an empty RiskInfo.
            if (AppSettings.getPrivacyPolicyResult() == 1) {
                PermissionDialog2 d = new PermissionDialog2(getView().getAct(), 5,
                        new PaymentConfirmListener(this, downPaymentAmount, downPaymentRate, downPaymentPayType,
                                extraServices, monthlyPayment, productId, term));

                d.showIfNeeded();
            } else {
                requestConfirmOrder(downPaymentAmount, downPaymentRate, downPaymentPayType,
                        extraServices, monthlyPayment, productId, term, new RiskInfo());
            }
        } catch (Exception e) {
            // Any exception while showing the dialogs falls back to confirming with an empty
            // RiskInfo, so the payment still proceeds.
            requestConfirmOrder(downPaymentAmount, downPaymentRate, downPaymentPayType,
                    extraServices, monthlyPayment, productId, term, new RiskInfo());
        }
    }

    /**
     * Bundle for VerifyActivity. Wallet payments use the row's first card and other pay types use
     * the selected bank card. needSendSmsWithBank comes from the confirm response, so this runs
     * only after a confirm.
     */
    private Bundle buildVerifyBundle() {
        Bundle args = new Bundle();
        args.putString(PaymentUtils.PaymentExtras.shoppingOrderNo, orderNo);
        args.putString(PaymentUtils.PaymentExtras.payChannel, selectedSettlementType.payType);

        if (StringUtils.isEqual("AIYONG_WALLET", selectedSettlementType.payType)) {
            args.putInt(PaymentUtils.BankCardExtras.bankCardId, selectedSettlementType.cardList.get(0).id);
        } else {
            args.putInt(PaymentUtils.BankCardExtras.bankCardId, selectedBank.id);
        }
        args.putString(PaymentUtils.BankCardExtras.needSendSmsWithBank, confirmOrderResponse.needSendSMSWithBank);
        return args;
    }

    private Bundle buildAlipayBundle() {
        // Third-party payment bundle with an empty down-payment type and a zero down-payment
        // amount.
        return PaymentUtils.PaymentExtras.createArgs(orderNo, selectedSettlementType.payType, "", 0);
    }

    /**
     * 支付参数：订单号、支付方式、首付支付方式、首付金额
     */
    private Bundle buildPayBundle() {
        // Carries the current down-payment amount and type, which fall back to 0 and an empty
        // string respectively.
        double downPaymentAmount = getDownPaymentAmount();
        String downPaymentPayType = getDownPaymentPayType();

        return PaymentUtils.PaymentExtras.createArgs(orderNo, selectedSettlementType.payType, downPaymentPayType, downPaymentAmount);
    }

    private double getDownPaymentAmount() {
        double downPaymentAmount = 0;
        // Any parse failure, including a null selectedDownPaymentRate, yields 0; finishCheckout
        // treats 0 as no down payment.
        try {
            downPaymentAmount = Double.parseDouble(selectedDownPaymentRate.downPaymentAmount);
        } catch (Exception e) {
        }
        return downPaymentAmount;
    }

    public String getDownPaymentPayType() {
        String downPaymentPayType = "";

        // ALIPAY_HBFX_APP serves as its own down-payment type. Otherwise the type picked in the
        // down-payment dialog is used, or an empty string when none was picked.
        if ("ALIPAY_HBFX_APP".equals(selectedPayType)) {
            downPaymentPayType = selectedPayType;
        } else if (selectedDownPaymentPayType != null) {
            downPaymentPayType = selectedDownPaymentPayType.downPaymentPayType;
        }

        return downPaymentPayType;
    }

    private void refreshContracts() {
        // Applies AgreementUtils.syncSelection to the agreement list of every row, header rows
        // included.
        for (int i = 0; i < settlementTypes.size(); i++) {
            AgreementUtils.syncSelection(settlementTypes.get(i).contractList);
        }
    }

    /*是否是分期支付*/
    private boolean isInstallmentPayType(String payType) {
        // Only amftPay and ALIPAY_HBFX_APP count as installment pay types. These go through
        // down-payment and plan selection instead of the plain display.
        return StringUtils.isEqual(payType, "amftPay") || StringUtils.isEqual(payType, "ALIPAY_HBFX_APP");
    }

    /**
     * 比较 两种支付方式
     *
     */
    private static int compareByGroupType(CheckOutBean.SettlementTypeItem item1, CheckOutBean.SettlementTypeItem item2) {
        // Orders rows by ascending localGroupType, so local groups 1, 3 and 4 sort in that order.
        return item1.localGroupType - item2.localGroupType;
    }

    private void verifyPayPassword(String password) {
        // Checks the entered trade password for the current order.
        MallApi.verifyTradePassword(getView().getAct(), orderNo, password,
                new BaseRequestAgent.ResponseListener<CheckoutStatusResponse>() {
                    @Override
                    public void onSuccess(CheckoutStatusResponse bean) {
                        // A true status moves on to verifyThenPay. A false status reports the
                        // remaining tries out of 5 (payPwdErrorCount 3 gives 还有2次机会). At 5 or more
                        // the dialog closes and the checkout reloads.
                        if (bean.data != null && bean.data.status) {
                            verifyThenPay();
                        } else if (bean.data != null && !bean.data.status) {
                            if (bean.data.payPwdErrorCount >= 5) {
                                Toaster.showLongToast("验证码输入错误，您今天机会用完了");
                                verifyDialog.dismissDialog();
                                showTip(orderNo);
                            } else {
                                Toaster.showLongToast("请输入正确的6位验证码，您今天还有" + (5 - bean.data.payPwdErrorCount) + "次机会");
                            }
                        } else {
                            // A response without data is treated as a wrong password.
                            Toaster.showLongToast("密码错误，请重新再试！");
                        }
                    }

                    @Override
                    public void onError(BaseBean bean) {
                        CommonLoadingView.showErrorToast(bean);
                    }
                });
    }

    private PasswordDialog verifyDialog;

    private void showCreditPaymentDialog() {
        // Without a trade password, the user is sent to set one and no dialog is shown.
        if (!UserManager.getInstance().hasTradePassword()) {
            TransactionPwdActivity.start(getView().getAct(), UserManager.getInstance().getPhone());
        } else {
            // The password dialog is created once and keeps its callback; the price and extra info
            // are refreshed on each show.
            if (verifyDialog == null) {
                verifyDialog = new PasswordDialog(getView().getAct());
                verifyDialog.setCallback(new PasswordDialog.PasswordListener() {
                    @Override
                    public void onPasswordEntered(String password) {
                        verifyPayPassword(password);
                    }
                });
            }

            // The price is set from payAmount before the confirm response is checked.
            verifyDialog.setPrice(String.valueOf(payAmount));

            if (confirmOrderResponse == null) {
                Toaster.showLongToast("额度支付，后台缺失路由参数缺失！");
                return;
            }

            // The extra line shows the credit part and the down payment from the confirm response,
            // both passed through formatPrice.
            String creditAmount = StringUtils.formatPrice(confirmOrderResponse.creditAmount);
            String downPaymentAmount = StringUtils.formatPrice(confirmOrderResponse.downPaymentAmount);
            verifyDialog.setExtraInfo("(额度支付：\u00a5" + creditAmount + "    首付款：\u00a5" + downPaymentAmount + ")");

            verifyDialog.show();
        }
    }

    /**
     * 选中银行卡之后验证交易码  (额度支付)
     */
    private void verifyThenPay() {
        // Reached after the password check succeeds, or directly from checkIdentify.
        if (confirmOrderResponse == null) {
            Toaster.showLongToast("额度支付，后台缺失路由参数缺失！");
            return;
        }


        // When no verification or only the trade password is required, payment finishes here. Any
        // other step opens VerifyActivity.
        if (confirmOrderResponse.identifyingCode == CheckoutConfirmOrderResponse.IdentifyStep.None.code ||
                confirmOrderResponse.identifyingCode == CheckoutConfirmOrderResponse.IdentifyStep.OnlyTradPsw.code) {
            finishCheckout();
        } else {
            if ("BANK_PAY".equals(selectedSettlementType.payType)) {
                // Passes source 2 with the card id for card payments, 3 with the wallet's first
                // card id and number for wallets, and 1 for other pay types.
                VerifyActivity.start(getView().getAct(), buildVerifyBundle(), 2, selectedBank.id, "");
            } else if ("AIYONG_WALLET".equals(selectedSettlementType.payType)) {
                VerifyActivity.start(getView().getAct(), buildVerifyBundle(), 3, selectedSettlementType.cardList.get(0).id, selectedSettlementType.cardList.get(0).cardNo);
            } else {
                VerifyActivity.start(getView().getAct(), buildPayBundle(), 1, 0, "");
            }
        }
    }

    private void showExtraServiceWarning(final CheckOutBean.ExtraService extraService) {
        // The dialog is built once; its content and listener are replaced on each call so they
        // refer to the current service.
        if (warningDialog == null) {
            warningDialog = new CommonDialogWarmingStyleNoTitle(getView().getAct());
            warningDialog.setContentGravity(Gravity.CENTER);
            warningDialog.setButtonLabels("残忍拒绝", "立即享受");
        }

        // Falls back to fixed text when the service has no warning.
        final String txtWarning = TextUtils.isEmpty(extraService.warming) ? "后台缺失提示数据！" : extraService.warming;
        warningDialog.setContent(txtWarning);
        warningDialog.setButtonListener(new CommonDialogWarmingStyleNoTitle.ButtonClickListener() {
            @Override
            public void onClickLeftButton(Dialog dialog) {
                // The left button still turns the service off. The right button only closes the
                // dialog and leaves the service selected.
                dialog.dismiss();
                toggleExtraService2(extraService);
            }

            @Override
            public void onClickRightButton(Dialog dialog) {
                dialog.dismiss();
            }
        });
        warningDialog.show();
    }

    final void requestConfirmOrder(String downPaymentAmount, String downPaymentRate,
                                   String downPaymentPayType, List<CheckOutBean.ExtraService> extraServices, double monthlyPayment,
                                   long productId, int term, RiskInfo riskInfo) {
        BaseRequestAgent.ResponseListener listener = new BaseRequestAgent.ResponseListener<CheckoutConfirmOrderResponse>() {
            @Override
            public void onSuccess(CheckoutConfirmOrderResponse bean) {
                // Marked confirmed on any success, even when the response has no data; the later
                // steps then meet a null confirmOrderResponse.
                confirmed = true;
                if (bean != null && bean.data != null) {
                    confirmOrderResponse = bean.data;
                } else {
                    confirmOrderResponse = null;
                }

                handlePayResult();
            }

            @Override
            public void onError(BaseBean bean) {
                // An error clears the confirm state so the next submit confirms again.
                CommonLoadingView.showErrorToast(bean);
                confirmed = false;
                confirmOrderResponse = null;
            }
        };

        // Card and wallet payments send a card id: the selected bank card, or the wallet's first
        // card. Other pay types use the call without a card. All three read personInfo.personId.
        if ("BANK_PAY".equals(selectedSettlementType.payType)) {
            MallApi.submitCheckoutConfirm(getView().getAct(), downPaymentAmount, downPaymentRate,
                    downPaymentPayType, extraServices, monthlyPayment, orderAmount, orderNo, payAmount,
                    selectedSettlementType.payType, personInfo.personId, productId, term, riskInfo, couponId,
                    selectedBank.id, listener);
        } else if ("AIYONG_WALLET".equals(selectedSettlementType.payType)) {
            MallApi.submitCheckoutConfirm(getView().getAct(),
                    downPaymentAmount, downPaymentRate, downPaymentPayType, extraServices, monthlyPayment,
                    orderAmount, orderNo, payAmount, selectedSettlementType.payType, this.personInfo.personId, productId, term,
                    riskInfo, couponId,
                    selectedSettlementType.cardList.get(0).id, listener);
        } else {
            MallApi.submitCheckoutConfirmNoBank(getView().getAct(),
                    downPaymentAmount, downPaymentRate, downPaymentPayType, extraServices, monthlyPayment, orderAmount, orderNo, payAmount,
                    selectedSettlementType.payType, personInfo.personId, productId, term, riskInfo, couponId, listener);
        }
    }

    private void showInstallmentButton(double totalAmount) {
        String buttonText = "支付";
        final String payTypeName = selectedSettlementType.payTypeName;
        final String payTypeAfterDesc = TextUtils.isEmpty(selectedSettlementType.payTypeAfterDesc) ? "" : selectedSettlementType.payTypeAfterDesc;

        // Credit holders get an empty button label and others get 去激活. Both show the plan's
        // monthly payment, or payAmount when no plan is selected.
        if (personInfo.isAmfTCredit()) {
            double downPaymentAmount = selectedInstallment != null ? selectedInstallment.monthlyPayment : payAmount;
            getView().showRepaymentInfo(true, downPaymentAmount, Math.max(0, totalAmount), selectedSettlementType.buttonContent, "");
        } else {
            buttonText = "去激活";
            double downPaymentAmount = selectedInstallment != null ? selectedInstallment.monthlyPayment : payAmount;
            getView().showRepaymentInfo(true, downPaymentAmount, Math.max(0, totalAmount), selectedSettlementType.buttonContent, buttonText);
        }

        getView().showErrorMessage(payTypeName, payTypeAfterDesc);
        // Passes false to setSubmitEnabled, whereas showAlipayHbfxButton passes true.
        getView().setSubmitEnabled(false);
    }

    /* 刷新支付界面 */
    private void refreshPageState() {
        //选中分期方案时，支付金额为该方案的实付金额
        if (selectedInstallment != null) {
            payAmount = selectedInstallment.realPayAmount;
        }

        // Writes the current rate, plan list, selection and detail into the cache that
        // applyDownPaymentSelection reads by rate.
        installmentCalculator.update(selectedDownPaymentRate, installments, selectedInstallment, installmentDetail);

        // Any page refresh invalidates an earlier confirm.
        confirmed = false;
        getView().showTotalAmount(orderAmount);
        // Only a positive couponId subtracts couponPrice. For example, orderAmount 100 and
        // couponPrice "10" show 90. A coupon worth more than the order shows 0.
        final double amount = couponId > 0 ? StringUtils.parseDouble(couponPrice) : 0;
        // When DeviceBrand.isSpecialRom() is false, the plain amount row labelled 支付 is used.
        // Otherwise ALIPAY_HBFX_APP and the other installment types get their own button setup.
        if (!DeviceBrand.isSpecialRom()) {
            getView().showRepaymentInfo(true, payAmount, Math.max(0, orderAmount - amount), selectedSettlementType.buttonContent, "支付");
        } else if ("ALIPAY_HBFX_APP".equals(selectedSettlementType.payType)) {
            showAlipayHbfxButton(orderAmount - amount);
        } else {
            showInstallmentButton(orderAmount - amount);
        }
        // Pushes the down-payment and plan lists with their selections; the selected items may be
        // null.
        getView().showCheckoutData(downPaymentRates, selectedDownPaymentRate,
                installments, selectedInstallment, selectedDownPaymentPayType, productMsg, downPaymentPayTypes);

        refreshContractsView();
        getView().showPageLoading();
    }

    /**
     * 非分期支付方式
     */
    private void showNormalPayType(CheckOutBean.SettlementTypeItem item) {
        // Choosing a plain pay type charges the full order amount and invalidates an earlier
        // confirm.
        selectedSettlementType = item;
        confirmed = false;
        payAmount = orderAmount;

        // Same coupon rule as refreshPageState: payAmount 100 with a 10 coupon shows 90 for both
        // amounts.
        final double amount = couponId > 0 ? StringUtils.parseDouble(couponPrice) : 0;

        getView().showTotalAmount(orderAmount);

        // A wallet row with a url gets the 去激活 label, matching setLoading, which opens that url.
        // Other wallets get 支付, and other pay types get an empty label.
        if ("AIYONG_WALLET".equals(selectedSettlementType.payType)) {
            if (TextUtils.isEmpty(selectedSettlementType.url)) {
                getView().showRepaymentInfo(false, Math.max(0, payAmount - amount), Math.max(0, payAmount - amount), item.buttonContent, "支付");
            } else {
                getView().showRepaymentInfo(false, Math.max(0, payAmount - amount), Math.max(0, payAmount - amount), item.buttonContent, "去激活");
            }
        } else {
            getView().showRepaymentInfo(false, Math.max(0, payAmount - amount), Math.max(0, payAmount - amount), item.buttonContent, "");
        }


        getView().hidePageLoading();
        final String payTypeName = selectedSettlementType.payTypeName;
        final String payTypeAfterDesc = TextUtils.isEmpty(selectedSettlementType.payTypeAfterDesc) ? "" : selectedSettlementType.payTypeAfterDesc;
        getView().showErrorMessage(payTypeName, payTypeAfterDesc);
        getView().setSubmitEnabled(false);

        refreshContractsView();
        getView().showPageLoading();
    }

    private void onBankCardsLoaded(List<BankCardListResponse.BankInfoListBean> bankInfoList) {
        // When a list arrives, its first card becomes both the bank row's displayed card and
        // selectedBank; bankIndex must already point at that row.
        if (bankInfoList != null) {
            CheckOutBean.SettlementTypeItem type = settlementTypes.get(this.bankIndex);

            BankCardListResponse.BankInfoListBean card = bankInfoList.get(0);
            type.bankInfoListBean = card;
            type.iconUrl = card.bankIconUrl;
            type.bankInfoList = bankInfoList;
            selectedBank = card;

            this.bankInfoList = bankInfoList;
        }

        // The page is drawn whether or not cards were loaded.
        updateSettlementView(selectedSettlementType);
    }

    private void showEmptyState() {
        // Shown when the response has no pay types: the order total only, with zero amounts and
        // empty messages.
        getView().showTotalAmount(checkOutInfo.orderAmount);
        getView().showRepaymentInfo(false, 0, 0, "", "支付");
        getView().showErrorMessage("", "");
        getView().setSubmitEnabled(false);
        getView().showEmptyState();
        getView().showPageLoading();

    }

    private void handleTips() {
        // confirmOrderResponse is null after a confirm without data; the flow then stops with a
        // toast.
        if (confirmOrderResponse == null) {
            Toaster.showLongToast("额度支付，后台缺失路由参数缺失！");
            return;
        }
        // Server tooltips, when present, are shown before the identity checks.
        if (confirmOrderResponse.tooltips == null) {
            checkIdentify();
        } else {
            showTipsDialog(confirmOrderResponse.tooltips);
        }
    }

    /**
     * 验证通过后完成支付：无首付直接展示结果，否则支付首付
     */
    private void finishCheckout() {
        // The bundle and the down-payment values both come from the current down-payment
        // selection.
        Bundle args = buildPayBundle();
        double downPaymentAmount = getDownPaymentAmount();
        String downPaymentPayType = getDownPaymentPayType();

        // A zero down payment, which is also the result when no rate is selected, finishes through
        // payIfAmft, or opens the success page when that returns false. Otherwise the down payment
        // is paid, through sendPayRequest with term and fee flag for ALIPAY_HBFX_APP.
        if (downPaymentAmount == 0) {
            boolean isAmft = PaymentUtils.payIfAmft(getView().getAct(), args);
            if (!isAmft) {
                CheckoutMallResultActivity.start(getView().getAct(), "STATE_SUCCESS", args);
            }
        } else {
            if ("ALIPAY_HBFX_APP".equals(downPaymentPayType)) {
                int term = selectedInstallment.term;
                // hasPoundage is Y when feePrice is exactly "0" and N otherwise; for example,
                // "12.5" gives N.
                String hasPoundage = "0".equals(selectedInstallment.feePrice) ? "Y" : "N";
                sendPayRequest("SITUATION_SHOPPING", downPaymentPayType, args, UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), term, hasPoundage);
            } else {
                pay("SITUATION_SHOPPING", downPaymentPayType, args, UserManager.getInstance().getUserId(), UserManager.getInstance().getToken());
            }
        }
    }

    private void checkIdentify() {
        // None or SMS-only skip the password and go to verifyThenPay; any other step asks for the
        // trade password first.
        if (confirmOrderResponse.identifyingCode == CheckoutConfirmOrderResponse.IdentifyStep.None.code
                || confirmOrderResponse.identifyingCode == CheckoutConfirmOrderResponse.IdentifyStep.OnlySmsCode.code) {
            verifyThenPay();
        } else {
            showCreditPaymentDialog();
        }
    }

    /**
     * Builds the service-section list: extra services first with type 0, then agreements with type
     * -1. Null or empty inputs add nothing.
     */
    public List<CheckoutServiceAdapter.ServiceItem2> buildListItems(List<CheckOutBean.ExtraService> extraServices, List<CommonAgreementGroupBean> contracts) {
        List<CheckoutServiceAdapter.ServiceItem2> list = new ArrayList<>();

        if (extraServices != null && extraServices.size() > 0) {
            for (int i = 0; i < extraServices.size(); i++) {
                CheckOutBean.ExtraService extraService = extraServices.get(i);
                list.add(new CheckoutServiceAdapter.ServiceItem2(0, extraService));
            }
        }

        if (contracts != null && contracts.size() > 0) {
            for (int j = 0; j < contracts.size(); j++) {
                CommonAgreementGroupBean contract = contracts.get(j);
                list.add(new CheckoutServiceAdapter.ServiceItem2(-1, contract));
            }
        }

        return list;
    }

    private void handlePayResult() {
        // amftPay, BANK_PAY and AIYONG_WALLET go through tips and verification. ALIPAY_HBFX_APP is
        // excluded here even though it counts as an installment type.
        if ((isInstallmentPayType(selectedSettlementType.payType) || "BANK_PAY".equals(selectedSettlementType.payType) || "AIYONG_WALLET".equals(selectedSettlementType.payType))
                && !"ALIPAY_HBFX_APP".equals(selectedSettlementType.payType)) {
            handleTips();
        } else {
            // Other pay types use the third-party route only when the confirm reports a positive
            // creditAmount; otherwise the result page opens in the paying state.
            if (confirmOrderResponse != null && confirmOrderResponse.creditAmount > 0) {
                if ("ALIPAY_HBFX_APP".equals(selectedSettlementType.payType)) {
                    int term = selectedInstallment.term;
                    String hasPoundage = "0".equals(selectedInstallment.feePrice) ? "Y" : "N";
                    sendPayRequest("SITUATION_SHOPPING", selectedSettlementType.payType, buildAlipayBundle(), UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), term, hasPoundage);
                } else {
                    pay("SITUATION_SHOPPING", selectedSettlementType.payType, buildAlipayBundle(), UserManager.getInstance().getUserId(), UserManager.getInstance().getToken());
                }
            } else {
                // The paying-state result page gets only the pay channel and the order number.
                Bundle b = new Bundle();
                b.putString(PaymentUtils.PaymentExtras.payChannel, selectedSettlementType.payType);
                b.putString(PaymentUtils.PaymentExtras.shoppingOrderNo, orderNo);

                CheckoutMallResultActivity.start(getView().getAct(), "STATE_PAYING", b);
            }
        }
    }

    private void showRepaymentDialog() {
        // The repayment dialog is created once and refilled with the current detail and the plan's
        // yearRate.
        if (this.repaymentDialog == null) {
            this.repaymentDialog = new CheckoutRepaymentProjectDialog(getView().getAct());
        }

        this.repaymentDialog.setData(installmentDetail, selectedInstallment.yearRate);
        this.repaymentDialog.show();
    }

    private void requestInstallmentDetail(CheckOutBean.InstallmentItem item, List<CheckOutBean.ExtraService> serviceList, boolean showDialog) {
        // Convenience form without a callback.
        requestInstallmentDetail(item, serviceList, showDialog, null);
    }

    private void requestInstallmentDetail(final CheckOutBean.InstallmentItem item, List<CheckOutBean.ExtraService> serviceList,
                                          final boolean showDialog, final DataCallback<InstallmentDetailBean> callback) {
        // Requests the fee breakdown for a plan with the given service list.
        // selectedSettlementType, selectedDownPaymentRate and personInfo must already be set.
        MallApi.getInstallmentDetail(getView().getAct(), selectedSettlementType.payType, selectedDownPaymentRate.downPaymentRate,
                serviceList, orderAmount, orderNo, personInfo.personId, item.productId, item.term,
                new BaseRequestAgent.ResponseListener<InstallmentDetailBean>() {
                    @Override
                    public void onSuccess(InstallmentDetailBean bean) {
                        // Missing data stops the update, so the plan and the page stay as they
                        // were.
                        if (bean.data == null) {
                            Toaster.showLongToast("后台数据异常，请更换服务或者稍后再试！");
                            return;
                        }

                        // The callback receives the data before the plan is updated.
                        if (callback != null) {
                            callback.onData(bean.data);
                        }

                        // The plan object is updated in place with the response's monthly payment,
                        // message, fees, real pay amount and after-description, and becomes the
                        // selected plan.
                        selectedInstallment = item;
                        selectedInstallment.monthlyPayment = bean.data.monthPay;
                        selectedInstallment.monthlyMsg = bean.data.monthlyMsg;
                        selectedInstallment.feeList = bean.data.feeList;
                        selectedInstallment.realPayAmount = bean.data.realPayAmount;
                        selectedInstallment.payTypeAfterDesc = bean.data.payTypeAfterDesc;
                        installmentDetail = bean.data;

                        // The page is always refreshed. The dialog is shown only when showDialog is true.
                        refreshPageState();
                        if (showDialog) {
                            showRepaymentDialog();
                        }
                    }

                    @Override
                    public void onError(BaseBean bean) {
                        CommonLoadingView.showErrorToast(bean);
                    }
                });
    }

    private void toggleExtraService2(CheckOutBean.ExtraService extraService) {
        // Services are toggled only on a selected plan.
        if (selectedInstallment == null) {
            return;
        }

        //复制费用列表，并反选点击的服务项
        List<CheckOutBean.ExtraService> newFeeList = new ArrayList<>();
        for (CheckOutBean.ExtraService oldFeeItem : selectedInstallment.feeList) {
            // Matches by identity. Only the tapped item is cloned and flipped, so the plan's own
            // list stays unchanged until the detail request succeeds and replaces feeList.
            if (extraService == oldFeeItem) {
                CheckOutBean.ExtraService clone = oldFeeItem.cloneThis();
                clone.isSelect = !extraService.isSelect;
                newFeeList.add(clone);
            } else {
                newFeeList.add(oldFeeItem);
            }
        }

        // No dialog is shown; the refresh after the response redraws the service list.
        requestInstallmentDetail(selectedInstallment, newFeeList, false);
    }

    private void showAlipayHbfxButton(double totalAmount) {
        String buttonText = "支付";

        final String payTypeName = selectedSettlementType.payTypeName;
        final String payTypeAfterDesc = TextUtils.isEmpty(selectedSettlementType.payTypeAfterDesc) ? "" : selectedSettlementType.payTypeAfterDesc;
        // Shows the plan's monthly payment, or payAmount when no plan is selected, with the label
        // 支付.
        double downPaymentAmount = selectedInstallment != null ? selectedInstallment.monthlyPayment : payAmount;
        getView().showRepaymentInfo(true, downPaymentAmount, Math.max(0, totalAmount), selectedSettlementType.buttonContent, buttonText);
        getView().showErrorMessage(payTypeName, payTypeAfterDesc);
        getView().setSubmitEnabled(true);
    }

    /**
     * Data from the last successful confirm request; read by the verify, password and tips steps.
     */
    private CheckoutConfirmOrderResponse confirmOrderResponse = null;
    /**
     * True after a confirm succeeds. Cleared by selection changes, resetState and confirm errors.
     */
    private boolean confirmed = false;

    private void refreshWithContracts() {
        // Combines the selected plan's fees, if any, with the chosen pay type's agreements.
        List<CheckOutBean.ExtraService> extraServiceList = new ArrayList<>();
        if (selectedInstallment != null) {
            if (selectedInstallment.feeList != null && selectedInstallment.feeList.size() > 0) {
                extraServiceList.addAll(selectedInstallment.feeList);
            }
        }
        getView().showBenefits(buildListItems(extraServiceList, selectedSettlementType.contractList));
    }

    private void checkBankAuth(final int source) {
        BaseRequestAgent.ResponseListener<BankAuthResponse> l = new BaseRequestAgent.ResponseListener<BankAuthResponse>() {
            @Override
            public void onSuccess(BankAuthResponse bean) {
                // A null response or null data stops the flow with a toast.
                if (bean == null || bean.data == null) {
                    Toaster.showLongToast("查询银行卡协议签约失败");
                    return;
                }

                //认证
                if (bean.data.hasBindCard) {
                    // A bound card continues to the credit warning and then to payment. Otherwise
                    // the agreement-signing page opens with the same source and the row's
                    // productType.
                    showCreditWarning();
                } else {
                    AgreementPaymentActivity.start(getView().getAct(), bean.data, source, CheckoutMallPresenter.this.selectedSettlementType.productType);
                }
            }

            @Override
            public void onError(BaseBean bean) {
                // Errors are silent when the view is gone or there is no error bean.
                if (getView() == null || bean == null) {
                    return;
                }
                Toaster.showLongToast(bean.message);
            }
        };

        // Source 1 checks without a card, 2 checks the selected bank card and 3 checks by the
        // row's productType. Other values send no request.
        if (source == 1) {
            MallApi.getBankAuth(getView().getAct(), l);
        } else if (source == 2) {
            MallApi.getBankAuthForPay(getView().getAct(), selectedBank.id, l);
        } else if (source == 3) {
            MallApi.getBankAuthByProduct(getView().getAct(), selectedSettlementType.productType, l);
        }
    }

    /**
     * 刷新支付方式列表，并按是否分期展示对应的支付信息
     */
    private void updateSettlementView(CheckOutBean.SettlementTypeItem settlement) {
        // Redraws the row list with the selected index before drawing the selected row's details.
        getView().showSettlementTypes(selectedPayTypeIndex, selectedSettlementType.payType, settlementTypes);

        // Installment rows go through down-payment and plan selection; all others go through
        // showNormalPayType.
        if (isInstallmentPayType(settlement.payType)) {
            applyDownPaymentSelection(settlement);
        } else {
            showNormalPayType(settlement);
        }
    }

    private void refreshWithoutExtras() {
        // Plain pay types show only their agreements, with no extra services.
        getView().showBenefits(buildListItems(null, selectedSettlementType.contractList));
    }

    /**
     * 初始化 所有的 相关数据  和 原始数据 绑定
     */
    private void applyCheckOutData(CheckOutBean checkOutBean, String payType) throws CloudDataException {
        //清空几个参数  首付比例 费用明细 首付和服务费的选中项
        resetState();

        // resetState has already run, so even a null bean leaves the previous selection cleared
        // before the exception is thrown.
        if (checkOutBean == null) {
            throw new CloudDataException("bean 数据缺失");
        }
        // With no pay types at all, the empty state is shown and the method returns without
        // throwing.
        if (checkOutBean.payTypeList == null || checkOutBean.payTypeList.size() == 0) {
            checkOutBean.payTypeList = new ArrayList<>();
            setCheckOutInfo(checkOutBean);
            showEmptyState();
            return;
        }

        //是否需要额度预警弹框
        needCreditWarning = checkOutBean.isNeedToCreditWarmingDialog();

        List<CheckOutBean.SettlementTypeItem> list = new ArrayList<>();
        // Only the pay types listed below are kept; all others are dropped before grouping.
        for (int i = 0; i < checkOutBean.payTypeList.size(); i++) {
            CheckOutBean.SettlementTypeItem item = checkOutBean.payTypeList.get(i);
            //筛选
            if (StringUtils.isEqual("ALIPAY_APP", item.payType)
                    || StringUtils.isEqual("JDPAY_APP", item.payType)
                    || StringUtils.isEqual("UNION_H5", item.payType)
                    || StringUtils.isEqual("ALIPAY_HBFX_APP", item.payType)
                    || StringUtils.isEqual("BANK_PAY", item.payType)
                    || StringUtils.isEqual("FUIOU_H5_PAY", item.payType)
                    || StringUtils.isEqual("YIPAY_H5", item.payType)
                    || StringUtils.isEqual("UNION_PAY_APP", item.payType)
                    || StringUtils.isEqual("PD_WX_PAY", item.payType)
                    || StringUtils.isEqual("PD_ALI_PAY", item.payType)
            ) {

                // Rows other than the requested pay type get back the coupon last stored for them.
                if (!StringUtils.isEqual(payType, item.payType) && couponIdsByPayType.get(item.payType) != null) {
                    item.selectPayCouponId = "" + couponIdsByPayType.get(item.payType);
                }

                // PD_WX_PAY and PD_ALI_PAY go to local group 3 named 全额支付. Other rows map
                // groupType 1, 2 and 3 to local groups 1, 3 and 4 and copy groupName into
                // localGroupName.
                if (StringUtils.isEqual("PD_WX_PAY", item.payType) || StringUtils.isEqual("PD_ALI_PAY", item.payType)) {
                    item.localGroupType = 3;
                    item.groupName = "全额支付";
                } else {
                    if (item.groupType == 1) {
                        item.localGroupType = 1;
                    } else if (item.groupType == 2) {
                        item.localGroupType = 3;
                    } else if (item.groupType == 3) {
                        item.localGroupType = 4;
                    }
                    item.localGroupName = item.groupName;
                }

                list.add(item);
            }
        }

        //排序支付方式
        Collections.sort(list, (item1, item2) -> compareByGroupType(item1, item2));

        //是否有银行卡支付
        boolean hasBankPay = false;
        // The sort is stable, so rows keep their server order within a group. This scan keeps the
        // last BANK_PAY position in the sorted list.
        for (int i = 0; i < list.size(); i++) {
            if (StringUtils.isEqual("BANK_PAY", list.get(i).payType)) {
                hasBankPay = true;
                this.bankIndex = i;
            }
        }

        //在每组支付方式前插入分组标题
        List<Integer> insertedIndexes = new ArrayList<>();
        // lastGroupType starts at -1, so the first row not in group 4 always gets a header.
        // topToUseCode stays -1 unless a header for local group 2 is inserted.
        int lastGroupType = -1;
        int topToUseCode = -1;
        // The bound is checked at the end of each pass because the list grows as headers are
        // inserted. With local groups [1, 1, 3, 4], a header goes in at index 0 and another at
        // index 3, and group 4 gets none, giving [H, 1, 1, H, 3, 4].
        for (int i = 0; true; i++) {
            CheckOutBean.SettlementTypeItem item = list.get(i);
            // After a header is inserted at i, the next pass reaches the shifted original row,
            // whose group equals lastGroupType, so no second header is added.
            if (item.localGroupType != 4 && item.localGroupType != lastGroupType) {
                CheckOutBean.SettlementTypeItem insertedItem = new CheckOutBean.SettlementTypeItem();
                insertedItem.localGroupType = 0;
                insertedItem.groupName = item.groupName;
                insertedItem.groupType = item.localGroupType;

                if (insertedItem.groupType == 2) {
                    topToUseCode = i;
                }

                list.add(i, insertedItem);
                insertedIndexes.add(i);

                lastGroupType = item.localGroupType;
                // Each header inserted at or before the bank row adds one to bankIndex, so the value
                // set in the scan above moves with the inserted rows.
                if (i <= bankIndex) {
                    ++bankIndex;//插入标题后银行卡支付的下标后移
                }
            }

            //处理完全了
            if (i == list.size() - 1) {
                break;
            }
        }

        // The row before each header, except a header at index 0, is marked as the bottom of its
        // group; headers at 0 and 3 mark row 2.
        for (Integer index : insertedIndexes) {
            if (index > 0) {
                list.get(index - 1).localUIGroupBottom = true;
            }
        }

        // The row right after a group-2 header is marked as the top of its group.
        if (topToUseCode != -1) {
            list.get(topToUseCode + 1).localUIGroupTop = true;
        }

        // The bank row is also marked as a group bottom.
        if (hasBankPay) {
            list.get(bankIndex).localUIGroupBottom = true;
        }

        checkOutBean.payTypeList = list;

        List<CheckOutBean.DownPaymentPayTypeItem> downPaymentPayTypeItems = new ArrayList<>(); //筛选支持的首付方式
        if (checkOutBean.downPaymentPayTypeList != null) {
            for (CheckOutBean.DownPaymentPayTypeItem item : checkOutBean.downPaymentPayTypeList) {
                // Only ALIPAY_APP and JDPAY_APP are kept as down-payment pay types.
                if (StringUtils.isEqual("ALIPAY_APP", item.downPaymentPayType) ||
                        StringUtils.isEqual("JDPAY_APP", item.downPaymentPayType)) {
                    downPaymentPayTypeItems.add(item);
                }
            }
        }
        checkOutBean.downPaymentPayTypeList = downPaymentPayTypeItems;
        downPaymentPayTypes = downPaymentPayTypeItems;

        setCheckOutInfo(checkOutBean);

        //分期对象绑定数据
        personInfo = checkOutInfo.personInfo;
        // settlementTypes now includes the header rows, and selectedPayTypeIndex below counts
        // positions in that list.
        settlementTypes = checkOutInfo.payTypeList;
        //选中某种方式
        for (int i = 0; i < settlementTypes.size(); i++) {
            CheckOutBean.SettlementTypeItem item = settlementTypes.get(i);
            // The filter above never keeps any of these pay types. When the suggested pay type is
            // one of them, it is replaced by each row's payType in turn, so the first row with a
            // non-empty payType becomes selected.
            if (("WXPAY_APPPAY".equals(checkOutInfo.selectedPayType) || "amfPay".equals(checkOutInfo.selectedPayType) ||
                    "amftPay".equals(checkOutInfo.selectedPayType) || "AIYONG_WALLET".equals(checkOutInfo.selectedPayType) ||
                    "YX".equals(checkOutInfo.selectedPayType) || "UNION_QR_PAY".equals(checkOutInfo.selectedPayType) || "OUT".equals(checkOutInfo.selectedPayType)) &&
                    !TextUtils.isEmpty(item.payType)) {
                //默认支付方式不在列表中时，改选当前项
                checkOutInfo.selectedPayType = item.payType;
            }

            if (StringUtils.isEqual(item.payType, checkOutInfo.selectedPayType)) {
                selectedSettlementType = item;
                selectedPayTypeIndex = i;
                selectedPayType = item.payType;
                break;
            }
        }

        //初始化默认的couponId的值
        if (selectedSettlementType != null) {
            // A missing preselected coupon id becomes -1. The result is stored under the requested
            // payType when one was given.
            couponId = selectedSettlementType.selectPayCouponId == null ? -1 : StringUtils.parseLong(selectedSettlementType.selectPayCouponId);

            if (StringUtils.isNotEmpty(payType)) {
                couponIdsByPayType.put(payType, couponId);
            }

            // couponPrice is taken from the coupon whose id matches; without a match it keeps its
            // previous value.
            if (selectedSettlementType.payCouponList != null) {
                for (CheckOutBean.SettlementCouponItem couponItem : selectedSettlementType.payCouponList) {
                    if (couponItem.id == couponId) {
                        couponPrice = couponItem.price;
                        break;
                    }
                }
            }
        }

        // Both cases are thrown to the caller, which shows a failure toast and closes the page.
        if (settlementTypes.size() <= 0) {
            throw new CloudDataException("本版本没有支持的支付方式，建议请更新版本！");
        } else if (selectedSettlementType == null) {
            throw new CloudDataException("收银台数据异常，没有默认的支付方式");
        }

        //还原首付
        restoreDownPayment(checkOutInfo.downPaymentList, checkOutInfo.selectedDownPaymentIndex, checkOutInfo.productMsg);

        //还原分期
        restoreInstallment(checkOutInfo.productList, checkOutInfo.selectedProductId);

        //分期支付才要重新设置
        if (isInstallmentPayType(selectedSettlementType.payType)) {
            // Passes the restored rate, plans and selection to the cache before
            // applyDownPaymentSelection looks the rate up.
            installmentCalculator.update(selectedDownPaymentRate, installments, selectedInstallment, installmentDetail);
        }

        refreshContracts();

        //显示支付方式初始化
        if (hasBankPay) {
            // Without a remembered card, the list is fetched and onBankCardsLoaded draws the page.
            // With one, the bank row gets the remembered card and list, and the page is drawn at
            // once.
            if (selectedBank == null) {
                //开始调接口
                onSubmit();
            } else {
                CheckOutBean.SettlementTypeItem type = settlementTypes.get(bankIndex);

                //重新赋值 防止 银行卡信息出现缺失 导致显示不准确
                type.bankInfoListBean = selectedBank;
                type.bankInfoList = bankInfoList;
                type.iconUrl = selectedBank.bankIconUrl;
                updateSettlementView(selectedSettlementType);
            }
        } else {
            updateSettlementView(selectedSettlementType);
        }
    }

    private void applyDownPaymentSelection(final CheckOutBean.SettlementTypeItem settlementType) {
        // Uses the selected rate, or else the first available one.
        CheckOutBean.downPaymentRateItem rate = selectedDownPaymentRate;
        if (rate == null && downPaymentRates != null && downPaymentRates.size() > 0) {
            rate = downPaymentRates.get(0);
        }

        // With no rate at all, only the showPageLoading call runs.
        if (rate == null) {
            getView().showPageLoading();
            return;
        }

        InstallmentDetailCache.RateEntry entry = installmentCalculator.getEntry(rate.downPaymentRate);
        // Without a cache entry for the rate, the products are requested and the selection is set
        // when they arrive.
        if (entry == null) {
            requestDownPaymentProducts(settlementType, rate);
            return;
        }

        List<CheckOutBean.InstallmentItem> list = entry.getInstallments();
        CheckOutBean.InstallmentItem selected = entry.getSelectedInstallment();
        InstallmentDetailBean detail = null;
        // A cached selected plan brings its cached detail, looked up by term; otherwise the first
        // plan is picked with no detail.
        if (selected != null) {
            detail = entry.getDetail(selected.term);
        } else if (list != null && list.size() > 0) {
            selected = list.get(0);
            detail = null;
        }

        // All selection fields are assigned together before the refresh.
        this.selectedSettlementType = settlementType;
        this.selectedDownPaymentRate = rate;
        this.installments = list;
        this.selectedInstallment = selected;
        this.installmentDetail = detail;

        refreshPageState();
    }

    private void requestDownPaymentProducts(CheckOutBean.SettlementTypeItem type, final CheckOutBean.downPaymentRateItem selectedDownPayment) {
        // The request uses the currently selected row's payType, or an empty string when no row is
        // selected.
        MallApi.getCheckoutProduct(getView().getAct(), selectedDownPayment.downPaymentRate,
                orderAmount, orderNo, selectedSettlementType == null ? "" : selectedSettlementType.payType,
                personInfo.personId, new BaseRequestAgent.ResponseListener<CheckoutProductBean>() {
                    @Override
                    public void onSuccess(CheckoutProductBean bean) {
                        // Missing data stops with a toast and keeps the old selection.
                        if (bean.data == null) {
                            Toaster.showLongToast("获取金融产品，后台数据出错！（缺失data）");
                            return;
                        }

                        if (bean.data.productList == null) {
                            bean.data.productList = new ArrayList<>();
                        }

                        // Only the product matching selectedProductId is selected, and only then
                        // is the response's installment detail kept.
                        CheckOutBean.InstallmentItem selectedInstallment = null;
                        InstallmentDetailBean selectedDetail = null;

                        for (CheckOutBean.InstallmentItem p : bean.data.productList) {
                            if (bean.data.selectedProductId == p.productId) {
                                selectedInstallment = p;
                                selectedDetail = bean.data.installment;
                                break;
                            }
                        }

                        // Type, rate, message, list and selection are all replaced, then the page
                        // is redrawn.
                        selectedSettlementType = type;
                        selectedDownPaymentRate = selectedDownPayment;
                        productMsg = bean.data.productMsg;
                        installments = bean.data.productList;
                        CheckoutMallPresenter.this.selectedInstallment = selectedInstallment;//可能为NULL
                        installmentDetail = selectedDetail;//可能为NULL

                        refreshPageState();
                    }

                    @Override
                    public void onError(BaseBean bean) {
                        CommonLoadingView.showErrorToast(bean);
                    }
                });
    }

    private void requestCheckout(final String orderNo, String payType) {
        // The current couponId goes with the request, so coupon changes take effect by reloading.
        MallApi.requestCheckOutInfo(getView().getAct(), orderNo, payType, couponId, new BaseRequestAgent.ResponseListener<CheckOutBean>() {
            @Override
            public void onSuccess(CheckOutBean bean) {
                try {
                    // orderNo and lastResponse are stored before applying, so they are set even if
                    // applying fails.
                    CheckoutMallPresenter.this.orderNo = orderNo;
                    CheckoutMallPresenter.this.lastResponse = bean.data;
                    applyCheckOutData(bean.data, payType);
                    return;
                } catch (CloudDataException e) {
                    e.printStackTrace();
                    SafeRunner.logThrowable(e);
                } catch (Exception e) {
                    e.printStackTrace();
                    SafeRunner.logThrowable(e);
                }
                // A failure to apply finishes the activity, while a network error only shows a
                // toast and leaves the page open.
                Toaster.showLongToast(TextUtils.isEmpty(payType) ? "页面数据初始化失败，请重试！" : "切换支付方式失败，请重试！");
                getView().getAct().finish();
            }

            @Override
            public void onError(BaseBean bean) {
                CommonLoadingView.showErrorToast(bean);
            }
        });
    }

    private void showTipsDialog(final CheckoutConfirmOrderResponse.TipsBean tips) {
        String str = tips.content;
        // The button label falls back to 确定.
        final String btn = TextUtils.isEmpty(tips.buttonContent) ? "确定" : tips.buttonContent;

        // Tips without content skip the dialog and continue with the identity checks.
        if (TextUtils.isEmpty(str)) {
            checkIdentify();
            return;
        }

        CommonDialogWarmingStyleNoTitle tipsDialog = new CommonDialogWarmingStyleNoTitle(getView().getAct());
        tipsDialog.setContent(str);
        tipsDialog.setButtonLabels(null, btn);
        tipsDialog.setButtonListener(new CommonDialogWarmingStyleNoTitle.ButtonClickListener() {
            @Override
            public void onClickLeftButton(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRightButton(Dialog dialog) {
                // isContinue 0 routes using jumpType and jumpParams, and 1 continues to the
                // identity checks.
                if (tips.isContinue == 0) {
                    SchemeRouter.route(getView().getAct(), String.valueOf(tips.jumpType), tips.jumpParams, null);
                } else if (tips.isContinue == 1) {
                    checkIdentify();
                }
            }
        });
        tipsDialog.show();
    }

    private void refreshContractsView() {
        // Installment pay types list extra services and agreements; other pay types list
        // agreements only.
        if (isInstallmentPayType(selectedSettlementType.payType)) {
            refreshWithContracts();
        } else {
            refreshWithoutExtras();
        }
    }

}
