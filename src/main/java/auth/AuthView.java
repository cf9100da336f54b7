/*
 * Callbacks through which AuthPresenter hands authentication results to the screen, plus, through
 * ActivityProvider, the activity that the presenter passes to its requests.
 */
package auth;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.auth.data.AuthAgreementResponse;
import com.wellafen.mall.model.bean.response.BankNameBean;
import com.wellafen.mall.model.bean.response.IdentityNameBean;

import java.util.List;

public interface AuthView extends ActivityProvider {

    void showAuthAgreements(List<AuthAgreementResponse> list);

    void showBankNameError(BaseBean bankNameBean);

    void onRealNameSuccess(BaseBean baseBean);

    void showIdentityName(IdentityNameBean bean);

    void showBankName(BankNameBean bean);
}
