package com.vivo.upgradelibrary.upmode.notifymode;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Builds the download notifications; the app may hand in its own through
 * UpgrageModleHelper.setNotifyDealer.
 */
public interface NotifyDealer {
    NotificationManager getNotificationManager();

    /**
     * The progress step between notification refreshes.
     */
    int getNotifyProgressGap();

    Notification createFailedNotification(int result);

    Notification createUpdateNotification(int progress, long totalSize);

    /**
     * The notification used in the foreground; BaseNotifyDealer returns the update one.
     */
    Notification createNotification(int progress, long totalSize);

    void createNotificationChannel(Context context);
}
