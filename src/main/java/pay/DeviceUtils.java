package pay;

import android.app.Activity;

import app.dialog3.NoticeDialog;

/**
 * Tells the user the outcome of a failed trade password check.
 */
public class DeviceUtils {

    /**
     * Shows a notice on activity that the trade password was wrong and how many tries are left
     * (remainTimes); with none left it says the tries are used up.
     */
    public void showRemainTimes(Activity activity, int remainTimes) {
        NoticeDialog dialog = new NoticeDialog(activity);
        if (remainTimes > 0) {
            dialog.setContentText("交易密码错误，您还有" + remainTimes + "次机会");
        } else {
            dialog.setContentText("交易密码错误次数已达上限，请稍后再试");
        }
        dialog.setConfirmText("我知道了");
        dialog.show();
    }
}
