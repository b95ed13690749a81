package thread2;

import java.util.concurrent.Executor;

/**
 * The thread helpers under the name some callers import: background work goes to the shared
 * pool of ThreadPool2 and UI work to the main thread, through ThreadUtils.
 */
public class ThreadHelper {

    /**
     * EXECUTOR and BACKGROUND_EXECUTOR are the same object, so both submit to one pool.
     */
    public static final Executor EXECUTOR = ThreadPool2.THREAD_POOL_EXECUTOR;

    public static final Executor BACKGROUND_EXECUTOR = ThreadPool2.THREAD_POOL_EXECUTOR;

    public static void execute(Runnable runnable) {
        ThreadUtils.runOnBackground(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }
}
