/*
 * Foreground service that keeps a download visible. Unless the intent carries ACTION_STOP_SERVICE,
 * onStartCommand reads the progress and APK size set by UpgradeManager.startDownloadService. It
 * then goes to the foreground with a notification built by the NotificationImpl's NotifyDealer.
 * While the static isRunningStartService flag is true, the service stays alive when no dealer
 * exists or a stop command arrives; otherwise it stops itself. It cannot be bound.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridge;
import com.vivo.upgradelibrary.moduleui.notification.NotificationImpl;
import com.vivo.upgradelibrary.upmode.notifymode.NotifyDealer;

public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent takes the start branch.
        if (intent == null || !"ACTION_STOP_SERVICE".equals(intent.getAction())) {
            UpgradeLog.debug(TAG, "download service start command!!!!!!!!");
            ModuleBridge fileBridge = BridgeRegistryHolder.registry.fileBridge;
            if (null != fileBridge) {
                NotifyDealer notifyDealer = ((NotificationImpl) fileBridge).dealer;
                if (null != notifyDealer) {
                    int progress = 0;
                    long apkSize = 0;
                    try {
                        // With a null intent these calls throw, and the empty catch leaves
                        // progress and size at 0, so the notification still shows.
                        progress = intent.getIntExtra(KEY_PROGRESS, 0);
                        apkSize = intent.getLongExtra(KEY_APK_SIZE, 0);
                    } catch (Exception e) {

                    }
                    // The notification always uses the fixed NOTIFICATION_ID, so each new start
                    // command replaces the same notification.
                    startForeground(DownloadService.NOTIFICATION_ID, notifyDealer.createNotification(progress, apkSize));
                    // START_NOT_STICKY: the system does not recreate the service after killing it.
                    return START_NOT_STICKY;
                }
            }
            if (isRunningStartService) {
                UpgradeLog.debug(TAG, "download service start but notify is null  isRunningStartService=true");
            } else {
                stopSelf();
                UpgradeLog.debug(TAG, "download service start but notify is null!!!!!!!!");
            }
        } else {
            if (isRunningStartService) {
                UpgradeLog.debug(TAG, "download service stop command isRunningStartService=true");
            } else {
                stopSelf();
                UpgradeLog.debug(TAG, "download service stop command!!!!!!!!");
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        UpgradeLog.debug(TAG, "service onTimeout");
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpgradeLog.debug(TAG, "service stop");
    }

    /**
     * 常驻通知id
     */
    public static final int NOTIFICATION_ID = 10000000;


    public static final String KEY_PROGRESS = "intent_key_progress";
    public static final String KEY_APK_SIZE = "intent_key_apk_size";
    /**
     * Set true by UpgradeManager.startDownloadService before the start; while true, onStartCommand
     * never calls stopSelf.
     */
    public static boolean isRunningStartService = false;
    private static final String TAG = "DownloadService";
}
