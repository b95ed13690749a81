/*
 * Applies a patch through the WTUP library, initialising it with the module context whenever it
 * reports no support. The class implements Patcher directly rather than extending AbstractPatcher.
 */
package com.vivo.upgradelibrary.common.patch;

import com.vivo.appupgrade.wtup.WTUP;
import com.vivo.upgradelibrary.common.bean.TaskConfig;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;

public final class WtupPatcher implements Patcher {
	@Override
	public final int applyPatch(TaskConfig upgradeConfig) {
		if (!WTUP.support()) {
			WTUP.initLib(ModuleManagerHolder.manager.getContext());
		}

		UpgradeLog.debug("PatchV4Impl", "WTUP patch is support:" + WTUP.support());
		if (WTUP.support()) {
			int upError = WTUP.apkPatch(upgradeConfig.versionName, upgradeConfig.packageName, upgradeConfig.downloadPath, upgradeConfig.threadCount);
			// Any result WTUP does not classify as an error becomes 0, and error codes pass
			// through unchanged.
			return !WTUP.isError(upError) ? 0 : upError;
		} else {
			// -99 matches the value the other shown patchers return when their engine is
			// unavailable.
			return -99;
		}
	}
}
