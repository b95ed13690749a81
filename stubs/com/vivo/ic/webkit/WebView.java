/*
 * Stand-in for part of com.vivo.ic.webkit, the web view SDK that the phone maker ships with its
 * apps (one WebView API over the system WebView and the maker's own engine). No registry serves it;
 * this holds only what the app's code calls, in the shape of the android.webkit type of the same name.
 */
package com.vivo.ic.webkit;

import java.util.Map;

/** A web view of the SDK, whichever engine draws it. */
public interface WebView {
    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    String getUrl();

    void addJavascriptInterface(Object object, String name);

    void setWebViewClient(WebViewClient client);
}
