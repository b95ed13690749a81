/*
 * Calls Trace.traceBegin and traceEnd through reflection, caching each Method after its first
 * lookup. Both pass the same tag constant, so each begin must be paired with an end on the same
 * thread.
 */
package app.debug;

import android.os.Trace;

import java.lang.reflect.Method;

public class Trace2 {

  private static Method traceBeginMethod;

  private static Method traceEndMethod;

  public static void traceBegin(String name) {
    try {
      // A failed lookup leaves the field null, so the search repeats on every call and nothing is
      // traced.
      if (traceBeginMethod == null) {
        traceBeginMethod = ReflectUtils.findMethodInHierarchy(Trace.class, "traceBegin", new Class[]{long.class, String.class});
      }
      if (traceBeginMethod != null) {
        traceBeginMethod.invoke(null, 8L, name);
      }
    } catch (Exception e) {
      Logger.errorWithThrowable("TraceUtils", "traceBegin Exception", e);
    }
  }

  public static void traceEnd() {
    try {
      if (traceEndMethod == null) {
        traceEndMethod = ReflectUtils.findMethodInHierarchy(Trace.class, "traceEnd", new Class[]{long.class});
      }
      if (traceEndMethod != null) {
        traceEndMethod.invoke(null, 8L);
      }
    } catch (Exception e) {
      Logger.errorWithThrowable("TraceUtils", "traceEnd Exception", e);
    }
  }
}
