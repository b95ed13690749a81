package com.vivo.ic.webview;

/**
 * Told when a page calls a bridge method that this app does not have.
 */
public interface NotCompatiblityHandler {
    /**
     * HtmlWebViewClient passes "404" when no handler or bridge method has the name.
     */
    void catchNotCompatiblityByLocal(String methodName, String errorCode);

    /**
     * The page's own report; param is the call's data.
     */
    void catchNotCompatiblityByWeb(String methodName, String param);
}
