/*
 * Pushes a payload into a WebView page as window.__nextsdkAppPie, and reads a stored
 * verification-listening flag for a key prefix. injectPieData stops if the WebView is missing, if
 * the stored switch is off, or if no URL is known. It then prefers the page's current URL, refuses
 * non-internal domains in production, and serialises either the given map or the page's cookies
 * into a script. The single instance comes from a holder class.
 */
package app.common;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;

import config.EnvConfigManager;

import java.util.Map;

import org.json.JSONObject;

import webview2.WebviewSecurityConfig;

public class InjectHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The JVM initialises the holder class on the first getInstance call, which creates the
     * instance exactly once.
     */
    public static class SingletonHolder {
        private static final InjectHelper instance = new InjectHelper();

        static InjectHelper getInstance() {
            return instance;
        }
    }

    public static InjectHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public void injectPieData(Map<String, String> map, String url, WebView webView) {
        if (PatchProxy.proxy(new Object[]{map, url, webView}, this, changeQuickRedirect, false, 13770, new Class[]{Map.class, String.class, WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView == null) {
            LogUtils2.info("InjectHelper", "webview is null");
            return;
        }
        // The switch defaults to false when nothing is stored, so injection stays off until it has
        // been set.
        boolean pieEnabled = WalletStore.getBoolean("key_switch_attach_pie", false, true);
        if (!pieEnabled) {
            LogUtils2.info("InjectHelper", "switch of attach pie is not open");
            return;
        }
        if (TextUtils.isEmpty(webView.getUrl()) && TextUtils.isEmpty(url)) {
            LogUtils2.error("InjectHelper", "url is null");
            return;
        }
        // prefer the page's current URL over the given one
        if (!TextUtils.isEmpty(webView.getUrl())) {
            url = webView.getUrl();
        }
        // Non-internal domains are allowed only when the environment is not production.
        if (!WebviewSecurityConfig.isInternalDomain(url) && EnvConfigManager.getInstance().isProductionEnv()) {
            LogUtils2.error("InjectHelper", webView.getUrl() + " is not trusted");
            return;
        }
        // without a map, the page's cookies are injected instead
        String payload = map == null ? CookieManager.getInstance().getCookie(url) : new Gson().toJson(map);
        // JSONObject.quote turns the payload into an escaped string literal, so JSON.parse
        // receives the original text. A map {"a":"b"} becomes the object {a:"b"}, while a null
        // cookie string becomes "null" through String.valueOf and parses to null.
        String script = "function getNextsdkAppPie() {    window.__nextsdkAppPie = JSON.parse("
                + JSONObject.quote(String.valueOf(payload))
                + ");}getNextsdkAppPie();";
        // The result callback is null, so whatever the script returns is discarded.
        webView.evaluateJavascript("javascript:" + script, null);
    }

    public boolean isVerificationListenOn(String keyPrefix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyPrefix}, this, changeQuickRedirect, false, 13771, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The key is the prefix joined to "listen_verification_code_on", and the flag defaults to
        // true when nothing is stored.
        return WalletStore.getBoolean(keyPrefix + "listen_verification_code_on", true, false);
    }

    private InjectHelper() {
    }
}
