/*
 * Builds trust material from X.509 certificates: each .crt file in the "ca" folder of the app's
 * external files directory, plus two bundled assets. They go into a fresh in-memory keystore,
 * which seeds a default-algorithm TrustManagerFactory and a TLS SSLContext. The resulting socket
 * factory and first trust manager are returned together in an SslConfig. Any exception is printed,
 * and the result holds whichever of the two was set before it, possibly both null.
 */
package app.network;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.tls.SslConfig;

public class SslConfigLoader {
    public static SslConfig loadSslConfig(Context context) {
        SSLSocketFactory sslSocketFactory = null;
        X509TrustManager trustManager = null;

        // Null when shared external storage is unavailable, in which case only the asset
        // certificates are loaded.
        File certDir = context.getExternalFilesDir(null);
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initialises an empty keystore, which must happen before any entry
            // can be set.
            keyStore.load(null, null);

            // ---------------- add sdcard cert ----------------
            if (certDir != null) {
                String subDir = certDir.getAbsolutePath() + File.separator + "ca";
                File certSubDir = new File(subDir);
                if (certSubDir.isDirectory()) {
                    File[] certFiles = certSubDir.listFiles((dir, name) -> isCertFile(dir, name));
                    if (certFiles != null && certFiles.length != 0) {
                        for (File f : certFiles) {
                            InputStream fis = new FileInputStream(f);
                            Certificate c;
                            try {
                                // One unparsable file throws out of the whole try block, so no
                                // socket factory is built from the remaining certificates either.
                                c = cf.generateCertificate(fis);
                            } finally {
                                fis.close();
                            }
                            // Files are stored under their own names, which always end in .crt and
                            // so never clash with the caNew and caOld aliases below.
                            keyStore.setCertificateEntry(f.getName(), c);
                        }
                    }
                }
            }

            // ---------------- add assets cert ----------------
            InputStream caInput = new BufferedInputStream(context.getAssets().open("qkkjNew.crt"));
            InputStream caInputNew = new BufferedInputStream(context.getAssets().open("qkkj.crt"));
            Certificate ca = cf.generateCertificate(caInput);
            Certificate c = cf.generateCertificate(caInputNew);
            caInputNew.close();
            caInput.close();
            keyStore.setCertificateEntry("caNew", ca);
            keyStore.setCertificateEntry("caOld", c);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // The first manager is cast to X509TrustManager; a failed cast is caught like any
            // other exception.
            trustManager = (X509TrustManager) trustManagers[0];
            sslContext.init(null, trustManagers, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SslConfig(sslSocketFactory, trustManager);
    }

    private static boolean isCertFile(File path, String name) {
        // Matches case-insensitively, so Root.CRT is accepted and root.pem is not; the directory
        // argument is ignored.
        return name.toLowerCase().endsWith(".crt");
    }
}
