package com.vivo.ic.webview;

/**
 * A bridge handler that is also told the name of the page's callback function.
 */
public interface CallBack2 extends CallBack {
    /**
     * HtmlWebViewClient passes the callback id here as well.
     */
    void onCallBack(String data, String callbackId, String callBackMethod);
}
