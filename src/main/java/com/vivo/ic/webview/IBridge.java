package com.vivo.ic.webview;

/**
 * The two ways of the bridge between a page and the app: handlers the page calls, and page
 * functions the app calls.
 */
public interface IBridge {
    void addJavaHandler(String name, CallBack callBack);

    void callJs(String function, CallBack callBack, String data);

    /**
     * CommonWebView treats requestJs exactly as callJs.
     */
    void requestJs(String function, CallBack callBack, String data);
}
