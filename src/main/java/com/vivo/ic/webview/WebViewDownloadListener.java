/*
 * Turns a web page's download request into an ACTION_VIEW intent for the download URL, after
 * reporting a redirect from the page's original URL. The intent is started only when the URL is
 * non-empty and the stored context is an Activity. Any exception from startActivity, such as no
 * app handling the URL, is printed and swallowed.
 */
package com.vivo.ic.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.vivo.ic.webview.wallet.WebViewReporter;

public class WebViewDownloadListener implements DownloadListener {

    private Context mContext;

    private CommonWebView mCommonWebView;

    public WebViewDownloadListener(Context context, CommonWebView commonWebView) {
        this.mContext = context;
        this.mCommonWebView = commonWebView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        // With no web view, the reported source URL is an empty string.
        WebViewReporter.reportH5Redirect(mCommonWebView != null ? mCommonWebView.getOriginalUrl() : "", url);

        // Hand the download URL to whatever app can view it
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(url) && mContext instanceof Activity) {
            intent.setData(Uri.parse(url));
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
