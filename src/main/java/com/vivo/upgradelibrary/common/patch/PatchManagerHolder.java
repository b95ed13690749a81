/*
 * Holds the single process-wide PatchManager, built when this class first loads, so the engine
 * probes run once.
 */
package com.vivo.upgradelibrary.common.patch;

public abstract class PatchManagerHolder {
	public static final PatchManager manager = new PatchManager();
}
