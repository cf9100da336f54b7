/*
 * Collects a snapshot of Android build properties and the Android ID into one QkDeviceInfo,
 * delivered through a single-item RxJava Observable wrapped in DataWrapper. Helper offers two
 * routes. requestDeviceInfoObservable only checks whether READ_PHONE_STATE is already granted,
 * while the getDeviceInfoUnnecessary overloads ask the user through RxPermissions first. Both
 * routes end in requestDeviceInfoUnnecessary when the permission is held, and in EmptyHolder
 * otherwise. Helper's own Observables each emit one wrapper and complete, with data left null when
 * nothing was collected. Values are read at subscription time, not when the Observable is built.
 */
package com.wellafen.app.risk;

import app.setting.AppSettings;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellafen.mall.base.BaseFragment;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class QkDeviceInfo {

    /**
     * 类别 设置成Android
     */
    public String deviceType = "Android";
    /**
     * 设备ID
     */
    public String deviceId;
    /**
     * IMSI信息
     */
    public String imsi;
    /**
     * MAC地址
     */
    public String mac;
    private String macAddress;
    /**
     * 系统版本
     */
    public String systemVersion;
    /**
     * 设备生产公司
     */
    public String deviceCompany;
    /**
     * 设备商标
     */
    public String deviceTradeMark;
    /**
     * 设备版本
     */
    public String deviceVersion;
    /**
     * 定制系统版本号
     */
    public String systemVersionCode;
    /**
     * 手机唯一ID
     */
    public String uuid;
    /**
     * Android ID
     */
    public String androidId;
    /**
     * IMEI
     */
    public String imei;
    /**
     * 主板编号
     */
    public String boardInfo;

    /**
     * Stateless static helpers. The only shared value is the permissions array, which both the
     * checking path and the prompting path read.
     */
    public static class Helper {

        /**
         * Permissions that gate collection. RiskInfo.getAllPermissions also copies this array into
         * its combined request.
         */
        public final static String[] permissions = {
                Manifest.permission.READ_PHONE_STATE
        };

        /**
         * Fallback source that emits one DataWrapper with null data and then completes. A
         * combining operator such as zip therefore still receives an item instead of finishing
         * empty.
         */
        private static Observable<DataWrapper> EmptyHolder() {

            return Observable.create(new ObservableOnSubscribe<DataWrapper>() {
                @Override
                public void subscribe(ObservableEmitter<DataWrapper> e) throws Exception {
                    e.onNext(new DataWrapper());
                    e.onComplete();
                }
            });
        }

        /**
         * True only when every entry in permissions is granted. It returns false at the first
         * permission that is not granted, and an empty array would yield true. It never prompts
         * the user.
         */
        private static boolean checkAllPermissions(Context context) {
            boolean result = true;
            for (String p :
                    permissions) {
                // The test is strictly greater than M, so on API 23 itself the PermissionChecker
                // branch runs and ContextCompat is used only from API 24 up.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    result = ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
                } else {
                    result = PermissionChecker.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
                }
                if (!result) {
                    return false;
                }
            }

            return result;
        }

        /**
         * Non-prompting entry used by RiskInfo.getObser. It collects only if READ_PHONE_STATE is
         * already granted; otherwise it returns the empty wrapper.
         */
        public static Observable<DataWrapper> requestDeviceInfoObservable(Context context) {
            if (checkAllPermissions(context)) {
                return requestDeviceInfoUnnecessary(context);
            } else {
                return EmptyHolder();
            }

        }

        /**
         * The body runs on each subscription, on the subscribing thread, so every subscriber gets
         * a freshly built QkDeviceInfo.
         */
        private static Observable<DataWrapper> requestDeviceInfoUnnecessary(final Context context) {

            return Observable.create(new ObservableOnSubscribe<DataWrapper>() {
                @Override
                public void subscribe(ObservableEmitter<DataWrapper> e) throws Exception {

                    QkDeviceInfo info = new QkDeviceInfo();
                    info.androidId = getAndroidId(context);
                    info.imsi = getImsi(context);
                    info.macAddress = info.mac;
                    info.systemVersion = getSystemVersion();
                    info.deviceCompany = getDeviceCompany();
                    info.deviceTradeMark = getDeviceTradeMark();
                    info.deviceVersion = getDeviceVersion();
                    info.systemVersionCode = getSystemVersionCode();
                    // uuid comes from the same call as androidId, so both carry the same value, or
                    // both are empty strings when getPrivacyPolicyResult is not 1.
                    info.uuid = getUUID(context);
                    info.imei = getImei(context);
                    info.boardInfo = getBroadInfo();
                    e.onNext(new DataWrapper(info));
                    e.onComplete();
                }
            });
        }

        /**
         * Prompting route for a fragment. A null fragment, or one without mBaseContext,
         * short-circuits to the empty wrapper without asking the user.
         */
        public static final Observable<DataWrapper> getDeviceInfoUnnecessary(BaseFragment fragment) {
            if (fragment == null
                    || fragment.mBaseContext == null) {
                return EmptyHolder();
            }
            // RxPermissions.request emits a single Boolean that is true only when all requested
            // permissions end up granted. getFlatMap turns that Boolean into either collection or
            // the empty wrapper.
            return new RxPermissions(fragment).request(permissions).flatMap(getFlatMap(fragment.mBaseContext));
        }

        /**
         * Same flow for an activity, but without the null guard, so the argument must be non-null.
         */
        public static final Observable<DataWrapper> getDeviceInfoUnnecessary(FragmentActivity fragment) {
            return new RxPermissions(fragment).request(permissions).flatMap(getFlatMap(fragment));
        }

        /**
         * Maps the permission answer to the next source. The context is captured here for the
         * later collection.
         */
        private static Function<Boolean, ObservableSource<DataWrapper>> getFlatMap(final Context context) {
            return new Function<Boolean, ObservableSource<DataWrapper>>() {
                @Override
                public ObservableSource<DataWrapper> apply(Boolean aBoolean) throws Exception {

                    if (aBoolean) {
                        return requestDeviceInfoUnnecessary(context);
                    } else {
                        return EmptyHolder();
                    }
                }
            };
        }

        private static String getImsi(Context context) {
            return null;
        }

        private static String getDeviceId(Context context) {
            return null;
        }

        /**
         * Reads the Android ID only when AppSettings.getPrivacyPolicyResult() equals 1. Any other
         * result gives an empty string rather than null.
         */
        private static String getAndroidId(Context context) {

            if(AppSettings.getPrivacyPolicyResult() == 1){
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            return "";

        }

        /**
         * Upper-cases the contents of the wlan0 address file. substring(0, 17) keeps exactly one
         * colon-separated six-byte address such as AA:BB:CC:DD:EE:FF and drops anything after it,
         * such as a trailing newline. A non-empty result shorter than 17 characters throws inside
         * the try and ends as an empty string.
         */
        private static String getMacAddr() {

            try {
                String result = loadFileAsString("/sys/class/net/wlan0/address");
                if (!TextUtils.isEmpty(result)) {
                    result = result.toUpperCase().substring(0, 17);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Same steps and results as getMacAddr.
         */
        private static String getMacAddr02() {

            try {
                String result = loadFileAsString("/sys/class/net/wlan0/address");
                if (!TextUtils.isEmpty(result)) {
                    result = result.toUpperCase().substring(0, 17);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        /**
         * Reads the whole file in 1024-character chunks into a buffer pre-sized to 1000
         * characters. A missing or unreadable path raises IOException to the caller.
         */
        private static String loadFileAsString(String filePath) throws IOException {
            StringBuffer fileData = new StringBuffer(1000);
            BufferedReader reader = new BufferedReader(new FileReader(filePath));
            final int BUFFER_SIZE = 1024;
            char[] buf = new char[BUFFER_SIZE];
            int len = 0;
            // read returns -1 at end of file. Each chunk appends only the len characters actually
            // read, so leftover characters from an earlier, longer chunk are never copied.
            while ((len = reader.read(buf)) != -1) {
                fileData.append(String.valueOf(buf, 0, len));
            }
            reader.close();
            return fileData.toString();
        }

        /**
         * These Build getters read static android.os.Build values, which need no runtime
         * permission and stay fixed while the process runs.
         */
        private static String getSystemVersion() {
            return Build.VERSION.RELEASE;
        }

        private static String getDeviceCompany() {
            return Build.MANUFACTURER;
        }

        private static String getDeviceTradeMark() {
            return Build.BRAND;
        }

        private static String getDeviceVersion() {
            return Build.ID;
        }

        private static String getSystemVersionCode() {
            return Build.VERSION.INCREMENTAL;
        }

        private static String getUUID(Context context) {
            return getAndroidId(context);
        }

        private static String getImei(Context context) {
            return null;
        }

        private static String getBroadInfo() {
            return Build.BOARD;
        }
    }

    /**
     * Lets the stream emit an item even when nothing was collected; data stays null in that case.
     */
    public static class DataWrapper {
        /**
         * Package-private, so RiskInfo in the same package reads it directly.
         */
        QkDeviceInfo data;

        public DataWrapper(QkDeviceInfo data) {
            this.data = data;
        }

        public DataWrapper() {
        }
    }
}
