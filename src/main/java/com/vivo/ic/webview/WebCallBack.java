package com.vivo.ic.webview;

import android.webkit.WebView;

/**
 * The host of a CommonWebView, told of its page's progress by HtmlWebViewClient and
 * HtmlWebChromeClient.
 */
public interface WebCallBack {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onProgressChanged(int progress);

    void onReceivedTitle(String title);

    void onGoBack();

    void onBackToLastEmptyPage();

    boolean onVideoStart(String url);

    /**
     * When this is true, shouldOverrideUrlLoading below decides the URL in place of
     * HtmlWebViewClient.
     */
    boolean shouldHandleUrl(String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
