/*
 * Lazily creates the single HttpDnsServiceImpl on the first getInstance call, relying on JVM class
 * initialisation of Holder.
 */
package com.vivo.httpdns.dispatch;

public class ServiceLocator {

    
    public static DnsService getInstance() {
        return Holder.instance;
    }

    
    public static final class Holder {

        private static final HttpDnsServiceImpl instance = new HttpDnsServiceImpl();

        private Holder() {
        }
    }
}
