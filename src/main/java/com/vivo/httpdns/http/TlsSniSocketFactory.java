/*
 * Builds TLS sockets whose SNI name and hostname check use a chosen peer host rather than the
 * address actually dialed, so a connection opened to an IP address is still verified against a
 * domain. The peer host comes from a constructor, setHost, or a connection's Host header or URL
 * host; when it is empty, the host passed by the caller is used instead. The layered createSocket
 * is the overload here that returns a socket: it wraps or replaces the plain socket, enables every
 * supported protocol, sets SNI, then checks the session with the default verifier before
 * returning. With reuse switched on, equals compares factories by host.
 */
package com.vivo.httpdns.http;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.text.TextUtils;

import com.vivo.httpdns.ConfigFlag;
import com.vivo.httpdns.log.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

@ConfigFlag
public class TlsSniSocketFactory extends SSLSocketFactory {

    private static final int BUILD_VERSION_JELLY_BEAN_MR1 = 17;
    private static final String TAG = "TlsSniSocketFactory";

    /**
     * Switches equals between identity comparison and comparison by host.
     */
    private boolean reuse = false;
    private String host;
    private Context context;

    public TlsSniSocketFactory(String host) {
        this.host = host;
    }

    /**
     * Keeps the application context when there is one, else the given context; a null context
     * leaves the session-cache path in createSocket unused.
     */
    public TlsSniSocketFactory(Context mContext, String host) {
        this.host = host;
        if (mContext != null) {
            this.context = (mContext.getApplicationContext() != null) ?
                    mContext.getApplicationContext() : mContext;
        }
    }

    @Deprecated
    public TlsSniSocketFactory(HttpsURLConnection conn) {
        parseHost(conn);
    }

    /**
     * The Host header takes priority; if it is empty the URL host is used, or "" when the URL is
     * null, and a null connection leaves host null.
     */
    private void parseHost(HttpsURLConnection conn){
        if (conn != null) {
            host = conn.getRequestProperty("Host");
            if(TextUtils.isEmpty(host)){
                host = conn.getURL() == null ? "" : conn.getURL().getHost();
            }
        }
    }


    @Override
    public Socket createSocket() {
        return null;
    }

    @Override
    public Socket createSocket(Socket plainSocket, String host, int port,
                               boolean autoClose) throws SSLException {
        String peerHost = this.host;

        if(TextUtils.isEmpty(this.host)){
            peerHost = host;
        }

        if (Logger.debug) {
            Logger.debug(TAG,
                    "customized createSocket. peerHost: " + peerHost + ", host:" + host);
        }

        SSLCertificateSocketFactory sslSocketFactory = null;
        SSLSocket ss = null;
        try {

            // With a context and session caching on, TLS is layered over the existing plain socket
            // with a 10000 ms handshake timeout and a session cache that lets later handshakes
            // resume sessions.
            if (context != null
                    && Logger.useSessionCache) {
                // Create SSLSession cache and pass to SSL factory
                sslSocketFactory = (SSLCertificateSocketFactory)
                        SSLCertificateSocketFactory.getDefault(
                                10000,
                                new SSLSessionCache(context));
                ss = (SSLSocket) sslSocketFactory.createSocket(plainSocket, peerHost, port,
                        autoClose);
                if (Logger.debug) {
                    Logger.debug(TAG, "createSocket with plainSocket");
                }
            } else {
                // Otherwise only the remote address is taken, read before any close, and a new TLS
                // socket is opened to it, so the plain socket can be closed first when autoClose
                // is set; a timeout of 0 means the handshake has no time limit.
                InetAddress address = plainSocket.getInetAddress();
                if (autoClose) {
                    // we don't need the plainSocket
                    plainSocket.close();
                }

                sslSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.
                        getDefault(0);
                ss = (SSLSocket) sslSocketFactory.createSocket(address, port);
                if (Logger.debug) {
                    Logger.debug(TAG, "createSocket with address");
                }
            }

            // Enables every protocol the socket supports instead of its default subset.
            ss.setEnabledProtocols(ss.getSupportedProtocols());
            if (Logger.debug) {
                Logger.debug(TAG, "Setting SNI hostname");
            }

            // SNI must be set here, before getSession below starts the handshake, or the server
            // would not receive the peer host name.
            sslSocketFactory.setHostname(ss, peerHost);
        } catch (Throwable throwable) {
            Logger.errorException(TAG, peerHost + ": createSocket throwable: ", throwable);
        }
        if(ss == null){
            throw new SSLException(peerHost + " create socket failed!");
        }
        SSLSession session = null;
        try {
            // getSession runs the handshake if it has not happened yet, so handshake errors
            // surface here and are logged.
            session = ss.getSession();
            if (Logger.debug) {
                if (session != null) {
                    Logger.debug(TAG, "Established " + session.getProtocol()
                            + " connection with " + session.getPeerHost()
                            + " using " + session.getCipherSuite());
                } else {
                    Logger.warn(TAG,"Established failed, session is null!");
                }
            }
        } catch (Throwable throwable) {
            Logger.errorException(TAG, peerHost + " getSession throwable: ", throwable);
        }
        // Verification is against peerHost, not the address connected to; a null session or a
        // mismatch closes the socket and throws SSLPeerUnverifiedException, so no unverified
        // socket is returned.
        if (session == null
                || !HttpsURLConnection.getDefaultHostnameVerifier().verify(peerHost, session)) {
            try {
                ss.close();
            } catch (IOException ignored) {
            }
            throw new SSLPeerUnverifiedException(peerHost + " hostname verification failed!");
        }

        return ss;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    public String getHost() {
        return host;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public boolean equals(Object obj) {
        if(reuse){
            if(!TextUtils.isEmpty(host) && obj instanceof TlsSniSocketFactory){
                return host.equals(((TlsSniSocketFactory) obj).getHost());
            }
            return false;
        }else {
            return super.equals(obj);
        }
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setReuse(boolean reuse) {
        this.reuse = reuse;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
                               int localPort) {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        return null;
    }

}
