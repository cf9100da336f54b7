/*
 * Clears and measures the app's cache directory and WebView cookies. getCacheDirectory picks the
 * external cache when storage is mounted or not removable, and the internal cache otherwise.
 * clearCache empties that directory, removes all cookies and shows a success toast. getCacheSize
 * sums the same directory and formats the total as megabytes or gigabytes. Both methods catch and
 * print exceptions instead of throwing them.
 */
package app.util4;

import android.content.Context;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.toast.Toaster;
import com.wellafen.mall.base.BaseApplication;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    public static void clearCache() {
        try {
            CacheFileUtil.clearDirectory(getCacheDirectory());
            // CookieSyncManager.getInstance on the sync line needs createInstance to have run
            // first, so this call must stay ahead of it.
            CookieSyncManager.createInstance(BaseApplication.getInstance());
            CookieManager.getInstance().removeAllCookie();
            // The sync flushes the cookie removal to persistent storage.
            CookieSyncManager.getInstance().sync();
            // The toast is reached only if the directory clear and the cookie steps did not throw.
            Toaster.showLongToast("清除缓存成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCacheSize() {
        String cacheSize = "";
        try {
            long sum = CacheFileUtil.getDirSize(getCacheDirectory());
            sum = 0 + sum;
            // Totals below 1 MiB (1048576 bytes) return the empty string, so a small cache shows
            // no size at all.
            if (sum < 1048576) {
                return cacheSize;
            } else if (sum >= 1048576 && sum < 1073741824) { //1024*1024
                // Scaled to MiB and rounded half up to one decimal. For example, 1572864 bytes /
                // 1048576 = 1.5, which gives "1.5 M".
                double d = (double) sum / 1048576;
                BigDecimal bd = new BigDecimal(d);
                bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                cacheSize = bd + " M";
                return cacheSize;
            } else if (sum >= 1073741824) {
                // The GiB case works the same way: 1610612736 bytes / 1073741824 = 1.5, which
                // gives "1.5 G".
                double d = (double) sum / 1073741824;
                BigDecimal bd = new BigDecimal(d);
                bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                cacheSize = bd + " G";
                return cacheSize;
            }
            return cacheSize;
        } catch (Exception e) {
            e.printStackTrace();
            return cacheSize;
        }
    }

    public static File getCacheDirectory() {
        Context context = BaseApplication.getInstance();
        File appCacheDir;
        // External cache is chosen if either condition holds, so non-removable storage is used
        // even when it is not reported as mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            appCacheDir = BaseApplication.getInstance().getExternalCacheDir();
        } else {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }
}
