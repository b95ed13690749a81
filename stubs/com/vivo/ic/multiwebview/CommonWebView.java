/*
 * Stand-in for com.vivo.ic.multiwebview.CommonWebView, the web view of the phone maker's web view
 * SDK (no registry serves it). This one is the system WebView: a client of the SDK's type
 * (com.vivo.ic.webkit.WebViewClient) receives the page events that the system WebView reports.
 */
package com.vivo.ic.multiwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;

public class CommonWebView extends android.webkit.WebView implements com.vivo.ic.webkit.WebView {
    private com.vivo.ic.webkit.WebViewClient mClient;

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public com.vivo.ic.webkit.WebViewClient getIcWebViewClient() {
        return mClient;
    }

    @Override
    public void setWebViewClient(com.vivo.ic.webkit.WebViewClient client) {
        mClient = client;
        super.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(CommonWebView.this, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(CommonWebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(CommonWebView.this, url);
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                client.onLoadResource(CommonWebView.this, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(CommonWebView.this, errorCode, description, failingUrl);
            }
        });
    }

    /** Told when the navigation bar's attributes change. */
    public interface NavigationBarChangeListener {
        void onAttributeChange();
    }
}
