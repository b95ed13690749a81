/*
 * Provides the main-thread RxJava scheduler, a HandlerScheduler on the main looper that MainHolder
 * creates on first use. It is passed through SchedulerHooks once at initialisation and again on
 * every mainThread() call.
 */
package app.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import rx.scheduler.SchedulerHooks;

import io.reactivex.Scheduler;

public final class IoScheduler {
  private static final Scheduler MAIN_SCHEDULER = SchedulerHooks.initScheduler(new Callable<Scheduler>() {
    @Override public Scheduler call() {
      return MainHolder.scheduler;
    }
  });

  public static Scheduler mainThread() {
    return SchedulerHooks.onScheduler(MAIN_SCHEDULER);
  }

  /** Lazy holder for the main thread scheduler. */
  public static final class MainHolder {
    static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
  }
}
