/*
 * Shared executor for silent-timing work: with core size 0, one thread at most and an unbounded
 * queue, tasks run one at a time in order, and the idle thread exits after 60 seconds.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public interface SilentTimingExecutorHolder {

    ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new SilentTaskRejectionHandler());
}
