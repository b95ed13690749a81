/*
 * Holds the single SharedPreferenceManager, created on first class load. Creating it reads
 * ModuleManagerHolder's context, which must be set by then.
 */
package com.vivo.upgradelibrary.common.sharedpreference;

public abstract class SharedPreferenceHolder {
	public static final SharedPreferenceManager manager = new SharedPreferenceManager();
}
