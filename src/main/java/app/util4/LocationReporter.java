/*
 * Gets the device location once through an Rx observer and uploads an activity record tagged with
 * the caller's type code. requestLocation first checks login conditions for types 1 and 3, then
 * subscribes. Both the success and the error callbacks call report; the error callback passes
 * null, so the record still goes out with empty location fields. report uploads on a new
 * background thread, and the reported flag stops later calls on the same instance once an upload
 * has finished.
 */
package app.util4;

import android.content.Context;

import com.wellafen.app.risk.QkLocationInfo;

import api.MallApi;
import app.setting.AppSettings;
import geo.location.LocationInfo;

//获取当前位置并上报
public class LocationReporter {

    Context context = null;

    /**
     * Activity type sent with the record. Type 1 needs a logged-in user who has passed the
     * identity check, type 3 needs only a login, and other values are not gated.
     */
    int type = -1;

    /**
     * Set on the worker thread only after the upload call returns, so a report started before then
     * still uploads.
     */
    boolean reported = false;

    public LocationReporter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    private void report(QkLocationInfo.DataWrapper dw) {
        if (reported) {
            return;
        }
        // The upload runs on its own thread because the subscription delivers its results on the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();

                String address = "";
                String lat = "";
                String lng = "";
                // A null wrapper from the error path, or one without original data, leaves the
                // address and coordinates as empty strings.
                if (dw != null && dw.originalData != null) {
                    LocationInfo li = dw.originalData;
                    lat = "" + li.latitude;
                    lng = "" + li.longitude;
                    address = li.address;
                }
                MallApi.uploadActRecord(null, UserManager.getInstance().getUserId(),
                        UserManager.getInstance().getPhone(), System.currentTimeMillis(), type, address
                        , null, null, lat, lng, AppSettings.getUuid(), UserManager.getInstance().getToken(),
                        "Android", SystemInfo.getSystemVersion(), DateUtil.getNowDateTime(), null);

                reported = true;
            }
        }.start();
    }

    public void requestLocation() {
        //条件不满足时不上报
        if ( type==1 && !(
                UserManager.getInstance().isLogin()
                        && UserInfoCache.getInstance().isIdentity())) {
            return;
        }else if ( type==3 && !(UserManager.getInstance().isLogin())) {
            return;
        }


        QkLocationInfo.Helper.getObserver(context)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<QkLocationInfo.DataWrapper>() {
                    @Override
                    public void accept(QkLocationInfo.DataWrapper qkLocationInfo) throws Exception {
                        report(qkLocationInfo);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        report(null);
                    }
                });
    }
}
