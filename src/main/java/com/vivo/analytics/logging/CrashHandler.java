/*
 * Logs an uncaught exception together with the current thread's name. When Logger.shouldFlush() is
 * true, it then pauses the crashing thread for 300 ms. Finally it passes the same thread and
 * throwable to whatever default uncaught-exception handler is installed at that moment. The single
 * instance is created lazily by the nested holder class on the first getInstance call.
 */
package com.vivo.analytics.logging;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
  private static final String TAG = "Crash";

  private CrashHandler() {
  }

  /**
   * Returns false only for a null throwable; uncaughtException ignores the result and forwards to
   * the default handler either way.
   */
  private boolean handleException(Throwable ex) {
    if (ex == null) {
      return false;
    }
    Logger.error(TAG, "thread: " + Thread.currentThread().getName() + " crashed!!!", ex);
    if (Logger.shouldFlush()) {
      try {
        Thread.sleep(300);
      } catch (Exception e) {
        if (Logger.debugEnabled) {
          Logger.error(TAG, "flush sleep exception", e);
        } else {
          Logger.error(TAG, "flush sleep exception: " + e.getMessage());
        }
      }
    }

    return true;
  }

  public static CrashHandler getInstance() {
    return SingletonHolder.INSTANCE;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    handleException(ex);
    Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler =
        Thread.getDefaultUncaughtExceptionHandler();
    if (defaultUncaughtExceptionHandler != null) {
      defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
    }
  }

  public static class SingletonHolder {
    private static final CrashHandler INSTANCE = new CrashHandler();

    private SingletonHolder() {
    }
  }
}
