package view;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.auth.data.AuthAgreementResponse;

import java.util.List;

/**
 * Screen side of AgreementPresenter.
 */
public interface AgreementView extends ActivityProvider {

    /**
     * The agreements of group "RE".
     */
    void showAgreements(List<AuthAgreementResponse> agreements);
}
