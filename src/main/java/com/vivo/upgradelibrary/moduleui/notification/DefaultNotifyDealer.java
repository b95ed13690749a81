/*
 * Builds the notifications and the channel for the upgrade download. A shared base builder carries
 * the small icon, a tap action that opens the upgrade dialog activity, the app name as title and,
 * from Android O on, the upgrade channel id. The failure and progress notifications each add their
 * own text to that base. applicationName stays null, so no title is set, until
 * getNotificationManager has run, because that method fills it and creates the channel the builder
 * points at.
 */
package com.vivo.upgradelibrary.moduleui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.common.utils.CompatUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.upmode.notifymode.BaseNotifyDealer;

/**
 * 默认的通知栏处理类
 */
public final class DefaultNotifyDealer extends BaseNotifyDealer {
    private static final String TAG = "DefaultNotifyDealer";
    public final Context context;
    public NotificationManager notificationManager = null;
    /**
     * Small icon for progress notifications; failure notifications swap in failedIconRes. The
     * constructor picks both once, from the Android version and the romVersionAtLeastThree flag.
     */
    public final int updateIconRes;
    public final int failedIconRes;
    /**
     * Filled only on the first getNotificationManager call; a builder made before then gets a null
     * title.
     */
    public String applicationName;

    public DefaultNotifyDealer(Context context) {
        UpgradeLog.info(TAG, "create DefaultNotifyDealer instance.");
        this.context = context;
        // Android O and later take the rom8 pair before the romVersionAtLeastThree check is
        // reached, so that flag only matters below O.
        if (CompatUtils.isAndroidO()) {
            failedIconRes = R.drawable.vivo_upgrade_notify_downloadfailed_white_rom8;
            updateIconRes = R.drawable.vivo_upgrade_download_notification_icon_android8;
        } else {
            if (VivoRomUtils.romVersionAtLeastThree) {// rom 3.0 only
                failedIconRes = R.drawable.vivo_upgrade_downloadfailed_notification_icon_rom3;
                updateIconRes = R.drawable.vivo_upgrade_download_notification_icon_rom3;
            } else {
                failedIconRes = R.drawable.vivo_upgrade_downloadfailed_notification_icon;
                updateIconRes = R.drawable.vivo_upgrade_download_notification_icon;
            }
        }
    }

    public final Notification.Builder buildBaseNotification() {
        Notification.Builder builder = new Notification.Builder(context);
        //单独设置通知栏中显示的小图标，最好与大图标区分开。
        builder.setSmallIcon(updateIconRes);
        // 点击通知栏跳转到界面
        Context context = this.context;
        // SINGLE_TOP with CLEAR_TOP reuses a dialog already on top instead of stacking another.
        // NEW_TASK is needed because the tap starts the activity from outside any activity.
        Intent intent = new Intent();
        intent.setClass(context, VivoUpgradeActivityDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("intent_start_activity_show_back_flag", true);
        // Request code 0 is the same on every build, so each build's intent maps to the same
        // PendingIntent. FLAG_IMMUTABLE is required by newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent).setAutoCancel(true);

        if (!CompatUtils.isTitleHidden()) {
            builder.setContentTitle(applicationName);
        }
        if (CompatUtils.isShowWhenSupported()) {
            builder.setShowWhen(true);
        }
        // On Android O and later, a post whose channel id was never registered is not shown, so
        // this id must match the one createNotificationChannel registers. setExtras replaces the
        // builder's extras with a bundle holding the summary icon resource.
        if (CompatUtils.isAndroidO()) {
            builder.setChannelId("vivo_upgrade_channel_id");
            Bundle extra = new Bundle();
            extra.putInt("vivo.summaryIconRes", R.drawable.vivo_upgrade_stat_sys_download_android8);
            builder.setExtras(extra);
        }
        return builder;
    }

    @Override
    public Notification createFailedNotification(int result) {
        Context context = this.context;
        String text;
        if (context != null) {
            // 结果码 1 到 5 都使用同一条下载失败提示
            int textRes;
            if (result != 1 && result != 2 && result != 3 && result != 4 && result != 5) {
                textRes = -1;
            } else {
                textRes = R.string.vivo_upgrade_download_notification_download_failed_os11;
            }
            // Any other code leaves textRes at -1, so the text becomes "error". For example,
            // result 3 gives the failed-download string and result 6 gives "error". A null context
            // also gives "error".
            if (textRes > 0) {
                text = context.getString(textRes);
            } else {
                text = "error";
            }
        } else {
            text = "error";
        }
        Notification.Builder builder = buildBaseNotification();
        // The failed icon overrides the update icon set by the base builder.
        builder.setSmallIcon(failedIconRes);
        builder.setContentText(text);
        return builder.build();
    }

    @Override
    public Notification createUpdateNotification(int progress, long totalSize) {
        Notification.Builder builder = buildBaseNotification();
        // A maximum of 100 and a determinate bar make progress a percent: progress 45 draws a bar
        // 45% full with content info "45%".
        builder.setProgress(100, progress, false).setContentInfo(progress + "%");
        // Tablets show only the percent. Other devices take the text from
        // getCreateUpdateNotificationProgress, and an empty result leaves the content text unset.
        if ("tablet".equalsIgnoreCase(SystemUtils2.getDeviceType())) {
            builder.setContentText(progress + "%");
        } else {
            String message = getCreateUpdateNotificationProgress(progress, totalSize);
            if (!TextUtils.isEmpty(message)) {
                builder.setContentText(message);
            }
        }
        if (CompatUtils.isShowWhenSupported()) {
            builder.setSubText(progress + "%");
        }
        return builder.build();
    }

    /**
     * 获取通知栏的NotificationManager
     */
    @Override
    public NotificationManager getNotificationManager() {
        // Lazy: the first call caches the system service, sets the app name and creates the
        // channel. Later calls return the cache untouched.
        if (notificationManager != null) {
            return notificationManager;
        }

        applicationName = getApplicationName(context);
        UpgradeLog.info(TAG, "createNotification application name : " + applicationName);
        // The cache must be set before createNotificationChannel runs, because that method calls
        // back into this one; with the field still null the two would recurse without end.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel(context);
        return notificationManager;
    }

    /**
     * Makes the upgrade channel and its group from the resources; made again on a locale change
     * (ThemeChangedReceiver), the channel that stands takes the new locale's texts.
     */
    @Override
    public void createNotificationChannel(Context context) {
        // When this method is called from outside before the cache exists, this call runs it once
        // more with the field context, so the channel is created twice.
        getNotificationManager();
        // Groups and channels exist only from Android O; below that, this method only fills the
        // cache.
        if (CompatUtils.isAndroidO()) {
            // 设置一个组与标识名
            NotificationChannelGroup group = new NotificationChannelGroup("vivo_upgrade_channel_group_id",
                    context.getString(R.string.vivo_upgrade_notification_channel_category));
            // 设置一个类别以及重要性
            NotificationChannel channel = new NotificationChannel("vivo_upgrade_channel_id",
                    context.getString(R.string.vivo_upgrade_notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW);
            // The group id must match the group registered below, and the group is registered
            // before the channel that refers to it. IMPORTANCE_LOW posts without sound.
            channel.setGroup("vivo_upgrade_channel_group_id");
            notificationManager.createNotificationChannelGroup(group);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
