/*
 * Runs subclass work from doRun and hands any Throwable, Errors included, to onThrowable, which
 * logs by default and may be overridden.
 */
package galvezo.util;

public abstract class SafeRunnable  implements Runnable {
    public abstract void doRun();

    public void onThrowable(Throwable t) {
        LogUtils2.errorWithError("SafeRunnable", "throwable caught in safeRun", t);
    }

    @Override
    public final void run() {
        try {
            doRun();
        } catch (Throwable t) {
            onThrowable(t);
        }
    }
}
