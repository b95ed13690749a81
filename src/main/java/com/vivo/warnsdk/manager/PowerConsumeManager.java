/*
 * Watches three power signals: battery broadcasts, the system power-save broadcast together with
 * an observer on the "power_save_type" setting, and a custom super power save broadcast. Every
 * callback gets an ok/not-ok answer from DeviceUtils.powerCheck and passes it to handlePowerState,
 * which resumes or pauses work in WarnSdkManager's task manager. Callers register the listeners
 * themselves. When powerState is 1, an app-state listener unregisters all three five minutes after
 * the app goes to background. On return to foreground it re-registers any whose flag shows them
 * off. Every receiver uses the context held by WarnSdkManager.
 */
package com.vivo.warnsdk.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.vivo.warnsdk.config.WarnConfigManager;
import com.vivo.warnsdk.task.lifecycle.ActivityLifecycleDispatcher;
import com.vivo.warnsdk.task.lifecycle.AppStateListener;
import com.vivo.warnsdk.utils.AsyncThreadTask;
import com.vivo.warnsdk.utils.DeviceUtils;
import com.vivo.warnsdk.utils.LogX;

public class PowerConsumeManager {

    private static PowerConsumeManager sInstance;
    /**
     * Only the value 1 enables the background/foreground switching below; it is set through
     * setPowerState.
     */
    private int powerState;
    private BroadcastReceiver batteryReceiver;
    /**
     * The three registered flags let the foreground path skip receivers that are already on,
     * avoiding a second registration.
     */
    private boolean batteryListenerRegistered;
    private Runnable delayedPauseTask;
    private ActivityLifecycleDispatcher lifecycleListener;
    private BroadcastReceiver lowPowerReceiver;
    private boolean lowPowerListenerRegistered;
    private ContentObserver powerSaveObserver;
    private BroadcastReceiver superPowerSaveReceiver;
    private boolean superPowerSaveRegistered;

    private PowerConsumeManager() {
        // Unregisters all three listeners at once; it is scheduled on the UI thread when the app
        // goes to background and cancelled on foreground.
        this.delayedPauseTask = new Runnable() {
            @Override
            public void run() {
                PowerConsumeManager.this.unregisterBatteryListener(WarnSdkManager.getInstance().getContext());
                PowerConsumeManager.this.unregisterLowPowerListener(WarnSdkManager.getInstance().getContext());
                PowerConsumeManager.this.unregisterSuperPowerListener(WarnSdkManager.getInstance().getContext());
            }
        };
        this.superPowerSaveReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getStringExtra("sps_action");
                    // Any other value, including a missing extra, is treated as leaving super
                    // power save mode.
                    if ("start".equals(action)) {
                        LogX.w("PowerConsumeManager", "device enter super power save mode.");
                        DeviceUtils.setSuperPowerSaveMode(true);
                    } else {
                        LogX.w("PowerConsumeManager", "device exit super power save mode.");
                        DeviceUtils.setSuperPowerSaveMode(false);
                    }
                    // The broadcast carries no battery data, so the state is recomputed with the
                    // no-argument powerCheck after the mode flag is updated.
                    PowerConsumeManager.this.handlePowerState(DeviceUtils.powerCheck());
                }
            }
        };
        this.batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Battery broadcasts carry the battery state, so the intent itself is handed to
                // powerCheck.
                boolean powerOk = DeviceUtils.powerCheck(intent);
                PowerConsumeManager.this.handlePowerState(powerOk);
            }
        };
        this.lowPowerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean powerOk = DeviceUtils.powerCheck();
                PowerConsumeManager.this.handlePowerState(powerOk);
            }
        };
        // new Handler() binds to the looper of the thread that first calls getInstance, so that
        // thread must have a Looper or construction throws.
        this.powerSaveObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                boolean powerOk = DeviceUtils.powerCheck();
                PowerConsumeManager.this.handlePowerState(powerOk);
            }
        };
        // Without a lifecycle dispatcher the constructor stops here, so no background/foreground
        // switching is installed and receivers stay registered until unregistered explicitly.
        this.lifecycleListener = WarnConfigManager.getInstance().getActivityLifecycleListener();
        if (this.lifecycleListener == null) {
            return;
        }
        this.lifecycleListener.addAppStateListener(new AppStateListener() {
            @Override
            public void onAppBackground(Activity activity) {
                if (PowerConsumeManager.this.powerState == 1 && WarnSdkManager.getInstance().getContext() != null) {
                    // Stop listening five minutes after the app went to background
                    AsyncThreadTask.executeDelayedToUI(delayedPauseTask, 300000L);
                }
            }

            @Override
            public void onAppForeground(Activity activity) {
                if (PowerConsumeManager.this.powerState == 1 && WarnSdkManager.getInstance().getContext() != null) {
                    // Cancels a pending delayed unregister before re-registering, so a quick
                    // background/foreground cycle does not leave the listeners off.
                    AsyncThreadTask.getInstance().removeRunnable(delayedPauseTask);
                    if (!superPowerSaveRegistered) {
                        PowerConsumeManager.this.registerSuperPowerListener(WarnSdkManager.getInstance().getContext());
                    }
                    if (!batteryListenerRegistered) {
                        PowerConsumeManager.this.registerBatteryListener(WarnSdkManager.getInstance().getContext());
                    }
                    if (!lowPowerListenerRegistered) {
                        PowerConsumeManager.this.registerLowPowerListener(WarnSdkManager.getInstance().getContext());
                    }
                }
            }
        });
    }

    /**
     * The receiver and the settings observer are removed in separate try blocks, so one failing
     * does not stop the other. Unregistering something that was never registered throws in
     * Android, and that is logged and swallowed here. The flag is cleared if either removal
     * succeeds.
     */
    public void unregisterLowPowerListener(Context context) {
        if (context == null) {
            return;
        }
        LogX.d("PowerConsumeManager", "unregister low power mode listener");
        try {
            context.unregisterReceiver(this.lowPowerReceiver);
            this.lowPowerListenerRegistered = false;
        } catch (Throwable e) {
            LogX.e("throwable caught during unregister low power mode listener - receiver: ", e);
        }
        try {
            context.getContentResolver().unregisterContentObserver(this.powerSaveObserver);
            this.lowPowerListenerRegistered = false;
        } catch (Throwable e2) {
            LogX.e("throwable caught during unregister low power mode listener - observer: ", e2);
        }
    }


    /**
     * Only 1 turns on the lifecycle-driven unregister/re-register; it must be set before the app
     * changes state to take effect.
     */
    public void setPowerState(int state) {
        this.powerState = state;
    }

    public void unregisterSuperPowerListener(Context context) {
        if (context == null) {
            return;
        }
        LogX.d("PowerConsumeManager", "unregister super power mode listener");
        try {
            // The flag is cleared before the call, so it reads false even if unregistering throws.
            this.superPowerSaveRegistered = false;
            context.unregisterReceiver(this.superPowerSaveReceiver);
        } catch (Throwable e) {
            LogX.e("throwable caught during unregister super power mode listener: ", e);
        }
    }

    /**
     * The flag is set only after registerReceiver returns, so a thrown registration leaves it
     * false and the foreground path will try again.
     */
    public void registerBatteryListener(Context context) {
        if (context == null) {
            return;
        }
        LogX.d("PowerConsumeManager", "register battery level listener");
        try {
            context.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            this.batteryListenerRegistered = true;
        } catch (Throwable e) {
            LogX.e("PowerConsumeManager", "register battery level listener failed: ", e);
        }
    }

    public void unregisterBatteryListener(Context context) {
        if (context == null) {
            return;
        }
        LogX.d("PowerConsumeManager", "unregister battery level listener");
        try {
            context.unregisterReceiver(this.batteryReceiver);
            this.batteryListenerRegistered = false;
        } catch (Throwable e) {
            LogX.e("throwable caught during unregister battery level listener: ", e);
        }
    }

    /**
     * Two mechanisms are registered independently: the platform power-save broadcast and an
     * observer on Settings.System "power_save_type" without descendants. The flag becomes true if
     * either one succeeds.
     */
    public void registerLowPowerListener(Context context) {
        if (context == null) {
            return;
        }
        LogX.d("PowerConsumeManager", "register low power mode listener");
        try {
            context.registerReceiver(this.lowPowerReceiver, new IntentFilter("android.os.action.POWER_SAVE_MODE_CHANGED"));
            this.lowPowerListenerRegistered = true;
        } catch (Throwable e) {
            LogX.e("PowerConsumeManager", "register low power mode listener with native api failed: ", e);
        }
        try {
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("power_save_type"), false, this.powerSaveObserver);
            this.lowPowerListenerRegistered = true;
        } catch (Throwable e2) {
            LogX.e("PowerConsumeManager", "register low power mode listener with fos contentObserver failed: ", e2);
        }
    }

    public static PowerConsumeManager getInstance() {
        if (sInstance == null) {
            // Locks WarnSdkManager.class rather than this class while creating the instance.
            synchronized (WarnSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new PowerConsumeManager();
                }
            }
        }
        return sInstance;
    }

    public void registerSuperPowerListener(Context context) {
        if (context == null) {
            return;
        }
        LogX.d("PowerConsumeManager", "register super power mode listener");
        try {
            // The flag is set before registering, so it stays true even if registerReceiver
            // throws.
            this.superPowerSaveRegistered = true;
            context.registerReceiver(this.superPowerSaveReceiver, new IntentFilter("intent.action.super_power_save"));
        } catch (Throwable e) {
            LogX.e("PowerConsumeManager", "register super power mode listener failed: ", e);
        }
    }

    /**
     * true resumes and false pauses; both branches pass the same (2, 1) arguments and differ only
     * in direction.
     */
    public void handlePowerState(boolean powerOk) {
        if (powerOk) {
            WarnSdkManager.getInstance().getTaskManager().resumeByReason(2, 1);
            return;
        }
        LogX.w("PowerConsumeManager", "check device in low battery or power save mode. try pause base tasks.");
        WarnSdkManager.getInstance().getTaskManager().pauseByReason(2, 1);
    }
}
