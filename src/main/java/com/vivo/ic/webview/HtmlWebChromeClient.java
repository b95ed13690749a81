package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands a CommonWebView's progress and title to its host's WebCallBack.
 */
public class HtmlWebChromeClient extends WebChromeClient {
    protected final Context mContext;

    /** Whether a file chooser of the page may offer the camera; its host sets it from the page's domain. */
    protected boolean mCanShowPhotoSelectDialog;

    public HtmlWebChromeClient(Context context) {
        mContext = context;
    }

    public void setCanShowPhotoSelectDialog(boolean canShow) {
        mCanShowPhotoSelectDialog = canShow;
    }

    /** Called when the page's web view is released; the base client holds nothing to drop. */
    public void release() {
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
