/*
 * Static helpers around security status: finding the current process name, reading security flags
 * kept by WalletStore or SecurityStatusUtils, and storing boolean flags inside one JSON object
 * held in Settings.Secure. initSecurityStatus writes the status action as true both to WalletStore
 * and to that JSON setting. The setting's name is built from the app's package name, so
 * getSearchDataValue and setSearchDataValue work on the same object, and each write touches only
 * its own key. Each method first lets PatchProxy take over and returns the proxy's result when it
 * does.
 */
package com.vivo.wallet.pay.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.SecurityStatusUtils;
import com.vivo.wallet.base.utils.WalletStore;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class SecurityUtil2 {
    /**
     * Cache for getProcessName; volatile, so a value stored on one thread is seen by the others. A
     * null result is not cached, so the lookup runs again on the next call.
     */
    private static volatile String mProcessName;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getProcessName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9235, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(mProcessName)) {
            return mProcessName;
        }
        String processName = null;
        try {
            // ActivityThread.currentProcessName is a hidden framework method reached by
            // reflection; any failure is logged and leaves processName null.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Context.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod("currentProcessName", new Class[0]);
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Exception e) {
            LogUtils2.logError("SecurityUtil", "PROCESS_NO_ALIVE " + e);
        }

        LogUtils2.logInfo("SecurityUtil", "processName = " + processName);
        mProcessName = processName;
        return processName;
    }

    public static boolean isSecurityEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9229, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : SecurityStatusUtils.isSecurityStatusOk();
    }

    public static boolean isContractSecurityEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9230, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false when the flag was never stored.
        return WalletStore.getBoolean("com.vivo.wallet.ikey.PAY_APK_CONTRACT_SECURITY_STATUS", false, true);
    }

    public static boolean isSettingsProcess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9236, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String processName = getProcessName();
        // A prefix match, so a sub-process such as com.android.settings:remote also counts; a null
        // process name gives false.
        return processName != null && processName.startsWith("com.android.settings");
    }

    public static void initSecurityStatus() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WalletStore.putBoolean(SecurityStatusUtils.getSecurityStatusAction(), true, true);
        setSearchDataValue(BaseLib.getContext(), SecurityStatusUtils.getSecurityStatusAction(), true);
    }

    public static boolean getSearchDataValue(final Context context, String key, boolean defaultValue) {
        Object[] objArr = {context, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Context.class;
        clsArr[1] = String.class;
        clsArr[2] = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 9234, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null context or empty key returns defaultValue without touching settings.
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // No separator is added: a package com.example.app gives
        // com.vivo.search_com.example.appsetting_value.
        String settingUrl = "com.vivo.search_" + context.getPackageName() + "setting_value";
        try {
            String settingValue = Settings.Secure.getString(context.getContentResolver(), settingUrl);
            JSONObject jsonObject;
            try {
                // If parsing throws for any reason, an empty object is used instead.
                jsonObject = new JSONObject(settingValue);
            } catch (Throwable th) {
                jsonObject = new JSONObject();
            }
            // getBoolean throws for a missing or non-boolean key; the outer catch turns that, and
            // any failure reading the setting, into defaultValue.
            return jsonObject.getBoolean(key);
        } catch (Throwable th2) {
            return defaultValue;
        }
    }


    public static void setSearchDataValue(final Context context, String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9233, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Same guards and setting name as getSearchDataValue; nothing is written for a null
        // context or an empty key.
        String settingUrl = "com.vivo.search_" + context.getPackageName() + "setting_value";
        try {
            String settingValue = Settings.Secure.getString(context.getContentResolver(), settingUrl);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(settingValue);
            } catch (Throwable th) {
                jsonObject = new JSONObject();
            }
            // Other keys already in the object are kept; only this key is overwritten, and then
            // the whole JSON string is written back. A failed write, such as one lacking
            // permission to change secure settings, is only logged.
            jsonObject.put(key, value);
            Settings.Secure.putString(context.getContentResolver(), settingUrl, jsonObject.toString());
        } catch (Throwable th2) {
            LogUtils2.logError("SecurityUtil", "updateSearchDataValue error," + th2.getMessage());
        }
    }

}
