/*
 * Inspects the device's Wi-Fi state through Android's WifiManager and ConnectivityManager.
 * getCurrentWifiSecurity finds the saved configuration matching the connected network and hands it
 * to getSecurityType, which returns a small code for its key management. isWifiAvailable tells
 * whether the active network is a connected, available Wi-Fi link. Each method returns the patch
 * proxy's result instead when that result reports isSupported.
 */
package app.security;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.Arrays;
import java.util.List;

public class WifiDetectUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException, though the field itself can be reassigned.
     */
    public static List<String> excludedModels = Arrays.asList("PD1610");
    /**
     * 获取Wifi加密类型
     *
     * @param context
     * @return 0，无密码，1，WEP，2，WPA_PSK，3，WPA_EAP或IEEE8021X，5，无法获取当前wifi配置
     */
    public static int getCurrentWifiSecurity(Context context) {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 5143, new Class[]{Context.class}, Integer.TYPE);
        if (ppr.isSupported) {
            return (Integer) ppr.result;
        }
        // Each missing piece returns 5: no WifiManager, no connection info, no configured list, or
        // no matching entry.
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //如果manager为空，返回5
        if (null == manager) {
            return 5;
        }
        WifiInfo currentWifiInfo = manager.getConnectionInfo();
        //如果wifiInfo为空，返回5
        if (null == currentWifiInfo) {
            return 5;
        }
        //获得所有配置好的wifi(当前wifi网络也在这里)
        List<WifiConfiguration> wifiConfigurations = manager.getConfiguredNetworks();
        if (wifiConfigurations != null) {
            //解析结果
            for (WifiConfiguration config : wifiConfigurations) {
                //ssid
                String configSSid = config.SSID;
                // A configuration matches only when both its SSID string and its network ID equal
                // the current connection's, so two saved entries sharing an SSID are told apart by
                // ID.
                String currentSSID = currentWifiInfo.getSSID();
                //当前配置ssid是否在现有配置列表集合中

                if (currentSSID != null
                        && currentSSID.equals(configSSid)
                        && currentWifiInfo.getNetworkId() == config.networkId) {
                    int security = getSecurityType(config);
                    return security;

                }
            }
        }
        return 5;
    }

    public static int getSecurityType(WifiConfiguration config) {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[]{config}, (Object) null, changeQuickRedirect, true, 5144, new Class[]{WifiConfiguration.class}, Integer.TYPE);
        if (ppr.isSupported) {
            return (Integer) ppr.result;
        }
        // Bit indices 1, 2 and 3 are the WifiConfiguration.KeyMgmt values WPA_PSK, WPA_EAP and
        // IEEE8021X. Checks run in that order, so a configuration allowing both WPA_PSK and
        // WPA_EAP yields 2.
        if (config.allowedKeyManagement.get(1)) {
            //WPA_PSK 加密
            return 2;
        }

        if (config.allowedKeyManagement.get(2) || config.allowedKeyManagement.get(3)) {
            //WPA_EAP || IEEE8021X
            return 3;
        }

        // WEP is inferred only from a key in the first slot when none of those key-management bits
        // is set; with no such key the result is 0.
        if (config.wepKeys[0] != null) {
            //WEP 加密
            return 1;
        }
        //NONE 无密码
        return 0;
    }

    /**
     * 检测是否是wifi连接
     * @param mContext
     * @return
     */
    public static boolean isWifiAvailable(Context mContext) {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[]{mContext}, (Object) null, changeQuickRedirect, true, 5138, new Class[]{Context.class}, Boolean.TYPE);
        if (ppr.isSupported) {
            return (Boolean) ppr.result;
        }
        // The mContext argument goes only to the patch proxy; the body takes its context from
        // BaseLib.getContext().
        Context context = BaseLib.getContext();
        Context applicationContext = context.getApplicationContext();
        WifiManager wifiService = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseLib.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // type starts as TYPE_WIFI, but the result also needs activeNetworkInfo to be non-null, so
        // the default alone never yields true. If getActiveNetworkInfo throws, activeNetworkInfo
        // stays null and the result is false.
        int type = ConnectivityManager.TYPE_WIFI;
        NetworkInfo activeNetworkInfo = null;
        try {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                type = activeNetworkInfo.getType();
            }
        } catch (Exception e) {
            LogUtils2.e("WifiDetectUtils", "Exception:" + e);
        }
        // True only when Wi-Fi is switched on and the active network is Wi-Fi, connected and
        // available; with Wi-Fi off the check stops at isWifiEnabled.
        return wifiService.isWifiEnabled() && activeNetworkInfo != null && type == ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }
}
