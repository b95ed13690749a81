/*
 * Listens, for the life of a FragmentActivity, for the broadcast action
 * android.app.intent.action.APP_EXCEPTION_OCCUR and reports each one as an analytics event.
 * registerExitReceiver adds a lifecycle observer that unregisters the receiver on ON_DESTROY, then
 * registers one shared static receiver on the activity. On a matching broadcast, the receiver
 * reads the bizType and exName extras and hands reporting to a background thread pool. There,
 * identifier parameters, the device id and both extras go to DataReporter.trackSingleEvent.
 */
package com.vivo.wallet.pay.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.util.HashMap;
import java.util.Map;

import thread2.ThreadPool2;

import analytics.DataReporter;

public class AliPayLauncherFailHelper {
    /**
     * Consulted first with a null target in the static method and with the instance in the nested
     * classes; a supported result skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 注册启动支付宝失败的广播
     * @param activity 上下文
     */
    public static void registerExitReceiver(FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 8809, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }

        LogUtils2.d("AliPayLauncherFailHelper", "registerLifeBroadcastReceiver");
        // When ActivityUtils.isActivityAlive is false, neither the observer nor the receiver is
        // registered.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }

        // The observer captures this activity, pairing each registration below with one removal
        // from the same activity on ON_DESTROY.
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8810, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                LogUtils2.d("AliPayLauncherFailHelper", "BroadcastReceiver onDestroy");
                // getExitReceiver returns the same static instance that is registered below.
                activity.unregisterReceiver(getExitReceiver());
            }
        });

        // Android 13及以上注册广播需指定导出标识
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver.
            activity.registerReceiver(exitReceiver, new IntentFilter("android.app.intent.action.APP_EXCEPTION_OCCUR"), Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(exitReceiver, new IntentFilter("android.app.intent.action.APP_EXCEPTION_OCCUR"));
        }
    }

    static BroadcastReceiver getExitReceiver() {
        return exitReceiver;
    }

    /**
     * A single instance is shared by every activity registered through this class; it keeps no
     * per-activity state.
     */
    private static final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 8811, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }

            // A null intent or any other action is ignored.
            if (intent != null && "android.app.intent.action.APP_EXCEPTION_OCCUR".equals(intent.getAction())) {
                // Either extra may be null if the sender omitted it; it is then put into the
                // report map as a null value.
                final String bizType = intent.getStringExtra("bizType");
                final String exName = intent.getStringExtra("exName");
                LogUtils2.d("AliPayLauncherFailHelper", "AliPayLauncherFailHelper BroadcastReceiver bizType:" + bizType + " exName:" + exName);

                // Reporting runs on ThreadPool2, so onReceive returns without waiting for it.
                ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8812, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        Map<String, String> params = new HashMap<>();
                        RequestParamsUtil.addIdentifierParams(params);
                        params.put("imei", DeviceInfo.getDeviceId());
                        params.put("bizType", bizType);
                        params.put("exName", exName);
                        // The timestamp is the current time in milliseconds, passed as text.
                        DataReporter.trackSingleEvent("00131|033", String.valueOf(System.currentTimeMillis()), "0", params);
                    }
                });
            }
        }
    };
}
