/*
 * Adapts a Weex JSCallback to ResultCallback, so bridge implementations can answer JavaScript
 * without Weex types. invoke and invokeAndKeepAlive forward the data and onResult does nothing. A
 * null callback turns every call into a no-op.
 */
package bridge;

import org.apache.weex.bridge.JSCallback;

public class JsCallbackWrapper implements ResultCallback {
    private final JSCallback callback;

    public JsCallbackWrapper(final JSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, String content) {

    }

    @Override
    public void invoke(final Object data) {
        if (callback == null)
            return;
        callback.invoke(data);
    }

    @Override
    public void invokeAndKeepAlive(final Object data) {
        if (callback == null)
            return;
        callback.invokeAndKeepAlive(data);
    }
}
