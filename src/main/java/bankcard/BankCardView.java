package bankcard;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.model.bean.response.BankCardListResponse;

import java.util.List;

/**
 * Screen side of the bank card list.
 */
public interface BankCardView extends ActivityProvider {

    /**
     * Shows the cards; null means there are none.
     */
    void setBankCards(List<BankCardListResponse.BankInfoListBean> bankCards);
}
