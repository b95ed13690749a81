/*
 * Wraps a page url together with either a callback name or a Weex JSCallback, so a caller can
 * carry one of the two and later check which is present. Each constructor sets the url and only
 * one of name or callback, leaving the other null. The invoke methods forward only to a held
 * callback, so a wrapper built with a name ignores them.
 */
package app.calbeno.weex;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import org.apache.weex.bridge.JSCallback;

public class CallbackWrapper implements JSCallback {
    /**
     * Patch hook read by each proxied method below; when the proxy reports the call as supported,
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    JSCallback callback;
    String name;
    String url;

    public CallbackWrapper(String url2, String str) {
        this.url = url2;
        this.name = str;
    }

    public CallbackWrapper(String url2, JSCallback jSCallback) {
        this.url = url2;
        this.callback = jSCallback;
    }

    public String getUrl() {
        return this.url;
    }

    public String getName() {
        return this.name;
    }

    public JSCallback getCallback() {
        return this.callback;
    }

    public boolean hasName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13951, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null and empty names both count as absent.
        return !TextUtils.isEmpty(this.name);
    }

    public boolean hasCallback() {
        return this.callback != null;
    }

    public void invoke(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13952, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        JSCallback jSCallback = this.callback;
        if (jSCallback != null) {
            jSCallback.invoke(obj);
        }
    }

    public void invokeAndKeepAlive(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13953, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        JSCallback jSCallback = this.callback;
        if (jSCallback != null) {
            jSCallback.invokeAndKeepAlive(obj);
        }
    }
}
