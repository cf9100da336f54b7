/*
 * Launches AuthorActivity for a result with the order, merchant, key and signature as extras,
 * after recording the caller's package and the status "author" in static fields.
 */
package app.author;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jdpaysdk.author.AuthorActivity;

public class AuthorLauncher {
    public static String status = "none";

    public static String callerPackage = null;

    public void startAuthor(Activity activity, String orderId, String merchant, String appKey, String signData, String extraInfo) {
        callerPackage = activity.getPackageName();
        status = "author";
        AppInfo.init(activity.getApplication());
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        intent.putExtra("merchant", merchant);
        // The extra key is lowercase "appkey", so the receiver has to read that exact spelling.
        intent.putExtra("appkey", appKey);
        intent.putExtra("signData", signData);
        if (!TextUtils.isEmpty(extraInfo)) {
            intent.putExtra("extraInfo", extraInfo);
        }
        intent.setClass(activity, AuthorActivity.class);
        // Request code 100 is the value the activity's onActivityResult will receive.
        activity.startActivityForResult(intent, 100);
    }
}
