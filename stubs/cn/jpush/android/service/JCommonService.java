// Stand-in for the JPush/JCore SDK's JCommonService (cn.jpush.android.service): push is a host
// service that is not rebuilt here, so this service does no push work.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's push service. The stand-in keeps no push connection, so there is nothing to
 * bind to.
 */
public class JCommonService extends Service {

    /**
     * Returns null: the stand-in offers no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
