/*
 * Lets optional global hook functions intercept the creation and use of RxJava Schedulers.
 * initScheduler runs the Callable directly when no init hook is set, and otherwise hands the
 * Callable to the hook. onScheduler passes the Scheduler through a hook when one is set. The hook
 * fields are volatile and are read once into a local per call.
 */
package rx.scheduler;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.functions.Function;

public final class SchedulerHooks {
  private static volatile Function<Callable<Scheduler>, Scheduler> initSchedulerHook;
  private static volatile Function<Scheduler, Scheduler> onSchedulerHook;

  /**
   * Exceptions.propagate rethrows unchecked throwables unchanged and wraps checked ones, so a
   * hook's checked exception reaches the caller as a RuntimeException.
   */
  static <T, R> R applyHook(Function<T, R> f, T t) {
    try {
      return f.apply(t);
    } catch (Throwable ex) {
      throw Exceptions.propagate(ex);
    }
  }

  static Scheduler applyInitHook(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> t) {
    Scheduler e = applyHook(f, t);
    if (e == null) {
      throw new NullPointerException("Scheduler Callable returned null");
    }
    return e;
  }

  static Scheduler callScheduler(Callable<Scheduler> callable) {
    try {
      // The NullPointerException thrown below is caught by this same block and rethrown unchanged
      // by propagate.
      Scheduler scheduler = callable.call();
      if (scheduler == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
      return scheduler;
    } catch (Throwable e) {
      throw Exceptions.propagate(e);
    }
  }

  public static Scheduler initScheduler(Callable<Scheduler> callable) {
    if (callable == null) {
      throw new NullPointerException("scheduler == null");
    }
    // Copying the volatile field to a local keeps the null check and the use consistent if another
    // thread replaces the hook in between.
    Function<Callable<Scheduler>, Scheduler> f = initSchedulerHook;
    if (f == null) {
      return callScheduler(callable);
    }
    return applyInitHook(f, callable);
  }

  public static Scheduler onScheduler(Scheduler scheduler) {
    if (scheduler == null) {
      throw new NullPointerException("scheduler == null");
    }
    Function<Scheduler, Scheduler> f = onSchedulerHook;
    if (f == null) {
      return scheduler;
    }
    // The hook's result is returned without a null check, whereas the init path rejects a null
    // Scheduler.
    return applyHook(f, scheduler);
  }
}
