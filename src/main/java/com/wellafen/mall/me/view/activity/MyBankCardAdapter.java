/*
 * Shows the user's bank cards in a RecyclerView. setBankCards copies the given cards into the
 * adapter's own list, onCreateViewHolder inflates one row layout per item and ViewHolder.bindData
 * fills it. Each row shows the bank name, its type, a number cut to its last four characters, a
 * row of product tabs, an optional modify link and a background image loaded from a URL. Taps on
 * the card and on the modify link go to a single OnBankCardClickListener, which may be unset, in
 * which case taps do nothing.
 */
package com.wellafen.mall.me.view.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.BankCardListResponse;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import app.util4.ImageLoader;
import app.util4.StringUtils;

public class MyBankCardAdapter extends RecyclerView.Adapter {
  /**
   * Never null; cards from callers are added into it, so later changes to the caller's list object
   * do not alter the rows.
   */
  private List<BankCardListResponse.BankInfoListBean> bankCards = new ArrayList<>();
  private OnBankCardClickListener itemClickListener;

  /**
   * Replaces the contents rather than the list. Null or empty input leaves no rows. No notify call
   * is made here, so the caller must refresh the adapter after setting.
   */
  public void setBankCards(List<BankCardListResponse.BankInfoListBean> bankCards) {
    this.bankCards.clear();
    if (bankCards != null && bankCards.size() > 0) {
      this.bankCards.addAll(bankCards);
    }
  }

  public void setOnItemClickListener(OnBankCardClickListener listener) {
    this.itemClickListener = listener;
  }

  @Override
  public int getItemCount() {
    return bankCards.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // Only one view type is ever created, so every holder is this ViewHolder.
    ViewHolder viewHolder = (ViewHolder) holder;
    viewHolder.bindData(position, bankCards.get(position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.lv_bank_card_item, parent, false);
    return new ViewHolder(view);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_item_bank_name) TextView mTvItemBankName;
    @BindView(R.id.tv_item_bank_type) TextView mTvItemBankType;
    @BindView(R.id.tv_item_bank_number) TextView mTvItemBankNumber;
    @BindView(R.id.tv_item_modify) TextView mTvItemModify;
    @BindView(R.id.iv_item_bg) ImageView mIvItemBg;
    @BindView(R.id.container_tab) LinearLayout mContainerTab;
    @BindView(R.id.ll_bank_cardd_item) FrameLayout mLlBankCarddItem;

    /**
     * Click handlers read this field, so they report the card bound most recently. The card tap
     * also passes the position captured when its listener was created.
     */
    private BankCardListResponse.BankInfoListBean bankInfo;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    private void bindData(final int position, BankCardListResponse.BankInfoListBean bankInfo) {
      this.bankInfo = bankInfo;
      // A null entry resets every view, so a recycled row keeps nothing from the card it showed
      // before.
      if (bankInfo == null) {
        mLlBankCarddItem.setOnClickListener(null);
        mTvItemBankName.setText(null);
        mTvItemBankType.setText(null);
        mTvItemBankNumber.setText(null);
        mTvItemModify.setVisibility(View.GONE);
        addSituationTabs(null);
        mIvItemBg.setImageResource(R.drawable.my_bank_bg_default);
        return;
      }
      mLlBankCarddItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onBankCardClick(ViewHolder.this.bankInfo, position);
          }
        }
      });
      mTvItemBankName.setText(bankInfo.bankName);
      mTvItemBankType.setText(bankInfo.bankType);
      mTvItemBankNumber.setText(maskBankNumber(bankInfo.bankNo));
      // The modify link is shown when the card has a signing URL, a modify-phone URL or a
      // non-empty product list; otherwise it is hidden, though its click listener is still set.
      if (!TextUtils.isEmpty(this.bankInfo.bankSigningUrl) || !TextUtils.isEmpty(this.bankInfo.modifyPhoneUrl) || CollectionUtils.isNotEmpty(bankInfo.bankProductList)) {
        mTvItemModify.setVisibility(View.VISIBLE);
      } else {
        mTvItemModify.setVisibility(View.GONE);
      }
      mTvItemModify.setOnClickListener(v -> onModifyClicked(v));
      addSituationTabs(bankInfo.bankProductList);
      // Cancels any image request left from the row's previous card before showing the default, so
      // a late load cannot paint the wrong background on a recycled row.
      Glide.with(mContainerTab.getContext()).clear(mIvItemBg);
      mIvItemBg.setImageResource(R.drawable.my_bank_bg_default);
      ImageLoader.loadWithListener(
              mContainerTab.getContext(),
              bankInfo.backgroundNewUrl,
              mIvItemBg,
              new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoadSuccess() {
                }

                @Override
                public void onLoadFailed() {
                  // A failed load falls back to the same default background set before loading.
                  mIvItemBg.setImageResource(R.drawable.my_bank_bg_default);
                }
              }
      );
    }

    private void addSituationTabs(List<BankCardListResponse.Situation> situations) {
      // Clearing first keeps tabs from a recycled row from piling up on each bind.
      mContainerTab.removeAllViews();
      if (situations == null || situations.size() == 0) {
        return;
      }
      List<BankCardListResponse.Situation> list = CollectionUtils.copyOf(situations);
      for (int i = 0; i < list.size(); i++) {
        BankCardListResponse.Situation situation = list.get(i);
        // Null entries are skipped, so a list holding only nulls shows no tabs.
        if (situation == null) {
          continue;
        }
        // Inflated without attaching so the tab gets layout params from the container; it is then
        // added explicitly.
        View tabLayout = LayoutInflater.from(mContainerTab.getContext()).inflate(R.layout.item_my_bank, mContainerTab, false);
        TextView tvItemTab = tabLayout.findViewById(R.id.tv_item_tab);
        tvItemTab.setText(situation.productName);
        mContainerTab.addView(tabLayout);
      }
    }

    private void onModifyClicked(View view) {
      if (itemClickListener != null) {
        itemClickListener.onModifyClick(this.bankInfo);
      }
    }

    // Shows only the last four digits of the card number.
    public String maskBankNumber(String bankNumber) {
      // Strings that fail isNotEmpty or are under four characters come back as given. For
      // "6222021234567890" the result is "7890"; a four-character string is returned whole.
      if (!StringUtils.isNotEmpty(bankNumber) || bankNumber.length() < 4) {
        return bankNumber;
      }
      return bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
    }
  }

  /**
   * Receives row taps: onModifyClick for the modify link, and onBankCardClick for the card with
   * the position captured at bind time.
   */
  public interface OnBankCardClickListener {
    void onModifyClick(BankCardListResponse.BankInfoListBean bankInfo);
    void onBankCardClick(BankCardListResponse.BankInfoListBean bankInfo, int position);
  }
}
