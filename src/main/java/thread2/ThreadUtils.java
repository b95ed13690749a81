/*
 * Sends Runnables either to ThreadPool2's shared executor or to a Handler on the main looper,
 * which also handles delayed posting and removal. runAsync and execute are aliases of
 * runOnBackground, and postDelayed is an alias of runOnMainThreadDelayed. getHandler and
 * getMainHandler return the same Handler.
 */
package thread2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class ThreadUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created at class load and bound to the main looper, so it can be built from any thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnBackground(@NonNull Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 5171, new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        // Follows the pool's discard policy: if the queue is full and all threads are busy, the
        // task is dropped without an exception.
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    public static void runAsync(@NonNull Runnable runnable) {
        runOnBackground(runnable);
    }

    public static void runOnMainThread(@NonNull Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 5172, new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        // Posting queues the task even when the caller is already on the main thread, so it never
        // runs synchronously here.
        MAIN_HANDLER.post(runnable);
    }

    public static void runOnMainThreadDelayed(@NonNull Runnable runnable, long delayMillis) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delayMillis)}, null, changeQuickRedirect, true, 5173, new Class[]{Runnable.class, long.class}, void.class).isSupported) {
            return;
        }
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static void removeFromMainThread(final Runnable r) {
        if (PatchProxy.proxy(new Object[]{r}, null, changeQuickRedirect, true, 5174, new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        // Removes pending posts of this exact Runnable object only; a separate but equal instance
        // is not matched.
        MAIN_HANDLER.removeCallbacks(r);
    }

    public static Handler getHandler() {
        return MAIN_HANDLER;
    }

    /** On the main thread after the delay, as runOnMainThreadDelayed. */
    public static void postDelayed(@NonNull Runnable runnable, long delayMillis) {
        runOnMainThreadDelayed(runnable, delayMillis);
    }

    /** On the shared pool, as runOnBackground. */
    public static void execute(@NonNull Runnable runnable) {
        runOnBackground(runnable);
    }
}
