package com.vivo.ic.crashcollector.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ic.crashcollector.CrashCollector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Holds the system's ActivityManager.LongTask, reached by reflection, while the collector works.
 * Where the ROM has no such class the failure is logged and nothing is held.
 */
public final class LongTaskUtils {
    private Object longTask;
    private Method acquireTaskMethod;

    public void initLongTask() {
        // Every reflective step sits in one try. A ROM lacking the class, constructor or method
        // leaves both fields null, and acquireTaskTimeout then does nothing.
        try {
            Class<?> longTaskClass = Class.forName("android.app.ActivityManager$LongTask");
            Constructor<?> constructor = longTaskClass.getDeclaredConstructor(ActivityManager.class,
                    String.class, Handler.class);
            // getDeclared lookups may return non-public members, so access is opened before use.
            constructor.setAccessible(true);
            longTask = constructor.newInstance(
                    (ActivityManager) CrashCollector.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE),
                    "crashcollector", new Handler(Looper.getMainLooper()));
            acquireTaskMethod = longTaskClass.getDeclaredMethod("acquireTask", long.class);
            acquireTaskMethod.setAccessible(true);
        } catch (Throwable e) {
            CrashLog.debug("LongTaskUtils", "init ActivityManager.LongTask failed " + e);
        }
    }

    /**
     * Acquires the task for at most ten seconds, so a stuck collector never keeps it.
     */
    public void acquireTaskTimeout() {
        if (longTask == null || acquireTaskMethod == null) {
            return;
        }
        try {
            // 10000L is in milliseconds, so ten seconds, passed as the long that acquireTask was
            // looked up with.
            acquireTaskMethod.invoke(longTask, 10000L);
        } catch (Throwable e) {
            CrashLog.debug("LongTaskUtils", "acquireTask failed " + e);
        }
    }
}
