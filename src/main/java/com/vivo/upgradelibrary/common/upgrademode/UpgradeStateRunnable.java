/*
 * Delivers one UpGradeState to the upgrade's state callback on the main thread. run relies on
 * BaseUpgrade.callBackUpgradeState posting it only after checking that stateCallBack is non-null.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.upmode.UpGradeState;

public final class UpgradeStateRunnable implements Runnable {
	public final BaseUpgrade upgrade;
	public final UpGradeState state;

	public UpgradeStateRunnable(BaseUpgrade upgrade, UpGradeState state) {
		this.upgrade = upgrade;
		this.state = state;
	}

	@Override
	public final void run() {
		UpgradeLog.debug("BaseUpgrade", "callback upgrade state " + this.state);
		this.upgrade.stateCallBack.onUpgradeCallBack(this.state);
	}
}
