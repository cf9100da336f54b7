package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jdpaysdk.author.R;
import com.jdpaysdk.author.a.a_2;

/**
 * Network state and request errors of the JD Pay author check.
 */
public class NetworkUtils {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The error of a failed request: code "1009" with the no-connection text when the device is
     * offline, otherwise code "-1" with the exception's message.
     */
    public static a_2 buildErrorResponse(Activity activity, Exception e) {
        if (!isNetworkConnected(activity)) {
            return new a_2("1009", activity.getString(R.string.net_no_connect));
        }
        String message = e == null ? null : e.getMessage();
        if (message == null) {
            message = e == null ? "" : e.getClass().getSimpleName();
        }
        return new a_2("-1", message);
    }
}
