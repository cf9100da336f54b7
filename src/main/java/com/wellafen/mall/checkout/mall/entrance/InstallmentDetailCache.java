/*
 * Stores, for each down-payment ratio string, the installment list, the chosen installment and the
 * detail kept for each term, so a ratio's state can be read back after switching. update writes
 * into a ratio's entry and creates it on first use; getEntry and getDetail read it back. Lookups
 * for an unknown ratio or term return null.
 */
package com.wellafen.mall.checkout.mall.entrance;

import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.checkout.data.InstallmentDetailBean;

import java.util.HashMap;
import java.util.List;

class InstallmentDetailCache {
    private HashMap<String, RateEntry> entries = new HashMap<>();

    public RateEntry getEntry(String rateStr){
        return entries.get(rateStr);
    }

    public InstallmentDetailBean getDetail(CheckOutBean.downPaymentRateItem rateItem, CheckOutBean.InstallmentItem installment){
        if (rateItem == null || installment == null) {
            return null;
        }
        // Returns null when either argument is null, when the ratio has no entry, or when no
        // detail was stored for that term.
        RateEntry rateEntry = entries.get(rateItem.downPaymentRate);
        if (rateEntry == null) {
            return null;
        }
        return rateEntry.getDetail(installment.term);
    }

    public void update(CheckOutBean.downPaymentRateItem rateItem, List<CheckOutBean.InstallmentItem> installments, CheckOutBean.InstallmentItem selectedInstallment, InstallmentDetailBean detail){
        if (rateItem == null) {
            return;
        }
        RateEntry entry = entries.get(rateItem.downPaymentRate);
        // rateItem is recorded only when the entry is created; later updates keep the first object
        // for that ratio string.
        if (entry == null) {
            entry = new RateEntry();
            entry.rateItem = rateItem;
            entries.put(rateItem.downPaymentRate, entry);
        }
        // Installments and selection are overwritten on every call, even with null. The detail,
        // null or not, replaces any earlier one under the selected term; with no selected
        // installment, no detail is stored.
        entry.installments = installments;
        entry.selectedInstallment = selectedInstallment;
        if (selectedInstallment != null) {
            entry.details.put(selectedInstallment.term, detail);
        }
    }

    class RateEntry {
        private CheckOutBean.downPaymentRateItem rateItem;
        private List<CheckOutBean.InstallmentItem> installments;
        private CheckOutBean.InstallmentItem selectedInstallment;
        private HashMap<Integer, InstallmentDetailBean> details = new HashMap<>();

        public CheckOutBean.InstallmentItem getSelectedInstallment() {
            return selectedInstallment;
        }

        public InstallmentDetailBean getDetail(int term){
            return details.get(term);
        }
        public List<CheckOutBean.InstallmentItem> getInstallments() {
            return installments;
        }
    }

}
