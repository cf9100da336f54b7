package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.google.gson.JsonObject;
import com.wellafen.app.risk.RiskInfo;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import app.setting.AppSettings;
import app.util4.LocationReporter;

/**
 * Risk info: com.wellafen.app.risk's device and location info, collected after the permissions
 * are asked for (as the checkout's confirm does), and the location report to the mall. The
 * calmenex token flow through the TuringCam stand-in runs in ScreenRecordTest, where the app uses
 * it.
 */
public class RiskTest extends WebCase {

    private static RiskInfo collect(CustomWebViewActivity host, Boolean answer) {
        AtomicReference<RiskInfo> result = new AtomicReference<>();
        RiskInfo.getRiskInfoUnnecessary(host, 0).subscribe(result::set);
        if (answer != null) {
            answerPermissions(host, answer);
        }
        pump(() -> result.get() != null);
        return result.get();
    }

    private void lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(22.5431);
        location.setLongitude(113.9298);
        location.setAccuracy(12.5f);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    @Test
    public void deviceAndLocationAreCollectedOnceAllowedAndTheLocationReported() {
        AppSettings.setPrivacyPolicyResult(1);
        lastKnownLocation();
        CustomWebViewActivity host = openPage(site("/h5/activity.html"), "会员活动");
        collect(host, true);
        assertEquals(Build.VERSION.RELEASE, RiskInfo.deviceInfo.systemVersion);
        assertEquals(Build.MANUFACTURER, RiskInfo.deviceInfo.deviceCompany);
        assertEquals(Build.BRAND, RiskInfo.deviceInfo.deviceTradeMark);
        assertEquals(RiskInfo.deviceInfo.androidId, RiskInfo.deviceInfo.uuid);
        assertEquals(22.5431, RiskInfo.location.latitude, 1e-9);
        assertEquals(113.9298, RiskInfo.location.longitude, 1e-9);
        assertEquals(13, RiskInfo.location.accuracy);
        assertEquals("gcj02", RiskInfo.location.type);

        // the logged-in user's location goes to the mall
        new LocationReporter(host, 3).requestLocation();
        pump(() -> server.data().getAsJsonArray("webActRecords").size() == 1);
        JsonObject record = server.data().getAsJsonArray("webActRecords").get(0).getAsJsonObject();
        assertEquals("22.5431", record.get("latitude").getAsString());
        assertEquals("113.9298", record.get("longitude").getAsString());
        assertEquals("10001", record.get("userId").getAsString());
        assertEquals(3, record.get("type").getAsInt());
    }

    @Test
    public void refusedPermissionsOrNoConsentCollectNothing() {
        AppSettings.setPrivacyPolicyResult(1);
        lastKnownLocation();
        CustomWebViewActivity host = openPage(site("/h5/activity.html"), "会员活动");
        collect(host, false);
        assertNull(RiskInfo.deviceInfo);
        assertNull(RiskInfo.location);

        // allowed, but without the privacy consent: no device id and no location
        AppSettings.setPrivacyPolicyResult(0);
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        collect(host, null);
        assertEquals("", RiskInfo.deviceInfo.androidId);
        assertNull(RiskInfo.location);

        // logged out: no location report
        app.util4.UserManager.getInstance().logout();
        new LocationReporter(host, 3).requestLocation();
        sleep(300);
        assertTrue(server.data().getAsJsonArray("webActRecords").isEmpty());
    }
}
