package com.vivo.upgradelibrary.upmode.notifymode;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.upgradelibrary.UpgradeModleBuilder;

/**
 * The parts every dealer shares: the foreground notification is the update notification, the
 * channel is made when the notification manager is first fetched, and the notification is
 * refreshed at the builder's progress gap.
 */
public abstract class BaseNotifyDealer implements NotifyDealer {
    @Override
    public int getNotifyProgressGap() {
        return UpgradeModleBuilder.getsNotifyProgressGap();
    }

    @Override
    public Notification createNotification(int progress, long totalSize) {
        // The foreground notification and the progress notification are the same one; override
        // this to split them.
        return createUpdateNotification(progress, totalSize);
    }

    @Override
    public void createNotificationChannel(Context context) {
        // The context is not used. The channel comes only from getNotificationManager, so
        // implementations must create it there.
        getNotificationManager();
    }

    /** The progress line of the download notification, e.g. "45%". */
    public String getCreateUpdateNotificationProgress(int progress, long totalSize) {
        // totalSize does not show; progress is expected as 0 to 100, not bytes.
        return progress + "%";
    }

    /** The app's label, which titles the notifications. */
    public String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? context.getPackageName() : label.toString();
    }
}
