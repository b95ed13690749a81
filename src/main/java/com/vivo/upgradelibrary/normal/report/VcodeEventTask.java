/*
 * Runnable that sends one event through the vcode Tracker, first initialising the SDK for its
 * reporter if that has not yet happened. The constructor only stores the event id, the four
 * positional fields and the caller's map; all work happens in run, on whatever thread the
 * reporter's executor uses. The reporter's reportEnabled flag is the state shared by tasks from
 * the same VcodeReporter: once one task finishes initialisation, later tasks go straight to
 * building and sending the event map.
 */
package com.vivo.upgradelibrary.normal.report;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.upgradelibrary.UpgradeSettings;
import com.vivo.upgradelibrary.common.interfaces.IUserConfig;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoWrapper;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;

import java.util.HashMap;
import java.util.Map;

public final class VcodeEventTask implements Runnable {
    public final String eventName;
    public final String install;
    public final String level;
    public final String originLevel;
    public final VcodeReporter reporter;
    /**
     * Holds the caller's map object itself; run adds its fields into that same map.
     */
    public final Map<String, String> sendData;
    public final String targetVersionCode;

    public VcodeEventTask(VcodeReporter vcodeReporter, String str, String str2, String str3, String str4, String str5, HashMap hashMap) {
        this.reporter = vcodeReporter;
        this.eventName = str;
        this.targetVersionCode = str2;
        this.level = str3;
        this.install = str4;
        this.originLevel = str5;
        this.sendData = hashMap;
    }

    @Override
    public final void run() {
        // A null or empty event id returns before initialisation, so such a task neither sets up
        // the SDK nor sends anything.
        if (TextUtils.isEmpty(this.eventName)) {
            return;
        }
        // Initialise the vcode SDK once before the first event
        if (!this.reporter.reportEnabled) {
            ReportBase reportBase = this.reporter;
            // When UpgradeSettings.isReportBuried is false, initialisation is skipped but the
            // event below is still passed to Tracker.onSingleEvent.
            if (UpgradeSettings.isReportBuried) {
                if (!reportBase.reportEnabled) {
                    PackageInfoWrapper packageInfo = PackageInfoHolder.info;
                    String packageName = packageInfo.getPackageName();
                    ModuleBridgeManager manager = ModuleManagerHolder.manager;
                    UpgradeLog.debug("VcodeImpl",
                            "initVcodeSDK PackageInfoManager.getInstance().getPackageName()=" + packageName
                            + ",ModuleBridgeManager.getInstance().getSdkVersionCode()=" + manager.versionCode
                            + ", ModuleBridgeManager.getInstance().getSdkVersionName()=" + manager.hostSecret);
                    // If initByComponent throws, run exits before reportEnabled is set, so the
                    // next task attempts initialisation again.
                    TrackerConfig.initByComponent(manager.application, false,
                            new ModuleInfo("165", String.valueOf(manager.versionCode), manager.hostSecret, packageInfo.getPackageName(), 1));
                    boolean oversea = ExtendUtils.IS_OVERSEA;
                    // The starting value 255 stays in effect for any case below that does not
                    // assign another.
                    int identifiers = 255;
                    // Oversea: no user config gives 158; a config whose protocol is accepted gives
                    // 158 with a non-empty IMEI and 159 otherwise; a config whose protocol is not
                    // accepted keeps 255.
                    if (oversea) {
                        IUserConfig userConfig = manager.userConfig;
                        if (userConfig != null) {
                            if (userConfig.isUserAllowProtocol()) {
                                if (manager.identifierProvider == null || TextUtils.isEmpty(manager.identifierProvider.getImei())) {
                                    identifiers = 159;
                                } else {
                                    identifiers = 158;
                                }
                            }
                        } else {
                            identifiers = 158;
                        }
                        // Any Throwable from setIdentifier is logged and swallowed, so
                        // initialisation still completes and reportEnabled is set.
                        try {
                            TrackerConfig.setIdentifier("165", identifiers);
                            UpgradeLog.debug("VcodeImpl",
                                    "has setOverseaIdentifiers , this is new sdk , set globe Identifiers");
                        } catch (Throwable e) {
                            UpgradeLog.error("VcodeImpl",
                                    "has no setOverseaIdentifiers , this is old sdk");
                        }
                    } else {
                        // Domestic: without an identifier provider the value stays 255; a tablet
                        // with a non-empty SN gets 127, any other device with a non-empty IMEI
                        // gets 254.
                        if (manager.identifierProvider != null) {
                            if ("tablet".equals(SystemUtils2.getDeviceType())) {
                                if (!TextUtils.isEmpty(manager.identifierProvider.getSn())) {
                                    identifiers = 127;
                                }
                            } else if (!TextUtils.isEmpty(manager.identifierProvider.getImei())) {
                                UpgradeLog.debug("VcodeImpl", "not oversea report, getImei ok");
                                identifiers = 254;
                            }
                            // A non-empty VAID subtracts 4 from whichever value was chosen, e.g.
                            // 254 becomes 250, 127 becomes 123 and 255 becomes 251.
                            if (!TextUtils.isEmpty(manager.identifierProvider.getVaid())) {
                                identifiers -= 4;
                                UpgradeLog.debug("VcodeImpl", "not oversea report, getVaid ok");
                            }
                        }
                        try {
                            TrackerConfig.setIdentifier("165", identifiers);
                            UpgradeLog.error("VcodeImpl",
                                    "has setIdentifiers , this is new sdk , set globe Identifiers");
                        } catch (Throwable e) {
                            UpgradeLog.error("VcodeImpl",
                                    "has no setIdentifiers , this is old sdk");
                        }
                    }
                    reportBase.reportEnabled = true;
                }
            }
        }
        UpgradeLog.info("VcodeImpl", "onSingleEvent");
        VcodeReporter vcodeReporter = this.reporter;
        String str = this.eventName;
        String str2 = this.targetVersionCode;
        String str3 = this.level;
        String str4 = this.install;
        String str5 = this.originLevel;
        Map<String, String> map = this.sendData;
        vcodeReporter.getClass();
        // A null map is replaced by a fresh one; otherwise the fixed keys below overwrite any
        // same-named entries the caller put in.
        Map<String, String> hashMap = map == null ? new HashMap<>() : map;
        hashMap.put("sdkVersion", Integer.toString(ModuleManagerHolder.manager.versionCode));
        // targetVerCode, level and originLevel fall back to the empty string when null, while
        // install is stored exactly as given.
        if (str2 == null) {
            str2 = "";
        }
        hashMap.put("targetVerCode", str2);
        if (str3 == null) {
            str3 = "";
        }
        hashMap.put("level", str3);
        hashMap.put("mfr", SystemUtils2.getManufacturer());
        hashMap.put("install", str4);
        if (str5 == null) {
            str5 = "";
        }
        hashMap.put("originLevel", str5);
        // Oversea events carry osName, using a fixed default when the ROM reports none; domestic
        // events carry deviceType instead.
        boolean z = ExtendUtils.IS_OVERSEA;
        if (!z) {
            hashMap.put("deviceType", SystemUtils2.getDeviceType());
        }
        if (z) {
            String osName = VivoRomUtils.getOsName();
            if (TextUtils.isEmpty(osName)) {
                UpgradeLog.info("k", "obtainOsName: defaultValue");
                osName = "Funtouch";
            }
            hashMap.put("osName", osName);
        }
        hashMap.put("osVersion", String.valueOf(VivoRomUtils.getRomVersion()));
        PackageInfoWrapper packageInfoWrapper = PackageInfoHolder.info;
        hashMap.put("appVersionCode", String.valueOf(packageInfoWrapper.getVersionCode()));
        PackageInfo packageInfo = packageInfoWrapper.packageInfo;
        // appVersionName is the empty string when no PackageInfo is held.
        hashMap.put("appVersionName", packageInfo != null ? packageInfo.versionName : "");
        // The timestamp is taken when the task runs, not when it was created, and the fourth
        // SingleEvent argument is always 0.
        Tracker.onSingleEvent(new SingleEvent("165", str, System.currentTimeMillis(), 0L, hashMap));
    }
}
