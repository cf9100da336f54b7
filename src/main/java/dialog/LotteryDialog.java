/*
 * Shows a centered lottery dialog with an image and a close button, built once in the constructor
 * from an inflated layout. Each click first notifies the optional LotteryDialogListener and then
 * the optional plain click listener. The close button always dismisses the dialog, while the image
 * dismisses it only inside the click-listener branch. showDialog and dismissDialog do nothing once
 * the activity is finishing.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

import app.util4.DisplayUtil;
import app.util4.ImageLoader;

public class LotteryDialog {

    private ImageView closeButton;

    private ImageView lotteryImage;

    private Activity activity;

    private BaseDialog dialog;

    private View.OnClickListener clickListener;

    private LotteryDialogListener callback;

    public LotteryDialog(final Activity activity) {
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        //fill view
        View mView = inflater.inflate(R.layout.dialog_activity, null);

        closeButton = (ImageView) mView.findViewById(R.id.iv_close);
        lotteryImage = (ImageView) mView.findViewById(R.id.iv_lottery);

        dialog = new BaseDialog(activity, mView, R.style.customerDialog, Gravity.CENTER, false);

        // Together with the outside-touch setting below, this turns off both back-press and
        // tap-outside closing, so the dialog closes only through dismissDialog.
        dialog.setCancelable(false);

        // The image is forced to a fixed 285 by 395 dp, converted to pixels, whatever size the
        // layout file gives it.
        lotteryImage.getLayoutParams().width = DisplayUtil.dp2px(285);

        lotteryImage.getLayoutParams().height = DisplayUtil.dp2px(395);

        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();

        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowCouponAnim);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (callback != null) {
                    // cancel runs before dismissDialog, so the listener is notified while the
                    // dialog is still showing.
                    callback.cancel();
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismissDialog();
            }
        });

        lotteryImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onLotteryClick();
                }
                if (clickListener != null) {
                    // With only a callback set, tapping the image leaves the dialog open, because
                    // dismissal happens only in this branch.
                    dismissDialog();
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void dismissDialog() {
        // Dismissal is skipped when the activity is null or finishing, or when no dialog exists.
        if (activity == null || activity.isFinishing() || dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * 加载图片
     */
    public void loadImage(String imageUrl) {
        ImageLoader.load(activity, imageUrl, lotteryImage);
    }

    public void setCallback(LotteryDialogListener callback) {
        this.callback = callback;
    }

    public void showDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // No null check on dialog is needed because the constructor always creates it.
        dialog.show();
    }

    public interface LotteryDialogListener{

        void onLotteryClick();

        void cancel();
    }
}
