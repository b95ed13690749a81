/*
 * Reports a finished app upgrade once per version change. run() reads the upgrade level, origin
 * level, last recorded version code and expected target version code from the preferences held by
 * SharedPreferenceHolder. It compares them with the installed version code from PackageInfoHolder.
 * When the installed version is newer, it sends a report only if that version equals the target.
 * It then records the installed version so the same upgrade is not handled again.
 */
package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import android.content.SharedPreferences;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoWrapper;
import com.vivo.upgradelibrary.common.report.UpgradeReporter;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceHolder;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceManager;

public final class UpgradeReportRunnable implements Runnable {
    public final UpgrageModleHelper upgradeHelper;

    public UpgradeReportRunnable(UpgrageModleHelper upgrageModleHelper) {
        this.upgradeHelper = upgrageModleHelper;
    }

    @Override
    public final void run() {
        // Throws NullPointerException right away if the helper given to the constructor was null;
        // the helper is not otherwise used.
        this.upgradeHelper.getClass();
        SharedPreferenceManager sharedPreferenceManager = SharedPreferenceHolder.manager;
        SharedPreferences sharedPreferences = sharedPreferenceManager.prefs;
        // Each preference read falls back to a default when prefs is null: 1 for both levels and
        // -1 for the two version codes, so -1 means no recorded value.
        int upgradeLevel = sharedPreferences == null ? 1 : sharedPreferences.getInt("vivo_upgrade_level", 1);
        sharedPreferences = sharedPreferenceManager.prefs;
        int originLevel = sharedPreferences != null ? sharedPreferences.getInt("vivo_upgrade_origin_level", 1) : 1;
        sharedPreferences = sharedPreferenceManager.prefs;
        int oldVersionCode;
        if (sharedPreferences == null) {
            oldVersionCode = -1;
        } else {
            oldVersionCode = sharedPreferences.getInt("vivo_upgrade_pref_version_code", -1);
        }
        sharedPreferences = sharedPreferenceManager.prefs;
        int targetVersionCode;
        if (sharedPreferences == null) {
            targetVersionCode = -1;
        } else {
            targetVersionCode = sharedPreferences.getInt("vivo_upgrade_new_version_code", -1);
        }
        PackageInfoWrapper packageInfo = PackageInfoHolder.info;
        // The installed version code is a long and is cast to int so it can be compared with the
        // stored int codes.
        int newVersionCode = (int) packageInfo.getVersionCode();
        UpgradeLog.info("UpgrageModleHelper", "old version: " + oldVersionCode + " , new version: " + newVersionCode + " target version: " + targetVersionCode);
        // Report only once the installed version is newer than the last recorded one
        if (-1 != oldVersionCode && oldVersionCode < newVersionCode) {
            UpgradeLog.info("UpgrageModleHelper", "do report : ORIGIN_CODE_UPDATE_SUCCESS");
            SharedPreferences.Editor edit = sharedPreferenceManager.prefs.edit();
            // Only a match with the stored target is reported. For example, old 100, installed 101
            // and target 101 reports and clears the setup time. Target 102 skips the report but
            // still stores 101.
            if (newVersionCode == targetVersionCode) {
                UpgradeLog.info("UpgrageModleHelper", "upgrade success from sdk");
                sharedPreferences = sharedPreferenceManager.prefs;
                // The setup time defaults to -1 and is sent as a string, so a missing value is
                // reported as "-1"; the setup way defaults to an empty string.
                long setupTime = sharedPreferences != null ? sharedPreferences.getLong("vivo_upgrade_setup_time", -1L) : -1L;
                UpgradeReporter upgradeReporter = ModuleManagerHolder.manager.getReportCallback();
                String packageName = packageInfo.getPackageName();
                String targetVersion = Integer.toString(targetVersionCode);
                sharedPreferences = sharedPreferenceManager.prefs;
                upgradeReporter.reportCode(packageName, upgradeLevel, originLevel, targetVersion,
                        sharedPreferences == null ? "" : sharedPreferences.getString("vivo_upgrade_setup_way", ""),
                        String.valueOf(setupTime));
                // The setup time is dropped only after a report, on the same editor that updates
                // the version code.
                edit.remove("vivo_upgrade_setup_time");
            }
            // Storing the installed code makes old equal new on the next run, so the report is not
            // repeated. When old is -1 this branch is skipped, so nothing is stored or reported
            // until a code is first written to this key.
            edit.putInt("vivo_upgrade_pref_version_code", newVersionCode);
            // commit() writes synchronously, so the new version code and the removed setup time
            // are saved together before run() returns.
            edit.commit();
            UpgradeLog.info("UpgrageModleHelper", "old version: " + oldVersionCode + " new version: " + newVersionCode + " update success ");
        } else {
            UpgradeLog.info("UpgrageModleHelper", "do not report : ORIGIN_CODE_UPDATE_SUCCESS");
        }
    }
}
