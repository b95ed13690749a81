/*
 * Callback that yields the response body as text. It extends the raw ResponseCallback, so
 * onSuccess receives an Object that is the String from readBody.
 */
package network.callback;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends ResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object parseResponse(Response response, int requestId) throws IOException {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{response, Integer.valueOf(requestId)}, this, changeQuickRedirect, false, 4680, new Class[]{Response.class, Integer.TYPE}, Object.class);
        if (proxy2.isSupported) {
            return proxy2.result;
        }
        return readBody(response, requestId);
    }

    public String readBody(Response response, int requestId) throws IOException {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{response, Integer.valueOf(requestId)}, this, changeQuickRedirect, false, 4679, new Class[]{Response.class, Integer.TYPE}, String.class);
        if (proxy2.isSupported) {
            return (String) proxy2.result;
        }
        // Consumes the body; a second read of the same response fails because OkHttp closes the
        // body after string().
        return response.body().string();
    }
}
