/*
 * Runs background work on a lazily built three-thread pool, a one-thread low-priority log
 * executor, or a shared HandlerThread, and tears all three down once idle. Each execute and
 * postToHandler call first reschedules releaseTask on the handler thread, so release happens ten
 * minutes after the latest call unless active is true; setActive(false) reschedules it for five
 * minutes instead. releaseTask shuts both executors down, hands the thread back to
 * HandlerThreadPool and nulls every field, so the next call rebuilds them through the lazy
 * getters.
 */
package app.concurrent2;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncExecutor {
    /**
     * Built on demand by createIoExecutor and set back to null by releaseTask.
     */
    private static ExecutorService ioExecutor;
    /**
     * Obtained together with handler in getHandler, under the pool name "SingleThreadControl".
     */
    private static HandlerThread thread;
    private static Handler handler;
    public static ThreadPoolExecutor logExecutor;
    /**
     * While true, scheduleRelease only cancels a pending release and posts no new one, so the
     * executors and thread stay alive.
     */
    public static boolean active;
    /**
     * Runs on the handler thread itself; shutdownNow interrupts running io and log tasks and
     * discards their queued ones.
     */
    private static Runnable releaseTask = new Runnable() {
        @Override
        public void run() {
            ExecutorService executorService = getIoExecutor();
            if (executorService != null) {
                List<Runnable> runnables = executorService.shutdownNow();
                if (runnables != null) {
                    runnables.size();
                }
            }
            setIoExecutor(null);

            //归还线程到线程池
            HandlerThreadPool.returnThread(getThread());
            setThread(null);
            // With handler null, the next getHandler obtains a thread again and so raises the pool
            // count back up.
            setHandler(null);

            if (logExecutor != null) {
                logExecutor.shutdownNow();
            }
            logExecutor = null;
        }
    };

    /**
     * 日志线程
     */
    public static ThreadPoolExecutor getLogExecutor() {
        if (logExecutor == null) {
            synchronized (AsyncExecutor.class) {
                if (logExecutor == null) {
                    // Core size 0, maximum 1 and a 30-slot queue: tasks wait in the queue for a
                    // single worker, which exits after 10 idle seconds.
                    logExecutor = new ThreadPoolExecutor(0, 1, 10L,
                        TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(30),
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable r) {
                                Thread thread1 = new Thread(r);
                                thread1.setPriority(Thread.MIN_PRIORITY);
                                return thread1;
                            }
                        }, new ThreadPoolExecutor.DiscardOldestPolicy());
                    // This handler replaces the DiscardOldestPolicy given to the constructor, so a
                    // task arriving while 30 are queued and the worker is busy is dropped without
                    // notice.
                    logExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        }
                    });
                }
            }
        }
        return logExecutor;

    }

    public static ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public static ExecutorService setIoExecutor(ExecutorService ioExecutor) {
        AsyncExecutor.ioExecutor = ioExecutor;
        return ioExecutor;
    }

    public static HandlerThread getThread() {
        return thread;
    }

    public static HandlerThread setThread(HandlerThread thread) {
        AsyncExecutor.thread = thread;
        return thread;
    }

    /**
     * 创建线程池
     */
    private static ExecutorService createIoExecutor() {
        // Double-checked creation so concurrent first callers share one pool.
        if (ioExecutor == null) {
            synchronized (AsyncExecutor.class) {
                if (ioExecutor == null) {
                    // Three workers with an unbounded queue, so io tasks queue rather than being
                    // rejected.
                    ioExecutor = Executors.newFixedThreadPool(3);
                }
            }
        }
        return ioExecutor;
    }

    /**
     * 设置Handler
     */
    public static Handler setHandler(Handler newHandler) {
        handler = newHandler;
        return handler;
    }

    public static ExecutorService getExecutor() {
        return createIoExecutor();
    }

    private static Handler getHandler() {
        if (handler == null) {
            synchronized (AsyncExecutor.class) {
                if (handler == null) {
                    // Starts the named thread if the pool has none and adds one reference.
                    thread = HandlerThreadPool.obtainThread("SingleThreadControl");
                    // HandlerThread.getLooper blocks until the new thread has prepared its looper.
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }

    /**
     * Called by SessionState: true while any Activity is tracked, false once the last one is
     * removed.
     */
    public static void setActive(boolean enable) {
        active = enable;
        if (active) {
            scheduleRelease();
        } else {
            scheduleShortRelease();
        }
    }

    /**
     * 执行日志runnable
     */
    public static void executeLog(Runnable runnable) {
        ThreadPoolExecutor executorService = getLogExecutor();
        // A task handed to an executor that is already shut down is skipped here rather than
        // passed to its rejection handler.
        if (!executorService.isShutdown()) {
            executorService.execute(runnable);
        }
    }

    /**
     * 在线程池中执行，不可用时交给Handler线程
     */
    public static void execute(Runnable runnable) {
        // Rescheduling comes before the null check, so even a call with null postpones the
        // release.
        scheduleRelease();
        if (runnable == null) {
            return;
        }
        ExecutorService executor;
        // Only a TypedRunnable whose type equals TYPE_LOG goes to the log executor; TYPE_BIZ and
        // plain Runnables go to the io pool.
        if (runnable instanceof TypedRunnable && TypedRunnable.TYPE_LOG.equals(((TypedRunnable) runnable).getRunnableType())) {
            executeLog(runnable);
            return;
        } else {
            executor = createIoExecutor();
        }
        // The handler thread runs the task when the io pool is absent or has already been shut
        // down.
        if (executor == null || executor.isShutdown()) {
            postToHandler(runnable);
        } else {
            executor.execute(runnable);
        }
    }

    /**
     * 调度延时释放
     */
    public static void scheduleRelease() {
        Handler releaseHandler = getHandler();
        if (releaseHandler != null) {
            //移除线程任务
            releaseHandler.removeCallbacks(releaseTask);
            // Removal happens first in every case, so at most one release is ever pending and each
            // call restarts the delay.
            if (!active) {
                //发送延时任务
                releaseHandler.postDelayed(releaseTask, 10 * 60 * 1000);
            }
        }
    }

    /**
     * Tasks posted here run one at a time on the shared handler thread, in posting order.
     */
    public static void postToHandler(Runnable runnable) {
        scheduleRelease();
        if (runnable == null) {
            return;
        }
        Handler main = getHandler();
        if (main != null) {
            main.post(runnable);
        } else {
            // Without a handler the task runs synchronously on the caller's thread.
            runnable.run();
        }
    }

    public static void scheduleShortRelease() {
        Handler releaseHandler = getHandler();
        if (releaseHandler != null) {
            releaseHandler.removeCallbacks(releaseTask);
            // 5 * 60 * 1000 = 300000 ms; unlike scheduleRelease this posts whatever the value of
            // active.
            releaseHandler.postDelayed(releaseTask, 5 * 60 * 1000);
        }
    }
}
