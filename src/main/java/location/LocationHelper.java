/*
 * Static helpers that turn the device's last known position into a LocationInfo holding
 * coordinates and, when reverse geocoding succeeds, address fields. getLocationInfo first checks
 * the stored privacy-policy result. It then calls getLastKnownLocation, which needs fine-location
 * permission and prefers the network provider over GPS, and finally getAddressFromLocation. Each
 * step returns null rather than throwing when data is unavailable, so callers must handle a null
 * result or a LocationInfo with unset address fields.
 */
package location;

import app.setting.AppSettings;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.wellafen.mall.base.BaseApplication;

import geo.location.LocationInfo;

import java.io.IOException;
import java.util.List;

public class LocationHelper {

    public static Address getAddressFromLocation(double latitude, double longitude) {
        // The application context is used, so no activity is needed. At most one result is
        // requested and the first is returned; null comes back when none is found or the geocoder
        // throws IOException.
        Geocoder geocoder = new Geocoder(BaseApplication.getInstance());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Location getLastKnownLocation(Context context) {
        // A null context falls back to the application instance.
        if (context == null) {
            context = BaseApplication.getInstance();
        }
        // Without the permission, null is returned instead of calling the location manager, which
        // would throw a SecurityException.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed. Network wins when both are on, and null is returned
        // when neither is. The cached fix itself can also be null.
        List<String> providers = locationManager.getProviders(true);
        String locationProvider;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;//是否为网络位置控制器
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;//是否为GPS位置控制器
        } else {
            return null;
        }
        return locationManager.getLastKnownLocation(locationProvider);
    }

    public static LocationInfo getLocationInfo(Context context) {
        LocationInfo info = null;
        int ret = AppSettings.getPrivacyPolicyResult();
        // Location services are touched only when the stored result equals 1; any other value
        // yields null.
        if (ret == 1) {
            Location location = getLastKnownLocation(context);
            if (location != null) {
                info = new LocationInfo();
                info.latitude = location.getLatitude();
                info.longitude = location.getLongitude();
                info.accuracy = location.getAccuracy();

                Address address = getAddressFromLocation(info.latitude, info.longitude);
                if (address != null) {
                    // street is filled from getSubAdminArea, and the thoroughfare appears only in
                    // the combined address. That address joins the parts with no separator, and
                    // Java writes "null" for any missing part.
                    info.province = address.getAdminArea();
                    info.city = address.getLocality();
                    info.region = address.getSubLocality();
                    info.street = address.getSubAdminArea();
                    info.address = address.getAdminArea() + address.getLocality() + address.getSubLocality() + address.getSubAdminArea() + address.getThoroughfare();
                }
            }
        }
        return info;
    }
}
