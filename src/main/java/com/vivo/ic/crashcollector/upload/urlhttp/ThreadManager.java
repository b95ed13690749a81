package com.vivo.ic.crashcollector.upload.urlhttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The crash collector's worker threads: executor for uploads and fetches, executorService for the
 * work done while a crash is handled.
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * A single thread, so crash-time jobs run one after another in the order they were submitted.
     */
    public final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }
}
