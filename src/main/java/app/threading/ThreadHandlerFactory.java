/*
 * Returns a Handler bound to a newly started HandlerThread. Every call starts another thread, and
 * nothing here ever quits it.
 */
package app.threading;

import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class ThreadHandlerFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Handler createHandler(String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class cls = String.class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 10966, new Class[]{cls}, Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        HandlerThread handlerThread = new HandlerThread(str, 10);
        // The thread must be running before getLooper is called, because getLooper returns null
        // for a thread that is not alive and otherwise waits for the looper.
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }
}
