package delegate;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import app.network.HeaderProvider;
import app.network.TokenManager;
import app.setting.AppSettings;
import app.util4.ChannelUtils;
import app.util4.CommonUtils;
import app.util4.UserManager;

/**
 * The app's header provider (AppGlobals' component factory): the headers every request to the
 * mall server carries, the same set TokenManager sends with its token request.
 */
public class AppDelegate implements HeaderProvider {

    private final Application application;

    public AppDelegate(Application application) {
        this.application = application;
    }

    /**
     * The headers for a request whose body is content.
     */
    @Override
    public HashMap<String, String> headersFor(String content) {
        return createHeaders(application, content);
    }

    /**
     * Device, platform, user, channel, version and app info headers, plus "sign", the signature
     * of the request body (TokenManager.signParams). A value that is not known (no user logged
     * in) is left out.
     */
    public static HashMap<String, String> createHeaders(Context context, String body) {
        HashMap<String, String> headers = new HashMap<>();
        put(headers, "deviceId", AppSettings.getUuid());
        put(headers, "platform", "Android");
        put(headers, "idPerson", UserManager.getInstance().getIdPerson());
        put(headers, "userId", UserManager.getInstance().getUserId());
        put(headers, "ucAccountId", UserManager.getInstance().getUcAccountId() + "");
        put(headers, "androidChannel", ChannelUtils.getChannel());
        put(headers, "version", CommonUtils.getVersionCode());
        put(headers, "appinfo", TokenManager.buildAppInfo());
        put(headers, "sign", TokenManager.signParams(body));
        return headers;
    }

    private static void put(HashMap<String, String> headers, String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
    }
}
