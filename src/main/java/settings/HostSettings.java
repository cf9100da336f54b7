package settings;

/**
 * The API host chosen in the developer settings (stored in its own preference file): a custom
 * host that ApiConfig.getBaseUrl() uses in place of the production host, and the debug flag.
 */
public class HostSettings extends PreferenceStore {

    private static final String KEY_CUSTOM_HOST = "customHost";
    private static final String KEY_DEBUG = "debug";

    private static HostSettings instance;

    public synchronized static HostSettings getInstance() {
        if (instance == null) {
            instance = new HostSettings();
        }
        return instance;
    }

    @Override
    public String getPreferenceName() {
        return "host_settings";
    }

    /**
     * The custom host (e.g. "http://host:port/"), or "" when none is set.
     */
    public String getCustomHost() {
        return getString(KEY_CUSTOM_HOST);
    }

    /**
     * Sets the custom host; "" or null goes back to the production host.
     */
    public void setCustomHost(String host) {
        putString(KEY_CUSTOM_HOST, host == null ? "" : host);
    }

    public boolean isDebug() {
        return getBoolean(KEY_DEBUG);
    }
}
