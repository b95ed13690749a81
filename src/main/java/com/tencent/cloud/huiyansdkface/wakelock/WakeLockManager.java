/*
 * Keeps the screen bright and on: acquireWakeLock takes a screen-bright wake lock from
 * PowerManager and posts a timed release on the main looper, while releaseWakeLock frees it on
 * demand. The lock lives in a static field, so all instances share it and each successful acquire
 * overwrites it.
 */
package com.tencent.cloud.huiyansdkface.wakelock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import java.lang.ref.WeakReference;

/*
屏幕唤醒管理类
 */
public class WakeLockManager {

    private static PowerManager.WakeLock wakeLock;
    private PowerManager pm;
    public Handler handler = new Handler(Looper.getMainLooper());
    private int timeoutMillis = 60*1000;//默认60秒

    public WakeLockManager(int timeout){
        this.timeoutMillis=timeout;
    }

    public static class ReleaseTask implements Runnable {

        WeakReference<PowerManager.WakeLock> wakeLockRef;

        private ReleaseTask() {
            // Captures the lock in the static field at construction, so a later acquire or
            // releaseWakeLock does not change which lock this task releases.
            this.wakeLockRef = new WeakReference<>(wakeLock);
        }

        @Override
        public void run() {
            // The isHeld check skips a lock that releaseWakeLock already freed, so it is not
            // released twice.
            if (wakeLockRef.get()!=null && wakeLockRef.get().isHeld()) {
                wakeLockRef.get().release();
            }
        }
    }

    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock=null;
        }
        if (pm != null) {
            pm = null;
        }
    }

    public void acquireWakeLock(Context context) {
        //点亮屏幕并保持常亮，超时后自动释放
        pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "cameraFace");
            wakeLock.acquire();
            handler.postDelayed(new ReleaseTask(),timeoutMillis);
        }
    }



}
