/*
 * Picks a patch engine by patch format version. The constructor probes ExtendUtils once and
 * registers WtupPatcher under "4", SfPatcher under "3" and PatcherV2Impl under "2", each only when
 * its engine is reported usable. Any lookup for an unregistered version gets the shared
 * NoopPatcher.
 */
package com.vivo.upgradelibrary.common.patch;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

public final class PatchManager {
	/**
	 * Raw map from version string to Patcher; it is filled only in the constructor.
	 */
	public final ArrayMap patchers = new ArrayMap();
	public final NoopPatcher fallbackPatcher = new NoopPatcher();

	public PatchManager() {
		if (ExtendUtils.isWtupSupported()) {
			UpgradeLog.debug("PatchManager", "patcher v4 enable");
			this.patchers.put("4", new WtupPatcher());
		}

		if (ExtendUtils.isSfpatcherAvailable()) {
			UpgradeLog.debug("PatchManager", "patcher v3 enable");
			this.patchers.put("3", new SfPatcher());
		}

		if (ExtendUtils.isPatchSdkAvailable()) {
			UpgradeLog.debug("PatchManager", "patcher v2 enable");
			this.patchers.put("2", new PatcherV2Impl());
		}

	}

	public final String getPatcherString4PathConstants() {
		// Joins the registered version keys with "|" in the map's iteration order. For example,
		// with only "3" registered the result is "3", and with none registered the empty join
		// becomes "0".
		String keyString = TextUtils.join("|", this.patchers.keySet().toArray(new String[0]));
		return TextUtils.isEmpty(keyString) ? "0" : keyString;
	}

	public final boolean hasPatchers() {
		return this.patchers.size() > 0;
	}

	/**
	 * True when the sfpatcher or WTUP engine was found usable at construction.
	 */
	public final boolean hasV3OrV4Patcher() {
		return this.patchers.containsKey("3") || this.patchers.containsKey("4");
	}

	public final Patcher getPatcher(String patcherVersion) {
		Patcher matchedPatcher = (Patcher) this.patchers.get(patcherVersion);
		if (matchedPatcher != null) {
			return matchedPatcher;
		} else {
			return this.fallbackPatcher;
		}
	}
}
