package bankcard;

import com.wellafen.mall.model.bean.response.BankCardListResponse;

/**
 * What the bank card list asks of its presenter.
 */
public interface BankCardContract {

    /**
     * Loads the user's bank cards and hands them to the view.
     */
    void loadBankCards();

    /**
     * Offers the card's products, to bind the card to the one the user picks.
     */
    void showSituations(BankCardListResponse.BankInfoListBean bean);
}
