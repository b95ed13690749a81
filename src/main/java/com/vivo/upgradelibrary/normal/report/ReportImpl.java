/*
 * Sends upgrade events to the analytics SDK. Before the first event, initIdentifiers sets up the
 * SDK and computes an identifier bit mask from region, user consent, device type and the
 * identifiers the module bridge provides, then marks reporting as enabled. reportImmediate and
 * reportDelayed wrap an event in a task for the shared executor, while reportAndFlush sends and
 * flushes on the caller's thread. buildSingleEvent fills in the common event attributes used by
 * all three paths.
 */
package com.vivo.upgradelibrary.normal.report;

import android.text.TextUtils;

import com.vivo.analytics.VivoDataReport;
import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.config.AppIdConfig;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.upgradelibrary.UpgradeSettings;
import com.vivo.upgradelibrary.common.interfaces.IUserConfig;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;

import java.util.HashMap;
import java.util.Map;

public final class ReportImpl extends ReportBase {

    public final void initIdentifiers () {
        // Does nothing when reporting is off or setup has already finished.
        if(UpgradeSettings.isReportBuried && !this.reportEnabled) {
            VivoDataReport instance = VivoDataReport.getInstance();
            ModuleBridgeManager manager = ModuleManagerHolder.manager;
            // The SDK is set up with the bridge's context and its versionCode as a decimal string.
            instance.initBySDK(manager.getContext(), "YOUR_APP_ID", Integer.toString(manager.versionCode));
            if(ExtendUtils.IS_OVERSEA) {
                int identifiers;
                IUserConfig userConfig = manager.userConfig;
                // The oversea value is 385 when there is no user config and 0 when consent is
                // refused. When consent is given it is 384 if there is no identifier provider or
                // the IMEI is empty, and 385 otherwise.
                if(userConfig == null) {
                    UpgradeLog.debug("ReportImpl", "oversea config is null");
                    identifiers = 385;
                } else {
                    UpgradeLog.debug("ReportImpl", "oversea config is not null");
                    if(!userConfig.isUserAllowProtocol()) {
                        identifiers = 0;
                    } else {
                        UpgradeLog.debug("ReportImpl", "oversea config is allow");
                        if(manager.identifierProvider == null || TextUtils.isEmpty(manager.identifierProvider.getImei())) {
                            identifiers = 384;
                        } else {
                            identifiers = 385;
                        }
                    }
                }

                // Each SDK call is wrapped in a Throwable catch because a library lacking the
                // method throws an Error such as NoSuchMethodError, not an Exception; the error is
                // logged and setup continues.
                try {
                    VivoDataReport.getInstance().setOverseaIdentifiers("YOUR_APP_ID", identifiers);
                    UpgradeLog.debug("ReportImpl", "has setOverseaIdentifiers , this is new sdk , set globe Identifiers");
                } catch (Throwable e) {
                    UpgradeLog.error("ReportImpl", "has no setOverseaIdentifiers , this is old sdk");
                }

                try {
                    VivoSDKTracker.setAppIdConfig("YOUR_APP_ID", (new AppIdConfig.Builder()).setOverseaIdentifiers(identifiers).setDefaultIdentifiersEnable(false).build());
                    UpgradeLog.debug("ReportImpl", "has setDefaultIdentifiersEnable , this is new sdk >3.0.0.3, set globe Identifiers");
                } catch (Throwable e) {
                    UpgradeLog.error("ReportImpl", "has no setDefaultIdentifiersEnable , this is old sdk");
                }

            } else {
                int identifiers;
                // The domestic mask is built from bits. A tablet with a non-empty serial starts at
                // 512, any other device with a non-empty IMEI starts at 1, and everything else
                // starts at 0; a non-empty VAID then adds 32. A phone with IMEI and VAID gives 1 |
                // 32 = 33, a tablet with serial and VAID gives 512 | 32 = 544, and no provider
                // gives 0.
                if(manager.identifierProvider != null) {
                    if("tablet".equals(SystemUtils2.getDeviceType())) {
                        try {
                            if(!TextUtils.isEmpty(manager.identifierProvider.getSn())) {
                                identifiers = 512;
                            } else {
                                identifiers = 0;
                            }
                        } catch (Throwable e) {
                            UpgradeLog.error("ReportImpl", "has no sn , this is not pad sdk ");
                            identifiers = 0;
                        }
                    } else {
                        identifiers = 0;
                        // Set to 0 first so the value is still defined when getImei throws.
                        try {
                            if(!TextUtils.isEmpty(manager.identifierProvider.getImei())) {
                                identifiers = 1;
                                UpgradeLog.debug("ReportImpl", "not oversea report, getImei ok");
                            }
                        } catch (Throwable e) {
                            UpgradeLog.error("ReportImpl", "has no imei , this is old sdk");
                        }
                    }

                    try {
                        if(!TextUtils.isEmpty(ModuleManagerHolder.manager.identifierProvider.getVaid())) {
                            identifiers |= 32;
                            UpgradeLog.debug("ReportImpl", "not oversea report, getVaid ok");
                        }
                    } catch (Throwable e) {
                        UpgradeLog.error("ReportImpl", "has no vaid , this is old sdk");
                    }
                } else {
                    identifiers = 0;
                }

                try {
                    VivoDataReport.getInstance().setIdentifiers("YOUR_APP_ID", identifiers);
                    UpgradeLog.debug("ReportImpl", "has setIdentifiers , this is new sdk , set globe Identifiers");
                } catch (Throwable e) {
                    UpgradeLog.error("ReportImpl", "has no setIdentifiers , this is old sdk");
                }

                try {
                    VivoSDKTracker.setAppIdConfig("YOUR_APP_ID", (new AppIdConfig.Builder()).setIdentifiers(identifiers).setDefaultIdentifiersEnable(false).build());
                    UpgradeLog.debug("ReportImpl", "has setDefaultIdentifiersEnable , this is new sdk >3.0.0.3 , set globe Identifiers");
                } catch (Throwable e) {
                    UpgradeLog.error("ReportImpl", "has no setDefaultIdentifiersEnable , this is old sdk");
                }

            }
            // Set once all steps have run, whether or not the optional SDK calls succeeded.
            this.reportEnabled = true;
        }

    }

    @Override
    public final void reportAndFlush(String eventId, String targetVersion, String level, String installType, String originLevel, HashMap extras) {
        // Unlike the other two report paths, this one runs on the caller's thread without the
        // executor, so identifier setup and the SDK calls block the caller.
        if(!UpgradeSettings.isReportBuried) {
            return;
        }

        if(TextUtils.isEmpty(eventId)){
            return;
        }
        if(!this.reportEnabled) {
            this.initIdentifiers();
        }

        VivoDataReport.getInstance().onSingleDelayEventBySDK("YOUR_APP_ID", buildSingleEvent(eventId, targetVersion, level, installType, originLevel, (Map) extras));

        try {
            // The flush is optional: if the method is missing the error is logged, and the event
            // already handed to the SDK stays queued.
            VivoDataReport.getInstance().flush("YOUR_APP_ID");
        } catch (Throwable e) {
            UpgradeLog.error("ReportImpl", "old version ,do not have flush methord!");
        }

    }

    @Override
    public final void reportImmediate(String eventId, String targetVersion, String level, String installType, String originLevel, HashMap extras) {
        // The task captures the arguments now but reads the reporting flag later, when it runs on
        // the executor.
        this.postToExecutor(new ImmediateSingleEventTask(this, eventId, targetVersion, level, installType, originLevel, extras));
    }

    @Override
    public final void reportDelayed(String eventId, String targetVersion, String level, String installType, String originLevel, HashMap extras) {
        this.postToExecutor(new DelayedSingleEventTask(this, eventId, targetVersion, level, installType, originLevel, extras));
    }

    /**
     * The given map is filled in place and carried inside the event, so a caller's extras map
     * gains these keys; null extras get a new map.
     */
    public static SingleEvent buildSingleEvent(String eventId, String targetVersion, String level, String installType, String originLevel, Map extras) {
        if(extras == null) {
            extras = new HashMap<>();
        }
        extras.put("sdkVersion", Integer.toString(ModuleManagerHolder.manager.versionCode));
        // Null strings become "", except installType, which is stored as given.
        extras.put("targetVerCode", targetVersion == null ? "" : targetVersion);
        extras.put("level", level == null ? "" : level);
        extras.put("mfr", SystemUtils2.getManufacturer());
        extras.put("install", installType);
        extras.put("originLevel", originLevel == null ? "" : originLevel);
        boolean isOversea = ExtendUtils.IS_OVERSEA;
        // Domestic events carry deviceType; oversea events carry osName instead, using a fixed
        // default name when the ROM reports none.
        if(!isOversea) {
            extras.put("deviceType", SystemUtils2.getDeviceType());
        }

        if(isOversea) {
            String osName = VivoRomUtils.getOsName();
            if(TextUtils.isEmpty(osName)) {
                UpgradeLog.info("k", "obtainOsName: defaultValue");
                osName = "Funtouch";
            }

            extras.put("osName", osName);
        }

        extras.put("osVersion", String.valueOf(VivoRomUtils.getRomVersion()));
        // The event time is the current wall-clock time in milliseconds, passed as a decimal
        // string.
        return new SingleEvent(eventId, String.valueOf(System.currentTimeMillis()), "0", extras);
    }
}
