/*
 * Drives the upgrade library helper through reflection for the variant whose query method takes no
 * Context. The constructor keeps only the application context and the helper class. Each call
 * fetches the singleton again through getInstance instead of caching it. startQuery first tries
 * initialize with the context and ignores any failure, then builds a configure object with default
 * flags off and passes a dynamic proxy of the query-listener interface, so results reach the given
 * handler. All failures are swallowed, and getStat falls back to 0.
 */
package com.vivo.ic.crashcollector.reflectupgrade;

import android.content.Context;

import com.vivo.ic.crashcollector.model.UpdateInvocationHandler;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import vivo.util.VLog;

public final class Upgrade500Reflector extends UpgradeReflector {
    /**
     * Static fields are shared by every instance, and a later construction overwrites them.
     */
    public static Context appContext;
    public static Class modelClass;

    public Upgrade500Reflector(Context context) {
        appContext = context.getApplicationContext();
        try {
            // reading the field fails here when the upgrade library is missing
            int defaultFlag = UpgrageModleHelper.DEFAULT_FLAG;
            // If the library is absent, modelClass stays null. Each method then throws
            // NullPointerException inside its own try and does nothing.
            modelClass = UpgrageModleHelper.class;
        } catch (Throwable th) {
            boolean debugEnabled = CrashLog.debugEnabled;
            VLog.e("CrashSDK ".concat("UpgradeUtilSDK500"), "init UpgradeSDK 500 error", th);
        }
    }

    @Override // com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflector
    public final void stopQuery() {
        try {
            // The singleton is looked up on every call instead of being cached.
            modelClass.getDeclaredMethod("doStopQuery", new Class[0]).invoke(modelClass.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]), new Object[0]);
        } catch (Exception unused) {
        }
    }

    @Override // com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflector
    public final void downloadProgress(Object obj) {
        try {
            // obj must be an AppUpdateInfo from the appdialog package, which is referenced
            // directly here rather than by name.
            modelClass.getDeclaredMethod("doDownloadProgress", AppUpdateInfo.class).invoke(modelClass.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]), obj);
        } catch (Throwable unused) {
        }
    }

    @Override // com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflector
    public final int getStat(Object obj) {
        try {
            // Returns 0 when obj is null, of another type, or the field cannot be read.
            return AppUpdateInfo.class.getField("stat").getInt(obj);
        } catch (Throwable unused) {
            return 0;
        }
    }

    @Override // com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflector
    public final void startQuery(UpdateInvocationHandler updateInvocationHandler) {
        try {
            // initialize has its own catch, so a missing or failing initialize does not stop the
            // query below.
            try {
                modelClass.getDeclaredMethod("initialize", Context.class).invoke(modelClass.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]), appContext);
            } catch (Exception unused) {
            }
            Method method = modelClass.getDeclaredMethod("doQueryProgress", UpgradeConfigure.class, Class.forName("com.vivo.upgradelibrary.UpgrageModleHelper$OnUpgradeQueryListener"), Class.forName("com.vivo.upgradelibrary.UpgrageModleHelper$OnExitApplicationCallback"));
            // The same flag value is passed as in the other reflectors.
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
            Object listenerProxy = Proxy.newProxyInstance(classLoader, new Class[]{cls}, updateInvocationHandler);
            // The singleton is fetched after the proxy is built. A failure here or earlier ends
            // the call through the outer catch.
            Object helper = modelClass.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            if (method == null) {
                return;
            }
            // No Context argument is passed in this variant. The exit callback is null, and
            // listener calls go to updateInvocationHandler.
            method.invoke(helper, configure, listenerProxy, null);
        } catch (Throwable unused2) {
        }
    }
}
