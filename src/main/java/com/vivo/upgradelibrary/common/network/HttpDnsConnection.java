package com.vivo.upgradelibrary.common.network;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends the upgrade request to the server's addresses one by one when its host name does not
 * resolve, keeping the real host for the Host header and the certificate check.
 */
public abstract class HttpDnsConnection {
    public static HttpsURLConnection openConnection(List<String> ipList, String url, String params) {
        try {
            URL original = new URL(url);
            for (String ip : ipList) {
                try {
                    // Only the host is swapped for the IP, and protocol, port and path stay.
                    // getPort is -1 when unset, which keeps the protocol's default port.
                    URL byIp = new URL(original.getProtocol(), ip, original.getPort(), original.getFile());
                    // Returns on the first address that opens, so the rest are not tried.
                    return UrlConnectionHelper.openPostConnection(byIp, params, 10000, 10000, original.getHost(),
                            "application/x-www-form-urlencoded");
                } catch (Exception e) {
                    UpgradeLog.error("HttpDnsConnection", "request by " + ip + " failed " + e);
                }
            }
        } catch (Exception e) {
            UpgradeLog.error("HttpDnsConnection", "bad url " + url);
        }
        // Null when the URL is malformed, the list is empty, or every address failed.
        return null;
    }
}
