/*
 * Shows a short toast whose default view is replaced by an inflated custom layout holding the
 * message.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavex.R;

public class ToastUtil {
    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(R.layout.ss_toast, null);
        TextView textView = view.findViewById(R.id.toastText);
        textView.setText(msg);
        // Sized in dip rather than sp, so the text ignores the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The toast created by makeText supplies the duration, and this view replaces its default
        // view.
        toast.setView(view);
        toast.show();
    }
}
