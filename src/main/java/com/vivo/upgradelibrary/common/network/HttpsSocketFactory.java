package com.vivo.upgradelibrary.common.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Opens the TLS sockets of a request sent to a server by its IP address: the handshake names the
 * real host that the connection's Host header carries, so the server picks the right
 * certificate.
 */
public final class HttpsSocketFactory extends SSLSocketFactory {
    private final HttpsURLConnection connection;
    /**
     * The platform default does the socket work; only the host name given to it changes.
     */
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    public HttpsSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    private String realHost(String host) {
        // When the URL names an IP, the Host header holds the real name; without that header the
        // given host is kept.
        String header = connection.getRequestProperty("Host");
        return header == null || header.isEmpty() ? host : header;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This layered overload wraps an already connected socket, and its TLS handshake gets the
        // real host in place of the IP.
        return delegate.createSocket(socket, realHost(host), port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
