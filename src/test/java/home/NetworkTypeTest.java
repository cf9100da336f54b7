/*
 * Checks that a connectivity broadcast makes the manifest-registered receiver store the current
 * network type in AppSettings. The shadow ConnectivityManager first gives the active network a
 * Wi-Fi transport, which turns the stored MOBILE into WIFI. Then the active network info is
 * removed, SystemInfo reports an empty type, and the stored value must stay WIFI.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.setting.AppSettings;
import app.util4.SystemInfo;

/**
 * InternetTypeChangeReceiver, as the manifest registers it: a network change saves the network
 * type that the device report sends.
 */
public class NetworkTypeTest extends HomeTestCase {

    @Test
    public void aNetworkChangeSavesTheNewTypeAndNoNetworkKeepsTheLastOne() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals("MOBILE", AppSettings.getInternetType());

        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(10);
        assertEquals("WIFI", AppSettings.getInternetType());

        // An empty type from SystemInfo does not overwrite the last stored one.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("", SystemInfo.getNetworkType());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(10);
        assertEquals("WIFI", AppSettings.getInternetType());
    }
}
