package com.vivo.upgradelibrary.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The upgrade library's shared worker pool for short background jobs.
 */
public abstract class ThreadPool {
    /**
     * The queue is unbounded, so jobs wait behind 2 threads and the pool never grows to 4.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(2, 4, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    public static ThreadPoolExecutor getExecutor() {
        return EXECUTOR;
    }
}
