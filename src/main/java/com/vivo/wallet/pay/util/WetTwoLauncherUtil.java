/*
 * Sends a launch of com.tencent.mm's main activity explicitly to user 0, when the app is also
 * installed under user 999. It does this through reflection on non-public platform methods.
 * preCheckAsync runs preCheck on a background thread when the config flag is on. preCheck caches
 * the reflected Method objects, whether the current user is 0, and whether user 999 has the app.
 * refreshRecordTime stamps the current time. isHandleTwoWetAppLauncher acts only on API 33 or
 * higher, after a successful precheck, and within 300 ms of that stamp. These static fields are
 * written by the background thread and read by the launching caller.
 */
package com.vivo.wallet.pay.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.UserHandle;

import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;

import java.lang.reflect.Method;

import thread2.ThreadUtils;

/**
 * 微信双开Launcher组件的处理类
 *
 */
public class WetTwoLauncherUtil {

    /**
     * Each cached Method stays null until preCheck finds it, and nothing clears it afterwards.
     */
    private static Method getApplicationInfoAsUserMethod;
    private static Method setTargetUserIdMethod;
    private static Method userHandleOfMethod;
    private static Method startActivityAsUserMethod;
    /**
     * Null means no precheck has finished yet; false means the last precheck failed or found no
     * app for user 999.
     */
    private static Boolean preCheckResult;
    private static Boolean isMainUser;
    /**
     * Holds an elapsedRealtime value in milliseconds; 0 means refreshRecordTime was never called.
     */
    private static long lastRefreshTime;

    /**
     * 预准备处理的方法属性，是否启动成功
     */
    public static boolean isHandleTwoWetAppLauncher(Context activityContext, Intent intent, Bundle options) {
        if (activityContext == null || intent == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            LogUtils2.info("WetTwoLauncherUtil", "blow build 33");
            return false;
        }
        boolean config = WalletStore.getBoolean("app_cashier_handle_wet_chat_two_launcher_key", false, true);
        if (!config) {
            LogUtils2.info("WetTwoLauncherUtil", "isHandleTwoWetAppLauncher config is close");
            return false;
        }
        // Only an intent that names the package explicitly and uses ACTION_MAIN qualifies; a
        // component-only intent with no package set is not handled.
        boolean isWetLauncher = "com.tencent.mm".equals(intent.getPackage()) && Intent.ACTION_MAIN.equals(intent.getAction());
        if (!isWetLauncher) {
            return false;
        }
        if (preCheckResult == null || !preCheckResult) {
            LogUtils2.info("WetTwoLauncherUtil", "sIsPreCheckWetChatTwoLauncher is null or false");
            return false;
        }
        if (isMainUser == null || setTargetUserIdMethod == null || userHandleOfMethod == null || startActivityAsUserMethod == null
                || getApplicationInfoAsUserMethod == null) {
            LogUtils2.info("WetTwoLauncherUtil", "method is null");
            return false;
        }
        // 判断距上次记录的时间是否在有效期内
        if (lastRefreshTime <= 0L || Math.abs(SystemClock.elapsedRealtime() - lastRefreshTime) > 300L) {
            LogUtils2.info("WetTwoLauncherUtil", "time is not valid");
            return false;
        }

        try {
            // 必须是0号用户才处理
            if (!isMainUser) {
                LogUtils2.info("WetTwoLauncherUtil", "is not run main user");
                return false;
            }
            // 是分身
            Object cloneAppInfo = getApplicationInfoAsUserMethod.invoke(activityContext.getPackageManager(),
                    "com.tencent.mm", 0, 999);
            if (cloneAppInfo == null) {
                LogUtils2.info("WetTwoLauncherUtil", "has not clone app");
                return false;
            }
            // The intent is marked for user 0, a UserHandle for user 0 is built, and the activity
            // is started as that user with the given options.
            setTargetUserIdMethod.invoke(intent, 0);
            Object userHandle = userHandleOfMethod.invoke(null, 0);
            startActivityAsUserMethod.invoke(activityContext, intent, options, userHandle);
            LogUtils2.info("WetTwoLauncherUtil", "startActivityAsUser");
            return true;
        } catch (Exception e) {
            LogUtils2.error("WetTwoLauncherUtil", "isHandleTwoWetAppLauncher Exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * 预获取 属性的准备
     */
    public static void preCheckAsync(Context activityContext) {
        boolean config = WalletStore.getBoolean("app_cashier_handle_wet_chat_two_launcher_key", false, true);
        if (!config) {
            LogUtils2.info("WetTwoLauncherUtil", "preForHandleTwoWetAppLauncher config is close");
            return;
        }
        // The precheck runs off the calling thread, so a launch attempted right away may still see
        // null fields and return false.
        ThreadUtils.execute(() -> preCheck(activityContext));
    }

    /**
     * 记录当前的可刷新时间
     */
    public static void refreshRecordTime() {
        lastRefreshTime = SystemClock.elapsedRealtime();
        LogUtils2.info("WetTwoLauncherUtil", "refreshRecordTime");
    }

    private static void preCheck(Context activityContext) {
        LogUtils2.info("WetTwoLauncherUtil", "preForHandleTwoWetAppLauncher222");
        try {
            // Each lookup runs only while its field is null, so repeated prechecks reuse cached
            // methods, while preCheckResult is recomputed every run.
            if (isMainUser == null) {
                Class<?> contextClass = Class.forName("android.content.Context");
                Method getUserIdMethod = contextClass.getMethod("getUserId");
                int currentUser = (int) getUserIdMethod.invoke(activityContext);
                isMainUser = currentUser == 0;
            }
            if (getApplicationInfoAsUserMethod == null) {
                getApplicationInfoAsUserMethod = PackageManager.class.getMethod("getApplicationInfoAsUser", String.class, int.class, int.class);
            }
            if (setTargetUserIdMethod == null) {
                setTargetUserIdMethod = Intent.class.getMethod("setTargetUserId", int.class);
            }

            if (userHandleOfMethod == null) {
                Class<?> userHandleClass = Class.forName("android.os.UserHandle");
                userHandleOfMethod = userHandleClass.getMethod("of", int.class);
            }
            if (startActivityAsUserMethod == null) {
                // The method is looked up on the runtime class of the context passed in, using a
                // public-method lookup.
                startActivityAsUserMethod = activityContext.getClass().getMethod("startActivityAsUser", Intent.class, Bundle.class, UserHandle.class);
            }
            // 是分身
            Object cloneAppInfo = getApplicationInfoAsUserMethod.invoke(activityContext.getPackageManager(),
                    "com.tencent.mm", 0, 999);
            // True only when every lookup succeeded and user 999 returned app info for the
            // package.
            preCheckResult = cloneAppInfo != null;
        } catch (Exception e) {
            LogUtils2.error("WetTwoLauncherUtil", "preForHandleTwoWetAppLauncher:", e);
            // Any failure marks the precheck as false, but methods already cached before the
            // failure stay set.
            preCheckResult = false;
        }
    }
}
