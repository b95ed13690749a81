/*
 * Base for OkHttp request callbacks keyed by a request id. onStart and onRequest are optional
 * hooks with empty bodies, parseResponse turns a Response into T, isSuccessful decides by HTTP
 * status, and onSuccess and onFailure receive the outcome. EMPTY_CALLBACK does nothing and parses
 * to null, for callers that need a non-null callback.
 */
package network.callback;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ResponseCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 空实现的 ResponseCallback
    public static final ResponseCallback EMPTY_CALLBACK = new ResponseCallback() {
        @Override
        public void onSuccess(Object result, int requestId) {
        }

        @Override
        public void onFailure(Call call, Exception e, int requestId) {
        }

        @Override
        public Object parseResponse(Response response, int requestId) {
            return null;
        }
    };

    public void onStart(int requestId) {
    }

    public void onRequest(Request request, int requestId) {
    }

    public abstract T parseResponse(Response response, int requestId) throws IOException;

    public boolean isSuccessful(Response response, int requestId) {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{response, Integer.valueOf(requestId)}, this, changeQuickRedirect, false, 4673, new Class[]{Response.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy2.isSupported) {
            return ((Boolean) proxy2.result).booleanValue();
        }
        // OkHttp treats status codes 200 through 299 as successful; since the method is public and
        // not final, subclasses can override this check.
        return response.isSuccessful();
    }

    public abstract void onSuccess(T response, int requestId);

    public abstract void onFailure(Call call, Exception e, int requestId);
}
