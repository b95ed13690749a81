/*
 * Loads a device identifier library through reflection and reports the identifiers it supplies.
 * The outer class gates everything on the Android SDK level and on the library's entry class being
 * present. init must run first, since the supported flag starts false and every getter returns ""
 * until init sets it. The nested ReflectiveIdentifier calls the library's init method with a
 * dynamic proxy listener, and its getters block on a one-shot CountDownLatch until the listener's
 * callback hands over a supplier object or the timeout passes. Each getter then calls the
 * supplier's method of the same name by reflection, logging any failure and returning "".
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;
import android.os.Build;

import com.vivo.analytics.Keep2;
import com.vivo.analytics.logging.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Keep2
public class MSAIdentifier implements IdentifierSource {

    private static final String TAG = "MSAIdentifier";
    ////sdk初始化异常
    private static final int INIT_ERROR_BEGIN = 1008610;
    //手机厂商不是在已经适配的范围内
    private static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    //手机系列不是在已经适配的范围内
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    //获取配置信息异常
    private static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    //延迟获取id，最好获取getOAID/getVAID/getAAID的时候用延迟线程，之前不要使用。
    private static final int INIT_ERROR_RESULT_DELAY = 1008614;
    //反射调用出错
    private static final int INIT_HELPER_CALL_ERROR = 1008615;

    /**
     * Public and mutable, so it can be changed before init; devices below this SDK level are never
     * treated as supported.
     */
    public static int sMinSdkVersion = 23;

    /**
     * Always a ReflectiveIdentifier built with the constructor's timeout, in seconds.
     */
    private final IdentifierSource impl; // see init(Context)

    private boolean supported = false;

    MSAIdentifier(int timeoutSeconds) {
        impl = new ReflectiveIdentifier(timeoutSeconds);
    }

    @Override
    public String getAAID() {
        // Returns "" without touching impl while unsupported, so no latch wait happens on old
        // devices or before init.
        return supported ? impl.getAAID() : "";
    }

    @Override
    public String getGUID() {
        return supported ? impl.getGUID() : "";
    }

    @Override
    public String getOAID() {
        return supported ? impl.getOAID() : "";
    }

    @Override
    public String getUDID() {
        return supported ? impl.getUDID() : "";
    }

    @Override
    public String getVAID() {
        return supported ? impl.getVAID() : "";
    }

    @Override
    public boolean init(Context context) {
        // Recomputed on every call, so a later init can flip the flag either way.
        supported = Build.VERSION.SDK_INT >= sMinSdkVersion;

        boolean initSucceed = false;
        if (supported) {
            //  加载hmssdk配置文件
            Class<?> jLibraryClazz = null;
            try {
                jLibraryClazz = Class.forName("com.bun.miitmdid.core.JLibrary");
            } catch (Exception e) {
                Logger.error(TAG, "MSAIdentifier JLibrary class not found");
            }
            // A failure inside InitEntry is only logged; impl.init still runs and decides the
            // return value.
            if (jLibraryClazz != null) {
                try {
                    Method method = jLibraryClazz.getMethod("InitEntry", Context.class);
                    method.invoke(null, context);
                } catch (Throwable e) {
                    if (Logger.debugEnabled) {
                        Logger.error(TAG, "com.bun.miitmdid.core.JLibrary.InitEntry", e);
                    } else {
                        Logger.error(TAG, "com.bun.miitmdid.core.JLibrary.InitEntry:" + e.getMessage());
                    }
                }

                initSucceed = impl.init(context);
            } else {
                // Without the entry class the whole source is switched off and init returns false.
                supported = false;
            }
        }
        return initSucceed;
    }

    @Override
    public boolean isSupported() {
        // Short-circuits, so impl.isSupported, which may block on the latch, is reached only when
        // the outer checks passed.
        return supported && impl.isSupported();
    }

    public static class ReflectiveIdentifier implements IdentifierSource {

        /**
         * Counted down by the listener callback, or by init when no callback will come; once it is
         * at zero, await returns at once.
         */
        private final CountDownLatch readyLatch = new CountDownLatch(1);

        private final int timeoutSeconds;
        /**
         * Set true alongside the latch countdown; after a timed-out wait it stays false, so each
         * later getter waits up to timeoutSeconds again.
         */
        private boolean ready;
        private Class supplierClass;
        private Object supplier;

        ReflectiveIdentifier(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
        }

        @Override
        public String getAAID() {
            if (!ready) {
                awaitReady();
            }
            try {
                // supplier stays null when the callback never arrived or carried no supplier,
                // which gives "" with no reflective call.
                return supplier != null ? (String) supplierClass.
                        getMethod("getAAID").
                        invoke(supplier) : "";
            } catch (Throwable e) {
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "MSA getAAID:", e);
                } else {
                    Logger.error(TAG, "MSA getAAID Exception: " + e.getMessage());
                }
            }
            return "";
        }

        @Override
        public String getGUID() {
            // Not read from the library; always "".
            return "";
        }

        @Override
        public String getOAID() {
            if (!ready) {
                awaitReady();
            }
            try {
                return supplier != null ? (String) supplierClass.
                        getMethod("getOAID").
                        invoke(supplier) : "";
            } catch (Throwable e) {
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "MSA getOAID:", e);
                } else {
                    Logger.error(TAG, "MSA getOAID Exception:" + e.getMessage());
                }
            }
            return "";
        }

        @Override
        public String getUDID() {
            if (!ready) {
                awaitReady();
            }
            try {
                return supplier != null ? (String) supplierClass.
                        getMethod("getUDID").
                        invoke(supplier) : "";
            } catch (Throwable e) {
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "MSA getUDID:", e);
                } else {
                    Logger.error(TAG, "MSA getUDID Exception: " + e.getMessage());
                }
            }
            return "";
        }

        @Override
        public String getVAID() {
            if (!ready) {
                awaitReady();
            }
            try {
                return supplier != null ? (String) supplierClass.
                        getMethod("getVAID").
                        invoke(supplier) : "";
            } catch (Throwable e) {
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "MSA getVAID:", e);
                } else {
                    Logger.error(TAG, "MSA getVAID Exception:" + e.getMessage());
                }
            }
            return "";
        }

        @Override
        public boolean init(Context context) {
            int code = -1;
            try {
                if (Logger.debugEnabled) {
                    Logger.debug(TAG, "init mas sdk");
                }
                supplierClass = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
                Class<?> helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                Class<?> listenerClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
                SupportListener listener = new SupportListener();
                Method method = helperClass.getMethod("InitSdk", Context.class, boolean.class,
                        listenerClass);
                // The proxy implements the library's listener interface by routing every call on
                // it to SupportListener.invoke.
                Object listenerProxy = Proxy.newProxyInstance(
                        SupportListener.class.getClassLoader(),
                        new Class<?>[]{listenerClass}, listener);
                // code stays -1 if any class lookup, method lookup or the call itself throws, and
                // the check below treats that as a failure.
                code = (Integer) method.invoke(null, context, true, listenerProxy);
            } catch (Throwable e) {
                Logger.error(TAG, e.toString());
            }
            if (Logger.debugEnabled) {
                Logger.debug(TAG, "init mas code: " + code);
            }
            // Any code other than success or delayed result means no callback will arrive
            if (code != 0 && code != INIT_ERROR_RESULT_DELAY) {
                ready = true;
                readyLatch.countDown();
                return false;
            }
            // true leaves the latch open for the callback, and the getters wait on it.
            return true;
        }

        @Override
        public boolean isSupported() {
            if (!ready) {
                awaitReady();
            }
            try {
                // Returns false when no supplier arrived, without a reflective call.
                return supplier != null ? (Boolean) supplierClass.
                        getMethod("isSupported").
                        invoke(supplier) : false;
            } catch (Throwable e) {
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "MSA isSupported", e);
                } else {
                    Logger.error(TAG, "MSA isSupported Exception:" + e.getMessage());
                }
            }
            return false;
        }

        /**
         * Handles every call on the proxy; only OnSupport is acted on, and each call returns null.
         */
        public class SupportListener implements InvocationHandler {
            SupportListener() {
            }

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("OnSupport")) {
                    // Scans the arguments for an instance of the supplier class and keeps it; null
                    // arguments are skipped.
                    for (int i = 0; i < args.length; i++) {
                        if (args[i] == null) {
                            continue;
                        }
                        if (args[i].getClass().getName().equalsIgnoreCase("java.lang.Boolean")) {
                            Boolean isSupport = (Boolean) args[i];
                        } else if (supplierClass.isAssignableFrom(args[i].getClass())) {
                            supplier = args[i];
                        }
                    }
                    // Releases the waiting getters even when no supplier was found among the
                    // arguments.
                    readyLatch.countDown();
                    ready = true;
                }
                return null;
            }
        }

        private void awaitReady() {
            if (Logger.debugEnabled) {
                Logger.debug(TAG, "checkIsReady()");
            }
            try {
                // Returns once the latch opens or timeoutSeconds pass, whichever comes first;
                // callers then read supplier, which is still null after a timeout. An interrupt is
                // logged and the method returns.
                readyLatch.await(timeoutSeconds, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "await timeout! ", e);
                } else {
                    Logger.error(TAG, "await timeout! " + e.getMessage());
                }
            }
        }
    }
}
