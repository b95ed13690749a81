/*
 * Callback contract through which the upgrade flow hands off analytics events to whatever
 * implementation ModuleManagerHolder.manager.getReportCallback() returns. The events cover app
 * info, installs, downloads, upgrade results, codes, timings, flags, and dialog clicks and shows.
 * Nothing here fixes how events are sent. Values travel as strings, booleans and raw HashMaps of
 * extras.
 */
package com.vivo.upgradelibrary.common.report;

import com.vivo.upgradelibrary.UpgradeReportRunnable;
import com.vivo.upgradelibrary.common.bean.PushUpdateInfo;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallParams;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.HashMap;

public interface UpgradeReporter {
	void reportParams(UpgradeReportRunnable reportRunnable);

	void reportAppInfo(AppUpdateInfo appUpdateInfo, String upgradeloader);

	void reportInstall(AppUpdateInfo appUpdateInfo, String upgradeloader, InstallParams installParams);

	void reportCode(String url, int type, int what, String arg1, String arg2, String arg3);

	void reportTime(String funcName, long time);

	void reportDownload(String targetId, AppUpdateInfo appUpdateInfo, String param, long downloadUniId);

	void reportUpgrade(String param1, AppUpdateInfo appUpdateInfo, boolean param2, String param3, String param4, String param5);

	void reportEvent(String param1, String upgradeloader, String what, String type, String from, String param6, HashMap params);

	void reportFlag(String targetId, String UUid, String type, String method, boolean buttonCode);

	void reportSimpleFlag(String targetId, String type, String buttonCode, boolean onDownloadFailedCall);

	void reportBean(String elementName, String packageName, PushUpdateInfo updateInfo);

	void reportClick(String eventId, String appBetaStr, String upgradeMode, String isSwitch, String level, String absFrom, HashMap innerParam);
	void reportShow(String eventId, String appBetaStr, String upgradeMode, String isSwitch, String level, String absFrom, HashMap innerParam);

}
