package com.vivo.analytics.convert;

import java.util.concurrent.Executor;

/** Where enqueued calls run. */
public interface ExecutorProvider {
    /**
     * Configuration2 answers the one single-thread executor that finish made.
     */
    Executor getExecutor();
}
