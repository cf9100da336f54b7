// Stand-in for the JVerification SDK's JVerifyUIClickCallback (cn.jiguang.verifysdk.api): a click
// on a custom view of the one-key login page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Called when a custom view added to the login page is clicked.
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
