package com.vivo.upgradelibrary.upmode.notifymode;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.utils.CompatUtils;

/**
 * The parts every dealer shares: the foreground notification is the update notification, the
 * channel is made with the texts of the current locale, and the notification is refreshed at the
 * builder's progress gap.
 */
public abstract class BaseNotifyDealer implements NotifyDealer {
    @Override
    public int getNotifyProgressGap() {
        return UpgradeModleBuilder.getsNotifyProgressGap();
    }

    @Override
    public Notification createNotification(int progress, long totalSize) {
        return createUpdateNotification(progress, totalSize);
    }

    /**
     * Makes the upgrade channel and its group from the resources; made again on a locale change
     * (ThemeChangedReceiver), the channel that stands takes the new locale's texts.
     */
    @Override
    public void createNotificationChannel(Context context) {
        NotificationManager manager = getNotificationManager();
        if (manager != null && CompatUtils.isAndroidO()) {
            manager.createNotificationChannelGroup(new NotificationChannelGroup("vivo_upgrade_channel_group_id",
                    context.getString(R.string.vivo_upgrade_notification_channel_category)));
            NotificationChannel channel = new NotificationChannel("vivo_upgrade_channel_id",
                    context.getString(R.string.vivo_upgrade_notification_channel_name), NotificationManager.IMPORTANCE_LOW);
            channel.setGroup("vivo_upgrade_channel_group_id");
            manager.createNotificationChannel(channel);
        }
    }

    /** The progress line of the download notification, e.g. "45%". */
    public String getCreateUpdateNotificationProgress(int progress, long totalSize) {
        return progress + "%";
    }

    /** The app's label, which titles the notifications. */
    public String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? context.getPackageName() : label.toString();
    }
}
