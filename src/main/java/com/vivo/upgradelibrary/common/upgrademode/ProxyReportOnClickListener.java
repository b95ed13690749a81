/*
 * Wraps a dialog button's click listener. It drops clicks within one second of the last accepted
 * one and lets the app's OnUpgradeButtonOnClickListener veto the click. Otherwise it forwards the
 * click to the delegate, and for button codes 4 and 5 it also notifies the module's activity
 * listener.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import android.os.SystemClock;
import android.view.View;

import com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;

import java.util.HashMap;
import java.util.Map;

public final class ProxyReportOnClickListener implements View.OnClickListener {
	public final View.OnClickListener delegate;
	/**
	 * Stays -1 when no controller is given; otherwise it is the controller's getUpgradeLevel().
	 */
	public int upgradeModeCode = -1;
	public int buttonCode = -1;
	public final Map reportExtras;
	public OnUpgradeButtonOnClickListener buttonListener;
	/**
	 * Elapsed-realtime time of the last click that passed the one-second gate.
	 */
	public long lastClickTime = 0L;

	public ProxyReportOnClickListener(View.OnClickListener delegate, UpgradeController controller, int buttonCode, HashMap reportExtras) {
		this.delegate = delegate;
		this.reportExtras = reportExtras;
		if (controller != null) {
			this.buttonListener = controller.getOnUpgradeButtonOnClickListener();
			this.upgradeModeCode = controller.getUpgradeLevel();
		}

		this.buttonCode = buttonCode;
	}

	@Override
	public final void onClick(View clickedView) {
		long now = SystemClock.elapsedRealtime();
		// Clicks at 5000 ms and 5600 ms: the second is dropped; a click at 6000 ms passes, because
		// 6000 - 5000 = 1000 and the gate uses >=.
		if (now - this.lastClickTime >= 1000L) {
			// The timestamp updates before the null-delegate return, so even a click with no
			// delegate restarts the one-second window.
			this.lastClickTime = now;
			UpgradeLog.debug("ProxyReportOnClickListener", "Proxy OnClick mUpgradeModeCode:" + this.upgradeModeCode + " mOnClickButtonCode:" + this.buttonCode);
			if (this.delegate == null) {
				return;
			}

			if (this.buttonListener != null) {
				UpgradeLog.debug("ProxyReportOnClickListener", "callback from upgrade:callback OnUpgradeButtonOnClickListener");
				// Returning false from the app's listener stops the click before the delegate
				// runs.
				if (!this.buttonListener.onUpgradeButtonOnClick(this.upgradeModeCode, this.buttonCode, clickedView, this.delegate, this.reportExtras)) {
					return;
				}
			}

			this.delegate.onClick(clickedView);
			// Only button codes 5 and 4 notify the activity listener, through a different method
			// depending on the ROM version check.
			if (5 == this.buttonCode || 4 == this.buttonCode) {
				if (VivoRomUtils.isFuntouchOs13()) {
					ModuleManagerHolder.manager.getActivityListener().onUpgradeClickOs13();
				} else {
					ModuleManagerHolder.manager.getActivityListener().onUpgradeClickLegacy();
				}
			}

			UpgradeLog.debug("ProxyReportOnClickListener", "mUpgradeModeCode:" + this.upgradeModeCode + " mOnClickButtonCode:" + this.buttonCode + "over");
		}
	}
}
