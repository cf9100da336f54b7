package bankcard;

import com.wellafen.mall.model.bean.response.BankCardListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for a bank card's products ("situations").
 */
public class SituationUtils {

    /**
     * A new list of the products, without null entries; null gives an empty list.
     */
    public static List<BankCardListResponse.Situation> toSituations(List<BankCardListResponse.Situation> products) {
        List<BankCardListResponse.Situation> situations = new ArrayList<>();
        if (products != null) {
            for (BankCardListResponse.Situation product : products) {
                if (product != null) {
                    situations.add(product);
                }
            }
        }
        return situations;
    }
}
