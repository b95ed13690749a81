package com.vivo.ic.webview;

/**
 * A native handler that a page calls through the bridge, by the name it was added under
 * ({@link CommonWebView#addJavaHandler}): it gets the call's data and the page's callback id.
 */
public interface CallBack {
    /**
     * CommonWebView.callJs also calls this, passing the function's result as data and the function
     * name as callbackId.
     */
    void onCallBack(String data, String callbackId);
}
