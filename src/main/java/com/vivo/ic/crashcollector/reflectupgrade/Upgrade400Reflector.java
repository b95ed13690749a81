/*
 * Drives the upgrade library helper through reflection. The constructor stores the application
 * context and the helper singleton in static fields, and every later call reads them, so it must
 * run first. startQuery builds a configure object, turns off default flags and passes a dynamic
 * proxy of the query-listener interface, so query results reach the given invocation handler.
 * Reflective failures are swallowed: calls do nothing and getStat returns 0.
 */
package com.vivo.ic.crashcollector.reflectupgrade;

import android.content.Context;

import com.vivo.ic.crashcollector.model.UpdateInvocationHandler;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.UpgrageModleHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import vivo.util.VLog;

public final class Upgrade400Reflector extends UpgradeReflector {
    /**
     * Static fields are shared by all instances, so a later construction overwrites them.
     */
    public static Context appContext;
    public static Class modelClass;
    public static Object modelInstance;

    public Upgrade400Reflector(Context context) {
        appContext = context.getApplicationContext();
        try {
            // reading the field fails here when the upgrade library is missing
            int defaultFlag = UpgrageModleHelper.DEFAULT_FLAG;
            modelClass = UpgrageModleHelper.class;
            // The singleton is fetched once here and reused by every call. It stays null if the
            // lookup fails, and later invokes then fail inside their own catches.
            modelInstance = modelClass.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable th) {
            boolean debugEnabled = CrashLog.debugEnabled;
            VLog.e("CrashSDK ".concat("UpgradeUtilSDK400"), "init UpgradeSDK 400 error", th);
        }
    }

    @Override // com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflector
    public final void startQuery(UpdateInvocationHandler invocationHandler) {
        try {
            // This helper's query method takes a Context as its first argument, followed by the
            // configure object, the listener and the exit callback.
            Method method = modelClass.getDeclaredMethod("doQueryProgress", Context.class, UpgradeConfigure.class, Class.forName("com.vivo.upgradelibrary.UpgrageModleHelper$OnUpgradeQueryListener"), Class.forName("com.vivo.upgradelibrary.UpgrageModleHelper$OnExitApplicationCallback"));
            if (method == null) {
                return;
            }
            // The same flag value is passed to getConfigure by each reflector in this package.
            Object configure = UpgradeConfigure.class.getDeclaredMethod("getConfigure", Integer.TYPE).invoke(null, 67109378);
            Method declaredMethod = UpgradeConfigure.class.getDeclaredMethod("setUseDefultFlags", Boolean.TYPE);
            if (declaredMethod == null) {
                return;
            }
            declaredMethod.invoke(configure, false);
            Class<?> cls = Class.forName("com.vivo.upgradelibrary.UpgrageModleHelper$OnUpgradeQueryListener");
            ClassLoader classLoader = cls.getClassLoader();
            if (classLoader == null) {
                return;
            }
            // The exit callback is passed as null. Calls made on the proxy are routed to
            // invocationHandler.
            method.invoke(modelInstance, appContext, configure, Proxy.newProxyInstance(classLoader, new Class[]{cls}, invocationHandler), null);
        } catch (Throwable unused) {
        }
    }

    @Override // com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflector
    public final void downloadProgress(Object obj) {
        try {
            // obj must be an instance of the nested AppUpdateInfo class resolved here by name, or
            // the invoke fails and is ignored.
            modelClass.getDeclaredMethod("doDownloadProgress", Class.forName("com.vivo.upgradelibrary.network.JsonPraserManager$AppUpdateInfo")).invoke(modelInstance, obj);
        } catch (Throwable unused) {
        }
    }

    @Override // com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflector
    public final void stopQuery() {
        try {
            // Only Exception is caught here, so an Error raised by the lookup reaches the caller.
            modelClass.getDeclaredMethod("doStopQuery", new Class[0]).invoke(modelInstance, new Object[0]);
        } catch (Exception unused) {
        }
    }

    @Override // com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflector
    public final int getStat(Object obj) {
        try {
            // Reads the public stat field. It returns 0 on any failure, including a null obj or
            // one of the wrong type.
            return Class.forName("com.vivo.upgradelibrary.network.JsonPraserManager$AppUpdateInfo").getField("stat").getInt(obj);
        } catch (Throwable unused) {
            return 0;
        }
    }
}
