/*
 * Provides a reporting sink that accepts every UpgradeReporter call and discards it. No method
 * reads, changes or keeps its arguments, so passing null values or maps is harmless.
 * ModuleBridgeManager creates one lazily and caches it when no reporter has been assigned. That
 * lets reporting code always call through a non-null reporter without null checks at each call
 * site.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import com.vivo.upgradelibrary.UpgradeReportRunnable;
import com.vivo.upgradelibrary.common.bean.PushUpdateInfo;
import com.vivo.upgradelibrary.common.report.UpgradeReporter;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallParams;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.HashMap;

public final class EmptyReportCallback implements UpgradeReporter {
    @Override
    public final void reportEvent(String category, String type, String name, String objId, String objName, String model, HashMap map) {
    }

    @Override
    public final void reportShow(String category, String type, String name, String objId, String objName, String model, HashMap map) {
    }

    @Override
    public final void reportFlag(String category, String type, String name, String objId, boolean value) {
    }

    @Override
    public final void reportClick(String category, String type, String name, String objId, String objName, String model, HashMap map) {
    }

    @Override
    public final void reportCode(String category, int code, int eventType, String model, String level, String extra) {
    }

    /**
     * Upgrade, download, install and app-info reports are dropped here just like the plain event
     * reports.
     */
    @Override
    public final void reportUpgrade(String str, AppUpdateInfo info, boolean flag, String category, String type, String name) {
    }

    @Override
    public final void reportTime(String category, long time) {
    }

    /**
     * The runnable is never run, so any work it carries is skipped.
     */
    @Override
    public final void reportParams(UpgradeReportRunnable runnable) {
    }

    @Override
    public final void reportSimpleFlag(String category, String type, String name, boolean value) {
    }

    @Override
    public final void reportDownload(String str, AppUpdateInfo info, String str2, long time) {
    }

    @Override
    public final void reportBean(String name, String level, PushUpdateInfo hash) {
    }

    @Override
    public final void reportAppInfo(AppUpdateInfo info, String str) {
    }

    @Override
    public final void reportInstall(AppUpdateInfo info, String str, InstallParams params) {
    }
}
