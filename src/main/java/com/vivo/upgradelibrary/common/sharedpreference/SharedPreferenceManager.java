/*
 * Wraps one private SharedPreferences file for the upgrade library, opened from the module context
 * at construction; putLong writes a single long value to it.
 */
package com.vivo.upgradelibrary.common.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;

public final class SharedPreferenceManager {
	public SharedPreferences prefs;

	public SharedPreferenceManager() {
		// The module context must be non-null here, or getSharedPreferences cannot be reached.
		this.initPrefs(ModuleManagerHolder.manager.getContext());
		UpgradeLog.debug("SharedPreferenceManager", "construct SharePreferenceImpl");
	}

	public final void initPrefs(Context context) {
		if (!TextUtils.isEmpty("vivo_upgrade_prefs")) {
			UpgradeLog.debug("SharedPreferenceManager", "init sp");
			// MODE_PRIVATE keeps the file readable only by this app's uid.
			this.prefs = context.getSharedPreferences("vivo_upgrade_prefs", Context.MODE_PRIVATE);
		}

	}

	public final void putLong(String key, long value) {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putLong(key, value);
		// commit() writes to disk synchronously on the calling thread, and its boolean result is
		// ignored.
		editor.commit();
	}
}
