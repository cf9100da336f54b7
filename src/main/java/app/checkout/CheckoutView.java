/*
 * Operations a checkout screen exposes to the code driving it: installment, bank card and extra
 * service selection, alerts, agreements, tips, dialog dismissal, submit and a loading indicator.
 */
package app.checkout;

import com.wellafen.app.agreement.data.CommonAgreementGroupBean;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.checkout.data.InstallmentDetailBean;
import com.wellafen.mall.model.bean.response.BankCardListResponse;

public interface CheckoutView {
  /**
   * Delivers installment details later through the callback instead of returning them.
   */
  void loadInstallmentDetails(DataCallback<InstallmentDetailBean> callback);
  void selectInstallment(int number,long id);
  void hideInstallmentDialog();
  void selectInstallmentItem(CheckOutBean.InstallmentItem installment);
  void selectBankCard(BankCardListResponse.BankInfoListBean info);
  void showAlert(String title,String message);
  void showAgreement(CommonAgreementGroupBean bean);
  void showTip(String tip);//显示提示
  void dismissDialog();
  void onSubmit();
  void setLoading(boolean loading);

  void toggleExtraService(CheckOutBean.ExtraService item);
}
