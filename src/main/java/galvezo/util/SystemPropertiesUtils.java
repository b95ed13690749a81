/*
 * Gathers device and app facts: system properties through a reflected SystemProperties.get
 * resolved once in the static block, a display device name, app version data, network type codes,
 * the current process name, and two UI helpers for the raised gesture indicator and a light status
 * bar. The static block also caches whether the ROM is an overseas build, so isOverseasRom only
 * reads a fixed flag. If reflection setup fails, property reads return an empty string and callers
 * fall back to their defaults.
 */
package galvezo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import res.ResColor;

public class SystemPropertiesUtils {
    private static String TAG = "SystemPropertiesUtils";
    private static Method getPropertyMethod = null;
    private static boolean isOverseas = false;

    static {
        try {
            getPropertyMethod = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            isOverseas = "yes".equals(getSystemPropertyOrDefault("ro.vivo.product.overseas", "no"));
        } catch (ClassNotFoundException | NoSuchMethodException exception) {
            LogUtils2.errorWithError(TAG, "Fail to init METHOD_GET", exception);
        }
    }

    public static String getDeviceName() {
        String deviceName = getSystemPropertyOrDefault("ro.vivo.internet.name", "unknown");
        // Falls back to the market-name property, then to Build.MODEL. A value taken from either
        // property gets the fixed prefix unless it already contains it in any letter case;
        // Build.MODEL is returned unchanged. Example: a market name X90 becomes the prefix
        // followed by X90.
        if (TextUtils.isEmpty(deviceName) || "unknown".equals(deviceName)) {
            deviceName = getSystemPropertyOrDefault("ro.vivo.market.name", "unknown");
            if ("unknown".equals(deviceName) || TextUtils.isEmpty(deviceName)) {
                deviceName = Build.MODEL;
            } else if (!deviceName.toLowerCase().contains("vivo")) {
                deviceName = "vivo " + deviceName;
            }
        } else if (!deviceName.toLowerCase().contains("vivo")) {
            deviceName = "vivo " + deviceName;
        }
        return deviceName;
    }

    public static String getSystemProperty(String key) {
        if (getPropertyMethod != null) {
            try {
                // The key is passed as the single argument of the reflected get(String).
                return (String) getPropertyMethod.invoke(null, new Object[]{key});
            } catch (IllegalAccessException | InvocationTargetException exception) {
                LogUtils2.errorWithError(TAG, "Fail to get property", exception);
            }
        }
        // Also returned when the getter could not be resolved, so callers see an empty string
        // rather than an exception.
        return "";
    }

    public static String getVersionCode(Context context) {
        long versionCode = 0;
        try {
            // getLongVersionCode exists only from API 28; catching Throwable turns a
            // NoSuchMethodError on older platforms into the 0 fallback.
            versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Throwable e) {
            LogUtils2.errorWithError(TAG, "getVersionCode failed", e);
        }

        return String.valueOf(versionCode);
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            LogUtils2.errorWithError(TAG, "getVersionName failed", e);
        }

        // Stays the empty string when the lookup fails.
        return versionName;
    }

    public static String getConnectType(Context context) {
        try {
            String type =  getNetworkType(context);
            // NETWORK_NONE and NETWORK_UNKNOWN match no case and fall through to 0, as does any
            // exception from getNetworkType.
            switch (type) {
                case "NETWORK_WIFI":
                    return "100";
                case "NETWORK_MOBILE":
                    return "1";
                case "NETWORK_4G":
                    return "4";
                case "NETWORK_3G":
                    return "3";
                case "NETWORK_2G":
                    return "2";
                case "NETWORK_5G":
                    return "5";
            }
        } catch (Exception e) {
            LogUtils2.errorWithError(TAG, "getConnectType fail", e);
        }
        return "0";
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Only the active network counts, and only while it is connected; a null context or no
        // active network gives NETWORK_NONE.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "NETWORK_WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    // The bare numbers here are matched as given, alongside the named constants.
                    case 19:
                    case 18:
                        return "NETWORK_4G";
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "NETWORK_5G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case 6:
                    case 5:
                        return "NETWORK_3G";
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case 1:
                        return "NETWORK_2G";
                    default:
                        // Unlisted cellular subtypes land here; getConnectType maps this result to
                        // 1, while getNetType maps it to 0.
                        return "NETWORK_MOBILE";
                }
            } else {
                // Connected networks that are neither Wi-Fi nor cellular end here.
                return "NETWORK_UNKNOWN";
            }
        } else {
            return "NETWORK_NONE";
        }
    }


    public static String getNetType(Context context) {
        try {
            String type =  getNetworkType(context);
            // Wi-Fi gives 2 and any named cellular generation gives 1. Plain NETWORK_MOBILE,
            // NETWORK_UNKNOWN and NETWORK_NONE fall through to 0.
            switch (type) {
                case "NETWORK_WIFI":
                    return "2";
                case "NETWORK_4G":
                case "NETWORK_3G":
                case "NETWORK_2G":
                case "NETWORK_5G":
                    return "1";
            }
        } catch (Exception e) {
            LogUtils2.errorWithError(TAG, "getNetType fail", e);
        }
        return "0";
    }
    /**
     * getNetworkInfo
     *
     * @param context context
     * @return NetworkInfo
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when no default network is active; a null service or any other failure is
            // caught and also gives null.
            return connectMgr.getActiveNetworkInfo();
        } catch (Exception e) {
            LogUtils2.errorWithError(TAG, "getNetworkInfo failed", e);
            return null;
        }
    }


    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A null list, no entry with this pid, a null context or an exception all give null.
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            if (procList == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo process : procList) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } catch (Exception e) {
            LogUtils2.errorWithError(TAG, "getProcessName", e);
        }
        return null;
    }

    public static String getSystemPropertyOrDefault(String key, String defValue) {
        String ret = getSystemProperty(key);
        // A property set to an empty string is treated the same as a missing one.
        if (ret == null || ret.length() == 0) {
            ret = defValue;
        }
        return ret;
    }

    public static int getPackageVersionCode(Context context, String pkg) {
        int result = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkg, 0);
            // Reads the deprecated int versionCode, unlike getVersionCode. The result stays -1
            // when the package is not installed or the lookup throws.
            result = pi.versionCode;
            LogUtils2.info(TAG, "version"+result);
        } catch (Exception e) {
            LogUtils2.errorWithError(TAG, "getVersionCode failed", e);
        }
        return result;
    }

    private static boolean isImmersiveSupported() {
        boolean isSupport;
        try {
            Class<?> clazz = Class.forName("android.util.FtFeature");
            Method method = clazz.getDeclaredMethod("isFeatureSupport", String.class);
            method.setAccessible(true);
            // The result is unboxed; a missing class or method, or a null result, is caught and
            // reported as unsupported.
            isSupport = (boolean) method.invoke(null, "vivo.software.immersive.v2");
        } catch (Exception e) {
            LogUtils2.error(TAG, "isFeatureSupport exception");
            isSupport = false;
        }

        return isSupport;
    }

    public static boolean isOverseasRom() {
        return isOverseas;
    }

    public static boolean isRaiseIndicatorOn(Context context) {
        if (context == null) return false;

        int raiseIndicatorOn = 0;
        boolean isFeatureSupport = false;
        int navigationStyle = 0;
        try {
            isFeatureSupport = isImmersiveSupported();
            // No default here: a missing setting ends up in the catch block
            navigationStyle = Settings.Secure.getInt(context.getContentResolver(), "navigation_home_indicator_icon_style");
            // Reached only when the style setting exists. Otherwise raiseIndicatorOn stays 0 and
            // the method returns false, though isFeatureSupport already holds its value for the
            // log.
            raiseIndicatorOn = Settings.Secure.getInt(context.getContentResolver(), "navigation_bottom_gesture_insets", 0);
        } catch (Exception e) {
            LogUtils2.errorWithError(TAG, "get raise indicator fail", e);
        }
        LogUtils2.info(TAG, "isFeatureSupport = " + isFeatureSupport);
        LogUtils2.info(TAG, "navigationStyle = " + navigationStyle);
        LogUtils2.info(TAG, "raiseIndicatorOn = " + raiseIndicatorOn);
        // Example: feature supported, style 12 and insets 1 give false; any other style with
        // insets 1 gives true.
        return isFeatureSupport && navigationStyle != 12 && raiseIndicatorOn == 1;
    }

    public static void setLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        try{
            Window window = activity.getWindow();
            window.setStatusBarColor(activity.getResources().getColor(ResColor.statusBarColor));
            int visibility = window.getDecorView().getSystemUiVisibility();
            // The light-status-bar flag is only ever added here, never cleared, so in night mode a
            // flag already set is kept. Other existing flags are preserved by the OR.
            if(!CommUtils.isNightMode()) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(visibility);
        } catch (Exception e) {
            LogUtils2.errorWithError(TAG, "", e);
        }
    }
}
