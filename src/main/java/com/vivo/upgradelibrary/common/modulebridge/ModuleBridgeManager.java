/*
 * Acts as a shared hub for the host application, its credentials and the pluggable bridges and
 * callbacks the upgrade library calls into. Most fields are public and assigned directly. The
 * getters for the string, report and event bridges lazily create empty implementations and cache
 * them. The activity listener getter returns a fresh fallback without caching it. One global
 * instance lives in ModuleManagerHolder, and assignExitApp and other classes reach it through that
 * holder.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import android.app.Application;
import android.content.Context;

import com.vivo.upgradelibrary.common.interfaces.ICountryCode;
import com.vivo.upgradelibrary.common.interfaces.IIdentifierInter;
import com.vivo.upgradelibrary.common.interfaces.ILanguageCode;
import com.vivo.upgradelibrary.common.interfaces.IUserConfig;
import com.vivo.upgradelibrary.common.interfaces.OnInstallCallback;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ActivityBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.CustomBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.UrlPathBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ParamsEncryptor;
import com.vivo.upgradelibrary.common.modulebridge.bridge.StringSupplier;
import com.vivo.upgradelibrary.common.modulebridge.bridge.UpdateEventListener;
import com.vivo.upgradelibrary.common.report.UpgradeReporter;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallChecker;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.CustomSilentTiming;
import com.vivo.upgradelibrary.normal.exitApp.AppLifecycleTracker;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public final class ModuleBridgeManager {
    /**
     * Source for getContext and for registering lifecycle callbacks. It must be set before those
     * are used.
     */
    public Application application;
    public String hostKey;
    public String hostSecret;

    public int versionCode;

    public IIdentifierInter identifierProvider;

    public UpgradeController upgradeCore;
    public IUserConfig userConfig;
    public OnInstallCallback installCallback;
    public UpgradeReporter reportCallback;

    public UrlPathBridge appBridge;
    public UpdateEventListener contextBridge;
    public ParamsEncryptor securityBridge;
    public ActivityBridge activityListener;
    public CustomBridge customBridge;
    public StringSupplier stringBridge;

    public Class tagClass;

    public ICountryCode countryCode;
    public ILanguageCode languageCode;

    /**
     * Must name a concrete AppUpdateInfo type with a no-argument constructor for
     * createAppUpdateInfo to succeed.
     */
    public Class updateInfoClass;
    public Class stateClass;

    public CustomSilentTiming silentTimer;
    public InstallChecker installer;
    public HashMap extras;

    public int stateCode = 0;

    /**
     * Reads the application from the global manager rather than from this instance. If none is
     * set, it returns before storing the tracker or registering it, so nothing changes.
     */
    public final void assignExitApp(AppLifecycleTracker appTracker) {
        Application app = ModuleManagerHolder.manager.application;
        if (app == null) return;
        this.activityListener = appTracker;
        app.registerActivityLifecycleCallbacks(appTracker);
    }

    public final Context getContext() {
        Context ctx = application;
        // Falls back to the raw application when its application context is null; when application
        // itself is null, this returns null.
        if (ctx == null || ctx.getApplicationContext() == null) {
            return application;
        }
        return application.getApplicationContext();
    }

    public final UpgradeController getUpgradeCore() {
        return upgradeCore;
    }

    public final StringSupplier getStringBridge() {
        // Caches the empty supplier on first use, so later calls return the same object until a
        // real bridge is assigned.
        if (stringBridge == null) {
            stringBridge = new EmptyBridgeStrings();
        }
        return stringBridge;
    }

    public final AppUpdateInfo createAppUpdateInfo() {
        try {
            // Any failure, including an unset class (a NullPointerException), a missing
            // constructor, a failed instantiation or a failed cast, is logged and turned into a
            // null return.
            Constructor<?> ctor = updateInfoClass.getDeclaredConstructor();
            Object obj = ctor.newInstance();
            return (AppUpdateInfo) obj;
        } catch (Throwable throwable) {
            UpgradeLog.errorWithThrowable("ModuleBridgeManager", "Exception:" + throwable, throwable);
            return null;
        }
    }

    public final UpgradeReporter getReportCallback() {
        if (reportCallback == null) {
            reportCallback = new EmptyReportCallback();
        }
        return reportCallback;
    }

    public final UpdateEventListener getInstallBridge() {
        // Returns the event listener in contextBridge despite the method name, creating and
        // caching an empty listener if none is set.
        if (contextBridge == null) {
            contextBridge = new EmptyContextCallback();
        }
        return contextBridge;
    }

    public final ActivityBridge getActivityListener() {
        ActivityBridge impl = activityListener;
        // Unlike the other getters, this one does not store the fallback, so each call without a
        // listener makes a new object.
        return (impl != null) ? impl : new EmptyActivityBridge();
    }

}
