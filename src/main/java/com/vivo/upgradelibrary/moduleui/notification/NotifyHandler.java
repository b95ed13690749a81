/*
 * Turns each message code posted by NotificationImpl.updateProgress into field changes and calls
 * on that NotificationImpl, on the looper it is given, then logs the code's name. Every status
 * code except 1000 sets notificationEnabled to false before acting, so only 1000 turns posting
 * back on. Failure codes also set a detail state and pass a result code from 1 to 5 to
 * showFailedNotification. When romVersionAtLeastThree is set, percent posts repeat once a minute
 * while a notification is shown.
 */
package com.vivo.upgradelibrary.moduleui.notification;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.bridge.INotification$NOTIFICATIONSTATE;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;

public final class NotifyHandler extends Handler {
    private static final String TAG = "NotifyManager";
    /**
     * The owner whose fields every case reads and writes.
     */
    public final NotificationImpl manager;

    public NotifyHandler(NotificationImpl manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1000: {//disable notification
                // Resetting lastNotifiedProgress lets the first percent after re-enabling post
                // without throttling.
                manager.notificationEnabled = false;
                manager.lastNotifiedProgress = 0;
                manager.clearNotification();
                break;
            }
            case 1000: {//enable notification
                UpgradeLog.info(TAG, "NOTIFY_ENABLED ");
                manager.notificationEnabled = true;
                // notificationEnabled must be true before handleEnableNotification runs, because
                // its fallback post checks it.
                manager.handleEnableNotification();
                break;
            }
            case 0: {
                manager.handleUpdateNotification(msg.arg1);
                // Keeps exactly one repeat pending. removeMessages(0) drops any queued percent and
                // any earlier repeat, and the new message carries manager.progress, the latest
                // value, so no newer percent is lost. The loop stops when cancelNotification
                // removes the message or notificationShown is false when it fires.
                if (VivoRomUtils.romVersionAtLeastThree && manager.notificationShown) {
                    UpgradeLog.info(TAG, "send delay update notification message.");
                    // 1分钟定时触发
                    removeMessages(0);
                    sendMessageDelayed(obtainMessage(0, manager.progress, 0), 60000L);
                }
                break;
            }
            // Failure codes map to results as follows: -1 to 1, -2 to 2, 2100 to 3, -3 to 4 and -4
            // to 5. The dealer shows the same text for all five.
            case -2: {
                manager.notificationEnabled = false;
                manager.setDetailState(INotification$NOTIFICATIONSTATE.DOWNLOAD_FAILED);
                manager.showFailedNotification(2);
                break;
            }
            case -1: {
                manager.notificationEnabled = false;
                manager.setDetailState(INotification$NOTIFICATIONSTATE.DOWNLOAD_FAILED);
                manager.showFailedNotification(1);
                break;
            }
            case 2100: {//check failed
                manager.notificationEnabled = false;
                manager.setDetailState(INotification$NOTIFICATIONSTATE.CHECK_FAILED);
                manager.showFailedNotification(3);
                break;
            }
            // 2200 only records INSTALL; any shown notification is left as it is.
            case 2200: {
                manager.notificationEnabled = false;
                manager.setDetailState(INotification$NOTIFICATIONSTATE.INSTALL);
                break;
            }
            case -3: {// patch failed
                manager.notificationEnabled = false;
                manager.setDetailState(INotification$NOTIFICATIONSTATE.PATCH_FAILED);
                manager.showFailedNotification(4);
                break;
            }
            case -4: {
                manager.notificationEnabled = false;
                manager.setDetailState(INotification$NOTIFICATIONSTATE.DOWNLOAD_FAILED);
                manager.showFailedNotification(5);
                break;
            }
            // 3000 clears the notification and stops the service without resetting
            // lastNotifiedProgress.
            case 3000: {
                manager.notificationEnabled = false;
                manager.clearNotification();
                break;
            }
            case 1500: {
                manager.notificationEnabled = false;
                manager.handleDownloadCanceled();
                break;
            }
            // 2000 arrives at the front of the queue. It records CHECKING and resets the throttle
            // baseline without clearing anything.
            case 2000: {
                manager.notificationEnabled = false;
                manager.setDetailState(INotification$NOTIFICATIONSTATE.CHECKING);
                manager.lastNotifiedProgress = 0;
                break;
            }
            default:
                break;

        }
        // Only the log text depends on these names; the actions are in the switch above. Percent
        // messages are not logged, and -3 and -4 fall to the default and log null.
        if (msg.what != 0) {
            String notifyName;
            switch (msg.what) {
                case -1000:
                    notifyName = "NOTIFY_DISABLED";
                    break;
                case 1000:
                    notifyName = "NOTIFY_ENABLED";
                    break;
                case 1500:
                    notifyName = "NOTIFY_CANCELED";
                    break;
                case 2000:
                    notifyName = "NOTIFY_OVER";
                    break;
                case 2100:
                    notifyName = "NOTIFY_CHECK_FAILED";
                    break;
                case 2200:
                    notifyName = "NOTIFY_CHECK_SUCCESS";
                    break;
                case 3000:
                    notifyName = "NOTIFY_INSTALL";
                    break;
                case -2:
                    notifyName = "NOTIFY_DISK_FAILED";
                    break;
                case -1:
                    notifyName = "NOTIFY_NET_FAILED";
                    break;
                default:
                    notifyName = null;
                    break;
            }
            UpgradeLog.info(TAG, new StringBuilder(" handleMessage: ").append(notifyName).append(" Notification Enabled: ").append(manager.notificationEnabled).toString());
        }
    }
}
