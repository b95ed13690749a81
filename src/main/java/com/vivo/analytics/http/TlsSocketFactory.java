/*
 * Wraps a platform SSLSocketFactory so that sockets can resume TLS sessions. The constructor
 * builds an SSLContext with the default trust managers, can install an on-disk SSLSessionCache
 * into it by reflection, and keeps that context's socket factory as the delegate. Every
 * createSocket overload forwards to the delegate and then, when tickets are enabled, turns them on
 * through SSLSockets. Each step logs and tolerates failure: a failed context falls back to
 * SSLSocketFactory.getDefault, and a failed cache install or ticket setup still leaves the socket
 * usable.
 */
package com.vivo.analytics.http;

import android.content.Context;
import android.net.SSLSessionCache;
import android.net.ssl.SSLSockets;

import com.vivo.analytics.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 带会话缓存与会话票据支持的SSLSocketFactory包装
 */
public final class TlsSocketFactory extends SSLSocketFactory {
    private static final String TAG = "SSLSocketFactory";

    private final SSLSocketFactory delegate;
    private final boolean useSessionTickets;

    @Deprecated
	private static final String[] TLS_PROTOCOLS = {"TLSv1.2", "TLSv1.1"};
    private final boolean debug;

    public TlsSocketFactory(Context context, boolean useSessionTickets, boolean install, boolean debug) {
        this.useSessionTickets = useSessionTickets;
        // Verbose failure logging needs both the argument and the global Logger.DEBUG.
        this.debug = debug && Logger.DEBUG;
        SSLContext sslContext = null;

        try {
            SSLContext instance = SSLContext.getInstance("SSL");
            // Null key managers and null randomness make SSLContext.init use its defaults;
            // createTrustManagers can also return null, which likewise selects the default trust
            // managers.
            instance.init(null, this.createTrustManagers(), null);
            sslContext = instance;
        } catch (Throwable th) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "SSLContext Exception:", th);
            } else {
                Logger.error(TAG, "SSLContext Exception: " + th.getMessage());
            }

        }

        // The session cache install and cache sizing apply only to the custom context; the
        // getDefault fallback gets neither.
        if (sslContext != null) {
            if (install && context != null) {
                SSLSessionCache sessionCache = this.createSessionCache(context);
                if (!this.installSessionCache(sessionCache, sslContext) && debug) {
                    Logger.error(TAG, "install() invoke failed!!!");
                }
            }

            SSLSessionContext clientSessionContext = sslContext.getClientSessionContext();
            if (clientSessionContext != null) {
                // The client session cache holds at most one session.
                clientSessionContext.setSessionCacheSize(1);
            }

            this.delegate = sslContext.getSocketFactory();
        } else {
            this.delegate = (SSLSocketFactory)SSLSocketFactory.getDefault();
        }

    }

    /**
     * The factory that HttpService caches per host: tickets on and session cache install on.
     */
    public static SSLSocketFactory create(Context context, boolean debug) {
        return new TlsSocketFactory(context, true, true, debug);
    }

    public static SSLSocketFactory createWithoutTickets(Context context, boolean debug) {
        return new TlsSocketFactory(context, false, true, debug);
    }

    /**
     * Like every createSocket overload, this one passes the delegate's socket through
     * enableSessionTickets before returning it.
     */
    @Override
    public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
        return this.enableSessionTickets(this.delegate.createSocket(socket, s, i, b));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    private TrustManager[] createTrustManagers() {
        TrustManagerFactory tmf = null;

        try {
            tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            tmf.init((KeyStore)null);
        } catch (Throwable th) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "TrustManagerFactory Exception:", th);
            } else {
                Logger.error(TAG, "TrustManagerFactory Exception: " + th.getMessage());
            }
            tmf = null;
        }
        return tmf != null?tmf.getTrustManagers():null;
    }

    @Override
    public Socket createSocket(String s, int i) throws IOException {
        return this.enableSessionTickets(this.delegate.createSocket(s, i));
    }

    @Override
    public Socket createSocket(String s, int i, InetAddress inetAddress, int i1) throws IOException {
        return this.enableSessionTickets(this.delegate.createSocket(s, i, inetAddress, i1));
    }

    private boolean installSessionCache(SSLSessionCache sslSessionCache, SSLContext sslContext) {
        boolean success = false;
        Class cls = sslSessionCache.getClass();
        try {
            // Looked up by reflection, so a missing install method, or any error it throws, yields
            // false instead of failing construction; the null receiver makes it a static call.
            Method m_install = cls.getMethod("install", SSLSessionCache.class, SSLContext.class);
            m_install.invoke((Object) null, sslSessionCache, sslContext);
            success = true;
        } catch (Throwable th) {
            if (this.debug) {
                Logger.error(TAG, "install Exception", th);
            }
        }

        return success;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return this.enableSessionTickets(this.delegate.createSocket(inetAddress, i));
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress1, int i1) throws IOException {
        return this.enableSessionTickets(this.delegate.createSocket(inetAddress, i, inetAddress1, i1));
    }

    private SSLSessionCache createSessionCache(Context context) {
        try {
            // Prefers a file cache under the app's cache directory and falls back to the
            // context-based cache if that throws IOException.
            return new SSLSessionCache(new File(context.getCacheDir(), "sslCache"));
        } catch (IOException e) {
            return new SSLSessionCache(context);
        }
    }

    private Socket enableSessionTickets(Socket socket) {
        // Non-SSL sockets, and sockets from factories built without tickets, are returned
        // untouched.
        if (this.useSessionTickets && socket instanceof SSLSocket) {
            boolean success = this.trySetSessionTickets((SSLSocket)socket);
            if (!success && this.debug) {
                Logger.error(TAG, "setUseSessionTickets() invoke failed!!!");
            }
        }

        return socket;
    }

    private boolean trySetSessionTickets(SSLSocket socket) {
        boolean success = true;
        try {
            // Catching Throwable also covers platforms where SSLSockets is absent or rejects this
            // socket, so the method reports false instead of throwing.
            SSLSockets.setUseSessionTickets(socket, true);
        } catch (Throwable th) {
            if (this.debug) {
                Logger.warn(TAG, "setUseSessionTickets()", th);
            }

            success = false;
        }

        return success;
    }
}
