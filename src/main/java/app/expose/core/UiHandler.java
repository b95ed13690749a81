/*
 * Holds one Handler on the main looper, created when the class loads, for reaching the UI thread
 * or queuing delayed runnables there.
 */
package app.expose.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class UiHandler {
    private static Handler handler;

    static {
        handler = new Handler(Looper.getMainLooper());
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void postDelayed(@NonNull Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }
}
