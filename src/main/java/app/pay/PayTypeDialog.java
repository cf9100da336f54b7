/*
 * Lets the user pick one payment method from the wallet, wechat and ali rows at the bottom of the
 * screen. Each row forwards a tap to its checkbox, whose listener checks only that box and calls
 * select with a type code (0 wallet, 1 wechat, 2 ali) and a display name. select reports to the
 * PayCallback and dismisses. showSelected checks the box for a given code before showing, and the
 * wallet row is hidden when UserManager says so.
 */
package app.pay;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

import app.util4.UserManager;

public class PayTypeDialog {


    private Activity activity;

    private PayCallback expectedCallback;

    private ImageView backButton;

    private LinearLayout walletRow;

    private  CheckBox walletCheck;

    private LinearLayout wechatRow;

    private CheckBox wechatCheck;

    private LinearLayout aliRow;

    private CheckBox aliCheck;

    private BaseDialog expectedDialog;

    public PayTypeDialog(Activity activity) {
        this.activity = activity;

        View view  = View.inflate(activity, R.layout.dialog_payment_type, null);
        expectedDialog = new BaseDialog(activity, view, R.style.login_error_dialog_Style, Gravity.BOTTOM, true);
        bindViews(view);
        // The back key cannot close it; only the back button or a selection dismisses it, and the
        // back button does so without calling the callback.
        expectedDialog.setCancelable(false);
    }

    private void bindViews(View view) {
        backButton = (ImageView) view.findViewById(R.id.iv_back);

        walletRow = (LinearLayout) view.findViewById(R.id.ll_wallet);
        walletCheck = (CheckBox) view.findViewById(R.id.cb_wallet_check);

        wechatRow = (LinearLayout) view.findViewById(R.id.ll_wechat);
        wechatCheck = (CheckBox) view.findViewById(R.id.cb_wechat_check);

        aliRow = (LinearLayout) view.findViewById(R.id.ll_ali);
        aliCheck = (CheckBox) view.findViewById(R.id.cb_ali_check);

        // Hiding the wallet pre-checks the ali box, but showSelected clears all checks first, so
        // this only lasts until the first showSelected call.
        if (UserManager.getInstance().isWalletHidden()) {
            walletRow.setVisibility(View.GONE);
            aliCheck.setChecked(true);
        }

        setListeners();
    }

    private void clearChecks() {
        walletCheck.setChecked(false);
        wechatCheck.setChecked(false);
        aliCheck.setChecked(false);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expectedDialog.dismiss();
            }
        });

        walletRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs the checkbox's own listener, so a row tap and a box tap take
                // the same path.
                walletCheck.performClick();
            }
        });

        wechatRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatCheck.performClick();
            }
        });

        aliRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliCheck.performClick();
            }
        });

        walletCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before this listener runs; clearing all three and
                // checking this one keeps exactly one checked, e.g. tapping an already checked
                // wallet box toggles it off, then this puts it back on.
                clearChecks();
                walletCheck.setChecked(true);
                select(0, "爱用钱包");
            }
        });

        wechatCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearChecks();
                wechatCheck.setChecked(true);
                select(1, "微信支付");
            }
        });

        aliCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearChecks();
                aliCheck.setChecked(true);
                select(2, "支付宝");
            }
        });
    }

    /**
     * Unlike the UserManager check in bindViews, this leaves the check states alone.
     */
    public void hideWallet() {
        this.walletRow.setVisibility(View.GONE);
    }

    public void select(int type, String name) {
        if (expectedCallback != null) {
            expectedCallback.onPaySelected(type, name);
        }
        // Dismisses whether or not a callback is set.
        expectedDialog.dismiss();
    }


    public void setCallback(PayCallback callback) {
        this.expectedCallback = callback;
    }

    public void showSelected(int type) {
        clearChecks();
        // Any type other than 0, 1 or 2 leaves all boxes unchecked before showing.
        switch (type) {
            case 0:
                walletCheck.setChecked(true);
                break;
            case 1:
                wechatCheck.setChecked(true);
                break;
            case 2:
                aliCheck.setChecked(true);
                break;
        }
        expectedDialog.show();
    }

    public interface PayCallback {
        void onPaySelected(int type, String name);
    }
}
