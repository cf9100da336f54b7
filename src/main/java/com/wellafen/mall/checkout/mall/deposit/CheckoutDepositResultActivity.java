/*
 * Shows the result of a deposit or order payment and lets the user act on it. setData reads the
 * order type and number from the optional extend bundle, then hands the intent to
 * PayResultPresenter, which reports back through onPaySuccess, onPayFailed or onPayPending. Each
 * of these reveals the content that initView hid and sets up the same two action buttons again.
 * Leaving the page by back or by the view-order button posts DepositFinishEvent so the checkout
 * page closes too, while the retry button relaunches checkout for the same order.
 */
package com.wellafen.mall.checkout.mall.deposit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.payment.PaymentUtils;
import app.util4.EventBus;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.me.view.activity.MyOrderActivity;

import event.DepositFinishEvent;

import payment.PayResultPresenter;
import payment.PayResultView;

public class CheckoutDepositResultActivity extends BaseActivity implements PayResultView {

  public static void launch(Context context, String state, Bundle extend) {
    // The calling thread is paused before the page starts; an interrupt or any launch failure is
    // printed, and the page is then not opened.
    try {
      // 稍作延迟后再打开结果页
      Thread.sleep(200);
      Intent intent = new Intent(context, CheckoutDepositResultActivity.class);
      intent.putExtra("EXTRA_STATE", state);
      intent.putExtra("EXTRA_EXTEND", extend);
      context.startActivity(intent);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @BindView(R.id.iv_result) ImageView mIvResult;
  @BindView(R.id.tv_result) TextView mTvResult;
  @BindView(R.id.tv_result_tips) TextView mTvResultTips;
  @BindView(R.id.tv_color_action) TextView tvColorAction;
  @BindView(R.id.tv_white_action) TextView tvWhiteAction;

  PayResultPresenter presenter;
  /**
   * Stays 1 unless the extend bundle supplies ext_type, so a result without extras is treated as a
   * deposit.
   */
  int type = 1; // 1 定金
  /**
   * Stays null when the extend bundle is missing; a retry then relaunches checkout with a null
   * order number.
   */
  String orderNo = null;

  private void finishWithEvent() {
    EventBus.post(new DepositFinishEvent());
    finish();
  }

  @Override
  public void onPaySuccess() {
    baseLayout.setContentVisibiy(View.VISIBLE);

    mIvResult.setImageResource(R.drawable.checkout_icon_result_success);
    mTvResult.setText("支付成功");

    tvColorAction.setVisibility(View.VISIBLE);
    tvColorAction.setText("查看订单");
    tvColorAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MyOrderActivity.launchWithFlag(mBaseContext, "0");
        EventBus.post(new DepositFinishEvent());
        finish();
      }
    });

    // Type 1 offers a return-home action and type 2 shows a shipping tip instead; any other type
    // leaves both views as the layout or an earlier callback set them.
    if (type == 1) {
      // 定金
      mTvResultTips.setVisibility(View.GONE);
      tvWhiteAction.setVisibility(View.VISIBLE);
      tvWhiteAction.setText("返回首页");
      tvWhiteAction.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          presenter.openHome();
        }
      });
    } else if (type == 2) {
      mTvResultTips.setVisibility(View.VISIBLE);
      mTvResultTips.setText("商品很快发货");
      tvWhiteAction.setVisibility(View.GONE);
    }
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setContentView(R.layout.checkout_deposit_result_layout);
    baseLayout.setTitle("支付结果");
    baseLayout.setBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    // The content stays hidden until the presenter reports a result through one of the three
    // callbacks.
    baseLayout.setContentVisibiy(View.GONE);
  }

  @Override
  public void onPayFailed() {
    baseLayout.setContentVisibiy(View.VISIBLE);

    mIvResult.setImageResource(R.drawable.checkout_icon_result_fail);
    mTvResult.setText("支付失败");

    mTvResultTips.setVisibility(View.VISIBLE);
    mTvResultTips.setText("请重新支付");

    tvColorAction.setVisibility(View.VISIBLE);
    tvColorAction.setText("重新支付");
    tvColorAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retry reopens checkout with the saved order and type; unlike back, this finish posts no
        // DepositFinishEvent.
        CheckoutDepositActivity.launch(mBaseContext, orderNo, type);
        finish();
      }
    });

    tvWhiteAction.setVisibility(View.GONE);
  }

  @Override
  public void onPayPending() {
    baseLayout.setContentVisibiy(View.VISIBLE);

    mIvResult.setImageResource(R.drawable.checkout_icon_result_paying);
    mTvResult.setText("支付确认中");

    mTvResultTips.setVisibility(View.GONE);

    tvColorAction.setVisibility(View.VISIBLE);
    tvColorAction.setText("刷新结果");
    tvColorAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Refresh runs the same result handling again on the intent this page was opened with.
        presenter.handleResult(getIntent());
      }
    });

    tvWhiteAction.setVisibility(View.GONE);
  }

  @Override
  public void onBackPressed() {
    // Back, including the title bar's back button, goes through finishWithEvent so the checkout
    // page closes as well.
    finishWithEvent();
  }

  @Override
  public void setData() {
    Bundle extend = getIntent().getBundleExtra("EXTRA_EXTEND");
    if (extend != null) {
      // Falls back to 1 if the bundle has no ext_type.
      type = extend.getInt("ext_type", 1);
      orderNo = extend.getString(PaymentUtils.PaymentExtras.shoppingOrderNo);
    }
    presenter = new PayResultPresenter(this);
    presenter.handleResult(getIntent());
  }
}
