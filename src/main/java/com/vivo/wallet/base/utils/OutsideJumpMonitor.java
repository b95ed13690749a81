/*
 * Tracks a jump out of the wallet app around an activity pause and switches visitor mode through
 * VisitorModeManager. markOutsideJump records a timestamp and a pending flag. handleActivityPause
 * then reads and clears both: if the pause comes within 1000 ms of the mark, it calls
 * setVisitorMode(false) after a 400 ms delay on the main thread, and otherwise it calls it at
 * once. cancelPendingJump drops that delayed task and calls setVisitorMode(true). All three
 * methods return early when shouldSkipCheck is true.
 */
package com.vivo.wallet.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

/**
 * 外部跳转监控
 */

public class OutsideJumpMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the elapsedRealtime of the last markOutsideJump, or 0 when none is pending; the
     * monotonic clock keeps the interval unaffected by wall-clock changes.
     */
    private static long pauseTimeMillis;

    private static boolean interceptPending;

    public static void handleActivityPause() {

        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shouldSkipCheck()) {
            return;
        }
        // Drops any delayed task left from an earlier pause, so at most one is queued at a time.
        mainHandler.removeCallbacksAndMessages(null);

        if (interceptPending && pauseTimeMillis > 0) {
            // Example: marked at 10,000 ms and paused at 10,600 ms gives a delta of 600, which is
            // within 1000, so the delayed path runs.
            long delta = Math.abs(SystemClock.elapsedRealtime() - pauseTimeMillis);
            if (delta <= 1000) {
                LogUtils2.d("MonitorOutsideJumpUtil", "handleOutsideWhenActivityPause interceptor");
                // The 400 ms delay leaves a window in which cancelPendingJump can remove this task
                // before visitor mode is switched off.
                mainHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5521, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        LogUtils2.d("MonitorOutsideJumpUtil", "handleOutsideWhenActivityPause final run");
                        VisitorModeManager.getInstance().setVisitorMode(false);
                    }
                }, 400);
            } else {
                LogUtils2.d("MonitorOutsideJumpUtil", "handleOutsideWhenActivityPause not interceptor");
                VisitorModeManager.getInstance().setVisitorMode(false);
            }
        } else {
            LogUtils2.d("MonitorOutsideJumpUtil", "handleOutsideWhenActivityPause not interceptor");
            VisitorModeManager.getInstance().setVisitorMode(false);
        }
        // The flag and timestamp are cleared on every call that is not skipped, so each mark
        // affects only the next pause.
        interceptPending = false;
        pauseTimeMillis = 0;
    }

    private static boolean shouldSkipCheck() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5520, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Checks are skipped outside the wallet app variant, or when the stored
        // vivo_wallet_start_security flag is true.
        if (!AppVariant.isWalletApp()) {
            return true;
        }

        if (WalletStore.getBoolean("vivo_wallet_start_security", false, true)) {
            return true;
        }

        return false;
    }

    /**
     * 标记即将发生的外部跳转
     */
    public static void markOutsideJump() {

        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shouldSkipCheck()) {
            return;
        }
        interceptPending = true;
        // 记录当前时刻，后面可以判断间隔时长。
        pauseTimeMillis = SystemClock.elapsedRealtime();
    }

    /**
     * 取消待执行的延迟任务
     */
    public static void cancelPendingJump() {

        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shouldSkipCheck()) {
            return;
        }
        mainHandler.removeCallbacksAndMessages(null);
        VisitorModeManager.getInstance().setVisitorMode(true);
    }
}
