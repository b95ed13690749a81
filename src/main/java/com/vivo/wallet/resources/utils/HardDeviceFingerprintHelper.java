/*
 * Produces a device fingerprint string from a FingerprintProvider and returns "" in three cases:
 * privacy lock is on, DeviceInfo reports a recent boot, or any provider step throws. Callers reach
 * it only through the single instance held by InstanceHolder. After a successful fetch it stores
 * the fingerprint as DeviceInfo's custom serial and stores the current elapsed-realtime value as
 * the boot time.
 */
package com.vivo.wallet.resources.utils;

import android.os.SystemClock;
import android.util.ArrayMap;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;

import java.util.Map;

import fingerprint.ExtraParamsProvider;
import fingerprint.FingerprintProvider;
import fingerprint.FingerprintProviderFactory;

public class HardDeviceFingerprintHelper {

    private static final String TAG = "HardDeviceFpHelper";

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private HardDeviceFingerprintHelper() {
    }

    public static HardDeviceFingerprintHelper getInstance() {
        return HardDeviceFingerprintHelper.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * Created once, when InstanceHolder is initialised.
         */
        private static HardDeviceFingerprintHelper instance = new HardDeviceFingerprintHelper();
        static HardDeviceFingerprintHelper getInstance() {
            return instance;
        }
    }

    public String getDeviceFingerprint() {

        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }

        // Returns "" without touching the provider; the log text calls this a too-frequent
        // request.
        if (DeviceInfo.isRecentlyBooted()) {
            LogUtils2.d(TAG, "get frequently");
            return "";
        }

        try {
            LogUtils2.d(TAG, "start get device hard fp:" + System.currentTimeMillis());
            FingerprintProvider provider = FingerprintProviderFactory.getProvider(BaseLib.getContext(),
                    "IBkgIP8PAAAAAAAAkuXKociR0QMRwhvEkSP5YdhZywhlncJ8XlR81PZQr7j08yaOxU4gv4LwfKkN4TCuClA0fApNJG2FDdbjVU-fRyWb9eSBfVa86EKCGS2r-JOEQiljDaQxT-D-OI5-x9o2p2zO0YIdHLZ-sglR0n6HscQDUHAkhSlD3Rtc9KOMFqA33kUFG9G0E-QjuLSBOue7-2GXMrUMz_PlxAxHRHTUzuWDxb13iUCfg1YZCSQzrCMW0EIoHT-6REpU3JKrwxpcE6jYmAefqFswTZOAG9AuhBDmxj1VPwCwlzVjyB9BT0qgTnQG0tYwQ_yW3cnerXFJ2rGEz7lJXN_cUIlUeVxWWQ==");
            // The provider is initialised first, then given extra params and an expiry, and only
            // then asked for the fingerprint.
            provider.init();
            provider.setExtraParamsProvider(new ExtraParamsProvider() {
                @Override
                public Map<String, String> getExtraParams() {
                    // The map is rebuilt each time the provider asks, so app_current_time is the
                    // moment of that request. A capacity of 4 covers the three entries.
                    ArrayMap<String, String> map = new ArrayMap<>(4);
                    map.put("app_imei", DeviceInfo.getDeviceId());
                    map.put("app_current_time", String.valueOf(System.currentTimeMillis()));
                    map.put("app_ver_name", AppUtils.getInstance().getAppVersionName());
                    return map;
                }
            });
            // 10 * 60 * 1000 = 600000 ms, which is ten minutes.
            provider.setExpireTime(10 * 60 * 1000L);
            String fp = provider.getFingerprint();
            DeviceInfo.setCustomSerial(provider.getFingerprint());
            // SystemClock.elapsedRealtime() gives milliseconds since boot, not wall-clock time.
            DeviceInfo.setBootTime(SystemClock.elapsedRealtime());
            LogUtils2.d(TAG, "end get device hard fp:" + System.currentTimeMillis());
            return fp;
        } catch (Exception e) {
            LogUtils2.e(TAG, "getDeviceFingerprint error : ", e);
        }
        return "";
    }

}
