/*
 * Declares the calls a WebView page's JavaScript can make into the app. Each method carries
 * @JavascriptInterface, so an implementing object registered through addJavascriptInterface
 * exposes exactly these methods to script. @Keep stops code shrinking from removing or renaming
 * them, which would break the names the script calls. Every method returns void, so nothing is
 * handed back to the script directly.
 */
package com.vivo.galvezo.core.business.common;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

public interface IJsInterface {
    @JavascriptInterface
    @Keep
    void doLogin(String params);

    @JavascriptInterface
    @Keep
    void getAppUsage(String params);

    /**
     * This is the only method with a body or with two arguments. Its empty default makes the call
     * do nothing unless an implementation overrides it.
     */
    @JavascriptInterface
    @Keep
    default void browserDownloadApp(String mimeType, String packageName) {
    }

    @JavascriptInterface
    @Keep
    void downloadApp(String params);

    @JavascriptInterface
    @Keep
    void gamePreLoad(String params);

    @JavascriptInterface
    @Keep
    void getAppVersion(String params);

    @JavascriptInterface
    @Keep
    void getDownloadStatus(String params);

    @JavascriptInterface
    @Keep
    void getPackageStatus(String params);

    @JavascriptInterface
    @Keep
    void getGalveZoVersion(String params);

    @JavascriptInterface
    @Keep
    void getQGameStatisticsData(String params);

    @JavascriptInterface
    @Keep
    void getRandomNum(String params);

    @JavascriptInterface
    @Keep
    void getRandomNumV2(String params);

    @JavascriptInterface
    @Keep
    void getSecurityString(String params);

    @JavascriptInterface
    @Keep
    void getSecurityStringV2(String params);

    @JavascriptInterface
    @Keep
    void openApp(String params);

    @JavascriptInterface
    @Keep
    void reportClickMonitor(String params);

    @JavascriptInterface
    @Keep
    void reportDspMonitor(String params);

    @JavascriptInterface
    @Keep
    void startBridge(String params);

    @JavascriptInterface
    @Keep
    void sendEvent(String params);
}
