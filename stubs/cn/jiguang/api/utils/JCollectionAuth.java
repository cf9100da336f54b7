// Stand-in for the JCore SDK's JCollectionAuth (cn.jiguang.api.utils): the consent switch for the
// JiGuang SDKs' data collection. The stand-in SDKs collect nothing, whatever the switch says.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    /**
     * Tells the JiGuang SDKs whether the user allowed data collection. The stand-ins collect no
     * data either way.
     */
    public static void setAuth(Context context, boolean auth) {
    }
}
