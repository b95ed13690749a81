/*
 * Forwards debug, warning and error messages to android.util.Log with "_V_" prefixed to each tag,
 * so "Net" becomes "_V_Net", and returns Log's int result unchanged.
 */
package app.util2;

import android.util.Log;

/**
 * Debug日志
 */
public class VLog2 {
  public static int debug(String tag, String msg) {
    return Log.d(prefixTag(tag), msg);
  }

  public static int error(String tag, String msg) {
    return Log.e(prefixTag(tag), msg);
  }

  public static int error(String tag, String msg, Throwable tr) {
    return Log.e(prefixTag(tag), msg, tr);
  }

  private static String prefixTag(String tag) {
    return "_V_" + tag;
  }

  public static int warn(String tag, String msg, Throwable tr) {
    return Log.w(prefixTag(tag), msg, tr);
  }

  public static int warn(String tag, String msg) {
    return Log.w(prefixTag(tag), msg);
  }

}
