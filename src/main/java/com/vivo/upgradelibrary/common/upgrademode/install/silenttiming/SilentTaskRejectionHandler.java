/*
 * Rejection handler for the silent-timing executor that only logs and drops the task; with that
 * executor's unbounded queue, rejection occurs only after the executor is shut down.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

public final class SilentTaskRejectionHandler implements RejectedExecutionHandler {

    @Override // java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        UpgradeLog.debug("ISilentInstallTiming", "working , cancel ");
    }
}
