/*
 * Reads the distribution channel from the manifest meta-data and caches it in AppSettings.
 * getChannel returns the stored value when StringUtils.isValid accepts it. Otherwise it queries
 * PackageManager, stores the result and returns it. saveChannel does the same lookup and store
 * without checking the cache. An exception before the store leaves the returned channel empty.
 */
package app.util4;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.setting.AppSettings;
import com.wellafen.mall.base.BaseApplication;

public class ChannelUtils {

    public static String getChannel() {
        PackageManager packageManager;
        ApplicationInfo appinfo;
        String channel = "";
        try {
            // Because a valid stored value short-circuits here, a channel saved earlier wins over
            // the manifest until saveChannel overwrites it.
            if (isChannelSaved()){ //避免一次次的调用getApplicationInfo来查询渠道
                return AppSettings.getAppChannel();
            }
            String packName = BaseApplication.getInstance().getPackageName();
            packageManager = BaseApplication.getInstance().getPackageManager();
            appinfo = packageManager.getApplicationInfo(packName,
                    PackageManager.GET_META_DATA);
            channel = appinfo.metaData.getString("UMENG_CHANNEL");
            // getString gives null when the key is missing or holds an integer. The integer is
            // then read and converted instead, so a numeric channel still yields text and a
            // missing key yields "0".
            if (channel==null){
                channel = String.valueOf(appinfo.metaData.getInt("UMENG_CHANNEL"));
            }
            AppSettings.setAppChannel(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    private static boolean isChannelSaved(){
        return StringUtils.isValid(AppSettings.getAppChannel());
    }

    /**
     * Refreshes the stored channel from the manifest unconditionally, with the same
     * string-then-integer fallback as getChannel.
     */
    public static void saveChannel(){
        String channel;
        String packName;
        try {
            packName = BaseApplication.getInstance().getPackageName();
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            ApplicationInfo appinfo = packageManager.getApplicationInfo(packName,
                    PackageManager.GET_META_DATA);
            channel = appinfo.metaData.getString("UMENG_CHANNEL");
            if (channel==null){
                channel = String.valueOf(appinfo.metaData.getInt("UMENG_CHANNEL"));
            }
            AppSettings.setAppChannel(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
