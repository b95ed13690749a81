/*
 * Classifies the device as phone, tablet or foldable, and decides whether a foldable's current
 * screen should be laid out like a pad or like a phone. The type string is read once through
 * reflection, cached in a static field and compared against fixed names. The pad and phone
 * decisions combine the foldable check with the aspect ratio of the display's real size. The
 * context-aware variants also exclude split-screen or free-form windows. Every method except
 * isPadActivity first lets PatchProxy supply the result.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.lang.reflect.Method;

@SuppressLint({"SecDev_Quality_DR_34"})
public class DeviceTypeHelper {
    // Empty means not read yet. readDeviceType substitutes "phone" for an empty or failed lookup,
    // so the first read normally fills this field and later calls skip reflection.
    private static String cachedDeviceType = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getDeviceType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5304, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(cachedDeviceType)) {
            cachedDeviceType = readDeviceType();
        }
        return cachedDeviceType;
    }

    // Uses the display's real metrics, the full panel size without subtracting window decor,
    // rather than the app window. Returns -1 when the window service or display cannot be read,
    // and the aspect-ratio checks treat that as a failure.
    public static int getRealWindowHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5312, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) BaseLib.getContext().getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        } catch (Exception e) {
            LogUtils2.errorWithCause("DeviceTypeHelper", "getRealWindowHeight Exception: ", e);
            return -1;
        }
    }

    // Same lookup as getRealWindowHeight but returns the width, with the same -1 on failure.
    public static int getRealWindowWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5311, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) BaseLib.getContext().getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        } catch (Exception e) {
            LogUtils2.errorWithCause("DeviceTypeHelper", "getRealWindowWidth Exception: ", e);
            return -1;
        }
    }

    public static boolean isFoldAndScreenAsPad() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5306, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isPad = false;
        if (!isFoldableDevice()) {
            return false;
        }
        float realWindowHeight = (float) getRealWindowHeight();
        float realWindowWidth = (float) getRealWindowWidth();
        // A size below 1, which includes the -1 failure value, skips the division entirely, so the
        // method logs and returns false.
        if (!(realWindowHeight < 1.0f) && !(realWindowWidth < 1.0f)) {
            // The ratio is always long side over short side, so orientation does not matter, and
            // below 1.8 counts as pad. Example: a 1916 by 2160 screen gives 2160 / 1916 ≈ 1.13, so
            // pad; 1080 by 2400 gives about 2.22, so not pad.
            if (realWindowHeight > realWindowWidth) {
                realWindowWidth = realWindowHeight / realWindowWidth;
            } else {
                realWindowWidth /= realWindowHeight;
            }
            if (realWindowWidth < 1.8f) {
                isPad = true;
            }
            return isPad;
        }
        LogUtils2.error("DeviceTypeHelper", "isDeviceFoldAndScreenAsPad failed to get device size");
        return false;
    }

    // Pad layout needs all three: not in split-screen, a foldable with a pad-shaped screen, and no
    // free-form window according to DeviceInfo. The && chain stops at the first failing test, so
    // display metrics are read only outside split-screen.
    public static boolean isScreenAsPadDevice(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5316, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !MultiWindowUtils.isSplitScreenMode(context) && isFoldAndScreenAsPad() && !DeviceInfo.isVivoFreeFormContext(context);
    }

    // The empty check repeats the one inside getDeviceType; either way only the first call
    // triggers the reflective read.
    public static boolean isFoldableDevice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5303, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(cachedDeviceType)) {
            cachedDeviceType = getDeviceType();
        }
        return "foldable".equals(cachedDeviceType);
    }

    // Only an Activity can qualify; any other Context, including null, gives false.
    public static boolean isPadContext(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5309, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return false;
        }
        return isPadActivity(activity);
    }

    // Same as isFoldAndScreenAsPad plus a free-form exclusion. Unlike isScreenAsPadDevice, it does
    // not check split-screen mode.
    @Deprecated
    public static boolean isPadActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (!isFoldAndScreenAsPad() || DeviceInfo.isVivoFreeForm(activity)) {
            return false;
        }
        return true;
    }

    // Since failed or empty lookups fall back to "phone", this is also true on devices whose type
    // could not be read.
    public static boolean isPhoneDevice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5301, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(cachedDeviceType)) {
            cachedDeviceType = getDeviceType();
        }
        return "phone".equals(cachedDeviceType);
    }

    public static boolean isTabletDevice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5302, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(cachedDeviceType)) {
            cachedDeviceType = getDeviceType();
        }
        return "tablet".equals(cachedDeviceType);
    }

    // Calls the static getDeviceType of android.util.FtDeviceInfo by reflection. A missing class
    // or method, a thrown exception, or a null or empty result all yield "phone".
    public static String readDeviceType() {
        String deviceType;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5305, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            Method declaredMethod = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType", new Class[0]);
            declaredMethod.setAccessible(true);
            deviceType = (String) declaredMethod.invoke((Object) null, new Object[0]);
            if (TextUtils.isEmpty(deviceType)) {
                return "phone";
            }
        } catch (Exception e) {
            LogUtils2.errorWithCause("DeviceTypeHelper", "getDeviceType Exception: ", e);
            deviceType = "phone";
        }
        return deviceType;
    }

    public static boolean isFoldAndScreenAsPhone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5307, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isPhone = false;
        if (!isFoldableDevice()) {
            return false;
        }
        float realWindowHeight = (float) getRealWindowHeight();
        float realWindowWidth = (float) getRealWindowWidth();
        if (!(realWindowHeight < 1.0f) && !(realWindowWidth < 1.0f)) {
            if (realWindowHeight > realWindowWidth) {
                realWindowWidth = realWindowHeight / realWindowWidth;
            } else {
                realWindowWidth /= realWindowHeight;
            }
            // Mirror of isFoldAndScreenAsPad: a ratio at or above 1.8 means phone layout, for
            // example 1260 by 2800 gives about 2.22. Both methods return false on non-foldables
            // and on failed size reads.
            if (realWindowWidth >= 1.8f) {
                isPhone = true;
            }
            return isPhone;
        }
        LogUtils2.error("DeviceTypeHelper", "isDeviceFoldAndScreenAsPhone failed to get device size");
        return false;
    }

    // Uses the context's resource display metrics, which follow the current configuration rather
    // than the physical panel. Equal width and height count as not landscape, and null or a thrown
    // exception gives false.
    public static boolean isLandscape(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5313, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                return true;
            }
            return false;
        } catch (Exception e) {
            LogUtils2.error("DeviceTypeHelper", e.getMessage());
            return false;
        }
    }
}
