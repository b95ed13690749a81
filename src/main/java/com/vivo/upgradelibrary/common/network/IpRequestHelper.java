/*
 * Opens an HTTPS POST to the same URL with its host swapped for one of the given IP addresses,
 * trying them in turn from a random start until one connects; the original host goes along so the
 * Host header and certificate check still use the domain.
 */
package com.vivo.upgradelibrary.common.network;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

/**
 * 根据ip地址请求接口
 */
public abstract class IpRequestHelper {

    public static HttpsURLConnection requestByIp(ArrayList ips, String url, String postParams) {
        UpgradeLog.debug("IpRequest", "request by ip!!!");
        if (ips.isEmpty() || url == null) {
            return null;
        }
        // Only the first ten IPs in the list are ever tried.
        int ipNumber = ips.size();
        if (ipNumber > 10) {
            ipNumber = 10;
        }
        // Round-robin from a random start: with 4 IPs and a start of 2 the order tried is 2, 3, 0,
        // 1.
        int ipPosition = new Random().nextInt(ipNumber);
        for (int i = 0; i < ipNumber; i++) {
            try {
                URL oldUrl = new URL(url);
                URL serverUrl = new URL(url.replaceFirst(oldUrl.getHost(),
                        (String) ips.get(ipPosition)));
                HttpsURLConnection connection = UrlConnectionHelper.openPostConnection(serverUrl, postParams,
                        45000, 45000
                        , oldUrl.getHost(), "application/x-www-form-urlencoded");
                return connection;
            } catch (Exception e) {
                UpgradeLog.debug("IpRequest", e.getMessage());
            }
            ipPosition = (ipPosition + 1) % ipNumber;
        }
        return null;
    }
}
