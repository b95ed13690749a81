/*
 * Gates debug and error logging on a system property that is read once, through reflection on
 * android.os.SystemProperties, when the class loads. Each message is prefixed with the caller's
 * class and method, taken from the current stack trace. setEnabled can override the property at
 * runtime, and logInfo ignores the flag entirely.
 */
package cyvovan;

import java.lang.reflect.Method;

import vivo.util.VLog;

public class HoverLog {
    /**
     * True only when the property reads exactly 1. A missing property or a failed reflective call
     * yields the default 0, so logging starts off.
     */
    private static boolean enabled = getSystemPropertyInt("com.torviria.debug", 0) == 1;

    public static void logDebug(String msg) {
        if(enabled) {
            // Frame 3 is the one reported as the caller, so routing this call through one more
            // helper method would shift which method appears in the log.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            VLog.d("HoverEffectDebug", stackTraceElement.getClassName()+"#"+stackTraceElement.getMethodName()+"--> "+msg);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logError(String msg) {
        if(enabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            VLog.e("HoverEffectDebug", stackTraceElement.getClassName() + "#" + stackTraceElement.getMethodName() + "--> " + msg);
        }
    }

    /**
     * Calls SystemProperties.getInt(str, i) reflectively; passing cls as the receiver works
     * because the target is static. Any exception keeps i, so getSystemPropertyInt("x", 0) returns
     * 0 where that class is absent.
     */
    public static int getSystemPropertyInt(String str, int i) {
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method declaredMethod = cls.getDeclaredMethod("getInt", new Class[]{String.class, Integer.TYPE});
            i = ((Integer) declaredMethod.invoke(cls, new Object[]{str, Integer.valueOf(i)})).intValue();
        } catch (Exception e) {
            // keep the default value
        }
        return i;
    }

    public static void setEnabled(boolean param) {
        enabled = param;
    }

    /**
     * Logs whether or not enabled is set, unlike logDebug and logError.
     */
    public static void logInfo(String msg) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        VLog.i("HoverEffectDebug", stackTraceElement.getClassName()+"#"+stackTraceElement.getMethodName()+"--> "+msg);
    }
}
