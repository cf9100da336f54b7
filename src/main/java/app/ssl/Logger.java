/*
 * Checks certificate chains with the platform's default X509 trust manager, after logging each
 * certificate's subject name at debug level. When no such manager can be found, every check throws
 * instead of passing.
 */
package app.ssl;

import android.util.Log;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The trust manager of HttpClientFactory's client: logs the certificate chain a server shows and
 * checks it with the platform's default trust manager.
 */
public class Logger implements X509TrustManager {

    private static final String TAG = "ssl";

    private final X509TrustManager platform;

    public Logger() {
        X509TrustManager found = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default set of trusted
            // certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no default trust manager", e);
        }
        // Stays null if the factory threw or offered no X509TrustManager.
        platform = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The chain is logged before the check, so it is recorded even when it is rejected.
        log("client", chain);
        if (platform == null) {
            throw new CertificateException("no trust manager");
        }
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        log("server", chain);
        if (platform == null) {
            throw new CertificateException("no trust manager");
        }
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, not null, when there is no platform manager.
        return platform != null ? platform.getAcceptedIssuers() : new X509Certificate[0];
    }

    /**
     * Logs one line per certificate in chain order; a null chain logs nothing.
     */
    private static void log(String side, X509Certificate[] chain) {
        if (chain != null) {
            for (X509Certificate certificate : chain) {
                Log.d(TAG, side + " certificate: " + certificate.getSubjectX500Principal().getName());
            }
        }
    }
}
