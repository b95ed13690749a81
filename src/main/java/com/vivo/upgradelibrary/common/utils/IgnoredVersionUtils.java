/*
 * Records, per update version code, how often the update dialog was dismissed, using shared
 * preferences. Each tracked vercode has a state-boolean key and a count key named with that
 * vercode as suffix, plus one string set listing the tracked vercodes, capped at three.
 * recordIgnoreAndCheck raises the count, registers a vercode the first time it is seen through
 * addIgnoredVercode, and commits. addIgnoredVercode sorts the set with VersionComparator to decide
 * which entries to evict.
 */
package com.vivo.upgradelibrary.common.utils;

import android.content.SharedPreferences;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceHolder;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceManager;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * 升级版本忽略记录
 */

public abstract class IgnoredVersionUtils {

    private static final String TAG = "ExtendUtils";

    /**
     * 判断当前版本弹框是否被忽略
     *
     * @param appUpdateInfo {@link AppUpdateInfo}
     * @return boolean true——记录被忽略；false——记录未被忽略
     */
    public static boolean isDialogIgnored(AppUpdateInfo appUpdateInfo) {
        // A null info counts as not ignored.
        if (appUpdateInfo == null) {
            return false;
        }
        String key = "vivo_upgrade_dialog_ignore_state_" + appUpdateInfo.vercode;
        SharedPreferences prefs = SharedPreferenceHolder.manager.prefs;
        // With no preferences available, every version reads as not ignored.
        return prefs != null && prefs.getBoolean(key, false);
    }

    /**
     * 记录被忽略的vercode
     *
     * @param appUpdateInfo {@link AppUpdateInfo}
     * @return boolean true——记录后忽略次数大于2；false——记录后忽略次数不大于2
     */
    public static boolean recordIgnoreAndCheck(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo == null) {
            return false;
        }
        int vercode = appUpdateInfo.vercode;
        String key = "vivo_upgrade_dialog_ignore_time_" + vercode;
        SharedPreferenceManager manager = SharedPreferenceHolder.manager;
        // With null preferences the count starts at 0, so the early return below always gives
        // false (1 > 2 is false).
        int ignoreCount = manager.prefs == null ? 0 : manager.prefs.getInt(key, 0);
        ignoreCount += 1;
        if (manager.prefs == null) {
            return ignoreCount > 2;
        }
        // The key check happens before any write, so only the first record for a vercode registers
        // it in the tracked set.
        boolean containsKey = manager.prefs.contains("vivo_upgrade_dialog_ignore_time_" + vercode);
        SharedPreferences.Editor editor = manager.prefs.edit();
        if (!containsKey) {
            // addIgnoredVercode puts a count of 0 into this same editor. The put on the next line
            // comes later and replaces that 0 with the new count.
            addIgnoredVercode(vercode, editor);
        }
        editor.putInt("vivo_upgrade_dialog_ignore_time_" + vercode, ignoreCount);
        // commit writes synchronously, and it also saves the set changes staged by
        // addIgnoredVercode.
        editor.commit();
        // The first two records return false and the third returns true.
        return ignoreCount > 2;
    }

    /**
     * 添加被忽略的版本信息，最多保留3个版本
     *
     * @param vercode 版本号
     * @param editor  edit
     */
    public static void addIgnoredVercode(long vercode, SharedPreferences.Editor editor) {
        // Only stages changes in the caller's editor and never commits. The caller must commit for
        // the set and key changes to persist.
        SharedPreferences prefs = SharedPreferenceHolder.manager.prefs;
        Set<String> ignoreVersions = null;
        if (prefs != null) {
            ignoreVersions = prefs.getStringSet("vivo_upgrade_dialog_ignore_vercodes", null);
        }
        if (ignoreVersions == null) {
            ignoreVersions = new HashSet<>();
        }
        // VersionComparator orders the codes numerically from highest to lowest, and contains
        // below also uses it.
        TreeSet<String> ignores = new TreeSet<>(new VersionComparator());
        ignores.addAll(ignoreVersions);
        if (!ignores.contains(String.valueOf(vercode))) {
            // Once three codes are tracked, every entry after the second in descending order is
            // removed. Example: tracked {105,103,101} plus new 107 drops 101, giving
            // {107,105,103}. Adding 99 instead also drops 101, giving {105,103,99}.
            if (ignores.size() >= 3) {
                Iterator<String> iterator = ignores.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    index++;
                    String vercodes = iterator.next();
                    if (index > 2) {
                        iterator.remove();
                        // The state and count keys of an evicted vercode are removed along with
                        // it.
                        editor.remove("vivo_upgrade_dialog_ignore_state_" + vercodes);
                        editor.remove("vivo_upgrade_dialog_ignore_time_" + vercodes);
                    }
                }
            }
            ignores.add(String.valueOf(vercode));
            // A new vercode starts as not ignored with a count of 0.
            editor.putBoolean("vivo_upgrade_dialog_ignore_state_" + vercode, false);
            editor.putInt("vivo_upgrade_dialog_ignore_time_" + vercode, 0);
            editor.putStringSet("vivo_upgrade_dialog_ignore_vercodes", ignores);
            UpgradeLog.debug(TAG, "ignoreVersions is " + ignores.toString());
        }
    }
}
