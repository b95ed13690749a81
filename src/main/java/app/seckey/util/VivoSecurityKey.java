/*
 * A singleton that reaches the system's event-transfer and collect-data classes only through
 * reflection and sends tracking events to them. getInstance builds the instance once and runs
 * initReflection. initReflection caches the EventTransfer instance, its singleEvent method and the
 * app's package and version strings, then obtains a VivoCollectData object. reportEvent posts a
 * singleEvent call to a lazily created background HandlerThread. A delayed message on the main
 * looper quits that thread after five idle minutes, and both places lock on mainHandler to guard
 * vcodeHandler. When asked and when control item "213" is on, reportEvent also calls writeData
 * synchronously on the caller's thread.
 */
package app.seckey.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VivoSecurityKey {
    private static VivoSecurityKey instance = null;
    /**
     * Static, and left as "unknown" unless initReflection gets past the EventTransfer lookups,
     * because they are assigned in the same try block after those lookups.
     */
    private static String appVersionName = "unknown";
    private static String appVersionCode = "unknown";
    private static String appPackageName = "unknown";
    /**
     * Null means initialization failed; getInstance then returns null and reportEvent skips
     * writeData.
     */
    private Object collectData = null;
    private Class<?> collectDataClass =  null;
    private Method eventTransferGetInstance = null;
    private Object eventTransferInstance = null;
    private Class<?> eventTransferClass =  null;
    private Method singleEventMethod = null;
    /**
     * Handler on the background "seckey_vcode" thread, null when no thread is running. Read and
     * written only while holding the mainHandler lock.
     */
    private Handler vcodeHandler = null;

    private static final int MSG_FREE_VCODE_THREAD = 0x1001;
    /**
     * Five minutes in milliseconds (300000). Each reportEvent restarts this idle countdown.
     */
    private static final int FREE_VCODE_THREAD_DELAY = (5 * 60 * 1000);
    // 主线程 Handler：空闲超时后退出 vcode 线程
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // removeCallbacksAndMessages drops queued reports before quitSafely runs. Clearing the
            // field lets the next reportEvent start a fresh thread.
            if (msg.what == MSG_FREE_VCODE_THREAD) {
                SecLog.info("SecurityKey", "vcode thread quit");
                synchronized (mainHandler) {
                    if (vcodeHandler != null) {
                        vcodeHandler.removeCallbacksAndMessages(null);
                        vcodeHandler.getLooper().quitSafely();
                        vcodeHandler = null;
                    }
                }
            }
        }
    };

    private VivoSecurityKey() {

    }

    public static VivoSecurityKey getInstance(Context context) {
        // Double-checked locking creates the instance once. If collectData stays null, every call
        // returns null, and because the instance is already cached, initReflection never runs
        // again.
        if (instance == null) {
            synchronized (VivoSecurityKey.class) {
                if (instance == null) {
                    instance = new VivoSecurityKey();
                    if (!instance.initReflection(context)) {
                        SecLog.error("SecurityKey", " VivoAnalysis Reflect Failed");
                    }
                }
            }
        }

        if (instance != null && instance.collectData == null) {
            return null;
        }
        return instance;
    }

    /**
     * 通过反射获取 EventTransfer 的 singleEvent 方法以及 VivoCollectData 实例
     */
    private boolean initReflection(Context context) {

        // EventTransfer setup is kept apart from the collect-data steps, so a failure here is only
        // logged and does not make the method return false.
        try {
            eventTransferClass = Class.forName("com.vivo.vcodetransbase.EventTransfer");
            eventTransferInstance = eventTransferClass.getMethod("getInstance", null).invoke(null, null);
            singleEventMethod = eventTransferClass.getMethod("singleEvent",
                    String.class, String.class, long.class, long.class, Map.class);
            appPackageName = context.getPackageName();
            appVersionCode = getVersionCode(context);
            appVersionName = getVersionName(context);
        } catch (Throwable throwable) {
            SecLog.error("SecurityKey", "Error: " + throwable.getMessage(), throwable);
        }

        try {
            collectDataClass =  Class.forName("com.vivo.common.VivoCollectData");
        } catch (Exception e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
            return false;
        }

        // Prefers the class's static getInstance(Context) and falls back to its Context
        // constructor. Returns true as soon as either one yields collectData.
        try {
            collectData = collectDataClass.getMethod("getInstance", Context.class).invoke(null, context);
            return true;
        } catch (Throwable throwable) {
            SecLog.error("SecurityKey", "Error: " + throwable.getMessage(), throwable);
        }

        try {
            Constructor<?> con = collectDataClass.getDeclaredConstructor(Context.class);
            collectData = con.newInstance(context);
            return true;
        } catch (Throwable throwable) {
            SecLog.error("SecurityKey", "Error: " + throwable.getMessage(), throwable);
        }

        return false;
    }

    private static String buildEventCode(String eventCode) {
        // The value must parse as an int: "11310" becomes "F428|1". Non-numeric text throws
        // NumberFormatException, which the runnable in reportEvent catches and logs.
        int x = Integer.parseInt(eventCode) - 11309;
        return "F428|" + x;
    }

    private static String getVersionCode(Context context) {
        int versionCode = 0;
        try {
            Context appContext = context.getApplicationContext();
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            SecLog.error("SecurityKey", "Exception:" + e.getMessage(), e);
        }
        // Stays "0" when the package lookup fails.
        return Integer.toString(versionCode);
    }

    private static String getVersionName(Context context) {
        String versionName = "";
        try {
            Context appContext = context.getApplicationContext();
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SecLog.error("SecurityKey", "Exception:" + e.getMessage(), e);
        }
        // Empty when the package lookup fails, and may be null if the package declares no
        // versionName.
        return versionName;
    }

    public boolean isControlInfoEnabled(String key) {
        if (collectData == null) {
            return false;
        }
        try {
            // Looks up the method on each call. Any reflection failure gives false, and so does a
            // null result, because the unboxing cast throws.
            return (boolean)Class.forName("com.vivo.common.VivoCollectData").getMethod("getControlInfo", String.class).invoke(collectData, key);
        }
        catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 在 vcode 线程中通过反射调用 EventTransfer 的 singleEvent 方法上报打点数据；
     * isEncrypt 为 true 且控制项 "213" 开启时，再通过反射调用 VivoCollectData 的 writeData 方法
     * @param isEncrypt 为 true 时同时调用 writeData
     * @param key 传入的key名字
     * @param value 传入的内容value
     */
    public void reportEvent(boolean isEncrypt, String key, String value, long clickStartTime, long clickEndTime,
            long interval, int repeat, HashMap<String, String> params) {
        if (eventTransferInstance != null && singleEventMethod != null) {
            // Cancels the pending idle-quit so the thread is not stopped while this report is
            // queued. The quit is rescheduled below, after posting.
            mainHandler.removeMessages(MSG_FREE_VCODE_THREAD);
            final HashMap<String, String> eventParams = params == null ? null : new HashMap<>(params);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        String event_id = "F428";
                        String event_code = buildEventCode(value);
                        // This fills a private copy of the caller's map on another thread. The
                        // writeData call below receives the caller's map without these keys.
                        eventParams.put("uuid", UUID.randomUUID().toString());
                        eventParams.put("app_package_name", appPackageName);
                        eventParams.put("app_version_code", appVersionCode);
                        eventParams.put("app_version_name", appVersionName);
                        // singleEvent receives clickStartTime and 0 as its two long arguments.
                        // clickEndTime, interval and repeat go only to writeData.
                        singleEventMethod.invoke(eventTransferInstance, event_id, event_code, clickStartTime, 0, eventParams);
                    } catch (Throwable throwable) {
                        SecLog.error("SecurityKey", "wD Exception:" + throwable.getMessage());
                    }
                }
            };
            synchronized (mainHandler) {
                if (vcodeHandler == null) {
                    SecLog.info("SecurityKey", "new vcode thread");
                    HandlerThread handlerThread = new HandlerThread("seckey_vcode");
                    handlerThread.start();
                    Looper looper = handlerThread.getLooper();
                    // If getLooper returns null, the handler stays null, this runnable is dropped
                    // and the next call tries a new thread.
                    if (looper != null) {
                        vcodeHandler = new Handler(looper);
                    }
                }
                if (vcodeHandler != null) {
                    vcodeHandler.post(runnable);
                }
            }
            mainHandler.sendEmptyMessageDelayed(MSG_FREE_VCODE_THREAD, FREE_VCODE_THREAD_DELAY);
        }

        // Runs on the caller's thread whether or not the event-transfer branch above ran, and
        // checks the "213" control item through reflection each time.
        if (isEncrypt && collectData != null && isControlInfoEnabled("213")) {
            try {
                Method writeDataMethod = Class.forName("com.vivo.common.VivoCollectData").getMethod("writeData",
                        String.class, String.class, long.class, long.class, long.class, int.class, HashMap.class);
                writeDataMethod.invoke(collectData, key, value, clickStartTime, clickEndTime, interval, repeat, params);
            }
            catch(Exception e) {
                SecLog.error("SecurityKey","wD Exception:" + e.getMessage());
            }
        }
    }
}
