/*
 * Builds the dispatcher thread pool and the thread factory it uses; each createExecutor call
 * returns a new, independent pool whose threads all share one name and are not daemons.
 */
package com.vivo.httpdns.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DispatcherPool {
    
    DispatcherPool() {    
    }

    
    public static synchronized ExecutorService createExecutor() {
        // Zero core threads with a SynchronousQueue means each task goes straight to an idle
        // thread or to a newly started one, and idle threads exit after 60 seconds.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), createThreadFactory("HttpDns Dispatcher", false));
    }

    
    static ThreadFactory createThreadFactory(final String threadName, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread result = new Thread(runnable, threadName);
                result.setDaemon(daemon);
                return result;
            }
        };
    }
}
