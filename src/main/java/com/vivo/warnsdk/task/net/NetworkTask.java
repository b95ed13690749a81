package com.vivo.warnsdk.task.net;

import android.net.Uri;

import com.vivo.warnsdk.task.BaseTask;

/** Records network requests (NetReportInfo) of the hosts that the config lists, or of all when it lists none. */
public class NetworkTask extends BaseTask {

    @Override
    public String getTaskName() {
        return "net";
    }

    @Override
    protected void releaseOnUiThread() {
    }

    @Override
    public boolean isHitWhiteList(String url) {
        // No config or an empty host list means every URL matches.
        String[] hosts = mMonitorInfo == null ? null : mMonitorInfo.hosts;
        if (hosts == null || hosts.length == 0) {
            return true;
        }
        // Exact string match on the host alone. A null or hostless URL never matches, and neither
        // does a subdomain.
        String host = url == null ? null : Uri.parse(url).getHost();
        for (String item : hosts) {
            if (item != null && item.equals(host)) {
                return true;
            }
        }
        return false;
    }
}
