/*
 * Drives the upgrade download's notification. updateProgress takes status codes and percents on
 * the caller's thread and posts them to a NotifyHandler on the main looper, which calls back into
 * the handle, show and clear methods here. Every post and cancel uses id 10000000, with the
 * notification built by DefaultNotifyDealer and that dealer's NotificationManager cached on first
 * use. notificationEnabled gates posting, while lastNotifiedProgress and lastNotifyTime throttle
 * percent posts. Clearing or cancelling also stops DownloadService when the app holds the
 * foreground-service permission.
 */
package com.vivo.upgradelibrary.moduleui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.bridge.INotification$NOTIFICATIONSTATE;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridge;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeManager;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadService;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.upmode.notifymode.NotifyDealer;

public final class NotificationImpl implements ModuleBridge {

    private static final String TAG = "NotifyManager";
    private static final String UPGRADE_MANAGER = "UpgradeManager";
    public final NotifyHandler handler;
    /**
     * Last detail state. setDetailState ignores null, so this field only ever moves to a real
     * state.
     */
    public INotification$NOTIFICATIONSTATE state = INotification$NOTIFICATIONSTATE.NONE;
    /**
     * elapsedRealtime of the last progress post, used by the 60-second rule in updateProgress.
     */
    public long lastNotifyTime;
    /**
     * The percent last posted, which updateProgress compares against after adding the dealer's
     * gap. It is reset to 0 on check start, failure, cancel and disable, so the next percent is
     * not throttled.
     */
    public int lastNotifiedProgress = 0;
    /**
     * Latest percent from updateProgress, stored even when the post is throttled, so the enable
     * path and the one-minute repeat show the newest value.
     */
    public int progress = 0;
    /**
     * True while this class has a notification posted; both the throttle and the one-minute repeat
     * in NotifyHandler depend on it.
     */
    public boolean notificationShown = false;
    /**
     * NotifyHandler sets this true only on code 1000 and false on every other status code;
     * cancelNotification also clears it. Update and fallback posts need it true.
     */
    public boolean notificationEnabled = false;
    /**
     * Cached from the dealer on first use. While it is null, showFailedNotification and
     * clearNotification return without touching the shade.
     */
    public NotificationManager notificationManager = null;
    public long totalSize;

    public NotifyDealer dealer;

    public NotificationImpl(Context context) {
        if (context == null) {
            UpgradeLog.info(TAG, "context is null");
        }
        // Main looper, so every method the handler calls runs on the UI thread whichever thread
        // called updateProgress.
        handler = new NotifyHandler(this, Looper.getMainLooper());
        // If building the dealer throws, dealer stays null, and the later paths check it and skip
        // posting.
        try {
            dealer = new DefaultNotifyDealer(context);
        } catch (Exception error) {
            UpgradeLog.errorWithThrowable(TAG, "getAppName", error);
        }
    }

    public final boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // Fetching the manager through the dealer also sets the app name and creates the channel.
        if (notificationManager == null) {
            if (dealer == null) {
                return false;
            }
            notificationManager = dealer.getNotificationManager();
            if (notificationManager == null) {
                return false;
            }
        }
        // Reflects the app-level notification switch. The method returns false for a null context,
        // a null dealer or a null manager.
        boolean enable = notificationManager.areNotificationsEnabled();
        UpgradeLog.debug(TAG, "areNotificationsEnabled is " + enable);
        return enable;
    }

    public final void updateProgress(int event) {
        if (handler == null) {
            return;
        }
        // Status codes queue behind earlier messages in order. Code 2000 goes to the front, so it
        // runs before percent messages already queued.
        switch (event) {
            case -1000:
            case 1000:
            case 1500:
            case 2100:
            case 2200:
            case 3000:
            case -4:
            case -3:
            case -2:
            case -1: {
                handler.obtainMessage(event).sendToTarget();
                break;
            }
            case 2000: {
                Message message = handler.obtainMessage(2000);
                handler.sendMessageAtFrontOfQueue(message);
                break;
            }
            default:
                break;
        }
        // Percents never equal a status code above, so an event takes at most one of the two
        // branches.
        if (event >= 0 && event <= 100) {
            if (dealer != null) {
                progress = event;
                // Throttle example with a gap of 5 and lastNotifiedProgress 40: 43 is dropped and
                // 45 posts. While no notification is shown, and whenever the dealer is null, every
                // percent posts.
                if (notificationShown && event < (lastNotifiedProgress + dealer.getNotifyProgressGap())) {
                    // 进度未达到间隔时不刷新，rom 3.0 上每隔1分钟仍刷新一次
                    if (!VivoRomUtils.romVersionAtLeastThree || SystemClock.elapsedRealtime() - lastNotifyTime < 60000L) {
                        return;
                    }
                }
            }
            // The percent rides in arg1 with what 0, and NotifyHandler passes it to
            // handleUpdateNotification.
            handler.obtainMessage(0, event, 0).sendToTarget();
        }
    }

    /**
     * Unlike clearNotification, this cancels through a fresh system NotificationManager, so it
     * works even when nothing was cached. lastNotifiedProgress is left unchanged.
     */
    public final void cancelNotification(Context context) {
        if (context == null) {
            return;
        }
        Context tmp = ModuleManagerHolder.manager.getContext();
        // The stop request goes out through startService with ACTION_STOP_SERVICE. A failure to
        // start it is logged and the cancel goes on.
        if (tmp != null && ExtendUtils.hasForegroundServicePermission(tmp)) {
            UpgradeLog.debug(UPGRADE_MANAGER, "stopDownloadService DownloadService.isRunningStartService = false;");
            DownloadService.isRunningStartService = false;
            try {
                Intent intent = new Intent(tmp, DownloadService.class);
                intent.setAction("ACTION_STOP_SERVICE");
                tmp.startService(intent);
            } catch (Exception e) {
                UpgradeLog.error(UPGRADE_MANAGER, "stop download service error!" + e.getMessage());
            }
        }

        // Drops pending percent messages, including the one-minute repeat NotifyHandler schedules,
        // so none re-posts after the cancel.
        handler.removeMessages(0);
        notificationEnabled = false;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(10000000);
        }
        UpgradeLog.info(TAG, "setNotificationState: false");
        notificationShown = false;
        setDetailState(INotification$NOTIFICATIONSTATE.NONE);
    }

    public final void setDetailState(INotification$NOTIFICATIONSTATE state) {
        UpgradeLog.info(TAG, "setNotificationDetailState: " + state);
        if (state != null) {
            this.state = state;
        }
    }

    /**
     * Resetting lastNotifiedProgress lets the first percent of a new download post at once.
     */
    void handleDownloadCanceled() {
        UpgradeLog.info(TAG, "handleDownloadCanceled");
        clearNotification();
        lastNotifiedProgress = 0;
    }

    /**
     * Resets the throttle baseline first. It then posts only when a manager is cached and
     * notificationEnabled is true; when disabled, it clears instead.
     */
    public final void showFailedNotification(int result) {
        lastNotifiedProgress = 0;
        if (this.notificationManager == null) {
            return;
        }
        // 只有在开启通知栏时才进行通知
        if (!notificationEnabled) {
            clearNotification();
            return;
        }
        if (dealer == null) {
            return;
        }
        NotificationManager sm = null;
        if (notificationManager != null) {
            sm = notificationManager;
        } else {
            return;
        }
        Notification notification = null;
        // result is the code from 1 to 5 that NotifyHandler maps from -1, -2, 2100, -3 and -4.
        notification = dealer.createFailedNotification(result);

        if (sm != null && notification != null) {
            UpgradeLog.info(TAG, "setNotificationState: true");
            notificationShown = true;
            sm.notify(10000000, notification);
        }
        UpgradeLog.info(TAG, "failed tip: " + result);
    }


    /**
     * Runs on code 1000. When notifications are on, the foreground-service permission is held and
     * the dealer builds a notification, it starts DownloadService with the current percent and
     * total size. The notification built here only picks that path; this method does not post it.
     */
    void handleEnableNotification() {
        UpgradeLog.info(TAG, "handleEnableNotification");
        boolean needSmallNotification = false;
        Context context = ModuleManagerHolder.manager.getContext();
        boolean enable = isNotificationEnabled(context);
        if (enable && ExtendUtils.hasForegroundServicePermission(context) && dealer != null) {
            Notification notification = null;
            notification = dealer.createNotification(progress, totalSize);
            if (notification != null) {
                //如果可以创建通知，即可起前台服务，   更新进度
                UpgradeManager.startDownloadService(progress, totalSize);
                lastNotifiedProgress = progress;
                lastNotifyTime = SystemClock.elapsedRealtime();
            } else {
                // Otherwise the method falls back to posting the progress notification itself, but
                // only while notificationEnabled is still true.
                needSmallNotification = true;
            }
        } else {
            needSmallNotification = true;
        }
        if (needSmallNotification) {
            int currente = progress;
            if (notificationEnabled && dealer != null) {
                NotificationManager sm = notificationManager;
                Notification notification = dealer.createUpdateNotification(currente, totalSize);
                if (sm != null && notification != null) {
                    UpgradeLog.info(TAG, "setNotificationState: true");
                    notificationShown = true;
                    sm.notify(10000000, notification);
                }
                lastNotifiedProgress = currente;
                lastNotifyTime = SystemClock.elapsedRealtime();
                setDetailState(INotification$NOTIFICATIONSTATE.DOWNLOADING);
            }
        }
        // The state becomes DOWNLOADING on every path, even when nothing was posted.
        setDetailState(INotification$NOTIFICATIONSTATE.DOWNLOADING);
    }

    /**
     * Runs for what 0 messages; percents outside 0 to 100 are ignored.
     */
    void handleUpdateNotification(int event) {
        UpgradeLog.info(TAG, "handleUpdateNotification " + event);
        if (event < 0 || event > 100) {
            return;
        }
        // First call only: caches the dealer's manager and posts dealer.createNotification at
        // once, even when notificationEnabled is false. It then records the percent without
        // touching lastNotifyTime.
        if (notificationManager == null) {
            NotificationManager tmp = null;
            long size = totalSize;
            if (dealer != null) {
                tmp = dealer.getNotificationManager();
                notificationManager = tmp;
                if (notificationManager == null) {
                    UpgradeLog.error(TAG, "mNotificationManager is null please return a NotificationManager!!!");
                } else {
                    Notification notification = dealer.createNotification(event, size);
                    if (tmp != null && notification != null) {
                        UpgradeLog.info(TAG, "setNotificationState: true");
                        notificationShown = true;
                        tmp.notify(10000000, notification);
                    }
                    lastNotifiedProgress = event;
                }
            }
        }
        // With notifications enabled, the progress notification then replaces any post above under
        // the same id, and the percent and time are recorded for throttling.
        if (notificationManager == null) {
            UpgradeLog.error(TAG, "mNotificationManager is null please return a NotificationManager!!!");
        } else {
            if (notificationEnabled) {
                NotificationManager sm = notificationManager;
                NotifyDealer dealer = this.dealer;
                if (dealer != null) {
                    Notification notification = dealer.createUpdateNotification(event, totalSize);
                    if (sm != null && notification != null) {
                        UpgradeLog.info(TAG, "setNotificationState: true");
                        notificationShown = true;
                        sm.notify(10000000, notification);
                    }
                    lastNotifiedProgress = event;
                    lastNotifyTime = SystemClock.elapsedRealtime();
                    setDetailState(INotification$NOTIFICATIONSTATE.DOWNLOADING);
                }
            }
        }
    }

    /**
     * Stops DownloadService as cancelNotification does, but cancels only through the cached
     * manager. With no cache it returns early, leaving notificationShown and state as they were.
     */
    public final void clearNotification() {
        Context context = ModuleManagerHolder.manager.getContext();
        if (context != null && ExtendUtils.hasForegroundServicePermission(context)) {
            UpgradeLog.debug(UPGRADE_MANAGER, "stopDownloadService DownloadService.isRunningStartService = false;");
            DownloadService.isRunningStartService = false;
            try {
                Intent intent = new Intent(context, DownloadService.class);
                intent.setAction("ACTION_STOP_SERVICE");
                context.startService(intent);
            } catch (Exception e) {
                UpgradeLog.error(UPGRADE_MANAGER, "stop download service error!" + e.getMessage());
            }
        }

        NotificationManager sm = null;
        if (notificationManager != null) {
            sm = notificationManager;
        } else {
            return;
        }
        sm.cancel(10000000);

        UpgradeLog.info(TAG, "setNotificationState: false");
        notificationShown = false;
        setDetailState(INotification$NOTIFICATIONSTATE.NONE);
    }
}
