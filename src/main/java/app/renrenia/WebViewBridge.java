/*
 * Abstract wrapper around a CommonWebView that forwards JavaScript-callable interface
 * registrations to callbacks from a resource map fetched at construction; subclasses supply
 * release and page-event handling.
 */
package app.renrenia;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.vivo.ic.webview.CommonWebView;

import java.util.HashMap;

public abstract class WebViewBridge<T extends CommonWebView> {

    private int cachedHash = 0;

    @NonNull
    protected final T view;
    private HashMap<String, ResultCallback> interfaces;

    public WebViewBridge(@NonNull T view) {
        this.view = view;
        try {
            // A provider that throws or returns null leaves an empty map, so interfaces is never
            // null after construction.
            interfaces = RenreNiaConfiguration.getInstance().resourceMapProvider.getResourceMap();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (interfaces == null) {
            interfaces = new HashMap<>();
        }
    }

    @NonNull
    public final HashMap<String, ResultCallback> getInterfaces() {
        return interfaces;
    }

    @NonNull
    public final T getView() {
        return view;
    }

    /**
     * Looks up the callback by name and hands it the object; unknown names throw
     * IllegalArgumentException, so callbacks must already be in the map.
     */
    @JavascriptInterface
    public final void addJavascriptInterface(Object obj, String name) {
        ResultCallback callback;
        callback = interfaces.get(name);

        if (callback != null) {
            callback.accept(obj);
        } else {
            throw new IllegalArgumentException("错误，没有提前注册代理JavascriptInterface");
        }
    }

    @Override
    public final int hashCode() {
        // Zero means not yet cached; if the identity hash itself is 0, it is recomputed on each
        // call.
        if (cachedHash == 0) {
            cachedHash = super.hashCode();
        }
        return cachedHash;
    }

    public abstract void onRelease();

    public abstract void onPageEvent(String event, String page, String url);
}
