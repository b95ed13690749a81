/*
 * Thin wrappers over android.util.Log that prefix each tag with a fixed marker and the version
 * code and return Log's result.
 */
package app.debug;

import android.util.Log;

public class Logger {

  public static int debug(String tag, String msg) {
    return Log.d(tag(tag), msg);
  }

  public static int error(String tag, String msg) {
    return Log.e(tag(tag), msg);
  }

  public static int errorWithThrowable(String tag, String msg, Throwable tr) {
    return Log.e(tag(tag), msg, tr);
  }

  public static int info(String tag, String msg) {
    return Log.i(tag(tag), msg);
  }

  public static int warn(String tag, String msg) {
    return Log.w(tag(tag), msg);
  }

  /**
   * E.g. "RefUtils" becomes "_V_FRE_10045_RefUtils", so every line carries the version.
   */
  private static String tag(String tag) {
    return "_V_FRE_" + AppVersion.getVersionCode() + "_" + tag;
  }
}
