/*
 * Sets the activity's class loader on each nested Bundle inside the androidx saved-state registry
 * entry of a saved-state Bundle, but only on API 28 and 29. Any exception is printed and dropped,
 * so the caller's restore carries on.
 */
package app.util2;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public class ActivityStateFix {

    /**
     * 在 9.0 和 10.0 上为已保存状态中的各个 Bundle 设置 Activity 的类加载器
     *
     * @param activity  需要设置Bundle类加载器的Activity
     * @param bundle    Bundle
     */
    public static void restoreClassLoader(Activity activity, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int version = Build.VERSION.SDK_INT;
        // P is API 28 and Q is API 29. Any other level, lower or higher, returns without touching
        // the bundle.
        if (version != Build.VERSION_CODES.P && version != Build.VERSION_CODES.Q) {
            //只处理 9.0 和 10.0
            return;
        }
        try {
            final ClassLoader classLoader = activity.getClass().getClassLoader();
            // getBundle yields null when the key is absent or holds a non-Bundle, and the check
            // below treats that as nothing to fix.
            Bundle savedState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (savedState != null) {
                for (String key : savedState.keySet()) {
                    // Values that are not Bundles are left as they are.
                    Object value = savedState.get(key);
                    if (value instanceof Bundle) {
                        ((Bundle) value).setClassLoader(classLoader);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
