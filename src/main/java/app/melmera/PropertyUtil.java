/*
 * Answers device capability questions about NFC secure elements and transit-card payment. It reads
 * Android system properties by reflection on android.os.SystemProperties, and reads meta-data from
 * other installed packages' manifests. Those readers feed the boolean checks:
 * isSupportSecureElement combines the eSE and mini-card checks. At the top, isSupportLowCostBus
 * needs a positive version from one package plus the HCE bus-card test, which itself needs a
 * feature bit, the mini-card property and a meta-data threshold. Every public method first asks
 * PatchProxy and returns its result when it reports the call as supported. Failures are logged and
 * become false, 0, -1 or the given default rather than being thrown.
 */
package app.melmera;

import android.annotation.NonNull;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * system properties util
 */
public class PropertyUtil {
    private static final String TAG = "PropertyUtil";

    /**
     * Reflected SystemProperties.get(String, String), looked up lazily by getSystemProperty on its
     * first successful call and reused afterwards; isSupportEse performs its own lookup and does
     * not use it.
     */
    private static Method getMethod;

    public static ChangeQuickRedirect changeQuickRedirect;

    // Whether the project has NFC, ESE, minicard hardware model
    public static boolean isSupportSecureElement() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6162, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // isSupportMiniCard is only called when isSupportEse returns false; either one being true
        // is enough.
        if (isSupportEse() || isSupportMiniCard()) {
            return true;
        }
        return false;
    }

    // Whether the supported model is ESE security hardware solution
    public static boolean isSupportEse() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6161, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Two property names are checked in order, and the second is read only when the first does
        // not parse as true; Boolean.parseBoolean treats anything other than a case-insensitive
        // "true" as false, so an unset property falls to its "false" default.
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getInt = clazz.getDeclaredMethod("get",
                    new Class[]{String.class, String.class});
            String nfcVersion = (String) getInt.invoke(null,
                    new Object[]{"persist.vivo.support.ese", "false"});
            boolean isSupportESE = Boolean.parseBoolean(nfcVersion);
            LogUtils2.logDebug(TAG, "checkESESystemProperties: isSupportESE " + isSupportESE);
            if (isSupportESE) {
                return true;
            }
            String nfcESEVersion = (String) getInt.invoke(clazz,
                    new Object[]{"persist.vendor.vivo.support.ese", "false"});
            boolean isSupport = Boolean.parseBoolean(nfcESEVersion);
            LogUtils2.logDebug(TAG, "checkESESystemProperties: isSupport " + isSupport);
            return isSupport;
        } catch (Exception error) {
            LogUtils2.logError(TAG, "error reflect to get system property " + error);
            return false;
        }
    }

    // Whether the supported model is the mini card hardware solution
    public static boolean isSupportMiniCard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6163, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // getSystemProperty already falls back to "false" on its own reflection errors, so an
            // unreadable property simply parses as false.
            String nfcVersion = getSystemProperty("ro.vivo.nfc.support.minicard", "false");
            boolean isSupportMiniCard = Boolean.parseBoolean(nfcVersion);
            LogUtils2.logDebug(TAG, "checkMimiCardSystemProperties: isSupportMimiCard " + isSupportMiniCard);
            return isSupportMiniCard;
        } catch (Exception e) {
            LogUtils2.logError(TAG, "checkMimiCardSystemProperties: Exception = " + e.getMessage());
            return false;
        }
    }

    /**
     * Get the value of meta_data value in the configuration file
     * @return value of meta_data in AndroidManifest.xml,
     * do not have return -1,
     * the HCE card on the bus and subway return is >=101
     */
    public static int getHceCardMetaData(@NonNull Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6165, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // -1 is returned only when the NFC package is not installed or its manifest carries no
        // meta-data bundle; if the bundle exists without the key, Bundle.getInt yields 0.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    NFC_PACKAGE, PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                int value = appInfo.metaData.getInt(NFC_HCE_META_DATA_KEY);
                LogUtils2.logDebug(TAG, "getHceCardMetaData value: " + value);
                return value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.logError(TAG, "getHceCardMetaData exception: " + e);
        }
        return -1;
    }

    /**
     * get miniCard support functions
     */
    public static int getLowCostFeature() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6164, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Stays 0 when the property is unset (default "0") or when Integer.parseInt throws on a
        // non-numeric value, so callers see 0 for every failure; isSupportHceBusCar reads the
        // result as bit flags.
        int value = 0;
        try {
            String supportFeatureProperty =
                    getSystemProperty(
                            LOW_COST_FEATURE, "0");
            LogUtils2.logDebug(TAG, "getLowCostFeatureSystemProperty: supportFeatureProperty "
                    + supportFeatureProperty);
            value = Integer.parseInt(supportFeatureProperty);
            return value;
        } catch (Exception e) {
            LogUtils2.logError(TAG, "getLowCostFeatureSystemProperty: supportFeatureProperty Exception = " + e.getMessage());
        }
        return value;
    }

    /**
     * get system property
     */
    public static String getSystemProperty(String propName, String defVal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{propName, defVal}, null, changeQuickRedirect, true, 6160, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Starts as the caller's default, which is what comes back if the lookup or the invocation
        // throws.
        String value = defVal;
        try {
            // The Method is cached after the first successful lookup, so later calls skip
            // Class.forName and getDeclaredMethod.
            if (getMethod == null) {
                Class<?> sysPropClass = Class.forName("android.os.SystemProperties");
                getMethod = sysPropClass.getDeclaredMethod("get",
                        new Class[]{String.class, String.class});
            }
            value = (String) getMethod.invoke(null, new Object[]{propName, defVal});
        } catch (Exception error) {
            LogUtils2.logError(TAG, "getSystemPropertiesNew error" + error);
        }
        return value;
    }

    /**
     * Property holding the feature flags parsed by getLowCostFeature.
     */
    private static final String LOW_COST_FEATURE =
            "ro.vivo.nfc.support.minicardfeature";

    public static final String LOW_COST_METADATA_KEY = "wallet.support.lowcost.version";           // 是否支持闪付交通
    private static final String NFC_PACKAGE = "com.android.nfc";
    private static final String NFC_HCE_META_DATA_KEY = "com.vivo.nfc.support.TransitCard";
    /**
     * Minimum meta-data value from getHceCardMetaData that isSupportHceBusCar accepts.
     */
    private static final int SUPPORT_BUS_CAR_HCE = 101;

    /**
     * 获取是否支持小卡交通秒刷
     *
     * @return 0 if not configured
     */
    public static int getSupportLowCostBusVersion(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6166, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Stays 0 when the package is not installed, has no meta-data bundle, or lacks the key.
        int ret = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo("com.vivo.nfcbaseapp", PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(LOW_COST_METADATA_KEY)) {
                ret = appInfo.metaData.getInt(LOW_COST_METADATA_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.logError(TAG, "getSupportLowCostBusVersion e: " + e.getMessage());
        }
        return ret;
    }

    /**
     * 是否支持HCE双宿交通卡秒刷
     */
    public static boolean isSupportHceBusCar(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6167, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // A null context skips the manifest lookup and keeps -1, which is below the 101
            // threshold, so the result is false.
            int hceCardMetaData = -1;
            if (context != null) {
                hceCardMetaData = getHceCardMetaData(context);
            }
            int lowCostFeatureSystemProperty = getLowCostFeature();
            LogUtils2.logDebug(TAG, "hceCardMetaData: " + hceCardMetaData + " lowCostFeatureSystemProperty: " + lowCostFeatureSystemProperty);
            // Only bit 0 of the feature value matters: 3 (binary 11) gives 3 & 1 = 1 and passes,
            // while 2 (binary 10) gives 0 and fails.
            boolean supportHceCardProperty = (lowCostFeatureSystemProperty & 0x00000001) == 1;
            boolean supportLowCost = isSupportMiniCard();
            LogUtils2.logDebug(TAG, "supportHceCardProperty: " + supportHceCardProperty + " supportLowCost: " + supportLowCost);
            // All three must hold: feature 1, mini-card true and meta-data 101 returns true, while
            // meta-data 100 or -1 returns false.
            return (supportHceCardProperty && supportLowCost && hceCardMetaData >= SUPPORT_BUS_CAR_HCE);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "isSupportHceBusCar e: " + e.getMessage());
        }
        return false;
    }

    /**
     * 设备是否支持闪付交通（HCE小卡模式）
     */
    public static boolean isSupportLowCostBus(@NonNull Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6168, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // Both values are fetched before the test, so isSupportHceBusCar runs even when the
            // version is 0; the version must be at least 1 and the HCE check must also pass.
            int lowCostVersion = getSupportLowCostBusVersion(context);
            boolean supportHceBusCar = isSupportHceBusCar(context);
            LogUtils2.logDebug(TAG, "getSupportLowCostBusVersion: " + lowCostVersion + " isSupportHceBusCar: " + supportHceBusCar);
            return (lowCostVersion >= 1 && supportHceBusCar);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "isSupportLowCostBus e: " + e.getMessage());
        }
        return false;
    }
}
