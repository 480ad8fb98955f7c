/*
 * Android platform support for API 29 and later. At construction it gathers socket adapters in a
 * fixed priority order and keeps those whose b() returns true. TLS configuration and protocol
 * selection then go to the first kept adapter whose c() accepts the socket. Chain cleaning uses
 * X509TrustManagerExtensions when the trust manager supports it, else a trust-root index. On API
 * 30+ close guards are the platform CloseGuard, opened on creation and checked in warnIfOpen2;
 * below that both calls defer to BasePlatform.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import android.util.CloseGuard
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class Api29Platform : BasePlatform() {

    val providers: ArrayList<j10>

    init {
        // Api29SocketAdapter is listed only on Android 29+; the null placeholder is dropped by
        // filterNotNull, so list order sets the lookup priority.
        val possible = arrayOf<j10?>(
                if (Platforms.isAndroid() && Build.VERSION.SDK_INT >= 29) {
                    Api29SocketAdapter()
                }
                else {
                    null
                },
                ProviderSocketAdapter(StandardSocketFactories.factory),
                ProviderSocketAdapter(oh.a),
                ProviderSocketAdapter(AlternateSocketFactories.factory)
        ).filterNotNull()

        providers = possible.filterTo(ArrayList()) { it.b() }
    }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): ChainCleaner {
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        }
        catch (e: IllegalArgumentException) {
            null
        }
        val cleaner = if (extensions != null) G2(trustManager, extensions) else null
        return cleaner ?: TrustRootChainCleaner(buildTrustRootIndex(trustManager))
    }

    @SuppressLint("NewApi")
    override fun configureTlsSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<*>) {
        // When no adapter accepts the socket, nothing is configured and no error is raised.
        providers.firstOrNull { it.c(sslSocket) }?.d(sslSocket, hostname, protocols)
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? {
        return providers.firstOrNull { it.c(sslSocket) }?.a(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun createCloseGuard(): Any {
        return if (Build.VERSION.SDK_INT >= 30) {
            val guard = CloseGuardAccess.create()
            CloseGuardAccess.open(guard)
            guard
        }
        else {
            super.createCloseGuard()
        }
    }

    override fun isCleartextTrafficPermitted2(hostname: String) = NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    @SuppressLint("NewApi")
    override fun warnIfOpen2(closeGuard: Any?, message: String) {
        // The cast holds only for an object returned by createCloseGuard on the same API level.
        if (Build.VERSION.SDK_INT >= 30) {
            (closeGuard as CloseGuard).warnIfOpen()
        }
        else {
            super.warnIfOpen2(closeGuard, message)
        }
    }

    companion object {
        @JvmField
        val isApi29Plus = Platforms.isAndroid() && Build.VERSION.SDK_INT >= 29
    }
}
