/*
 * Operations a dialog or click handler can invoke on an active upgrade. BaseUpgrade implements it,
 * ProxyReportOnClickListener reads its button listener and level, and UpgradeDialogCancelListener
 * calls cancelDownload.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public interface UpgradeController {
	void cancelDownload();

	void stopUpgrade();

	void download(boolean wifiOnly);

	void setComplateModeDownload();

	void switchDownloadToBack();

	void installWhenFileExist(String filePath);

	void installByorder(String filePath);

	/**
	 * BaseUpgrade calls this when no valid downloaded file exists or when verification of an
	 * existing one fails.
	 */
	void prepareUpgrade(boolean firstly);

	OnUpgradeButtonOnClickListener getOnUpgradeButtonOnClickListener();

	OnExitApplicationCallback getExitApplicationCallback();

	AppUpdateInfo getAppupdateInfo();

	int getUpgradeLevel();
}
