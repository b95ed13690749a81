/*
 * Applies a patch through sfpatcher, initialising the library with the module context whenever it
 * reports no support.
 */
package com.vivo.upgradelibrary.common.patch;

import com.github.sisong.sfpatcher;
import com.vivo.upgradelibrary.common.bean.TaskConfig;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;

public final class SfPatcher extends AbstractPatcher {
	@Override
	public final int applyPatch(TaskConfig upgradeConfig) {
		if (!sfpatcher.isSupportPatch()) {
			// Initialisation is attempted again on each call while unsupported; if support is
			// still missing afterwards, the call returns -99.
			sfpatcher.initLib(ModuleManagerHolder.manager.getContext());
		}

		UpgradeLog.debug("SFPatchImpl", "sf patch is support:" + sfpatcher.isSupportPatch());
		// threadCount comes from the task config, while false and null are passed as they are.
		return sfpatcher.isSupportPatch() ? sfpatcher.patch(upgradeConfig.versionName, upgradeConfig.packageName, upgradeConfig.downloadPath, false, upgradeConfig.threadCount, null) : -99;
	}
}
