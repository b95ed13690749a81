/*
 * Runs background tasks on one shared, bounded thread pool sized from the CPU count. Tasks that
 * cannot be queued or run are silently discarded. Idle threads, core ones included, exit after 30
 * seconds.
 */
package app.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkerThreadPool {

    /**
     * Example: 8 cores gives a core size of max(2, min(7, 4)) = 4 and a max size of 17; 2 cores
     * gives max(2, 1) = 2 core threads.
     */
    private static final int availableCores = Runtime.getRuntime().availableProcessors();

    // keep the core thread number between 2 and 4
    private static final int corePoolSize = Math.max(2, Math.min(availableCores - 1, 4));
    private static final int maxPoolSize = availableCores * 2 + 1;

    // Max 128 tasks waiting
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(128);

    /**
     * Threads are numbered from 1 upward across the pool's lifetime.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RenreNia #" + threadCounter.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    };

    // ignore rejected tasks
    private static final RejectedExecutionHandler handler = new RejectedExecutionHandler() {
        // Reached once the 128-slot queue is full and all threads up to maxPoolSize are busy; the
        // task is then lost without any error.
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // ignore
        }
    };

    private static final Executor executor;

    static {
        // Threads beyond the core size are only created when the queue is full.
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                30,
                TimeUnit.SECONDS,
                taskQueue,
                threadFactory,
                handler
        );
        // Lets the pool drop to zero threads when idle.
        poolExecutor.allowCoreThreadTimeOut(true);
        executor = poolExecutor;
    }

    /**
     * 在线程池中执行任务,如果任务太多,可能会造成排队时间长
     *
     * @param task task
     */
    public static void execute(final Runnable task) {
        if (task == null) {
            return;
        }
        executor.execute(task);
    }

}
