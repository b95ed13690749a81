package schedulers;

import io.reactivex.Scheduler;

/**
 * The main-thread scheduler under the names its callers use; it is app.schedulers.IoScheduler's
 * main-looper scheduler.
 */
public final class MainScheduler {
    private MainScheduler() {
    }

    public static Scheduler get() {
        // Delegates to app.schedulers.IoScheduler, not to the IoScheduler of this package.
        return app.schedulers.IoScheduler.mainThread();
    }

    /**
     * instance() and getMainThread() return exactly what get() returns.
     */
    public static Scheduler instance() {
        return get();
    }

    public static Scheduler getMainThread() {
        return get();
    }
}
