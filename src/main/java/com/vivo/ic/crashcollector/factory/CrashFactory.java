/*
 * Picks and caches the OsAdapter used across the library, chosen from Build.MANUFACTURER and the
 * reported device type on the first call to getAdapter.
 */
package com.vivo.ic.crashcollector.factory;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;

public abstract class CrashFactory {

    /**
     * Public, and filled only when null, so a value assigned beforehand is returned as is.
     */
    public static OsAdapter adapter;

    public static OsAdapter getAdapter() {
        if (adapter == null) {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                CrashLog.warn("OsFactory", "Build.MANUFACTURER is null");
                adapter = new OtherOsAdapter();
            } else if (manufacturer.toLowerCase().contains("bbk") ||
                    manufacturer.toLowerCase().startsWith("vivo")) {
                // Among matched manufacturers, a device type of exactly "tablet" gets PadOsAdapter
                // and any other gets VivoOsAdapter; other or empty manufacturers get
                // OtherOsAdapter.
                if ("tablet".equals(CrashCollectorUtils.getDeviceType())) {
                    adapter = new PadOsAdapter();
                } else {
                    adapter = new VivoOsAdapter();
                }
            } else {
                adapter = new OtherOsAdapter();
            }
        }

        return adapter;
    }
}
