package view;

/**
 * Screen side of SubmitPresenter: asks for an SMS code and has it checked.
 */
public interface SubmitView extends RefreshView {

    /**
     * The code passed the check; result is the data the check answered.
     */
    void showVerifyResult(String result);
}
