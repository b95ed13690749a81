/*
 * Supplies the resolver server list and a request URL for each index. In FIXED mode the list is
 * two built-in hostnames and URLs come from an https template; otherwise the list is read once
 * from Config (HTTPS or HTTP addresses per config.isHttps()) and each URL is scheme, address and a
 * path chosen by the provider number. The list never changes after construction, and DnsRequest
 * walks it by index as it retries.
 */
package com.vivo.httpdns.http;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.k.Digest;

public class UrlProvider {

    private static final String TAG = "Url";

    private static final String HTTP_PREFIX = "http://";

    private static final String HTTPS_PREFIX = "https://";

    private static final int DEFAULT_SERVER_COUNT = 2;

    private static final String PRIMARY_HOST = "primary-resolver.example";

    private static final String SECONDARY_HOST = "backup-resolver.example";

    // 1: 定点服务, 2:账号服务
    public interface UrlMode {
        int FIXED = 1;

        int ACCOUNT = 2;
    }

    private String urlTemplate = "https://%s/v1/get.do";

    private final Config config;

    private final int mode;

    private final String[] serverIps;

    private final int serverCount;


    public UrlProvider(Config config, int mode) {
        this.config = config;
        this.mode = mode;
        // FIXED ignores config here; any other mode needs config, or the list is empty and every
        // lookup by index returns "".
        if (mode == UrlMode.FIXED) {
            serverIps = new String[2];
            serverIps[0] = PRIMARY_HOST;
            serverIps[1] = SECONDARY_HOST;
        } else if (config != null) {
            if (config.isHttps()) {
                String values = config.getHttpsServerIps();
                serverIps = Digest.normalizeIps(values);
            } else {
                String values = config.getHttpServerIps();
                serverIps = Digest.normalizeIps(values);
            }
        } else {
            serverIps = new String[0];
        }

        // DnsRequest takes this count as its retry limit.
        this.serverCount = serverIps.length;
    }

    public boolean isValidHost(String host, boolean config) {
        boolean ret = false;
        // Without config, matches case-insensitively against this instance's list; with config,
        // against the two built-in hostnames in any mode.
        if (!config) {
            for (String string : serverIps) {
                if (string.equalsIgnoreCase(host)) {
                    ret = true;
                    break;
                }
            }
        } else {
            ret = PRIMARY_HOST.equalsIgnoreCase(host) || SECONDARY_HOST.equalsIgnoreCase(host);
        }

        if (Logger.DEBUG) {
            Logger.debug(TAG, host + " verified:" + ret + ", isConfig:" + config);
        }

        return ret;
    }


    public String buildUrl(int index) {
        String serverIp = getServerIp(index);
        // An out-of-range index gives "", as does a missing config outside FIXED mode.
        if (TextUtils.isEmpty(serverIp)) {
            return "";
        }

        if (mode == UrlMode.FIXED) {
            return String.format(urlTemplate, serverIp);
        } else {
            if (config == null) {
                return "";
            }
            String prefix = config.isHttps() ? HTTPS_PREFIX : HTTP_PREFIX;
            return prefix + serverIp + getPathSuffix();
        }
    }


    public boolean isAccountMode() {
        return mode == UrlMode.ACCOUNT;
    }


    public boolean isHttps() {
        // Reads only config, so it is false whenever config is null, whatever the mode.
        return config != null && config.isHttps();
    }


    public boolean isServerValid(int idx) {
        String serverIp;
        if (serverIps.length > idx) {
            serverIp = serverIps[idx];
        } else {
            serverIp = "";
            if (Logger.DEBUG) {
                Logger.warn(TAG, "server ip is null!");
            }
        }

        if (TextUtils.isEmpty(serverIp)) {
            return false;
        }

        // An empty or out-of-range entry is false; otherwise Digest.isValidIp decides.
        return Digest.isValidIp(serverIp);
    }


    public String getServerIp(int index) {
        if (serverIps.length > index && index >= 0) {
            return serverIps[index];
        } else {
            if (Logger.DEBUG) {
                Logger.warn(TAG, "server ip is null!");
            }
            return "";
        }
    }


    public int getServerCount() {
        return serverCount;
    }


    // 按服务商选择请求路径
    private String getPathSuffix() {

        // Providers 1 to 4 each map to a fixed path, and 2 embeds the account id, e.g. id 123
        // gives "/123/d"; any other number adds no path.
        if (config.getProvider() == 4) {
            return "/v3/resolve";

        } else if (config.getProvider() == 3) {
            return "/d";

        } else if (config.getProvider() == 1) {
            return "/index";

        } else if (config.getProvider() == 2) {
            return String.format("/%s/d", config.getAccountId());
        } else {
            return "";
        }

    }
}
