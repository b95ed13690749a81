package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands a CommonWebView's progress and title to its host's WebCallBack.
 */
public class HtmlWebChromeClient extends WebChromeClient {
    protected final Context mContext;

    public HtmlWebChromeClient(Context context) {
        mContext = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (view instanceof CommonWebView && ((CommonWebView) view).getWebCallBack() != null) {
            ((CommonWebView) view).getWebCallBack().onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (view instanceof CommonWebView && ((CommonWebView) view).getWebCallBack() != null) {
            ((CommonWebView) view).getWebCallBack().onReceivedTitle(title);
        }
    }
}
