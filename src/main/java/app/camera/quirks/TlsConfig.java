/*
 * Contract supplying an X509TrustManager and an SSLSocketFactory, plus a switch that turns logging
 * on or off.
 */
package app.camera.quirks;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS configuration provider.
 */
public interface TlsConfig {

    X509TrustManager getTrustManager();

    SSLSocketFactory getSocketFactory();

    void setLoggingEnabled(boolean enabled);
}
