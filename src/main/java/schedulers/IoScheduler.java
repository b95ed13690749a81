package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The IO scheduler under the names its callers use.
 */
public final class IoScheduler {
    private IoScheduler() {
    }

    /**
     * Every call returns RxJava's one shared IO scheduler, whose thread pool grows as needed.
     */
    public static Scheduler get() {
        return Schedulers.io();
    }
}
