/*
 * Throws IllegalArgumentException when called on any thread other than the main looper's thread.
 */
package app.util2;

import android.os.Looper;

/**
 *
 * 和线程相关的函数
 */
public class ThreadUtils {

  public static void assertMainThread() {
    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
      throw new IllegalArgumentException("该方法需要在主线程中执行");
    }
  }
}
