/*
 * Holds the state of one plugin task: its app id, TransResult, attached Activity and request
 * string. Only the app id and the result have setters. toString reports all four fields and prints
 * null for any field that was never set.
 */
package pay.plugin;

import android.app.Activity;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.bean.TransResult;

public class PluginTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appId;
    private Activity attachActivity;
    private String request;
    private TransResult transResult;

    public void setAppId(String str) {
        this.appId = str;
    }

    public void setTransResult(TransResult transResult) {
        this.transResult = transResult;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8425, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "PluginTask [mAppId=" + this.appId + ", mAttachActivity=" + this.attachActivity + ", mRequest=" + this.request + ", mTransRslt=" + this.transResult + "]";
    }
}
