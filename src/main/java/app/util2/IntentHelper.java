/*
 * Builds and starts Android intents. It can open another app, either at a named Activity or at its
 * launcher entry, or open a URL or path with ACTION_VIEW. startIntent is the one place that calls
 * startActivity, and it turns any exception into a false result. openApp and openByPath chain the
 * matching builder into it.
 */
package app.util2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.core.Logger;

public class IntentHelper {

    /**
     * A non-empty className gives an explicit component intent with no extra flags. A null or
     * empty className falls back to the package's launch intent.
     */
    public static Intent createIntent(Context context, String packageName, String className) {
        Intent i = null;
        if(!TextUtils.isEmpty(className)){
            i = new Intent();
            i.setComponent(new ComponentName(packageName, className));
        }
        else{
            i = context.getPackageManager().getLaunchIntentForPackage(packageName);
            //注意此处。如果packageName的程序没有在AndroidMainfest里设置默认启动Activity，i会返回null
            if(i != null){
                // NEW_TASK lets the launch intent be started from a non-Activity context such as
                // an application context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        return i;
    }

    /**
     * The default category, ACTION_VIEW and NEW_TASK let the system pick any app that views this
     * URI, from any context.
     */
    public static Intent createViewIntent(final String url) {
        Intent i  = new Intent();

        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setAction(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        i.setData(Uri.parse(url));
        return i;
    }

    /**
     * 启动目标app指定的一个Activity
     *
     * @param context
     * @param i
     * @return 启动失败会返回false，否则返回true
     */
    public static boolean startIntent(Context context, Intent i) {
        try {
            context.startActivity(i);
            return true;
        } catch(Exception e) {
            // An ActivityNotFoundException or SecurityException ends up here and becomes false.
            Logger.info("AppJump", "open by intent:" + e.toString());
        }

        return false;
    }

    /**
     * 通过包名、类名来指定启动Activity
     * @param context
     * @param packageName 包名
     * @param className 类名
     * @return
     */
    public static boolean openApp(Context context, final String packageName, final String className) {
        // className may be null; createIntent then uses the launch intent.
        if(packageName == null || context == null)
            return false;

        Intent i = createIntent(context, packageName, className);
        if(i == null) {
            return false;
        }

        return startIntent(context, i);
    }

    public static boolean openByPath(Context context, final String path) {
        try {
            // A null path makes Uri.parse throw, and the catch below turns that into false.
            Intent i = createViewIntent(path);
            return startIntent(context, i);
        } catch(Exception e) {
            Logger.info("AppJump", "open by path:" + e);
        }

        return false;
    }

}
