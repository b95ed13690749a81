/*
 * Runs RxJava work on an Android Handler's looper thread. Direct and worker tasks are wrapped in
 * ScheduledRunnable and queued on the handler, with negative delays clamped to zero. A
 * HandlerWorker tags its messages with itself, so dispose removes all of its pending tasks in one
 * call, and its disposed flag rejects new ones. An exception from a task goes to
 * RxJavaPlugins.onError and then to the thread's uncaught exception handler.
 */
package app.schedulers;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public final class HandlerScheduler extends Scheduler {
  private final Handler handler;

  HandlerScheduler(Handler handler) {
    this.handler = handler;
  }

  @Override
  public Worker createWorker() {
    return new HandlerWorker(handler);
  }

  @Override
  public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    // Lets any registered RxJava hook wrap the task before it is queued.
    run = RxJavaPlugins.onSchedule(run);

    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
    // A delay of minus five seconds becomes 0 ms, so the task is queued to run at once.
    handler.postDelayed(scheduled, Math.max(0L, unit.toMillis(delay)));
    return scheduled;
  }

  public static final class HandlerWorker extends Worker {
    private final Handler handler;

    private volatile boolean disposed;

    HandlerWorker(Handler handler) {
      this.handler = handler;
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      if (run == null) throw new NullPointerException("run == null");
      if (unit == null) throw new NullPointerException("unit == null");

      if (disposed) {
        return Disposables.disposed();
      }

      run = RxJavaPlugins.onSchedule(run);

      ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

      // A Message with the runnable as callback runs it on delivery, and unlike postDelayed it
      // allows obj to be set.
      Message message = Message.obtain(handler, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.

      handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return Disposables.disposed();
      }

      return scheduled;
    }

    @Override
    public void dispose() {
      disposed = true;
      // Only messages whose obj is this worker are removed. Tasks from scheduleDirect or from
      // other workers on the same handler stay queued.
      handler.removeCallbacksAndMessages(this /* token */);
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }
  }

  public static final class ScheduledRunnable implements Runnable, Disposable {
    private final Handler handler;
    private final Runnable delegate;

    private volatile boolean disposed; // Tracked solely for isDisposed().

    ScheduledRunnable(Handler handler, Runnable delegate) {
      this.handler = handler;
      this.delegate = delegate;
    }

    @Override
    public void dispose() {
      // Mark disposed and remove this runnable from the handler's queue.
      disposed = true;
      // removeCallbacks only drops a task still in the queue and cannot stop one already running.
      handler.removeCallbacks(this);
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }

    @Override
    public void run() {
      try {
        delegate.run();
      } catch (Throwable t) {
        IllegalStateException ex =
            new IllegalStateException("Fatal Exception thrown on Scheduler.", t);
        RxJavaPlugins.onError(ex);
        Thread thread = Thread.currentThread();
        // The error is handed to the plugin hook and then to the thread's handler instead of being
        // thrown out of run().
        thread.getUncaughtExceptionHandler().uncaughtException(thread, ex);
      }
    }
  }
}
