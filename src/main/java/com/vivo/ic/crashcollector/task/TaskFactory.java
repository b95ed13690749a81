/*
 * Builds the shared CollectorInfo profile of app and device, the table from message code to task
 * class that TaskHandler uses, and the cache of persistent tasks, and it picks one of two ANR
 * mechanisms. TaskConstants.collectorInfoHolder holds the instance whose fields the listener,
 * buildReport and TaskHandler read. buildReport turns that profile plus runtime fields into JSON
 * and encrypts the JSON when the collector asks for it. init must run before messages are handled,
 * because TaskHandler finds no tasks while taskClasses is null.
 */
package com.vivo.ic.crashcollector.task;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigConstants;
import com.vivo.ic.crashcollector.crash.anr.DropBoxLoader;
import com.vivo.ic.crashcollector.crash.anr.monitor.AnrMonitorManager;
import com.vivo.ic.crashcollector.factory.CrashFactory;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.SystemPropUtils;
import com.vivo.ic.crashcollector.utils.UploadStats;
import com.vivo.security.SecurityCipher;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import vivo.util.VLog;

public final class TaskFactory {
    public HashMap taskClasses;
    public UploadStats taskDispatcher;
    public AnrMonitorManager anrMonitor;
    public DropBoxLoader anrCatcher;
    public List pendingTasks;
    public long timestamp = 0L;

    public final HashMap persistTasks = new HashMap<>();
    public CollectorInfoHelper utilsHelper;
    public CollectorInfo collectorInfo;

    /**
     * Returns "" when init has not built the profile yet or when the JSON conversion yields null.
     */
    public static String buildReport(String param) {
        CollectorInfo collectorInfo = TaskConstants.collectorInfoHolder.collectorInfo;
        if (collectorInfo == null) {
            return "";
        }
        JSONObject crashInfo = collectorInfo.toJSONObject(collectorInfo);
        if (crashInfo == null) {
            return "";
        }
        // A failure while adding fields is only logged, so the JSON built so far is still
        // returned.
        try {
            crashInfo.put("rpkPkgName", CrashCollectorUtils.getRpkPackageName());
            crashInfo.put("tagId", CrashCollectorUtils.getStackTraceSnippet());
            crashInfo.put("extraParams", CrashCollectorUtils.execWithTimeout(param, ""));
            // currentScene is the trace built by LifeCycleManager.recordActivity and is null
            // before any activity event.
            crashInfo.put("currentScene", LifeCycleManager.getInstance().activityTrace);
            crashInfo.put("mCrashTime", System.currentTimeMillis());
        } catch (Exception e) {
            VLog.e("CrashSDK ".concat("TaskFactory"), String.valueOf(e.getMessage()));
        }
        String report;
        // If encryption throws, the plain JSON is returned instead.
        if (CrashCollector.getInstance().isEncrypt()) {
            report = crashInfo.toString();
            try {
                return new SecurityCipher(CrashCollector.getInstance().getContext()).encodeString(report);
            } catch (Exception e) {
                CrashLog.error("SecurityCipherUtil", "got JVQException ", e);
                return report;
            }
        }
        return crashInfo.toString();
    }

    /**
     * Each block is guarded by a null check, so repeated calls keep the existing objects. The ANR
     * branch at the end has no such check and creates a new object on every call.
     */
    public final void init(Application application) {
        Context applicationContext = CrashCollector.getInstance().getContext();
        // Without a context the profile is skipped, but the task table and helpers are still
        // built.
        if (applicationContext == null) {
            VLog.e("CrashSDK ".concat("TaskFactory"), "initCacheInfo context is null");
        } else if (collectorInfo == null) {
            collectorInfo = new CollectorInfo();
            collectorInfo.pkgName = CrashCollectorUtils.getAppPackageName(applicationContext);
            collectorInfo.model = CrashFactory.getAdapter().getModel();
            // ROM version string, adjusted for network-access and operator builds
            String romVersion;
            // The ROM version comes from system properties, with Build.DISPLAY as the fallback at
            // each step, and the path depends on the entry properties.
            if ("yes".equals(SystemPropUtils.get("ro.vivo.net.entry", "no"))) {
                romVersion = SystemPropUtils.get("ro.build.netaccess.version", Build.DISPLAY);
            } else {
                String opEntry = SystemPropUtils.get("ro.vivo.op.entry", "no");
                if (!opEntry.contains("CMCC_RW") && !opEntry.equals("CMCC")) {
                    romVersion = SystemPropUtils.get("ro.build.version.bbk", Build.DISPLAY);
                    String customize = SystemPropUtils.get("ro.product.customize.bbk", "N");
                    // Applies only to versions that contain "_", and replaceFirst changes only the
                    // first underscore. For example, "ABC_1.0" with customize "CN-DX" becomes
                    // "ABC-DX_1.0".
                    if (romVersion.indexOf("_") >= 0) {
                        if (customize.equals("CN-YD")) {
                            // For this one model value, a fixed substring replacement is used
                            // instead of inserting a suffix.
                            if ("PD1421".equals(SystemPropUtils.get("ro.vivo.product.model", "unknown"))) {
                                romVersion = romVersion.replaceFirst("PD1421D", "PD1421L");
                            } else {
                                romVersion = romVersion.replaceFirst("_", "-YD_");
                            }
                        } else if (customize.equals("CN-DX")) {
                            romVersion = romVersion.replaceFirst("_", "-DX_");
                        } else if (customize.equals("CN-YD-A")) {
                            romVersion = romVersion.replaceFirst("_", "-YD-A_");
                        }
                    }
                } else {
                    VLog.i("CrashSDK ".concat("CurrentVersionUtil"), "build_number ---ro.cmcc.test");
                    romVersion = SystemPropUtils.get("ro.vivo.op.entry.version", Build.DISPLAY);
                }
            }
            collectorInfo.rv = romVersion;
            collectorInfo.av = Build.VERSION.SDK_INT;
            collectorInfo.an = Build.VERSION.RELEASE;
            collectorInfo.sdkVersion = ConfigConstants.MAGIC;
            collectorInfo.versionCode = 0;
            // When the package lookup fails, versionCode stays 0; versionName below falls back to
            // "" in the same way.
            try {
                collectorInfo.versionCode = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
            } catch (Exception ignored) {
                collectorInfo.versionCode = 0;
            }
            collectorInfo.versionName = "";
            try {
                collectorInfo.versionName = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
            } catch (Exception ignored) {
                collectorInfo.versionName = "";
            }
            // -1 marks launchType and startWay as not yet known. LifeCycleListener changes
            // launchType to 1 on the first activity creation.
            collectorInfo.launchType = -1;
            collectorInfo.startWay = -1;
            collectorInfo.launchTime = System.currentTimeMillis();
            collectorInfo.startTimes = 1;
            collectorInfo.rpkPkgName = CrashCollectorUtils.getRpkPackageName();
            collectorInfo.tagId = CrashCollectorUtils.getStackTraceSnippet();
            collectorInfo.deviceType = CrashCollectorUtils.getDeviceType();
            collectorInfo.mergeTime = System.currentTimeMillis();
        }
        // TaskHandler creates these classes reflectively through newInstance, so each one needs an
        // accessible no-argument constructor.
        if (taskClasses == null) {
            taskClasses = new HashMap<>();
            taskClasses.put(1024, PackageInfoTask.class);
            taskClasses.put(1015, LoadLibraryTask.class);
            taskClasses.put(1016, ConfigTask.class);
            taskClasses.put(1013, LaunchInfoDealTask.class);
            taskClasses.put(1001, SendInfoTask.class);
            taskClasses.put(1002, SendBackStartInfoTask.class);
            taskClasses.put(1005, SendAnrTask.class);
            taskClasses.put(1023, SendCrashLogTask.class);
            taskClasses.put(1020, ForegroundStartTask.class);
            taskClasses.put(1014, ActivityCreateTask.class);
            taskClasses.put(1003, LoadAnrTask.class);
            taskClasses.put(1004, RecrashCheckTask.class);
            taskClasses.put(1017, HotStartTask.class);
            taskClasses.put(1019, BackgroundStartDelayTask.class);
            taskClasses.put(1021, RpkInfoUpdateTask.class);
            taskClasses.put(1022, ActivityResumeTask.class);
            taskClasses.put(1025, FlashCrashCollectTask.class);
        }
        if (utilsHelper == null) {
            utilsHelper = new CollectorInfoHelper();
        }
        if (taskDispatcher == null) {
            taskDispatcher = new UploadStats();
        }
        // Exactly one ANR mechanism is created, based on the adapter's OS check. Only the other
        // branch creates the AnrMonitorManager that the lifecycle monitor code depends on.
        if (CrashFactory.getAdapter().isVivoOs()) {
            anrCatcher = new DropBoxLoader();
        } else {
            anrMonitor = new AnrMonitorManager(application);
        }
    }
}
