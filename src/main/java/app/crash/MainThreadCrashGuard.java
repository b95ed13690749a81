/*
 * Puts a Handler.Callback, found by reflection, on the main thread's internal handler of
 * android.app.ActivityThread. Messages with selected what codes still run through that handler,
 * but any Throwable they raise is first passed to a CrashReporter and then rethrown. install()
 * creates the reporter before hooking, and this order matters because the callback reads the
 * static reporter field each time it fires. A reflection failure is logged or printed, and the
 * handler is then left unhooked.
 */
package app.crash;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.vivo.ic.crashcollector.compat.CrashReporter;
import com.vivo.ic.crashcollector.compat.RomVersionHelper;
import com.vivo.ic.crashcollector.utils.CrashLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射 hook 主线程 handle，处理异常
 */
public final class MainThreadCrashGuard {
    /**
     * Read by the installed callback each time a crash is reported; set by initAndHook before the
     * hook is attached, and replaced on every install.
     */
    private static CrashReporter reporter;

    private MainThreadCrashGuard() {
    }

    /**
     * Gets the current ActivityThread from its static currentActivityThread method, reads its
     * private mH handler, then writes Handler's private mCallback field on that handler. Any
     * callback already stored there is overwritten, not chained.
     */
    private static void hookMainHandler() throws IllegalAccessException {
        Field mH = null;
        Object activityThread = null;

        Field mCallBacke = null;
        Handler originHandler = null;
        final Handler originalHandler;

        try {
            Class activityThreadClazz = Class.forName("android.app.ActivityThread");
            @SuppressLint("PrivateApi") Method m = activityThreadClazz.getDeclaredMethod("currentActivityThread");
            activityThread = m.invoke(null);
            mH = activityThreadClazz.getDeclaredField("mH");
            if (null == mH) {
                return;
            }
            mH.setAccessible(true);
            mCallBacke = Handler.class.getDeclaredField("mCallback");
        } catch (Exception e) {
            // A failure here can leave mH or mCallBacke null, and the null checks below then
            // return without hooking.
            CrashLog.error("Cockroach", "reflect exception", e);
        }

        if (null == mH) {
            return;
        }

        // IllegalAccessException from this read propagates to initAndHook, which prints it.
        originHandler = (Handler) mH.get(activityThread);
        if (null == originHandler) {
            return;
        }
        if (null == mCallBacke) {
            return;
        }

        mCallBacke.setAccessible(true);

        originalHandler = originHandler;
        mCallBacke.set(originalHandler, new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {

                // Handler.dispatchMessage consults mCallback first and falls back to its own
                // handleMessage only when the callback returns false. Listed codes are therefore
                // run here directly and return true so they don't run twice, while every other
                // code returns false and is left to the handler.
                switch (msg.what) {
                    case 100:
                        try {
                            originalHandler.handleMessage(msg);
                        } catch (final Throwable t) {
                            // The report is made before the rethrow, so the crash still reaches
                            // the thread's normal failure handling; codes 100 and 159 go to
                            // reportLaunchCrash.
                            reporter.reportLaunchCrash(msg);
                            throw t;
                        }
                        return true;
                    case 101:
                        try {
                            originalHandler.handleMessage(msg);
                        } catch (final Throwable t) {
                            reporter.reportPauseCrash(msg);
                            throw t;
                        }
                        return true;
                    case 102:
                        try {
                            originalHandler.handleMessage(msg);
                        } catch (final Throwable t) {
                            reporter.reportPauseCrash(msg);
                            throw t;
                        }
                        return true;
                    case 159:
                        try {
                            originalHandler.handleMessage(msg);
                        } catch (final Throwable t) {
                            reporter.reportLaunchCrash(msg);
                            throw t;
                        }
                        return true;
                    case 104:
                        try {
                            originalHandler.handleMessage(msg);
                        } catch (final Throwable t) {
                            reporter.reportStopCrash(msg);
                            throw t;
                        }
                        return true;
                    case 107:
                        try {
                            originalHandler.handleMessage(msg);
                        } catch (final Throwable t) {
                            reporter.reportResumeCrash(msg);
                            throw t;
                        }
                        return true;
                    case 109:
                        // Code 109 is passed through without a try block, so nothing is reported
                        // for it.
                        originalHandler.handleMessage(msg);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Catches every Throwable from hooking, including the declared IllegalAccessException and
     * reflection runtime errors, so install never throws.
     */
    private static void initAndHook() {
        reporter = new RomVersionHelper();

        try {
            hookMainHandler();
        } catch (final Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Calling this again creates a new reporter and writes a fresh callback onto the same handler.
     */
    public static void install() {
        initAndHook();
    }
}
