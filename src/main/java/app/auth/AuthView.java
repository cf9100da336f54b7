/*
 * Callbacks that AuthPresenter uses to report submit success, agreements, errors, the SMS bind
 * result and a card's bank name; through ActivityProvider it also supplies getAct(), the activity
 * the requests run with.
 */
package app.auth;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.auth.data.AuthAgreementResponse;
import com.wellafen.mall.model.bean.response.BankNameBean;

import java.util.List;

public interface AuthView extends ActivityProvider {

    /**
     * 提交绑卡/认证成功
     */
    void onSubmitSuccess();

    /**
     * 显示协议
     */
    void showAgreements(List<AuthAgreementResponse> list);

    /**
     *  显示错误
     */
    void showError(BaseBean result);

    /**
     * 绑卡结果
     */
    void showBindResult(BaseBean result);

    /**
     * 显示银行名称
     */
    void showBankName(BankNameBean bankName);
}
