/*
 * Turns upgrade lifecycle events (flags, shows and clicks, upgrade offers, install results,
 * downloads, push beans, timing) into calls on one ReportBase, each with a fixed event id, four
 * positional string fields and a HashMap of extra parameters. The backend is chosen by
 * createReporter when the reporter field is initialised, so every method of an instance writes
 * through the same SDK-specific implementation. Most methods choose reportImmediate or
 * reportDelayed from a boolean flag or from update level 10; reportUpgrade with its flag set and
 * reportInstall instead go through the report callback on ModuleManagerHolder.manager, and only
 * when that callback is set.
 */
package com.vivo.upgradelibrary.normal.report;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.analytics.VivoDataReport;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.upgradelibrary.UpgradeReportRunnable;
import com.vivo.upgradelibrary.common.bean.PushUpdateInfo;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.UrlPathBridge;
import com.vivo.upgradelibrary.common.report.UpgradeReporter;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallParams;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.normal.NormalUrlPathImpl;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.vcode.TrackerConfig;

import java.util.HashMap;

public final class ReportManager2 implements UpgradeReporter {
    private static final String TAG = "ReportManager";
    /**
     * Built during construction, so the classpath probe in createReporter runs again for every new
     * ReportManager2 instance.
     */
    public final ReportBase reporter = createReporter();

    @Override
    public final void reportSimpleFlag(String str, String str2, String str3, boolean z) {
        HashMap hashMap = new HashMap();
        ModuleBridgeManager manager = ModuleManagerHolder.manager;
        UrlPathBridge urlBridge = manager.appBridge;
        String urlPath;
        // Without an app bridge d_param1 is the empty string; otherwise the bridge must be a
        // NormalUrlPathImpl, because it is cast to that type before asking for the self-upgrade
        // URL.
        if (urlBridge == null) {
            urlPath = "";
        } else {
            Application application = manager.application;
            urlPath = ((NormalUrlPathImpl) urlBridge).getSelfUpgradeUrl(application);
        }
        hashMap.put("d_param1", urlPath);
        hashMap.put("d_param2", str3);
        hashMap.put("d_param4", str2);
        // d_param3 is never set for this event; z only decides immediate versus delayed delivery
        // of the same event id and map.
        if (z) {
            this.reporter.reportImmediate("00021|165", "", "", "", "", hashMap);
        } else {
            this.reporter.reportDelayed("00021|165", "", "", "", "", hashMap);
        }
    }

    @Override
    public final void reportClick(String str, String str2, String str3, String str4, String str5, String str6, HashMap map) {
        // The first argument is dropped: str2 becomes the event id and str3 to str6 the four
        // positional fields, and clicks are always delivered delayed.
        this.reporter.reportDelayed(str2, str3, str4, str5, str6, map);
    }

    @Override
    public final void reportShow(String str, String str2, String str3, String str4, String str5, String str6, HashMap map) {
        // Same argument shift as reportClick, but shows are always delivered immediately.
        this.reporter.reportImmediate(str2, str3, str4, str5, str6, map);
    }

    @Override
    public final void reportFlag(String str, String str2, String str3, String str4, boolean z) {
        // A null or empty str2 sends nothing, so callers must supply a d_param2 value for this
        // flag event to be recorded.
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("d_param1", str);
        hashMap.put("d_param2", str2);
        hashMap.put("d_param3", str3);
        hashMap.put("d_param4", str4);
        if (z) {
            ReportBase reportBase = this.reporter;
            PackageInfoHolder.info.getPackageName();
            reportBase.reportImmediate("00001|165", "", "", "", "", hashMap);
        } else {
            ReportBase reportBase2 = this.reporter;
            PackageInfoHolder.info.getPackageName();
            reportBase2.reportDelayed("00001|165", "", "", "", "", hashMap);
        }
    }

    @Override
    public final void reportUpgrade(String str, AppUpdateInfo appUpdateInfo, boolean z, String str2, String str3, String str4) {
        // With z set, the 00013 event goes through the host's report callback rather than
        // this.reporter, and nothing is sent when no callback is registered; the return keeps this
        // branch from also sending 00012.
        if (z) {
            HashMap hashMap2 = new HashMap();
            hashMap2.put("isWaitingToTry", str4);
            hashMap2.put("d_param4", String.valueOf(appUpdateInfo.truncateTime));
            hashMap2.put("patch_type", appUpdateInfo.getPatchVersion());
            ModuleBridgeManager manager = ModuleManagerHolder.manager;
            if (manager.getReportCallback() != null) {
                manager.getReportCallback().reportShow(appUpdateInfo.getPkgName(), "00013|165", String.valueOf(appUpdateInfo.vercode), String.valueOf(appUpdateInfo.level), ExtendUtils.getUpgradeType(appUpdateInfo), String.valueOf(appUpdateInfo.originalLevel), hashMap2);
            }
            return;
        }
        if (appUpdateInfo == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("d_param1", str2);
        hashMap.put("d_param2", str3);
        hashMap.put("d_param3", appUpdateInfo.durl);
        hashMap.put("patch_type", appUpdateInfo.getPatchVersion());
        // Level 10 updates are reported immediately and every other level delayed; reportAppInfo
        // and reportDownload follow the same rule.
        if (appUpdateInfo.level == 10) {
            this.reporter.reportImmediate("00012|165", String.valueOf(appUpdateInfo.vercode), String.valueOf(appUpdateInfo.level), ExtendUtils.getUpgradeType(appUpdateInfo), String.valueOf(appUpdateInfo.originalLevel), hashMap);
        } else {
            this.reporter.reportDelayed("00012|165", String.valueOf(appUpdateInfo.vercode), String.valueOf(appUpdateInfo.level), ExtendUtils.getUpgradeType(appUpdateInfo), String.valueOf(appUpdateInfo.originalLevel), hashMap);
        }
    }

    @Override
    public final void reportCode(String str, int i, int i2, String str2, String str3, String str4) {
        HashMap hashMap = new HashMap();
        hashMap.put("d_param1", str3);
        hashMap.put("d_param2", str4);
        // Positional fields are str2, i as text, an empty field and i2; on the vcode path these
        // land in targetVerCode, level, install and originLevel, so i = 3 and i2 = 0 give level
        // "3" and originLevel "0".
        this.reporter.reportImmediate("00016|165", str2, Integer.toString(i), "", String.valueOf(i2), hashMap);
    }

    @Override
    public final void reportInstall(AppUpdateInfo appUpdateInfo, String str, InstallParams installParams) {
        int i = installParams.resultCode;
        ModuleBridgeManager manager = ModuleManagerHolder.manager;
        // Nothing is sent unless both a report callback is registered and update info is present.
        if (manager.getReportCallback() != null && appUpdateInfo != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("d_param1", str);
            hashMap.put("d_param2", String.valueOf(i));
            String valueOf = String.valueOf(appUpdateInfo.level);
            // On oversea builds, for levels 2, 7, 8, 10 and 100, the result code in d_param2 is
            // replaced by allowSiUpdate; e.g. level 7 with resultCode 0 and allowSiUpdate 1
            // reports d_param2 = "1".
            if (ExtendUtils.IS_OVERSEA && (valueOf.equals("2") || valueOf.equals("10") || valueOf.equals("100") || valueOf.equals("7") || valueOf.equals("8"))) {
                hashMap.put("d_param2", Integer.toString(appUpdateInfo.allowSiUpdate));
            }
            manager.getReportCallback().reportShow(appUpdateInfo.getPkgName(), "00014|165", String.valueOf(appUpdateInfo.vercode), String.valueOf(appUpdateInfo.level), ExtendUtils.getUpgradeType(appUpdateInfo), String.valueOf(appUpdateInfo.originalLevel), hashMap);
        }
    }

    @Override
    public final void reportAppInfo(AppUpdateInfo appUpdateInfo, String str) {
        if (appUpdateInfo == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("d_param1", str);
        if (appUpdateInfo.level == 10) {
            ReportBase reportBase = this.reporter;
            appUpdateInfo.getPkgName();
            reportBase.reportImmediate("00015|165", String.valueOf(appUpdateInfo.vercode), String.valueOf(appUpdateInfo.level), ExtendUtils.getUpgradeType(appUpdateInfo), String.valueOf(appUpdateInfo.originalLevel), hashMap);
            return;
        }
        ReportBase reportBase2 = this.reporter;
        appUpdateInfo.getPkgName();
        reportBase2.reportDelayed("00015|165", String.valueOf(appUpdateInfo.vercode), String.valueOf(appUpdateInfo.level), ExtendUtils.getUpgradeType(appUpdateInfo), String.valueOf(appUpdateInfo.originalLevel), hashMap);
    }

    @Override
    public final void reportDownload(String str, AppUpdateInfo appUpdateInfo, String str2, long j) {
        if (appUpdateInfo == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("d_param1", str2);
        hashMap.put("patch_type", appUpdateInfo.getPatchVersion());
        hashMap.put("patch_time", String.valueOf(j));
        if (appUpdateInfo.level == 10) {
            // The install field is fixed at "2" here instead of coming from
            // ExtendUtils.getUpgradeType, and patch_time carries j as decimal text.
            this.reporter.reportImmediate("00033|165", String.valueOf(appUpdateInfo.vercode), String.valueOf(appUpdateInfo.level), "2", String.valueOf(appUpdateInfo.originalLevel), hashMap);
        } else {
            this.reporter.reportDelayed("00033|165", String.valueOf(appUpdateInfo.vercode), String.valueOf(appUpdateInfo.level), "2", String.valueOf(appUpdateInfo.originalLevel), hashMap);
        }
    }

    @Override
    public final void reportBean(String str, String str2, PushUpdateInfo pushUpdateInfo) {
        HashMap hashMap = new HashMap();
        hashMap.put("d_param1", str2);
        // The target version comes from the push bean, level and originLevel are both fixed at
        // "10" and install at "2", and push beans are always delivered immediately.
        this.reporter.reportImmediate("00037|165", pushUpdateInfo.versionCode, String.valueOf(10), "2", String.valueOf(10), hashMap);
    }

    @Override
    public final void reportTime(String str, long j) {
        long currentTimeMillis = System.currentTimeMillis();
        HashMap hashMap = new HashMap();
        hashMap.put("d_param1", String.valueOf(currentTimeMillis));
        // j travels in the second positional field (targetVerCode on the vcode path), while
        // d_param1 holds the wall-clock time in milliseconds at the moment of reporting.
        this.reporter.reportImmediate("00057|165", String.valueOf(j), "", "", "", hashMap);
    }

    // Picks the analytics SDK available at runtime: 1 = analytics SDK, 2 = vcode SDK, 0 = none
    public static ReportBase createReporter() {
        int i;
        // A class literal whose class is absent at runtime raises NoClassDefFoundError, which is
        // caught as Throwable; the empty-string comparisons only force these lookups and log the
        // result.
        try {
            if (!"".equals(VivoDataReport.class.getName())) {
                UpgradeLog.info(TAG, "report class find");
            }
            if (!"".equals(SingleEvent.class.getName())) {
                UpgradeLog.info(TAG, "report event class find");
            }
            i = 1;
        } catch (Throwable unused) {
            UpgradeLog.error(TAG, "report class not find");
            try {
                // The vcode check also calls setIdentifier, so a vcode library that is present but
                // fails that call falls through to the disabled case.
                if (!"".equals(TrackerConfig.class.getName())) {
                    UpgradeLog.info(TAG, "report class find");
                }
                if (!"".equals(com.vivo.vcode.bean.SingleEvent.class.getName())) {
                    UpgradeLog.info(TAG, "report event class find");
                }
                TrackerConfig.setIdentifier("165", 255);
                i = 2;
            } catch (Throwable unused2) {
                UpgradeLog.error(TAG, "vcode class not find or version old");
                i = 0;
            }
        }
        if (i == 1) {
            UpgradeLog.debug(TAG, "use ReportImpl");
            return new ReportImpl();
        } else if (i == 2) {
            UpgradeLog.debug(TAG, "use VcodeImpl");
            return new VcodeReporter();
        } else {
            UpgradeLog.debug(TAG, "no reportSdk return null");
            // With neither SDK usable, a BuriedReportDisabler is returned rather than null, so the
            // reporter field is never null.
            return new BuriedReportDisabler();
        }
    }

    @Override
    public final void reportParams(UpgradeReportRunnable upgradeReportRunnable) {
        // The runnable goes straight to the reporter's executor, whichever backend was selected.
        this.reporter.postToExecutor(upgradeReportRunnable);
    }

    @Override
    public final void reportEvent(String str, String str2, String str3, String str4, String str5, String str6, HashMap map) {
        // Same argument shift as reportClick, but routed to reportAndFlush.
        this.reporter.reportAndFlush(str2, str3, str4, str5, str6, map);
    }
}
