/*
 * Implements the library's WebView interface by forwarding every call to one WebViewQd that each
 * constructor creates and that no method replaces. Most methods pass arguments and results
 * straight through. Where the interface types differ from the v5 webkit types, the adapter
 * converts them: it wraps returned back-forward lists, history items, hit-test results and
 * settings in interface objects, and wraps caller listeners and clients in v5 callbacks that
 * forward back to the caller. The five scroll-metric methods are called by reflection and return
 * -1 when that call cannot be made. The two client fields keep what the caller passed, so the
 * getters return the caller's own objects rather than the wrappers installed on the view.
 */
package com.vivo.ic.multiwebview.multi.qd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeProvider;
import android.webkit.ValueCallback;

import com.vivo.ic.multiwebview.util.Reflector;
import com.vivo.ic.webkit.DownloadListener;
import com.vivo.ic.webkit.EventInterceptor;
import com.vivo.ic.webkit.WebBackForwardList;
import com.vivo.ic.webkit.WebChromeClient;
import com.vivo.ic.webkit.WebHistoryItem;
import com.vivo.ic.webkit.WebSettings;
import com.vivo.ic.webkit.WebView;
import com.vivo.ic.webkit.WebViewClient;

import java.util.Map;

public class WebViewQdAdapter implements WebView {
    /**
     * The wrapped view. It is assigned only in the constructors, so every forwarding method relies
     * on it being non-null from construction on.
     */
    private WebViewQd mWebView;
    /**
     * Holds the client exactly as passed to setWebViewClient, not its WebViewClientQd wrapper, so
     * getWebViewClient returns the caller's object; it stays null until a client is set.
     */
    private WebViewClient mWebViewClient;
    /**
     * Holds the caller's chrome client as passed to setWebChromeClient; the view itself only ever
     * receives a WebChromeClientQd built around it.
     */
    private WebChromeClient mWebChromeClient;

    /**
     * Each constructor mirrors a standard View constructor and passes its arguments unchanged to a
     * new WebViewQd, so the adapter owns that view from creation.
     */
    public WebViewQdAdapter(Context context) {
        mWebView = new WebViewQd(context);
    }

    public WebViewQdAdapter(Context context, AttributeSet attributeSet) {
        mWebView = new WebViewQd(context, attributeSet);
    }

    public WebViewQdAdapter(Context context, AttributeSet attrs, int defStyle) {
        mWebView = new WebViewQd(context, attrs, defStyle);
    }

    /**
     * Converts a v5 back-forward list into the interface type; a null list gives null rather than
     * an empty wrapper. The returned object keeps a reference to the given list and queries it on
     * every call instead of copying its entries up front.
     */
    private WebBackForwardList absWebBackForwardList(final com.vivo.v5.webkit.WebBackForwardList list) {
        if (list == null) {
            return null;
        }
        return new WebBackForwardList() {
            @Override
            public int getCurrentIndex() {
                return list != null ? list.getCurrentIndex() : -1;
            }

            @Override
            public WebHistoryItem getCurrentItem() {
                if (list != null) {
                    // A new history-item wrapper is built on each call, so two calls for the same
                    // current item return distinct objects; callers must not compare items by
                    // identity. A null current item gives null.
                    com.vivo.v5.webkit.WebHistoryItem item = list.getCurrentItem();
                    if (item != null) {
                        // Every getter reads through to the captured v5 item, so the values are
                        // whatever that item reports when asked, not values taken when the wrapper
                        // was made.
                        return new WebHistoryItem() {
                            @Override
                            public Bitmap getFavicon() {
                                return item.getFavicon();
                            }

                            @Override
                            public String getOriginalUrl() {
                                return item.getOriginalUrl();
                            }

                            @Override
                            public String getTitle() {
                                return item.getTitle();
                            }

                            @Override
                            public String getUrl() {
                                return item.getUrl();
                            }
                        };
                    }
                }
                return null;
            }

            @Override
            public WebHistoryItem getItemAtIndex(int index) {
                if (list != null) {
                    // The index is passed through unchecked, so out-of-range handling is left to
                    // the v5 list; a null item from it gives null here, the same as for
                    // getCurrentItem.
                    com.vivo.v5.webkit.WebHistoryItem item = list.getItemAtIndex(index);
                    if (item != null) {
                        return new WebHistoryItem() {
                            @Override
                            public Bitmap getFavicon() {
                                return item.getFavicon();
                            }

                            @Override
                            public String getOriginalUrl() {
                                return item.getOriginalUrl();
                            }

                            @Override
                            public String getTitle() {
                                return item.getTitle();
                            }

                            @Override
                            public String getUrl() {
                                return item.getUrl();
                            }
                        };
                    }
                }
                return null;
            }

            @Override
            public int getSize() {
                // Reports the size of the wrapped list, so valid indexes for getItemAtIndex run
                // from 0 to this value minus one.
                return list != null ? list.getSize() : 0;
            }
        };
    }

    /**
     * The lint suppression covers the JavaScript interface check on this call; the object and name
     * reach WebViewQd unchanged.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    @Override
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        return mWebView.canGoBackOrForward(steps);
    }

    @Override
    public boolean canGoForward() {
        return mWebView.canGoForward();
    }

    @Override
    public boolean canZoomIn() {
        return mWebView.canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        return mWebView.canZoomOut();
    }

    @Override
    public Picture capturePicture() {
        return mWebView.capturePicture();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        mWebView.clearCache(includeDiskFiles);
    }

    @Override
    public void clearFormData() {
        mWebView.clearFormData();
    }

    @Override
    public void clearHistory() {
        mWebView.clearHistory();
    }

    @Override
    public void clearMatches() {
        mWebView.clearMatches();
    }

    @Override
    public void clearSslPreferences() {
        mWebView.clearSslPreferences();
    }

    @Override
    public void clearView() {
        mWebView.clearView();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        // The scroll metric is reached by reflection on the wrapped view by method name. ignored()
        // is checked twice because either the lookup or the call can fail quietly. If the lookup
        // fails, no call is made; if the call fails, its result is discarded. Either case returns
        // -1, which callers must treat as "unknown" and not as a real offset.
        Reflector.QuietReflector qr = Reflector.QuietReflector.with(mWebView).method("computeHorizontalScrollOffset");
        if (!qr.ignored()) {
            Integer offset = (Integer) qr.callByCaller(mWebView);
            if (!qr.ignored()) {
                return offset;
            }
        }
        return -1;
    }

    @Override
    public int computeHorizontalScrollRange() {
        // Same two-step reflective lookup and call as computeHorizontalScrollOffset; -1 means the
        // horizontal range could not be read.
        Reflector.QuietReflector qr = Reflector.QuietReflector.with(mWebView).method("computeHorizontalScrollRange");
        if (!qr.ignored()) {
            Integer range = (Integer) qr.callByCaller(mWebView);
            if (!qr.ignored()) {
                return range;
            }
        }
        return -1;
    }

    @Override
    public int computeVerticalScrollExtent() {
        // Same reflective pattern; -1 signals that the vertical extent was unavailable instead of
        // a measured value.
        Reflector.QuietReflector qr = Reflector.QuietReflector.with(mWebView).method("computeVerticalScrollExtent");
        if (!qr.ignored()) {
            Integer extent = (Integer) qr.callByCaller(mWebView);
            if (!qr.ignored()) {
                return extent;
            }
        }
        return -1;
    }

    @Override
    public int computeVerticalScrollOffset() {
        // Same reflective pattern; a failed lookup or call yields -1 rather than the vertical
        // offset.
        Reflector.QuietReflector qr = Reflector.QuietReflector.with(mWebView).method("computeVerticalScrollOffset");
        if (!qr.ignored()) {
            Integer offset = (Integer) qr.callByCaller(mWebView);
            if (!qr.ignored()) {
                return offset;
            }
        }
        return -1;
    }

    @Override
    public int computeVerticalScrollRange() {
        // Same reflective pattern; -1 marks a vertical range that could not be read through
        // reflection.
        Reflector.QuietReflector qr = Reflector.QuietReflector.with(mWebView).method("computeVerticalScrollRange");
        if (!qr.ignored()) {
            Integer range = (Integer) qr.callByCaller(mWebView);
            if (!qr.ignored()) {
                return range;
            }
        }
        return -1;
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        // The list the view copies is wrapped by absWebBackForwardList, so a null copy reaches the
        // caller as null.
        return absWebBackForwardList(mWebView.copyBackForwardList());
    }

    @Override
    public PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        // No print adapter is produced here; callers always receive null and must handle it.
        return null;
    }

    @Override
    public PrintDocumentAdapter createPrintDocumentAdapter() {
        // Same as the named overload: the result is always null.
        return null;
    }

    @Override
    public void destroy() {
        mWebView.destroy();
    }

    @Override
    public void documentHasImages(Message response) {
        mWebView.documentHasImages(response);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> result) {
        mWebView.evaluateJavascript(script, result);
    }

    @Override
    public int findAll(String find) {
        return mWebView.findAll(find);
    }

    @Override
    public void findAllAsync(String find) {
        mWebView.findAllAsync(find);
    }

    @Override
    public View findFocus() {
        return mWebView.findFocus();
    }

    @Override
    public void findNext(boolean forward) {
        mWebView.findNext(forward);
    }

    @Override
    public void flingScroll(int vx, int vy) {
        mWebView.flingScroll(vx, vy);
    }

    @Override
    public void freeMemory() {
        mWebView.freeMemory();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return mWebView.getAccessibilityClassName();
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return mWebView.getAccessibilityNodeProvider();
    }

    @Override
    public SslCertificate getCertificate() {
        return mWebView.getCertificate();
    }

    @Override
    public int getContentHeight() {
        return mWebView.getContentHeight();
    }

    @Override
    public Bitmap getFavicon() {
        return mWebView.getFavicon();
    }

    @Override
    public Handler getHandler() {
        return mWebView.getHandler();
    }

    @Override
    public HitTestResult getHitTestResult() {
        // The v5 result is held in a final local so the anonymous class can read it. A null result
        // gives null instead of a wrapper whose getters would fail.
        final com.vivo.v5.webkit.WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
        if (hitTestResult == null) {
            return null;
        }
        // Type and extra are read from the v5 result on each call, so this wrapper adds no state
        // of its own.
        return new HitTestResult() {
            @Override
            public String getExtra() {
                return hitTestResult.getExtra();
            }

            @Override
            public int getType() {
                return hitTestResult.getType();
            }
        };
    }

    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return mWebView.getHttpAuthUsernamePassword(host, realm);
    }

    @Override
    public String getOriginalUrl() {
        return mWebView.getOriginalUrl();
    }

    @Override
    public int getProgress() {
        return mWebView.getProgress();
    }

    @Override
    public float getScale() {
        return mWebView.getScale();
    }

    @Override
    public int getScrollX() {
        // Uses WebViewQd's getScrollXCompat rather than the plain view accessor, so the value
        // comes from whatever that compat method computes.
        return mWebView.getScrollXCompat();
    }

    @Override
    public int getScrollY() {
        // Like getScrollX, routed through the compat accessor on the wrapped view.
        return mWebView.getScrollYCompat();
    }

    @Override
    public WebSettings getSettings() {
        // Each call builds a new WebSettingsQdAdapter around the view's current settings, so
        // repeated calls return different wrapper objects that act on the same underlying
        // settings.
        return new WebSettingsQdAdapter(mWebView.getSettings());
    }

    @Override
    public String getTitle() {
        return mWebView.getTitle();
    }

    @Override
    public String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    public View getView() {
        // Returns the WebViewQd itself, the view to add to a layout. getWebView instead returns
        // whatever WebViewQd.getWebView yields, which may be a different view.
        return mWebView;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    @Override
    public View getWebView() {
        return mWebView.getWebView();
    }

    @Override
    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public void goBackOrForward(int steps) {
        mWebView.goBackOrForward(steps);
    }

    @Override
    public void goForward() {
        mWebView.goForward();
    }

    @Override
    public void invokeZoomPicker() {
        mWebView.invokeZoomPicker();
    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        return mWebView.isPrivateBrowsingEnabled();
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void onPause() {
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
    }

    @Override
    public boolean overlayHorizontalScrollbar() {
        return mWebView.overlayHorizontalScrollbar();
    }

    @Override
    public boolean overlayVerticalScrollbar() {
        return mWebView.overlayVerticalScrollbar();
    }

    @Override
    public boolean pageDown(boolean bottom) {
        return mWebView.pageDown(bottom);
    }

    @Override
    public boolean pageUp(boolean top) {
        return mWebView.pageUp(top);
    }

    @Override
    public void pauseTimers() {
        mWebView.pauseTimers();
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        mWebView.postUrl(url, postData);
    }

    @Override
    public void postVisualStateCallback(long requestId, VisualStateCallback callback) {

    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        return mWebView.requestChildRectangleOnScreen(child, rect, immediate);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return mWebView.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestFocusNodeHref(Message hrefMsg) {
        mWebView.requestFocusNodeHref(hrefMsg);
    }

    @Override
    public void requestImageRef(Message msg) {
        mWebView.requestImageRef(msg);
    }

    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        // The restored list is wrapped like copyBackForwardList; null from the view stays null.
        return absWebBackForwardList(mWebView.restoreState(inState));
    }

    @Override
    public void resumeTimers() {
        mWebView.resumeTimers();
    }

    @Override
    public void savePassword(String host, String username, String password) {
        mWebView.savePassword(host, username, password);
    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        // The list returned after saving is wrapped the same way; a null result is passed on as
        // null.
        return absWebBackForwardList(mWebView.saveState(outState));
    }

    @Override
    public void saveWebArchive(String filename) {
        mWebView.saveWebArchive(filename);
    }

    @Override
    public void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
        mWebView.saveWebArchive(basename, autoname, callback);
    }

    @Override
    public void setBackgroundColor(int color) {
        mWebView.setBackgroundColor(color);
    }

    @Override
    public void setCertificate(SslCertificate certificate) {
        mWebView.setCertificate(certificate);
    }

    @Override
    public void setDownloadListener(final DownloadListener listener) {
        // A wrapper is installed even when listener is null. The null check happens at call time,
        // so passing null installs a wrapper that ignores every download start.
        com.vivo.v5.webkit.DownloadListener l = new com.vivo.v5.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (listener != null) {
                    listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        };
        mWebView.setDownloadListener(l);
    }

    @Override
    public void setEventInterceptor(EventInterceptor interceptor) {
        // The interceptor is already the library's own type, so it is handed over without
        // wrapping.
        mWebView.setEventInterceptor(interceptor);
    }

    @Override
    public void setFindListener(final FindListener listener) {
        // Same pattern as setDownloadListener: a wrapper is always installed and forwards find
        // results only while the captured listener is non-null.
        com.vivo.v5.webkit.WebView.FindListener l = new com.vivo.v5.webkit.WebView.FindListener() {
            @Override
            public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                if (listener != null) {
                    listener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
                }
            }
        };
        mWebView.setFindListener(l);
    }

    @Override
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        mWebView.setHorizontalScrollbarOverlay(overlay);
    }

    @Override
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        mWebView.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        mWebView.setInitialScale(scaleInPercent);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        mWebView.setLayerType(layerType, paint);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mWebView.setLayoutParams(params);
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        mWebView.setNetworkAvailable(networkUp);
    }

    @Override
    public void setOverScrollMode(int mode) {
        mWebView.setOverScrollMode(mode);
    }

    @Override
    public void setPictureListener(final PictureListener listener) {
        // The v5 callback supplies the v5 view, so getWebView maps it to an interface WebView
        // through its parent. If that parent is not a WebView, the picture is dropped and the
        // listener is never called.
        com.vivo.v5.webkit.WebView.PictureListener l = new com.vivo.v5.webkit.WebView.PictureListener() {
            @Override
            public void onNewPicture(com.vivo.v5.webkit.WebView view, Picture picture) {
                if (listener != null) {
                    WebView wv = getWebView(view);
                    if (wv != null) {
                        listener.onNewPicture(wv, picture);
                    }
                }
            }
        };
        mWebView.setPictureListener(l);
    }

    @Override
    public void setScrollBarStyle(int style) {
        mWebView.setScrollBarStyle(style);
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
        mWebView.setVerticalScrollbarOverlay(overlay);
    }

    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        // The raw client is stored before wrapping so getWebChromeClient returns it. Passing null
        // clears the view's client instead of installing a wrapper around null.
        mWebChromeClient = client;
        mWebView.setWebChromeClient(client == null ? null : new WebChromeClientQd(mWebChromeClient));
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mWebViewClient = client;
        // As with the chrome client, the caller's object is kept and a WebViewClientQd wrapper is
        // installed; null removes the view's client.
        mWebView.setWebViewClient(client == null ? null : new WebViewClientQd(client));
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return mWebView.shouldDelayChildPressedState();
    }

    @Override
    public boolean showFindDialog(String text, boolean showIme) {
        return mWebView.showFindDialog(text, showIme);
    }

    @Override
    public void stopLoading() {
        mWebView.stopLoading();
    }

    @Override
    public void zoomBy(float zoomFactor) {
        mWebView.zoomBy(zoomFactor);
    }

    @Override
    public boolean zoomIn() {
        return mWebView.zoomIn();
    }

    @Override
    public boolean zoomOut() {
        return mWebView.zoomOut();
    }

    /**
     * Only the direct parent of the v5 view is checked. If it implements the interface WebView, it
     * is returned; any other parent, or no parent, gives null.
     */
    private WebView getWebView(com.vivo.v5.webkit.WebView wv) {
        ViewParent parent = wv.getParent();
        if (parent instanceof WebView) {
            return (WebView) parent;
        }
        return null;
    }
}
