/*
 * Supplies device values: it reads system properties by reflection on android.os.SystemProperties,
 * classifies the platform solution and multi-SIM support once at class load, and offers two IMEI
 * lookups that return defaultImei only when the underlying query throws. Every method first passes
 * its arguments and changeQuickRedirect to PatchProxy.proxy and, when the result reports
 * isSupported, returns that result instead of running its own body.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.lang.reflect.Method;

@SuppressLint("SecDev_Quality_DR_34")
public class ImeiUtil {
    /**
     * Read once in the static block; its value is matched against qcomPlatform and mtkPlatform
     * with exact, case-sensitive equals.
     */
    private static String solutionPropKey = "ro.vivo.product.solution";
    /**
     * Returned by both IMEI lookups only on an exception; an empty string from the query is passed
     * through unchanged.
     */
    private static String defaultImei = "123456789012345";
    private static String qcomPlatform = "QCOM";
    private static String mtkPlatform = "MTK";
    /**
     * Never assigned in this class; each method hands it to PatchProxy.proxy, which decides
     * whether a registered replacement result is used.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static initializers run in textual order, so this property read happens before the static
     * block below. Passing "no" as the default means an unset property gives false.
     */
    private static final boolean isCtcc = getSystemProperty("ro.vivo.op.entry", "no").contains("CTCC");
    private static String solution = "";
    private static boolean isMtk = false;
    private static boolean isMultiSimCard = false;
    private static boolean isQcom = false;

    static {
        // The key and platform-name fields above are already set by this point. An unset property
        // yields "", which matches neither platform, so isQcom and isMtk both stay false.
        solution = getSystemProperty(solutionPropKey, "");
        isQcom = (qcomPlatform.equals(solution));
        isMtk = (mtkPlatform.equals(solution));
        // Computed once per class load and not refreshed afterwards.
        isMultiSimCard = isMultiSimEnabled2();
        AppLog.debug("ImeiUtil", "isMtk " + isMtk + " isMulSimCard " + isMultiSimCard);
    }

    /**
     * Delegates to queryImei and turns any exception into defaultImei, so callers get a non-null
     * string unless a proxy result is null.
     */
    public static String getImei3(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context},
                null, changeQuickRedirect, true, 5469, new Class[]{Context.class},
                String.class);
        if (proxy.isSupported) return (String) proxy.result;

        try {
            return queryImei(context);
        } catch (Exception e) {
            AppLog.error("ImeiUtil", "getImei() Exception:" + e);
            return defaultImei;
        }
    }

    public static String getImeiFallback(Context ctx) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx},
                null, changeQuickRedirect, true, 5470, new Class[]{Context.class},
                String.class);
        if (proxy.isSupported) return (String) proxy.result;

        String imei = "";
        try {
            // Whatever readImeiSlot returns, including "", is returned as is; only a thrown
            // exception switches to defaultImei.
            imei = readImeiSlot(ctx);
        } catch (Exception e) {
            AppLog.error("ImeiUtil", "getImei() Exception:" + e);
            return defaultImei;
        }
        return imei;
    }

    // Always returns an empty string unless patched
    public static String readImeiSlot(Context ctx) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx},
                null, changeQuickRedirect, true, 5474, new Class[]{Context.class},
                String.class);
        if (proxy.isSupported) return (String) proxy.result;
        return "";
    }

    // Always returns an empty string unless patched
    public static String queryImei(Context ctx) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx},
                null, changeQuickRedirect, true, 5471, new Class[]{Context.class},
                String.class);
        if (proxy.isSupported) return (String) proxy.result;
        return "";
    }

    /**
     * Calls the static TelephonyManager.getDefault() by reflection, then isMultiSimEnabled on that
     * instance. If either method is absent, getMethod throws, and the catch returns false.
     */
    private static boolean isMultiSimEnabled2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect,
                true, 5477, new Class[]{}, boolean.class);
        if (proxy.isSupported) return (Boolean) proxy.result;
        boolean multiSimEnabled = false;
        try {
            Class<?> telephonyManager = Class.forName("android.telephony.TelephonyManager");
            Method getDefaultMethod = null;
            getDefaultMethod = telephonyManager.getMethod("getDefault");

            if (getDefaultMethod != null) {
                Object tm = null;
                tm = getDefaultMethod.invoke(null);
                Method getMultiSimEnabledMethod = telephonyManager.getMethod("isMultiSimEnabled");
                if (getMultiSimEnabledMethod != null) {
                    // Unboxing a null result would throw NullPointerException, which the catch
                    // below also turns into false.
                    multiSimEnabled = (Boolean) getMultiSimEnabledMethod.invoke(tm);
                }
            }
        } catch (Exception e) {
            AppLog.error("ImeiUtil", "isMultiSimEnabled() Exception:" + e);
            return false;
        }
        return multiSimEnabled;
    }

    /**
     * Reads a system property through reflection on android.os.SystemProperties,
     * falling back to the default value when it is missing or empty.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue},
                null, changeQuickRedirect, true, 5468, new Class[]{String.class,
                        String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;
        // Starts from the default so that both the exception path and the finally check end on it.
        // Example: for "ro.vivo.op.entry" left unset, get returns "", the finally block replaces
        // it with "no", and isCtcc becomes false.
        String value = defaultValue;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            value = (String) (get.invoke(null, key));
        } catch (Exception e) {
            AppLog.errorWithThrowable("ImeiUtil", "getSystemProperties error:", e);
            value = defaultValue;
        } finally {
            if (value == null || value.length() == 0) {
                value = defaultValue;
            }
        }
        return value;
    }
}
