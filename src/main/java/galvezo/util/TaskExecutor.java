/*
 * Process-wide singleton that runs SafeRunnable tasks either on a fixed background thread pool or
 * on the main thread. execute puts a task in the pool. post and postDelayed2 queue it on a
 * main-looper Handler created on first use. cancel removes only those Handler-queued entries, so
 * it cannot stop a task already handed to the pool.
 */
package galvezo.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
   private final int cpuCount;
   private final int keepAliveSeconds;
   private final int poolSize;
   private ExecutorService executor;
   private static final ThreadFactory threadFactory = new ThreadFactory() {
      private final AtomicInteger threadNumber = new AtomicInteger(1);

      @Override
      public Thread newThread(Runnable r) {
         // Thread names count up from 1 for the life of the process, and priority 10 equals
         // Thread.MAX_PRIORITY.
         Thread thread = new Thread(r, "AsyncThreadTask #" + this.threadNumber.getAndIncrement());
         thread.setPriority(10);
         return thread;
      }
   };

   private void removeFromHandler(SafeRunnable task) {
      this.getHandler().removeCallbacks(task);
   }

   public static void cancel(SafeRunnable safeRunnable) {
      getInstance().removeFromHandler(safeRunnable);
   }

   public static void execute(SafeRunnable safeRunnable) {
      getInstance().executeInPool(safeRunnable);
   }

   public static void postDelayed2(SafeRunnable safeRunnable, long delayMillis) {
      getInstance().postOnHandler(safeRunnable, delayMillis);
   }

   private void executeInPool(SafeRunnable safeRunnable) {
      this.executor.execute(safeRunnable);
   }

   public static void post(SafeRunnable safeRunnable) {
      postDelayed2(safeRunnable, 0L);
   }

   private void postOnHandler(SafeRunnable safeRunnable, long delayMillis) {
      this.getHandler().postDelayed(safeRunnable, delayMillis);
   }

   private Handler getHandler() {
      synchronized(this) {
         // Created lazily under the instance lock so that concurrent first callers share one
         // Handler.
         if (this.handler == null) {
            this.handler = new TaskExecutor.MainHandler();
         }

         return this.handler;
      }
   }

   public static TaskExecutor getInstance() {
      if (instance == null) {
         synchronized(TaskExecutor.class) {
            if (instance == null) {
               instance = new TaskExecutor();
            }
         }
      }

      return instance;
   }

   private static TaskExecutor instance;
   private MainHandler handler;

   private TaskExecutor() {
      this.cpuCount = Runtime.getRuntime().availableProcessors();
      this.keepAliveSeconds = 3;
      this.poolSize = this.cpuCount + 3;
      // Core and maximum size are both cpuCount + 3, so the pool keeps a fixed thread count, e.g.
      // 11 threads on 8 cores. Up to 10000 tasks wait in the queue; when it is full, the oldest
      // waiting task is dropped to admit the new one.
      this.executor = new ThreadPoolExecutor(this.poolSize, this.poolSize, 3L, TimeUnit.SECONDS, new ArrayBlockingQueue(10000), threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
   }

   public static class MainHandler extends Handler {
      public MainHandler() {
         super(Looper.getMainLooper());
      }

      @Override
      public void handleMessage(Message msg) {
      }
   }
}
