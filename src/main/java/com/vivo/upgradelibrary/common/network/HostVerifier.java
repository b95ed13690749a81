/*
 * Ignores the hostname it is asked about and has the platform default verifier check the session
 * against the host fixed at construction.
 */
package com.vivo.upgradelibrary.common.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostVerifier implements HostnameVerifier{

    public final String host;

    public HostVerifier(String host){
        this.host = host;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(this.host, session);
    }
}
