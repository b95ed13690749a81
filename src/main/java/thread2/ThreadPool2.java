/*
 * Provides one shared ThreadPoolExecutor, sized from the processor count and exposed under three
 * field names. The queue takes up to 64 tasks before threads beyond the core count start. A task
 * that arrives while the queue is full and all threads are busy is dropped silently.
 */
package thread2;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool2 {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 5;
    /**
     * With 8 processors the core size is max(2, min(7, 4)) = 4 and the maximum is 8 * 2 + 5 = 21;
     * with 1 processor the core size is still 2 and the maximum is 7.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * Not final, but read only once when the executor is built, so changing it later has no
     * effect.
     */
    private static int KEEP_ALIVE_SECONDS = 30;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 5170, new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            // Threads are named "AsyncTask #1", "AsyncTask #2" and so on, counting across the
            // pool's whole life.
            return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<>(64);
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY, new ThreadPoolExecutor.DiscardPolicy());

    /** The shared pool under the names its callers use. */
    public static final ThreadPoolExecutor EXECUTOR = THREAD_POOL_EXECUTOR;
    public static final ThreadPoolExecutor backgroundExecutor = THREAD_POOL_EXECUTOR;

}
