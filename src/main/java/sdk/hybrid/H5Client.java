/*
 * Static entry point that passes a request, callback and timeout to the HybridManager singleton;
 * send passes a timeout of 0. The manager picks which callback method to call by the object's
 * runtime type, and Callback2 is the shared marker type for the three interfaces.
 */
package sdk.hybrid;

import android.content.Context;
import android.os.ParcelFileDescriptor;

public class H5Client {
    public static void send(final Context ctx, final HybridRequest request, final ResponseCallback callback) {
        sendWithTimeout(ctx, request, callback, 0);
    }

    public static void sendWithTimeout(final Context ctx, final HybridRequest request, final ResponseCallback callback, long timeout) {
        HybridManager.getInstance().submitRequest(ctx, request, callback, timeout);
    }

    public interface Callback2 {}

    public interface FdArrayCallback extends Callback2 {
        public void onFdArray(int code, ParcelFileDescriptor[] fds);
    }

    public interface FdCallback extends Callback2 {
        public void onResult(int code, String data, ParcelFileDescriptor fd);
    }

    public interface ResponseCallback extends Callback2 {
        /**
         * Called with whatever code the manager dispatches, including codes from the server's
         * replies, with data holding the reply text if any.
         */
        public void onFailure(int code, String data);
    }
}
