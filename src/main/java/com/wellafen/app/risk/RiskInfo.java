/*
 * Combines the device-info and location snapshots into one emission. getObser zips the two
 * non-prompting sources, and since each emits exactly one item, the zip emits one RiskInfo and
 * completes. The BiFunction writes the snapshots into the static fields deviceInfo and location
 * rather than into the returned instance, so those statics hold the latest values and each new
 * emission overwrites them. The getRiskInfoUnnecessary overloads first prompt for the combined
 * permission list through RxPermissions.requestEach, then run getObser whatever the user answered.
 */
package com.wellafen.app.risk;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.BaseFragment;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RiskInfo {

    public static QkDeviceInfo deviceInfo;
    public static QkLocationInfo location;

    /**
     * When non-null, the BaseFragment overload returns this Observable as is, skipping both the
     * prompt and the fragment checks.
     */
    public static Observable<RiskInfo> result;

    /**
     * Emits one RiskInfo and completes without touching the static fields, so they keep whatever
     * values they held before.
     */
    private static Observable<RiskInfo> EmptyHolder() {

        return Observable.create(new ObservableOnSubscribe<RiskInfo>() {
            @Override
            public void subscribe(ObservableEmitter<RiskInfo> e) throws Exception {
                e.onNext(new RiskInfo());
                e.onComplete();
            }
        });
    }

    /**
     * Either wrapper's data may be null, for example when a permission is missing or no location
     * reading exists. Those nulls are written to the statics as well.
     */
    private static BiFunction<QkDeviceInfo.DataWrapper, QkLocationInfo.DataWrapper, RiskInfo> getBitFunction() {
        return new BiFunction<QkDeviceInfo.DataWrapper, QkLocationInfo.DataWrapper, RiskInfo>() {
            @Override
            public RiskInfo apply(QkDeviceInfo.DataWrapper deviceInfo, QkLocationInfo.DataWrapper dataWrapper) throws Exception {

                RiskInfo riskInfo = new RiskInfo();
                RiskInfo.deviceInfo = deviceInfo.data;
                RiskInfo.location = dataWrapper.data;
                return riskInfo;
            }
        };
    }

    private static Observable<RiskInfo> getObser(Context context) {
        return Observable.zip(
                QkDeviceInfo.Helper.requestDeviceInfoObservable(context),
                QkLocationInfo.Helper.getObserver(context),
                getBitFunction());
    }

    /**
     * Flag 0 yields READ_PHONE_STATE followed by the two location permissions, three entries in
     * total. Any other flag yields only READ_PHONE_STATE.
     */
    public static String[] getAllPermissions(int flag) {
        List<String[]> array = new ArrayList<>();
        array.add(QkDeviceInfo.Helper.permissions);
        if (flag == 0) {
            array.add(QkLocationInfo.Helper.permissions);
        }
        // The first pass sums the lengths so the result array is sized once. The second pass
        // copies each source array in at the running offset pos.
        int length = 0;
        for (String[] a :
                array) {
            length += a.length;
        }
        String[] result = new String[length];
        int pos = 0;
        for (int i = 0; i < array.size(); i++) {
            String[] a = array.get(i);
            System.arraycopy(a, 0, result, pos, a.length);
            pos += a.length;
        }
        return result;
    }

    /**
     * Prompts for the permissions chosen by flag, then delays the single RiskInfo by 300 ms before
     * emitting it.
     */
    public static final Observable<RiskInfo> getRiskInfoUnnecessary(FragmentActivity fragment, int flag) {
        final String[] permissions = getAllPermissions(flag);
        final Context context = fragment;
        // requestEach emits one Permission per requested entry, and buffer(permissions.length)
        // gathers them into a single list. As a result, flatMap runs once, after every prompt is
        // answered. The list itself is ignored because getObser rechecks the grants.
        return new RxPermissions(fragment).requestEach(permissions).buffer(permissions.length).flatMap(new Function<List<Permission>, ObservableSource<RiskInfo>>() {
            @Override
            public ObservableSource<RiskInfo> apply(List<Permission> permissions) throws Exception {
                return getObser(context);
            }
        }).delay(300L, TimeUnit.MILLISECONDS);
    }

    /**
     * Always asks for both device and location permissions and adds no delay.
     */
    public static final Observable<RiskInfo> getRiskInfoUnnecessary(BaseFragment fragment) {
        if (RiskInfo.result != null) {
            return RiskInfo.result;
        }
        if (fragment == null
                || fragment.mBaseContext == null) {
            return EmptyHolder();
        }
        final String[] permissions = getAllPermissions(0);
        final Context context = fragment.mBaseContext;
        // RxPermissions is built from the host activity here, so mBaseContext must be a
        // BaseActivity; any other context gets the empty result.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity)context;
            return new RxPermissions(baseActivity).requestEach(permissions).buffer(permissions.length).flatMap(new Function<List<Permission>, ObservableSource<RiskInfo>>() {
                @Override
                public ObservableSource<RiskInfo> apply(List<Permission> permissions) throws Exception {
                    return getObser(context);
                }
            });
        } else {
            return EmptyHolder();
        }
    }
}
