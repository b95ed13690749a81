/*
 * Produces a Configuration whose densityDpi is the device's initial display density, read through
 * reflection on hidden window-manager classes. Callers can apply that configuration to a
 * ContextThemeWrapper, which undoes any user-changed display size for that context. If the lookup
 * fails, an unmodified Configuration is returned.
 */
package com.vivo.upgradelibrary.common.utils;

import android.content.res.Configuration;
import android.view.ContextThemeWrapper;
import android.view.Display;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.lang.reflect.Method;

/**
 * Context dpi 工具类
 */

public abstract class DensityUtils {
    private static final String TAG = "DensityUtils";

    /**
     * 重载context的密度独立像素
     *
     * @param context 需要重载配置的context
     */
    public static void applyDensityConfiguration(ContextThemeWrapper context) {
        // A null context makes the call a no-op.
        if (context == null) {
            return;
        }
        try {
            // Android throws IllegalStateException if an override configuration is applied after
            // the context's resources were first used. That exception is caught and logged below
            // instead of propagating.
            context.applyOverrideConfiguration(getDensityConfiguration());
        } catch (Exception e) {
            UpgradeLog.error(TAG, "applyOverrideConfiguration for context " + context + "with exception " + e.getMessage());
        }
    }

    /**
     * 获取使用默认显示密度的配置
     *
     * @return 配置
     */
    public static Configuration getDensityConfiguration() {
        // A fresh Configuration carries undefined values, so only densityDpi is ever set on it.
        Configuration config = new Configuration();
        int densityDpi = -1;
        try {
            Class clazzWinMgr = Class.forName("android.view.WindowManagerGlobal");
            Method methodGet = clazzWinMgr.getMethod("getWindowManagerService");
            methodGet.setAccessible(true);
            // getWindowManagerService is static, so the receiver passed to invoke is ignored.
            Object winMgrService = methodGet.invoke(clazzWinMgr);
            Method getInitDisplayDensity = winMgrService.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitDisplayDensity.setAccessible(true);
            // Asks for the density of Display.DEFAULT_DISPLAY only.
            densityDpi = (int) getInitDisplayDensity.invoke(winMgrService, Display.DEFAULT_DISPLAY);
        } catch (Exception e) {
            UpgradeLog.error(TAG, "getDefaultDisplayDensity," + e);
        }
        // A value of -1 means the reflection failed. In that case densityDpi stays at its default.
        if (densityDpi != -1 && config.densityDpi != densityDpi) {
            config.densityDpi = densityDpi;
        }
        return config;
    }
}
