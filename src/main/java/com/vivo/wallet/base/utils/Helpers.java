/*
 * Reads screen and device facts for layout: display sizes from DisplayMetrics, real panel sizes
 * from the default Display, status bar height, navigation bar presence, device feature flags and
 * another app's version code, plus a string-to-boolean parser. Lookups that need hidden or
 * non-public classes go through reflection, and they return false, 0 or a fallback value when the
 * class or member cannot be reached. Each method first passes its arguments to PatchProxy.proxy
 * and returns that result when it is supported. Only getStatusBarHeight keeps state: a
 * process-wide cached height.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

@SuppressLint({"SecDev_Quality_DR_34"})
public class Helpers {
    // Cached pixel height. A value of 0 means not yet resolved, so a failed lookup is retried on
    // the next call.
    private static int statusBarHeight;
    public static ChangeQuickRedirect changeQuickRedirect;

    // Reads DisplayMetrics, which can leave out areas such as system bars, unlike
    // getRealScreenWidth.
    public static int getDisplayWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5437, new Class[]{Context.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5439, new Class[]{Context.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean hasEarPhoneFeature() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5444, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Asks android.util.FtFeature, reached by reflection, whether feature flag 32 is
            // supported. Where that class or method is absent, the reflection throws and this
            // returns false.
            return ((Boolean) Class.forName("android.util.FtFeature").getMethod("isFeatureSupport", Integer.TYPE).invoke(null, 32)).booleanValue();
        } catch (Exception e) {
            AppLog.errorWithThrowable("Helpers", "checkEarPhone error:", e);
            return false;
        }
    }

    public static int getEarHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5446, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // Reflective call to android.util.FtDeviceInfo.getEarHeight(Context). It yields 0 when
            // the class or method is absent or the call fails.
            return ((Integer) Class.forName("android.util.FtDeviceInfo").getMethod("getEarHeight", Context.class).invoke(null, context)).intValue();
        } catch (Exception e) {
            AppLog.errorWithThrowable("Helpers", "getEarHeight error:", e);
            return 0;
        }
    }

    // Returns the installed versionCode of package str. It returns -1 when context or its
    // PackageManager is null, or when the package is not installed.
    @SuppressLint({"SecDev_Quality_DR_28"})
    public static int getAppVersionCode(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 5428, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(str, 0);
                    if (packageInfo != null) {
                        return packageInfo.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException unused) {
                    AppLog.error("Helpers", "getAppVersionCode error");
                }
            }
        }
        return -1;
    }

    public static int getRealScreenHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5442, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Gets the full physical display size from Display.getRealSize, using the application
        // context's WindowManager. If that throws, it falls back to getDisplayHeight(context),
        // which can be smaller.
        Point point = new Point();
        try {
            ((WindowManager) context.getApplicationContext().getSystemService("window")).getDefaultDisplay().getRealSize(point);
            return point.y;
        } catch (Exception e) {
            AppLog.warn("Helpers", "get size error." + e);
            return getDisplayHeight(context);
        }
    }

    public static int getRealScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5441, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Point point = new Point();
        try {
            ((WindowManager) context.getApplicationContext().getSystemService("window")).getDefaultDisplay().getRealSize(point);
            return point.x;
        } catch (Exception e) {
            AppLog.warn("Helpers", "get size error." + e);
            return getDisplayWidth(context);
        }
    }

    // Context-free variants that read metrics from the application context returned by
    // BaseLib.getContext().
    public static int getDisplayHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5438, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : BaseLib.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5436, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : BaseLib.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5449, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Resolved once and cached for the whole process, so later calls return the cached value
        // whatever context they pass. A lookup that yields 0 is tried again on the next call.
        if (statusBarHeight == 0) {
            try {
                // Reaches the framework's internal dimen class by reflection to get the resource
                // id of status_bar_height. That id is then turned into pixels with the caller's
                // resources.
                Class<?> cls = Class.forName("com.android.internal.R$dimen");
                int intValue = (Integer) cls.getField("status_bar_height").get(cls);
                if (intValue > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(intValue);
                }
            } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
                // height stays unresolved (0)
            }
        }
        return statusBarHeight;
    }

    // Starts from the framework's config_showNavigationBar flag, which is false when the resource
    // is absent. The qemu.hw.mainkeys system property then overrides it: "1" gives false and "0"
    // gives true. Any other value, or a reflection failure, keeps the resource flag.
    public static boolean hasNavigationBar(Context context) {
        boolean z;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5450, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (identifier > 0) {
            z = resources.getBoolean(identifier);
        } else {
            z = false;
        }
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String str = (String) cls.getMethod("get", String.class).invoke(cls, "qemu.hw.mainkeys");
            if ("1".equals(str)) {
                return false;
            }
            if ("0".equals(str)) {
                return true;
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable("Helpers", "checkDeviceHasNavigationBar Exception:", e);
        }
        return z;
    }

    public static boolean stringToBoolean(String str, boolean z) {
        boolean booleanValue;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 5434, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns z for a null or empty string. Otherwise it uses Boolean.parseBoolean, which is
        // true only for "true" in any letter case, so "yes" or "1" give false rather than z.
        if (TextUtils.isEmpty(str)) {
            return z;
        }
        try {
            booleanValue = Boolean.parseBoolean(str);
        } catch (Exception e) {
            AppLog.errorWithThrowable("Helpers", "stringToLong exception: ", e);
            return z;
        }
        return booleanValue;
    }

    public static boolean hasVirtualKeyFeature() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5443, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Same reflective FtFeature.isFeatureSupport query as hasEarPhoneFeature, but with
            // flag 4. It returns false when the query cannot be made.
            return ((Boolean) Class.forName("android.util.FtFeature").getMethod("isFeatureSupport", Integer.TYPE).invoke(null, 4)).booleanValue();
        } catch (Exception e) {
            AppLog.errorWithThrowable("Helpers", "checkVirtualKey error:", e);
            return false;
        }
    }
}
