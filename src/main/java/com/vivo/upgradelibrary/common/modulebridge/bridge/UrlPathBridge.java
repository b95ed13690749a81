package com.vivo.upgradelibrary.common.modulebridge.bridge;

import android.app.Application;

import java.util.ArrayList;

/**
 * Where the upgrade check is sent: the request address and the addresses to fall back on when
 * the host cannot be resolved.
 */
public interface UrlPathBridge {
    String getSelfUpgradeUrl(Application application);

    /**
     * These are tried in list order when the request host does not resolve.
     */
    ArrayList<String> getHttpDnsIps();
}
