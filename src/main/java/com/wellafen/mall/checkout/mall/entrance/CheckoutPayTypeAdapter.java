/*
 * Lists the checkout payment options in a RecyclerView, one row per SettlementTypeItem, and turns
 * taps on them into PayTypeListener callbacks. Each item's localGroupType picks one of four row
 * kinds: group title, bank card payment, third-party installment, or a general option that can
 * unfold installment choices and down-payment details when it is selected. The caller pushes data
 * through setSettlementTypes, setDownPaymentInfo and setInstallmentInfo. The adapter never changes
 * the selected pay type itself, so a tap only reports to the listener, and the highlight moves
 * once the caller passes a new selectedPayType back. bankPayPosition, recorded during binding,
 * lets setSelectedBank redraw only the bank row.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.checkout.data.InstallmentDetailBean;
import com.wellafen.mall.model.bean.response.BankCardListResponse;

import java.util.ArrayList;
import java.util.List;

import app.checkout.DataCallback;
import app.payment.PaymentUtils;
import androidx.core.content.res.ResourcesCompat;

import app.util4.StringUtils;
import app.util4.ImageLoader;

public class CheckoutPayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Emptied and refilled in place by setSettlementTypes, so the list object passed in by the
     * caller is not kept.
     */
    private List<CheckOutBean.SettlementTypeItem> settlementItems = new ArrayList<>();
    /**
     * Pay type of the highlighted option. Rows compare their own payType with it through
     * StringUtils.isEqual, and findSelectedPosition uses it to find the row to refresh.
     */
    private String selectedPayType;

    /**
     * Down-payment data shown only in a selected installment row; its texts change only when both
     * fields are non-null.
     */
    private CheckOutBean.downPaymentRateItem downPaymentRate;
    private CheckOutBean.DownPaymentPayTypeItem downPaymentPayType;
    private CheckOutBean.InstallmentItem selectedInstallment;
    /**
     * Installment choices given, together with selectedInstallment, to the InstallmentAdapter of
     * the selected installment row on each bind.
     */
    private List<CheckOutBean.InstallmentItem> installmentList;

    private PayTypeListener listener;

    /**
     * Adapter position of the bank-pay row, recorded when that row is bound and updated when the
     * list is replaced. It stays -1 until the first bind, and setSelectedBank does nothing while
     * it is -1.
     */
    private int bankPayPosition = -1;

    @Override
    public int getItemCount() {
        return settlementItems.size();
    }

    /**
     * localGroupType is returned unchanged, so the checks in onCreateViewHolder for 4, 2, other
     * positive values and the rest decide each row's layout.
     */
    @Override
    public int getItemViewType(int position) {
        return settlementItems.get(position).localGroupType;
    }

    /**
     * Replaces the rows and the selected pay type; with withNotify false the caller must trigger
     * the refresh. The bank row index is searched again only after a bank row has been bound. For
     * example, if it was bound at 3 and the first type-4 item in the new list is at index 5, the
     * index becomes 5; a list with no such item gives -1. Before the first bind it stays -1 until
     * bindBankPay sets it.
     */
    public void setSettlementTypes(boolean withNotify, String selectedPayType1, List<CheckOutBean.SettlementTypeItem> items) {
        this.selectedPayType = selectedPayType1;
        this.settlementItems.clear();
        this.settlementItems.addAll(items);
        if (bankPayPosition != -1) {
            bankPayPosition = -1;
            for (int i = 0; i < settlementItems.size(); i++) {
                if (settlementItems.get(i).localGroupType == 4) {
                    bankPayPosition = i;
                    break;
                }
            }
        }
        if (withNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * @param bankInfoListBean 选中的银行卡实体类
     */
    public void setSelectedBank(BankCardListResponse.BankInfoListBean bankInfoListBean) {
        if (bankPayPosition != -1) {
            settlementItems.get(bankPayPosition).bankInfoListBean = bankInfoListBean;
            notifyItemChanged(bankPayPosition);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the choice made in onCreateViewHolder.
        if (holder instanceof SettlementViewHolder) {
            bindSettlement((SettlementViewHolder) holder, position);
        } else if (holder instanceof SettlementTitleHolder) {
            bindTitle((SettlementTitleHolder) holder, position);
        } else if (holder instanceof BankPayViewHolder) {
            bindBankPay((BankPayViewHolder) holder, position);
        } else if (holder instanceof ThirdPartyInstallmentPayViewHolder) {
            bindThirdPartyInstallment((ThirdPartyInstallmentPayViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // 4: bank pay group, 2: third party installment group
        if (type == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_item_bank_pay, parent, false);
            return new BankPayViewHolder(view);
        }else if (type == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_item_third_party_installment, parent, false);
            return new ThirdPartyInstallmentPayViewHolder(view);
        } else if (type > 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_item_settlement2, parent, false);
            return new SettlementViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_item_title, parent, false);
            return new SettlementTitleHolder(view);
        }
    }

    /**
     * Only the selected row is refreshed, as found by findSelectedPosition; when no item matches,
     * that returns 0 and row 0 is rebound instead.
     */
    public void setDownPaymentInfo(boolean withNotify, CheckOutBean.DownPaymentPayTypeItem downPaymentPayType1, CheckOutBean.downPaymentRateItem downPaymentRate1) {
        this.downPaymentPayType = downPaymentPayType1;
        this.downPaymentRate = downPaymentRate1;
        if (withNotify) {
            notifyItemChanged(findSelectedPosition());
        }
    }

    /**
     * Uses the same single-row refresh as setDownPaymentInfo; the list and the selection reach the
     * holder's InstallmentAdapter in bindSettlement.
     */
    public void setInstallmentInfo(boolean withNotify, List<CheckOutBean.InstallmentItem> items, CheckOutBean.InstallmentItem selectedItem) {
        this.installmentList = items;
        this.selectedInstallment = selectedItem;
        if (withNotify) {
            notifyItemChanged(findSelectedPosition());
        }
    }

    public void setListener(PayTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Applies one visibility to all given views, using GONE so that hidden blocks take no space.
     */
    private void setViewsVisible(boolean show, View... views) {
        for (View view : views) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Records this row as the bank row for setSelectedBank. With no card chosen, only the title
     * block shows. Once a card is chosen, the inner list shows all of the item's cards, marks the
     * one whose id matches, and accepts taps only while the item is enabled.
     */
    private void bindBankPay(BankPayViewHolder holder, int position) {
        bankPayPosition = position;
        CheckOutBean.SettlementTypeItem settlementItem = settlementItems.get(position);
        if (settlementItem.bankInfoListBean == null) {
            holder.rlBank.setVisibility(View.GONE);
            holder.clPayTypeTitle.setVisibility(View.VISIBLE);
            holder.clPayTypeTitle.setOnClickListener(null);
        } else {
            holder.rlBank.setVisibility(View.VISIBLE);
            holder.clPayTypeTitle.setVisibility(View.GONE);
            BankCardListResponse.BankInfoListBean bankInfoListBean = settlementItem.bankInfoListBean;
            // The holder constructor installs a CheckoutBankListAdapter on rlBank, and this cast
            // relies on rlBank keeping that adapter.
            if (holder.rlBank.getAdapter() != null) {
                CheckoutBankListAdapter adapter = (CheckoutBankListAdapter) holder.rlBank.getAdapter();
                // The third argument tells the inner list whether bank payment is the selected pay
                // type.
                adapter.setBanks(settlementItem.bankInfoList, bankInfoListBean.id, StringUtils.isEqual(selectedPayType, settlementItem.payType), settlementItem.isEnable());
                if (!settlementItem.isEnable()) {
                    adapter.setOnBankSelectListener(null);
                } else {
                    adapter.setOnBankSelectListener(position1 -> selectBank(settlementItem, position1));
                }
            }
        }
        // localUIGroupBottom picks the rounded-bottom background for the last row of a group and
        // plain white otherwise; each branch sets one because holders are recycled between rows.
        if (settlementItem.localUIGroupBottom) {
            holder.itemView.setBackgroundResource(R.drawable.bg_whites_bc7);
        } else {
            holder.itemView.setBackgroundColor(ResourcesCompat.getColor(holder.itemView.getResources(),R.color.white, null));
        }
        holder.clNewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddNewCardClick();
            }
        });
    }

    /**
     * Reports the tapped card in every case, then reports a pay-type change only when bank payment
     * is not already selected. Tapping a card while bank payment is active therefore yields
     * onBankSelected alone, and position1 indexes the item's bankInfoList.
     */
    private void selectBank(CheckOutBean.SettlementTypeItem settlementItem, int position1) {
        if (listener != null) {
            listener.onBankSelected(settlementItem.bankInfoList.get(position1));
        }

        if (StringUtils.isEqual(selectedPayType, settlementItem.payType)) {
            return;
        }

        if (listener != null) {
            listener.onPayTypeSelected(settlementItem.payType);
        }
    }

    /**
     * Draws a general option row. A selected row shows the checked radio, and for an installment
     * pay type it fills its InstallmentAdapter. Other rows, selected or not, hide the three
     * installment blocks. Disabled items end early with a grey title and no row click handler.
     */
    private void bindSettlement(SettlementViewHolder holder, int position) {
        CheckOutBean.SettlementTypeItem settlementItem = settlementItems.get(position);

        ImageLoader.load(holder.itemView.getContext(), settlementItem.iconUrl, holder.ivItemIcon);

        if (StringUtils.isEqual(selectedPayType, settlementItem.payType)) {
            holder.ivSettlementSelect.setImageResource(R.drawable.checkout_checkbox_cycle_select);

            // 选中的支付方式是分期支付
            if (isInstallmentPayType(settlementItem.payType)) {
                // The shared list is reloaded into the holder's adapter on each bind, since a
                // recycled holder may still carry another row's data.
                holder.installmentAdapter.setInstallments(installmentList);
                holder.installmentAdapter.setSelectedInstallment(selectedInstallment);
                holder.installmentAdapter.notifyDataSetChanged();
                // A new listener on each bind forwards the chosen installment to PayTypeListener.
                // The adapter's selectedInstallment is not changed here; it changes only through
                // setInstallmentInfo.
                holder.installmentAdapter.setListener(new InstallmentAdapter.OnInstallmentSelectListener() {
                    @Override
                    public void onSelect(CheckOutBean.InstallmentItem installmentItem) {
                        if (CheckoutPayTypeAdapter.this.listener != null) {
                            CheckoutPayTypeAdapter.this.listener.onInstallmentSelected(installmentItem);
                        }
                    }
                });
                // amftPay requests the installment detail and shows the down-payment title,
                // installment list and monthly-pay blocks, while ALIPAY_HBFX_APP shows the
                // installment list alone.
                if (!"ALIPAY_HBFX_APP".equals(settlementItem.payType)){

                    loadInstallmentDetail(holder);
                    setViewsVisible(true, holder.downpaymentTitleLayout,
                            holder.downpaymentListLayout,
                            holder.downpaymentMonthPayLayout);

                } else {
                    holder.downpaymentListLayout.setVisibility(View.VISIBLE);
                    holder.downpaymentTitleLayout.setVisibility(View.GONE);
                    holder.downpaymentMonthPayLayout.setVisibility(View.GONE);
                }

                // 更新分期支付的首付款信息
                if (downPaymentRate!=null && downPaymentPayType != null) {
                    // A zero down payment shows a fixed label. Otherwise the description reads the
                    // amount and then the pay-type name in brackets; for example, amount 100 and
                    // name X give ¥100(X).
                    if (PaymentUtils.isZeroDownPayment(downPaymentRate)) {
                        holder.downpaymentTitleTv.setText("0首付");
                        holder.downpaymentTitleTv.setVisibility(View.VISIBLE);
                        holder.downpaymentTitleDesc.setVisibility(View.GONE);
                    } else {
                        holder.downpaymentTitleDesc.setVisibility(View.VISIBLE);
                        holder.downpaymentTitleTv.setVisibility(View.GONE);
                        holder.downpaymentTitleDesc.setText("¥" + downPaymentRate.downPaymentAmount
                                + "(" + downPaymentPayType.downPaymentName + ")");
                    }
                }

                holder.downpaymentTitleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDownPaymentClick();
                        }
                    }
                });
            } else {
                // The amount text's visibility is decided again below, where payTypeAfterDesc
                // alone controls it.
                holder.tvSettlementAvaliaAmount.setVisibility(View.GONE);
                setViewsVisible(false, holder.downpaymentTitleLayout,
                        holder.downpaymentListLayout,
                        holder.downpaymentMonthPayLayout);
            }

        } else {
            holder.ivSettlementSelect.setImageResource(R.drawable.checkout_checkbox_cycle_unselect);
            setViewsVisible(false, holder.downpaymentTitleLayout,
                    holder.downpaymentListLayout,
                    holder.downpaymentMonthPayLayout);
        }

        // Runs for every row whatever its selection, so a non-empty payTypeAfterDesc is always
        // shown.
        if (StringUtils.isNotEmpty(settlementItem.payTypeAfterDesc)) {
            holder.tvSettlementAvaliaAmount.setText(settlementItem.payTypeAfterDesc);
            holder.tvSettlementAvaliaAmount.setVisibility(View.VISIBLE);
        } else {
            holder.tvSettlementAvaliaAmount.setVisibility(View.GONE);
        }
        // The balance line appears only for the selected AIYONG_WALLET option. It reads the first
        // card's balance and shows ¥0.00 when that balance is empty; when the item has no cards,
        // it shows the not-activated text.
        if (StringUtils.isEqual("AIYONG_WALLET", settlementItem.payType) && StringUtils.isEqual(selectedPayType, settlementItem.payType)) {
            holder.tvAiyongBalance.setVisibility(View.VISIBLE);
            if (settlementItem.cardList != null && settlementItem.cardList.size() != 0) {
                if (TextUtils.isEmpty(settlementItem.cardList.get(0).balance)) {
                    holder.tvAiyongBalance.setText("余额：¥0.00");
                } else {
                    holder.tvAiyongBalance.setText("余额：¥" + settlementItem.cardList.get(0).balance);
                }
            } else {
                holder.tvAiyongBalance.setText("未激活");
            }
        } else {
            holder.tvAiyongBalance.setVisibility(View.GONE);
        }
        holder.tvSettlementTitle.setText(settlementItem.payTypeName);
        if (settlementItem.localUIGroupBottom) {
            holder.itemView.setBackgroundResource(R.drawable.bg_whites_bc7);
        } else {
            holder.itemView.setBackgroundColor(ResourcesCompat.getColor(holder.itemView.getResources(),R.color.white, null));
        }

        // For disabled items this replaces the radio icon chosen above, clears the row click
        // handler and skips the handlers set below.
        if (!settlementItem.isEnable()) {
            holder.ivSettlementSelect.setImageResource(R.drawable.ic_radio_disable);
            holder.clPayTypeLayout.setOnClickListener(null);
            holder.tvSettlementTitle.setTextColor(Color.parseColor("#A8A8A8"));
            return;
        }
        holder.tvSettlementTitle.setTextColor(Color.parseColor("#363636"));
        // Tapping the option that is already selected does nothing. Otherwise the new payType goes
        // to the listener, and the radio moves only after the caller passes it back through
        // setSettlementTypes.
        holder.clPayTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEqual(selectedPayType, settlementItem.payType)) {
                    return;
                }

                if (listener != null) {
                    listener.onPayTypeSelected(settlementItem.payType);
                }
            }
        });
        holder.downpaymentMonthPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMonthPayClick();
                }
            }
        });
    }

    /**
     * Skipped when no listener is set; the request goes out through requestInstallmentDetail with
     * a DataCallback.
     */
    private void loadInstallmentDetail(SettlementViewHolder holder) {
        if (listener != null) {
            listener.requestInstallmentDetail(CheckoutPayTypeAdapter::onInstallmentDetail);
        }
    }

    private static void onInstallmentDetail(InstallmentDetailBean detail) {
    }

    /**
     * True for exactly two codes; bindSettlement uses this to decide whether a selected row
     * unfolds installment choices.
     */
    public static boolean isInstallmentPayType(String payType) {
        return StringUtils.isEqual(payType, "amftPay")
                || StringUtils.isEqual(payType, "ALIPAY_HBFX_APP");
    }

    /**
     * groupType 2 hides the title text, 1 gives it the gold top-rounded background, and any other
     * value gives it the white one. The text is set even while it is hidden.
     */
    private void bindTitle(SettlementTitleHolder holder, int position) {
        CheckOutBean.SettlementTypeItem settlementItem = settlementItems.get(position);
        if (settlementItem.groupType == 2) {
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            if (settlementItem.groupType == 1) {
                holder.tvTitle.setBackground(ResourcesCompat.getDrawable(holder.itemView.getContext().getResources(), R.drawable.bg_golds_tc7, null));
            } else {
                holder.tvTitle.setBackground(ResourcesCompat.getDrawable(holder.itemView.getContext().getResources(), R.drawable.bg_whites_tc7, null));
            }
        }

        holder.tvTitle.setText(settlementItem.groupName);
    }

    /**
     * Draws a third-party installment option: the radio state comes from selectedPayType, the
     * amount and remark lines hide when empty, and the background follows the group-top and
     * group-bottom flags. A one-row group, with both flags set, gets every corner rounded.
     */
    private void bindThirdPartyInstallment(ThirdPartyInstallmentPayViewHolder holder, int position) {
        CheckOutBean.SettlementTypeItem settlementItem = settlementItems.get(position);

        ImageLoader.load(holder.itemView.getContext(), settlementItem.iconUrl, holder.ivItemIcon);

        if (StringUtils.isEqual(selectedPayType, settlementItem.payType)) {
            holder.ivSettlementSelect.setImageResource(R.drawable.checkout_checkbox_cycle_select);
        } else {
            holder.ivSettlementSelect.setImageResource(R.drawable.checkout_checkbox_cycle_unselect);
        }

        if (StringUtils.isNotEmpty(settlementItem.payTypeAfterDesc)) {
            holder.tvSettlementAvaliaAmount.setText(settlementItem.payTypeAfterDesc);
            holder.tvSettlementAvaliaAmount.setVisibility(View.VISIBLE);
        } else {
            holder.tvSettlementAvaliaAmount.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(settlementItem.remark)) {
            holder.tvSettlementRemark.setText(settlementItem.remark);
            holder.tvSettlementRemark.setVisibility(View.VISIBLE);
        } else {
            holder.tvSettlementRemark.setVisibility(View.GONE);
        }
        holder.tvSettlementTitle.setText(settlementItem.payTypeName);

        // 分组首项无分割线，并按是否分组末项选择圆角背景
        if (settlementItem.localUIGroupTop) {
            if (settlementItem.localUIGroupBottom) {
                holder.itemView.setBackgroundResource(R.drawable.bg_white_corner_7);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_whites_tc7);
            }
            holder.viewTopLine.setVisibility(View.GONE);
        } else {
            holder.viewTopLine.setVisibility(View.VISIBLE);
            if (settlementItem.localUIGroupBottom) {
                holder.itemView.setBackgroundResource(R.drawable.bg_whites_bc7);
            } else {
                holder.itemView.setBackgroundColor(ResourcesCompat.getColor(holder.itemView.getResources(),R.color.white, null));
            }
        }

        // Disabled items get the disabled radio icon over the one chosen above, a grey title and
        // no row click handler.
        if (!settlementItem.isEnable()) {
            holder.ivSettlementSelect.setImageResource(R.drawable.ic_radio_disable);
            holder.clPayTypeLayout.setOnClickListener(null);
            holder.tvSettlementTitle.setTextColor(Color.parseColor("#A8A8A8"));
            return;
        }
        holder.tvSettlementTitle.setTextColor(Color.parseColor("#363636"));
        holder.clPayTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEqual(selectedPayType, settlementItem.payType)) {
                    return;
                }

                if (listener != null) {
                    listener.onPayTypeSelected(settlementItem.payType);
                }
            }
        });
    }

    /**
     * Returns the first index whose payType equals selectedPayType, or 0 when nothing matches.
     */
    private int findSelectedPosition() {
        if (settlementItems == null) {
            return 0;
        }
        for (int i = 0; i < settlementItems.size(); i++) {
            if (StringUtils.isEqual(settlementItems.get(i).payType, selectedPayType)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Row holder for third-party installment options; ButterKnife.bind fills its fields from the
     * row view.
     */
    static class ThirdPartyInstallmentPayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_paytype_layout)
        ConstraintLayout clPayTypeLayout;
        @BindView(R.id.view_top_line)
        View viewTopLine;

        @BindView(R.id.iv_item_settlement_select)
        ImageView ivSettlementSelect;
        @BindView(R.id.tv_item_settlement_title)
        TextView tvSettlementTitle;
        @BindView(R.id.tv_item_settlement_avaliable_amount)
        TextView tvSettlementAvaliaAmount;
        @BindView(R.id.tv_item_settlement_remark)
        TextView tvSettlementRemark;

        @BindView(R.id.iv_item_icon)
        ImageView ivItemIcon;

        public ThirdPartyInstallmentPayViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SettlementTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public SettlementTitleHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each holder owns an InstallmentAdapter shown in a two-column grid with a horizontal divider,
     * and bindSettlement refills it whenever the row is the selected installment option.
     */
    static class SettlementViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_paytype_layout)
        ConstraintLayout clPayTypeLayout;

        @BindView(R.id.iv_item_settlement_select)
        ImageView ivSettlementSelect;
        @BindView(R.id.tv_item_settlement_title)
        TextView tvSettlementTitle;
        @BindView(R.id.tv_item_settlement_avaliable_amount)
        TextView tvSettlementAvaliaAmount;

        @BindView(R.id.downpayment_title_layout)
        ConstraintLayout downpaymentTitleLayout;
        @BindView(R.id.downpayment_title_tv)
        TextView downpaymentTitleTv;
        @BindView(R.id.downpayment_title_desc)
        TextView downpaymentTitleDesc;

        @BindView(R.id.downpayment_list_layout)
        RecyclerView downpaymentListLayout;

        @BindView(R.id.downpayment_monthpay_layout)
        ConstraintLayout downpaymentMonthPayLayout;
        @BindView(R.id.downpayment_monthpay_title)
        TextView downpaymentMonthPayTitle;
        @BindView(R.id.downpayment_monthpay_desc)
        TextView downpaymentMonthPayDesc;

        @BindView(R.id.iv_item_icon)
        ImageView ivItemIcon;

        @BindView(R.id.tv_item_aiyong_balance)
        TextView tvAiyongBalance;

        InstallmentAdapter installmentAdapter;

        public SettlementViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            installmentAdapter = new InstallmentAdapter();
            DividerItemDecoration divider = new DividerItemDecoration(itemView.getContext(), DividerItemDecoration.HORIZONTAL);
            divider.setDrawable(itemView.getContext().getResources().getDrawable(R.drawable.checkout_divider_horizontal_w22mm));
            downpaymentListLayout.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            downpaymentListLayout.setAdapter(installmentAdapter);
            downpaymentListLayout.addItemDecoration(divider);

        }
    }

    /**
     * Installs a vertical LinearLayoutManager and a CheckoutBankListAdapter once per holder, and
     * bindBankPay reuses that adapter on every bind.
     */
    static class BankPayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_add_bank)
        TextView tvAddBank;
        @BindView(R.id.rl_bank)
        RecyclerView rlBank;
        @BindView(R.id.cl_new_card)
        ConstraintLayout clNewCard;
        @BindView(R.id.cl_paytype_title)
        ConstraintLayout clPayTypeTitle;

        public BankPayViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rlBank.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            rlBank.setAdapter(new CheckoutBankListAdapter());
        }
    }

    /**
     * Callbacks through which rows report taps and requests; the adapter changes its own selection
     * state only when its setters are called.
     */
    interface PayTypeListener {
        void onAddNewCardClick();

        void onBankSelected(BankCardListResponse.BankInfoListBean bankInfoListBean);

        void onPayTypeSelected(String payType);

        void onInstallmentSelected(CheckOutBean.InstallmentItem installmentItem);

        void onDownPaymentClick();

        void onMonthPayClick();

        /**
         * Called from loadInstallmentDetail when a selected installment row other than
         * ALIPAY_HBFX_APP is bound.
         */
        void requestInstallmentDetail(DataCallback<InstallmentDetailBean> callback);
    }
}
