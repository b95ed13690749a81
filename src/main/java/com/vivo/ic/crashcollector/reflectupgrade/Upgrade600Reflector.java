/*
 * Drives the upgrade library helper for the variant whose listener and callback are public
 * interfaces, referenced directly. The constructor stores the application context and helper class
 * in static fields. Every call fetches the singleton through getInstance. Before each query,
 * initializeUpgrade finds an identifier type and an initialize overload and calls it. startQuery
 * then builds a configure object with default flags off and passes a proxy listener bound to the
 * given handler. Failures are swallowed, except that downloadProgress logs them, and getStat falls
 * back to 0.
 */
package com.vivo.ic.crashcollector.reflectupgrade;

import android.app.Application;
import android.content.Context;

import com.vivo.ic.crashcollector.model.UpdateInvocationHandler;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import vivo.util.VLog;

public final class Upgrade600Reflector extends UpgradeReflector {
    /**
     * Static fields are shared by every instance and overwritten by each construction.
     */
    public static Context appContext;
    public static Class modelClass;

    public Upgrade600Reflector(Context context) {
        appContext = context.getApplicationContext();
        try {
            // reading the field fails here when the upgrade library is missing
            int defaultFlag = UpgrageModleHelper.DEFAULT_FLAG;
            modelClass = UpgrageModleHelper.class;
        } catch (Throwable th) {
            boolean debugEnabled = CrashLog.debugEnabled;
            VLog.e("CrashSDK ".concat("UpgradeUtilSDK600"), "init UpgradeSDK 600 error", th);
        }
    }

    @Override // com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflector
    public final void stopQuery() {
        try {
            // Only Exception is caught, so an Error from the lookup reaches the caller.
            modelClass.getDeclaredMethod("doStopQuery", new Class[0]).invoke(modelClass.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]), new Object[0]);
        } catch (Exception unused) {
        }
    }

    @Override // com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflector
    public final void downloadProgress(Object obj) {
        try {
            modelClass.getDeclaredMethod("doDownloadProgress", AppUpdateInfo.class).invoke(modelClass.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]), obj);
        } catch (Throwable th) {
            boolean debugEnabled = CrashLog.debugEnabled;
            // Unlike the other methods, a download failure is logged before being dropped.
            VLog.e("CrashSDK ".concat("UpgradeUtilSDK600"), "error", th);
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
            // This runs before every query. A null modelClass makes it throw NullPointerException,
            // which the catch below absorbs.
            initializeUpgrade();
            Method method = modelClass.getDeclaredMethod("doQueryProgress", UpgradeConfigure.class, OnUpgradeQueryListener.class, OnExitApplicationCallback.class);
            Object configure = UpgradeConfigure.class.getDeclaredMethod("getConfigure", Integer.TYPE).invoke(null, 67109378);
            Method declaredMethod = UpgradeConfigure.class.getDeclaredMethod("setUseDefultFlags", Boolean.TYPE);
            if (declaredMethod == null) {
                return;
            }
            declaredMethod.invoke(configure, false);
            // The listener interface is referenced directly, so a proxy of it must be built with
            // that interface's class loader.
            Class<?> cls = OnUpgradeQueryListener.class;
            ClassLoader classLoader = cls.getClassLoader();
            if (classLoader == null) {
                return;
            }
            Object newProxyInstance = Proxy.newProxyInstance(classLoader, new Class[]{cls}, updateInvocationHandler);
            Object helper = modelClass.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            if (method == null) {
                return;
            }
            // The exit callback is null, and listener calls go to updateInvocationHandler.
            method.invoke(helper, configure, newProxyInstance, null);
        } catch (Throwable unused) {
        }
    }

    /**
     * Picks the initialize parameter type in order: Identifier first, then AdapterAndroidQ looked
     * up by name. It returns quietly when neither is found or no matching overload exists.
     */
    public static void initializeUpgrade() {
        Class<?> cls;
        Method method = null;
        try {
            // When Identifier is absent at run time, this class literal throws
            // NoClassDefFoundError, which the catch turns into a null cls.
            cls = Identifier.class;
        } catch (Throwable unused) {
            boolean debugEnabled = CrashLog.debugEnabled;
            VLog.e("CrashSDK ".concat("UpgradeUtilSDK600"), "not find identifier");
            cls = null;
        }
        if (cls == null) {
            try {
                // This class is looked up by name, so its absence is a catchable
                // ClassNotFoundException.
                cls = Class.forName("com.vivo.upgradelibrary.utils.AdapterAndroidQ");
            } catch (Throwable unused2) {
                boolean debugEnabled = CrashLog.debugEnabled;
                VLog.e("CrashSDK ".concat("UpgradeUtilSDK600"), "not find AdapterAndroidQ");
            }
        }
        if (cls == null) {
            return;
        }
        try {
            // The Application overload is tried first and the Context overload second. appContext
            // is the application context, so it fits either.
            method = modelClass.getDeclaredMethod("initialize", Application.class, cls);
        } catch (NoSuchMethodException unused3) {
        }
        if (method == null) {
            try {
                method = modelClass.getDeclaredMethod("initialize", Context.class, cls);
            } catch (NoSuchMethodException unused4) {
            }
        }
        if (method == null) {
            return;
        }
        try {
            // The identifier argument is passed as null, and failures in getInstance or initialize
            // are ignored.
            method.invoke(modelClass.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]), appContext, null);
        } catch (Exception unused5) {
        }
    }
}
