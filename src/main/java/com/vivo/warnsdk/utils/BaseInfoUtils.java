/*
 * Collects basic facts about the running app and device, each computed on first use and kept in a
 * static field. These are the current process name read from /proc/self/cmdline, the app's version
 * code and name from PackageManager, a device type and system properties read through reflection,
 * a model string, and a test/prod environment derived from the SDK config. adapterSpKey builds on
 * the cached process name to give separate keys to processes whose name starts with the QUICK_APP
 * prefix. The fields are plain statics with no locking, so concurrent first calls may each do the
 * lookup.
 */
package com.vivo.warnsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.warnsdk.manager.WarnSdkManager;

import java.io.FileInputStream;
import java.lang.reflect.Method;

public class BaseInfoUtils {
    private static final String SUB_TAG = "BaseInfoUtils";

    /**
     * Prefix tested against the process name by adapterSpKey and against the package name by
     * isHybridApp.
     */
    private static final String QUICK_APP = "com.vivo.hybrid";
    private static final String TAG_GAME = "Game";
    private static final String TAG_APP = "Launcher";

    /**
     * Model codes for which getSystemModel replaces the property value with Build.MODEL.
     */
    private static final String MODEL_1124 = "PD1124";
    private static final String MODEL_1121 = "PD1121";
    private static final String MODEL_1007C = "PD1007C";
    private static final String MODEL_1007 = "PD1007";
    private static final String MODEL_1115 = "PD1115";
    private static final String MODEL_1110 = "PD1110";
    private static final String MODEL_1203 = "PD1203";
    private static final String MODEL_1206 = "PD1206";
    private static final String MODEL_1207W = "PD1207W";
    private static final String MODEL_1007B = "PD1007B";
    private static final String MODEL_1208 = "PD1208";
    private static final String MODEL_1209 = "PD1209";
    private static final String MODEL_1203T = "PD1203T";
    private static final String MODEL_1124T = "PD1124T";

    /**
     * System property read by getSystemModel.
     */
    private static final String PROP_MODEL = "ro.product.model.bbk";
    private static final String DEVICE_TYPE_PHONE = "phone";

    private static final String ENV_TEST = "test";
    private static final String ENV_PROD = "prod";

    /**
     * Version and environment caches are filled on the first successful lookup; an empty or null
     * value means not yet computed.
     */
    private static String sAppVersionName = "";
    private static String sAppVersionCode;

    private static String sDeviceType = "";

    private static String sZeusEnv = "";

    /**
     * Filled by getCurrentProcessName; it stays null when the read fails, so later calls retry.
     */
    private static String sProcessName;
    /**
     * 获取适配多进程版本sp的key
     * @param originKey key
     */
    public static String adapterSpKey(String originKey) {
        // Keys stay unchanged outside processes whose name starts with QUICK_APP. Inside them a
        // suffix separates the Launcher and Game processes, e.g. key "cfg" in a process named
        // QUICK_APP + ":Launcher" becomes "cfg:Launcher". Launcher is tested first, so a name
        // containing both gets ":Launcher".
        String processName = getCurrentProcessName();
        if (TextUtils.isEmpty(processName)) {
            return originKey;
        }
        if (!processName.startsWith(QUICK_APP)) {
            return originKey;
        }
        if (processName.contains(TAG_APP)) {
            originKey += ":" + TAG_APP;
        } else if (processName.contains(TAG_GAME)) {
            originKey += ":" + TAG_GAME;
        }
        return originKey;
    }

    public static String getAppVersionCode(Context context) {
        // Returns the cached value; the package lookup only runs until one succeeds.
        if (!TextUtils.isEmpty(sAppVersionCode)) {
            return sAppVersionCode;
        }

        if (context == null) {
            return "";
        }

        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode puts versionCodeMajor in the high 32 bits and versionCode in the
            // low 32 bits.
            sAppVersionCode = String.valueOf(info.getLongVersionCode());
        } catch (Exception e) {
            LogX.e(SUB_TAG, "getAppVersionCode failed", e);
        }

        return sAppVersionCode;
    }

    public static String getAppVersionName(Context context) {
        if (!TextUtils.isEmpty(sAppVersionName)) {
            return sAppVersionName;
        }

        if (context == null) {
            return sAppVersionName;
        }

        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // versionName may be null, which is turned into "" below so callers never get null.
            sAppVersionName = info.versionName;
        } catch (Exception e) {
            LogX.e(SUB_TAG, "getVersionName failed", e);
        }

        if (sAppVersionName == null) {
            sAppVersionName = "";
        }
        return sAppVersionName;
    }

    /**
     * 获取当前进程名称
     */
    public static String getCurrentProcessName() {
        // A null or empty result is not cached, so a failed read is tried again on the next call.
        if (TextUtils.isEmpty(sProcessName)) {
            sProcessName = getCurrentProcessNameInternal();
        }
        return sProcessName;
    }

    @SuppressWarnings("CharsetObjectCanBeUsed")
    private static String getCurrentProcessNameInternal() {
        FileInputStream fis = null;
        try {
            // cmdline holds the process arguments separated by NUL bytes; on Android the first one
            // is the process name.
            fis = new FileInputStream("/proc/self/cmdline");
            byte[] bytes = new byte[256];
            int i = 0;
            int j;
            // Stops at the first NUL (read returns 0), at end of file (-1) or after 256 bytes, so
            // only the first argument is kept; e.g. bytes "com.example:push\0..." give
            // "com.example:push".
            while ((j = fis.read()) > 0 && i < 256) {
                bytes[i++] = (byte) j;
            }
            // If nothing was read, control falls through to return null.
            if (i > 0) {
                return new String(bytes, 0, i, "UTF-8");
            }
        } catch (Throwable throwable) {
            LogX.d("BaseInfoUtils", "getCurrentProcessName: got exception: " + Log.getStackTraceString(throwable));
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Throwable exception) {
                LogX.d("BaseInfoUtils", "getCurrentProcessName: got exception: " + Log.getStackTraceString(exception));
            }
        }
        return null;
    }

    public static String getDeviceType() {
        // After the first call the field holds either the reflected value or "phone", so later
        // calls skip reflection.
        if (!TextUtils.isEmpty(sDeviceType)) {
            return sDeviceType;
        }
        try {
            // The class is looked up by name, so on devices without it the exception lands in the
            // catch and the type defaults to "phone".
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceTypeMethod = cls.getDeclaredMethod("getDeviceType");
            getDeviceTypeMethod.setAccessible(true);
            // The method is static, so invoke takes a null receiver.
            String deviceType = (String) getDeviceTypeMethod.invoke(null);
            if (!TextUtils.isEmpty(deviceType)) {
                sDeviceType = deviceType;
            } else {
                sDeviceType = DEVICE_TYPE_PHONE;
            }
        } catch (Exception ex) {
            sDeviceType = DEVICE_TYPE_PHONE;
        }
        return sDeviceType;
    }

    public static String getSystemModel() {
        // Gives the empty string when the property is missing or cannot be read.
        String phoneModel = getSystemProperties(PROP_MODEL, "");

        boolean isVivoPhone =
                MODEL_1124.equals(phoneModel) || MODEL_1121.equals(phoneModel) ||
                        MODEL_1007C.equals(phoneModel) || MODEL_1007.equals(phoneModel) ||
                        MODEL_1115.equals(phoneModel) || MODEL_1110.equals(phoneModel) ||
                        MODEL_1203.equals(phoneModel) || MODEL_1206.equals(phoneModel) ||
                        MODEL_1207W.equals(phoneModel) || MODEL_1007B.equals(phoneModel) ||
                        MODEL_1208.equals(phoneModel) || MODEL_1209.equals(phoneModel) ||
                        MODEL_1203T.equals(phoneModel) || MODEL_1124T.equals(phoneModel);

        // For the listed codes the property is replaced by Build.MODEL with spaces removed, e.g. a
        // model "Ab C 1" becomes "AbC1". Any other value, including "", is returned as read.
        if (isVivoPhone) {
            phoneModel = Build.MODEL.replace(" ", "");
        }

        return phoneModel;
    }

    public static String getSystemProperties(String key, String defaultValue) {
        String value = defaultValue;

        try {
            // SystemProperties is not part of the public SDK, so it is reached by reflection; any
            // failure leaves the default in place.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", new Class[]{String.class});
            // get is static, so the Class object passed as receiver is ignored.
            value = (String) get.invoke(cls, new Object[]{key});
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // An unset property comes back as an empty string, which is also mapped to the default.
        if (value == null || value.length() == 0) {
            value = defaultValue;
        }

        return value;
    }

    public static String getZeusEnv() {
        // The first call fixes the value: after that the field is never empty, so a later change
        // to the config's debug flag has no effect.
        if (!TextUtils.isEmpty(sZeusEnv)) {
            return sZeusEnv;
        }

        // A missing config counts as production.
        if (WarnSdkManager.getInstance().getConfig() != null
                && WarnSdkManager.getInstance().getConfig().isDebug()) {
            sZeusEnv = ENV_TEST;
        } else {
            sZeusEnv = ENV_PROD;
        }

        return sZeusEnv;
    }

    /**
     * 判断是否在快应用进程中
     */
    public static boolean isHybridApp(Context context) {
        if (context == null) {
            return false;
        }
        // Unlike adapterSpKey, this tests the package name rather than the process name, so every
        // process of such a package matches.
        return context.getPackageName().startsWith(QUICK_APP);
    }

}
