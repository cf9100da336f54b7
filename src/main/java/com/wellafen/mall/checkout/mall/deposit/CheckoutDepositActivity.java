/*
 * Shows the checkout page for an order. launch packs the order number and type into the intent,
 * and setData reads them back, sets the title and tips line by type, and builds a PayPresenterImpl
 * that loads the pay init data. The presenter then calls back through the PayView methods here to
 * fill in the amount, countdown, pay type list, contract checkbox and tips, while taps on a pay
 * type or on confirm go back to it. showPayTypes needs the adapter created in initView, and the
 * click handlers need the presenter built in setData. A DepositFinishEvent on the event bus closes
 * the page.
 */
package com.wellafen.mall.checkout.mall.deposit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import checkout.pay.CheckoutBasePresenter;

import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.ExtPayInitResponse;
import com.wellafen.mall.widget.CountDownTextView;

import app.toast.Toaster;
import app.util4.CommonUtils;
import app.util4.StringUtils;

import event.DepositFinishEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import payment.PayPresenter;
import payment.PayPresenterImpl;
import payment.PayView;

public class CheckoutDepositActivity extends CheckoutBasePresenter implements PayView {

  /**
   * Type 1 gives the deposit title with the tips line shown; any other value gives the cashier
   * title with tips hidden. Both extras are read back in setData.
   */
  public static void launch(Context context, String orderNo, int type) {
    Intent intent = new Intent(context, CheckoutDepositActivity.class);
    intent.putExtra("ext_orderNo", orderNo);
    intent.putExtra("ext_type", type);
    context.startActivity(intent);
  }

  @BindView(R.id.cb_agreement) CheckBox cbAgreement;
  @BindView(R.id.tv_down_payment_amount) TextView mTvDownPaymentAmount;
  @BindView(R.id.rv_pay_type) RecyclerView mRvPayType;

  @BindView(R.id.container_confirm) View mContainerConfirm;
  @BindView(R.id.tv_remain_time) CountDownTextView tvRemainTime;
  @BindView(R.id.tv_deposit_tips) TextView tvDepositTips;
  private PayTypeAdapter payTypeAdapter;
  private PayPresenter presenter;

  /**
   * Holds the contract last passed to showContract; null means no agreement is needed, and the
   * confirm handler then skips its check.
   */
  private ExtPayInitResponse.ContractBean contract;

  @Override
  public void setDeadline(long time) {
    // Only a positive time reconfigures and starts the countdown; zero or a negative value leaves
    // the timer as it was.
    if (time > 0) {
      tvRemainTime.onDestory();
      tvRemainTime.setFormatPattern(CountDownTextView.DEFAULT_FORMAT_PATTERN);
      tvRemainTime.setRestTime(time);
      tvRemainTime.startCount(null);
    }
  }

  @Override
  public void showContract(ExtPayInitResponse.ContractBean contractBean) {
    contract = contractBean;
    // The checkbox also carries the agreement text: a null contract hides it, otherwise its label
    // gets a clickable contract title that opens the protocol URL in a web view.
    if (contractBean == null) {
      cbAgreement.setVisibility(View.GONE);
    } else {
      cbAgreement.setVisibility(View.VISIBLE);
      CommonUtils.setClickableText(
          cbAgreement,
          false,
          "已阅读并同意",
          contractBean.groupTitle,
          R.color.color_363636,
          R.color.color_d09e54,
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              CustomWebViewActivity.start(mBaseContext, contractBean.protocolUrl, contractBean.groupTitle);
            }
          });
    }
  }

  @Override
  public void showTips(String txt) {
    tvDepositTips.setText(txt);
  }

  @Override
  public void showSelectedPayType(ExtPayInitResponse.PayTypeListBean selectedPayType) {
    // The adapter compares by reference, so the bean passed here must be an instance from the list
    // given to showPayTypes.
    payTypeAdapter.setSelectedPayType(selectedPayType);
    payTypeAdapter.notifyDataSetChanged();
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setContentView(R.layout.checkout_activity_deposit_layout);
    mRvPayType.setLayoutManager(new LinearLayoutManager(mBaseContext));
    payTypeAdapter = new PayTypeAdapter();
    mRvPayType.setAdapter(payTypeAdapter);
    // A tap only forwards the bean to the presenter; the highlighted row changes only when
    // showSelectedPayType is called.
    payTypeAdapter.setOnPayTypeClickListener(new PayTypeAdapter.OnPayTypeClickListener() {
      @Override
      public void onPayTypeClick(ExtPayInitResponse.PayTypeListBean payTypeListBean) {
        presenter.selectPayType(payTypeListBean);
      }
    });
  }

  /**
   * The result page posts this event when it closes, so this checkout page closes with it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDepositFinish(DepositFinishEvent event) {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Checked for null because the binding's unbind clears this field.
    if (tvRemainTime != null) {
      tvRemainTime.stopCount();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    // Runs setData again for the new intent, which builds a new presenter, reloads the pay init
    // data and registers the event bus again.
    setData();
  }

  @Override
  public void setData() {
    String orderNo = getIntent().getStringExtra("ext_orderNo");
    int type = getIntent().getIntExtra("ext_type", 0);
    // Type 1 selects the deposit title and tips line; 0, the default when the extra is absent, and
    // any other value give the cashier title with tips hidden.
    baseLayout.setTitle(type == 1 ? "预付定金" : "收银台");
    tvDepositTips.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    presenter = new PayPresenterImpl(this, orderNo, type);
    presenter.loadPayInit();
    registerEventBus();
  }

  @Override
  public void setListener() {
    super.setListener();

    mContainerConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Confirm is blocked with a toast naming the contract only while the agreement box is
        // shown and unchecked; with no contract the tap goes straight to the presenter.
        if (cbAgreement.getVisibility() == View.VISIBLE && !cbAgreement.isChecked() && contract != null) {
          Toaster.showShortToast("请同意并勾选" + contract.groupTitle);
          return;
        }
        presenter.confirmPay();
      }
    });
  }

  @Override
  public void showAmount(int amount) {
    // amount is taken in hundredths of the displayed unit: 12345 becomes 123.45f before
    // formatting.
    mTvDownPaymentAmount.setText(StringUtils.formatPrice(amount * 1.0f / 100));
  }

  @Override
  public void showPayTypes(List<ExtPayInitResponse.PayTypeListBean> payTypeListBeans) {
    payTypeAdapter.setPayTypes(payTypeListBeans);
    payTypeAdapter.notifyDataSetChanged();
  }
}
