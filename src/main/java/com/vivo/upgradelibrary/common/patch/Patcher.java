/*
 * Contract for applying a downloaded patch described by a TaskConfig; the implementations shown
 * return -99 when no patch can be attempted.
 */
package com.vivo.upgradelibrary.common.patch;

import com.vivo.upgradelibrary.common.bean.TaskConfig;

public interface Patcher {
	int applyPatch(TaskConfig upgradeConfig);
}
