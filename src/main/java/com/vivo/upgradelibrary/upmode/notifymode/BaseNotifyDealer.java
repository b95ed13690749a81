package com.vivo.upgradelibrary.upmode.notifymode;

import android.app.Notification;
import android.content.Context;

/**
 * The parts every dealer shares: the foreground notification is the update notification, the
 * channel is made when the notification manager is first fetched, and the notification is
 * refreshed every five percent.
 */
public abstract class BaseNotifyDealer implements NotifyDealer {
    @Override
    public int getNotifyProgressGap() {
        return 5;
    }

    @Override
    public Notification createNotification(int progress, long totalSize) {
        return createUpdateNotification(progress, totalSize);
    }

    @Override
    public void createNotificationChannel(Context context) {
        getNotificationManager();
    }
}
