/*
 * Runs submitted tasks one at a time, in the order they are submitted, on a single lazily created
 * background thread that is shared by every caller through static state.
 */
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SingleThreadExecutor {

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "renrenia single thread");
            // Minimum priority lets this queue yield to other work.
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    };

    private static final Executor executor = Executors.newSingleThreadExecutor(threadFactory);

    /**
     * 单线程排队执行
     *
     * @param command task
     */
    public static void execute(final Runnable command) {
        // Null tasks are dropped quietly instead of reaching the executor.
        if (command == null) {
            return;
        }
        executor.execute(command);
    }

}
