package app.tls;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The socket factory and trust manager SslConfigLoader builds from the bundled and user
 * certificates; either is null when loading failed.
 */
public class SslConfig {

    public final SSLSocketFactory sslSocketFactory;
    public final X509TrustManager trustManager;

    public SslConfig(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        this.sslSocketFactory = sslSocketFactory;
        this.trustManager = trustManager;
    }
}
