/*
 * Turns a reading from LocationHelper into a small QkLocationInfo holding a gcj02 type tag, the
 * rounded accuracy, latitude and longitude, and hands it out through a single-item RxJava
 * Observable. Helper mirrors the device-info flow. getObserver only checks that both fine and
 * coarse location are already granted, while the getLocationUnnecessary overloads prompt through
 * RxPermissions first. Both routes end in requestLocationUnnecessary when allowed and in
 * EmptyHolder otherwise. DataWrapper carries both the converted QkLocationInfo and the raw
 * LocationInfo, and both stay null when no reading was available.
 */
package com.wellafen.app.risk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellafen.mall.base.BaseFragment;

import geo.location.LocationInfo;
import location.LocationHelper;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public class QkLocationInfo {
    /**
     * 地址所属的坐标系类型
     */
    public String type = "gcj02";
    /**
     * 定位精度
     */
    public int accuracy;

    /**
     * Copied unchanged from the LocationInfo reading, in the coordinate system named by type.
     */
    public double latitude;

    public double longitude;

    public static class Helper {

        /**
         * Both entries must be granted before collection happens. A user who grants only coarse
         * location gets the empty wrapper on either route.
         */
        public final static String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        /**
         * Emits one DataWrapper whose data and originalData are both null, then completes.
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
         * Prompting route for a fragment. A null fragment, or one with no mBaseContext, returns
         * the empty wrapper without asking.
         */
        public static final Observable<DataWrapper> getLocationUnnecessary(BaseFragment fragment) {
            if (fragment == null
                    || fragment.mBaseContext == null) {
                return EmptyHolder();
            }
            // request emits true only if both location permissions end up granted.
            return new RxPermissions(fragment).request(permissions).flatMap(getFlatMap(fragment.mBaseContext));
        }

        /**
         * Activity variant without the null guard, so the argument must be non-null.
         */
        public static final Observable<DataWrapper> getLocationUnnecessary(FragmentActivity fragment) {
            return new RxPermissions(fragment).request(permissions).flatMap(getFlatMap(fragment));
        }

        private static Function<Boolean, ObservableSource<DataWrapper>> getFlatMap(final Context context) {
            return new Function<Boolean, ObservableSource<DataWrapper>>() {
                @Override
                public ObservableSource<DataWrapper> apply(Boolean aBoolean) throws Exception {

                    if (aBoolean) {
                        return requestLocationUnnecessary(context);
                    } else {
                        return EmptyHolder();
                    }
                }
            };
        }

        /**
         * All-or-nothing check that never prompts and returns false at the first permission not
         * granted. Because the test is strictly greater than M, API 23 itself takes the
         * PermissionChecker branch.
         */
        private static boolean checkAllPermissions(Context context) {
            boolean result = true;
            for (String p :
                    permissions) {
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
         * Non-prompting entry that RiskInfo.getObser zips with the device-info source.
         */
        public static final Observable<DataWrapper> getObserver(Context context) {
            if (checkAllPermissions(context)) {
                return requestLocationUnnecessary(context);
            } else {
                return EmptyHolder();
            }
        }

        /**
         * Reads the location once per subscription. A null reading produces the empty wrapper, so
         * each subscriber receives exactly one item either way.
         */
        private static Observable<DataWrapper> requestLocationUnnecessary(final Context context) {

            return Observable.create(new ObservableOnSubscribe<DataWrapper>() {
                @Override
                public void subscribe(ObservableEmitter<DataWrapper> e) throws Exception {

                    QkLocationInfo info = new QkLocationInfo();
                    LocationInfo locationInfo = LocationHelper.getLocationInfo(context);
                    if (locationInfo != null) {
                        // Math.round rounds half up to the nearest whole value, so an accuracy of
                        // 12.5 becomes 13 and 12.4 becomes 12.
                        info.accuracy = Math.round(locationInfo.accuracy);
                        info.latitude = locationInfo.latitude;
                        info.longitude = locationInfo.longitude;
                        info.type = "gcj02";
                        e.onNext(new DataWrapper(info, locationInfo));
                        e.onComplete();
                    } else {
                        e.onNext(new DataWrapper());
                        e.onComplete();
                    }
                }
            });
        }
    }

    public static class DataWrapper {
        public QkLocationInfo data;
        /**
         * The unconverted reading from LocationHelper, kept so callers can reach it next to the
         * rounded copy.
         */
        public LocationInfo originalData;

        public DataWrapper(QkLocationInfo data, LocationInfo originalData) {
            this.data = data;
            this.originalData = originalData;
        }

        public DataWrapper() {
        }
    }
}
