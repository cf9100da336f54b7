/*
 * Turns a deep-link Intent into a Bundle and dispatches it. extractRouteBundle reads the type and
 * param query parameters from the Intent's data URI. It returns null when the intent, the URI or a
 * non-empty type is missing. routeFromBundle passes the values to SchemeRouter.route and returns
 * true only when the bundle holds a non-empty type.
 */
package app.util4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.track.SchemeRouter;

public class OuterRouterUtils {
    public static boolean routeFromBundle(Context context, Bundle bundle) {
        if (bundle == null) {
            return false;
        }

        String type = bundle.getString("type", null);

        if (TextUtils.isEmpty(type)) {
            return false;
        }

        // param may be null; it is forwarded as is.
        String param = bundle.getString("param", null);

        // The fourth route argument is always null here.
        String bundle1 = null;

        SchemeRouter.route(context, type, param, bundle1);
        return true;
    }

    public static Bundle extractRouteBundle(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }

        String type = uri.getQueryParameter("type");
        Log.e("OuterRouterInnerUtils", "onCreate: " + "type = " + type);
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        // param is optional and is stored even when null.
        String param = uri.getQueryParameter("param");
        Log.e("OuterRouterInnerUtils", "onCreate: " + "/*param*/ = " + param);

        Bundle bundle = null;
        bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("param", param);
        return bundle;
    }
}
