/*
 * Keeps a synchronized map of per-domain lists. Its inner BroadcastReceiver, on any received
 * broadcast, calls clearDomainRepos on the DomainHelper in its helper field, which empties that
 * map when the map exists.
 */
package com.vivo.turbo.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;

import app.util2.H5Log;

public class DomainHelper {
    private static final String TAG = "DomainHelper";
    private Map<String, List<Object>> domainRepos;

    private synchronized void clearDomainRepos() {
        H5Log.logInfo(TAG, "domain repos clear");
        if (null != domainRepos) {
            domainRepos.clear();
        }
    }

    public class DomainChangeReceiver extends BroadcastReceiver {

        DomainHelper helper;

        @Override
        public void onReceive(Context context, Intent intent) {
            H5Log.logInfo(TAG, "receive domain change broadcast");
            helper.clearDomainRepos();
        }
    }
}
