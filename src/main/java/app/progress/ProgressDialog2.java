/*
 * Shows one centered loading dialog with a spinning image, held in static fields so callers only
 * use showProgress and dismissProgress. The private constructor inflates the layout and fills the
 * static image view and the rotation animation, which showProgress restarts on every call.
 * dismissProgress hides the dialog, stops the spin and drops the instance, so the next
 * showProgress builds a fresh dialog.
 */
package app.progress;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jdpaysdk.author.R;

public class ProgressDialog2 extends Dialog {

    /**
     * Null until the first showProgress and again after each dismissProgress.
     */
    private static ProgressDialog2 instance = null;

    private static ImageView loadingImageView = null;

    private static Animation animation = null;

    private TextView messageView = null;

    /**
     * Exceptions from dismissing are swallowed, and the finally block clears both statics even
     * then, so the next showProgress always builds a new dialog.
     */
    public static synchronized void dismissProgress() {
        try {
            if (instance != null && instance.isShowing())
                instance.dismiss();
            if (loadingImageView != null) {
                loadingImageView.clearAnimation();
            }
        } catch (Exception e) {
        } finally {
            instance = null;
            loadingImageView = null;
        }
    }

    public static synchronized void showProgress(Context mContext) {
        // A later call reuses the existing dialog, and with it the context passed first.
        if (instance == null) {
            instance = new ProgressDialog2(mContext);
        }
        instance.show();
        // Clearing first makes a repeated show restart the spin from the beginning.
        loadingImageView.clearAnimation();
        loadingImageView.startAnimation(animation);
    }

    private ProgressDialog2(Context context) {
        super(context, R.style.CustomProgressDialog);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.author_progressdialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        loadingImageView = (ImageView) this.findViewById(R.id.loadingImageView);
        messageView = (TextView) this.findViewById(R.id.id_tv_loadingmsg);
        animation = AnimationUtils.loadAnimation(context, R.anim.author_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        // The user can't close it with the back key or an outside tap.
        setCancelable(false);
    }
}
