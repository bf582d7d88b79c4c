/*
 * Wraps an X509TrustManager built by TrustStores.loadTrustManager from the named asset and
 * forwards the client check, the server check and the issuer query to it unchanged. The loading
 * happens once, in the constructor, so the declared IO, keystore, algorithm or certificate
 * exceptions surface when the object is created.
 */
package app.camera.quirks

import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * X509TrustManager that loads certificates from assets.
 */
class AssetTrustManager @Throws(
    IOException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    CertificateException::class,
) constructor(
    assetName: String,
) : X509TrustManager {
    private val delegate = TrustStores.loadTrustManager(assetName)

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        delegate.checkClientTrusted(chain, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        // Nothing is caught here, so a rejected chain reaches the caller as the delegate's
        // CertificateException.
        delegate.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> =
        delegate.acceptedIssuers
}
