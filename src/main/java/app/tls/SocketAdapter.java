package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

/// Interface for platform-specific TLS socket operations.
public interface SocketAdapter {
    /// Returns true if this adapter matches the given SSL socket.
    boolean matchesSocket(SSLSocket socket);

    /**
     * Every method except isSupported() takes as its argument the socket it acts on.
     */
    boolean isSupported();

    /// Returns the negotiated protocol name.
    String getSelectedProtocol(SSLSocket socket);

    void configureTlsExtensions(SSLSocket socket, String hostname, List protocols);
}
