/*
 * Adapts TLS sockets backed by Conscrypt. It reports the negotiated application protocol, and
 * configures ALPN by turning on session tickets and setting protocol names built from the given
 * list. Sockets that isConscrypt rejects are left unchanged and yield a null protocol, and the
 * string argument of configureProtocols is not used.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapter implements TlsSocketAdapter {
    public static final ConscryptAdapterFactory factory = new ConscryptAdapterFactory();

    @Override
    public final String getProtocol(SSLSocket sslSocket) {
        if (isConscrypt(sslSocket)) {
            return Conscrypt.getApplicationProtocol(sslSocket);
        }
        return null;
    }

    @Override
    public final boolean isSupported() {
        boolean isConscryptSupported = ConscryptPlatformSupport.supported;
        return ConscryptPlatformSupport.supported;
    }

    @Override
    public final boolean isConscrypt(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket);
    }

    @Override
    public final void configureProtocols(SSLSocket sslSocket, String str, List list) {
        Intrinsics.checkNotNullParameter(list, "protocols");
        if (isConscrypt(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true);
            PlatformHolder platform = PlatformHolder.INSTANCE;
            // The socket receives the names produced by CommonUtils.alpnProtocolNames(list), not
            // the list items themselves.
            Conscrypt.setApplicationProtocols(sslSocket, (String[]) CommonUtils.alpnProtocolNames(list).toArray(new String[0]));
        }
    }
}
