/*
 * Bottom-anchored dialog that lists the products of a bank card so the user can pick one. The
 * constructor sets the layout, binds views, sets the title and installs a LocalAdapter over the
 * given list. onCreate then stretches the window to full width at the bottom of the screen.
 * Tapping a row passes its Situation to the OnSituationSelectListener if one is set. Selection
 * does not dismiss the dialog; only the close icon does.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.BankCardListResponse;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardSituationSelectDialog extends Dialog {
  private OnSituationSelectListener situationSelectListener;

  private final LocalAdapter localAdapter;

  @BindView(R.id.iv_checkout_dialog_close) ImageView mIvCheckoutDialogClose;
  @BindView(R.id.tv_checkout_dialog_title) TextView mTvCheckoutDialogTitle;
  @BindView(R.id.rv_agreement_nor) RecyclerView mRvAgreementNor;

  public MyBankCardSituationSelectDialog(Context context, List<BankCardListResponse.Situation> situations) {
    super(context, R.style.checkout_theme_dialog_nor);
    setContentView(R.layout.common_agreement_dialog_nor);
    // Binding must follow setContentView, since the views are looked up in the dialog's content.
    ButterKnife.bind(this);
    mTvCheckoutDialogTitle.setText("选择绑定代扣卡的产品");
    mRvAgreementNor.setLayoutManager(new LinearLayoutManager(context));
    // The list is stored as given, not copied, and must not be null because getItemCount reads its
    // size.
    localAdapter = new LocalAdapter(situations);
    mRvAgreementNor.setAdapter(localAdapter);
  }

  public void setOnSituationSelectListener(OnSituationSelectListener listener) {
    this.situationSelectListener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs when the dialog is first created for showing; it pins the window to the bottom and
    // makes it as wide as the screen.
    getWindow().setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(lp);
  }

  @OnClick(R.id.iv_checkout_dialog_close)
  public void onViewClicked() {
    dismiss();
  }

  class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.LocalViewHolder> {
    /**
     * This empty default is always replaced in the constructor by the caller's list.
     */
    List<BankCardListResponse.Situation> situations = new ArrayList<>();

    public LocalAdapter(List<BankCardListResponse.Situation> situations) {
      this.situations = situations;
    }

    @Override
    public void onBindViewHolder(LocalViewHolder holder, int position) {
      holder.bindSituation(situations, position);
    }

    @Override
    public LocalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.common_agreement_nor_dialog_item, parent, false);
      return new LocalViewHolder(view);
    }

    @Override
    public int getItemCount() {
      return situations.size();
    }

    class LocalViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.divider_agreement) View mDividerAgreement;
      @BindView(R.id.tv_agreement) TextView mTvAgreement;

      LocalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }

      public void bindSituation(List<BankCardListResponse.Situation> situations, int position) {
        // Hides the divider under the last row only. With three products, position 2 gets
        // INVISIBLE, which still keeps the divider's space.
        if (situations.size() - 1 == position) {
          mDividerAgreement.setVisibility(View.INVISIBLE);
        } else {
          mDividerAgreement.setVisibility(View.VISIBLE);
        }
        BankCardListResponse.Situation situation = situations.get(position);
        mTvAgreement.setText(situation.productName);

        // Set on every bind and capturing this position's situation, so a recycled row reports the
        // product it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (situationSelectListener != null) {
              situationSelectListener.onSituationSelected(situation);
            }
          }
        });
      }
    }
  }

  /**
   * Called with the product the user tapped.
   */
  public interface OnSituationSelectListener {
    void onSituationSelected(BankCardListResponse.Situation situation);
  }
}
