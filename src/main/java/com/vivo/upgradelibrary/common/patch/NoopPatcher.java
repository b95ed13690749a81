/*
 * Patcher that never patches and always returns -99; PatchManager hands it out when no engine
 * matches.
 */
package com.vivo.upgradelibrary.common.patch;

import com.vivo.upgradelibrary.common.bean.TaskConfig;

public final class NoopPatcher extends AbstractPatcher {
	@Override
	public final int applyPatch(TaskConfig upgradeConfig) {
		return -99;
	}
}
