/*
 * Receives the result of verifying an already-downloaded APK and picks the next step for the
 * owning BaseUpgrade. An empty path counts as a failed check and reruns prepareUpgrade with the
 * stored flag, while a non-empty path goes to dealDownloadFileExist. Before deciding, it gathers
 * report fields: verification result, file modification time, download URL and size.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.report.UpgradeReporter;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

import java.io.File;
import java.util.HashMap;

public final class Md5VerifyCallback {
	public final BaseUpgrade upgradeInfo;
	/**
	 * Holds startDownloadCheck's firstly argument, which is forwarded to prepareUpgrade on
	 * failure.
	 */
	public final boolean forceUpgrade;

	public Md5VerifyCallback(BaseUpgrade upgradeInfo, boolean forceUpgrade) {
		this.upgradeInfo = upgradeInfo;
		this.forceUpgrade = forceUpgrade;
	}

	public final void onMd5Checked(String apkFilePath) {
		HashMap reportExtras = new HashMap();
		// Records 1 for an empty (failed) path and 0 otherwise.
		reportExtras.put("md5VerifyResult", String.valueOf(TextUtils.isEmpty(apkFilePath) ? 1 : 0));
		// File.lastModified returns 0 when the file is missing.
		reportExtras.put("fileModifyTime", String.valueOf((new File(PathManagerHolder.pathManager.getApkFilePath(this.upgradeInfo.pkgName))).lastModified()));
		reportExtras.put("download_url", this.upgradeInfo.appUpdateInfo.durl);
		reportExtras.put("downloadFileSize", String.valueOf(this.upgradeInfo.appUpdateInfo.size));
		UpgradeReporter reporter = ModuleManagerHolder.manager.getReportCallback();
		ExtendUtils.getLevelDescription(this.upgradeInfo.appUpdateInfo);
		reporter.getClass();
		if (TextUtils.isEmpty(apkFilePath)) {
			UpgradeLog.debug("BaseUpgrade", "doCheckBeforeDownload onMd5TaskCheckOver md5 is wrong");
			this.upgradeInfo.prepareUpgrade(this.forceUpgrade);
		} else {
			UpgradeLog.debug("BaseUpgrade", "doCheckBeforeDownload onMd5TaskCheckOver md5 is right");
			this.upgradeInfo.dealDownloadFileExist(apkFilePath);
		}
	}
}
