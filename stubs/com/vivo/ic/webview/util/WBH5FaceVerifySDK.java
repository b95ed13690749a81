/*
 * Stand-in for WBH5FaceVerifySDK, the helper of the cloud face-verification SDK for its H5 pages,
 * which no registry serves. It prepares a WebView the way those pages need: JavaScript and DOM
 * storage on, media (the camera preview) played without a user gesture.
 */
package com.vivo.ic.webview.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WBH5FaceVerifySDK {
    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    public void setWebViewSettings(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setTextZoom(100);
    }
}
