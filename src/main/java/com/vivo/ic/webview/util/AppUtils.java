package com.vivo.ic.webview.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

public class AppUtils {

    /** The version code of the WebView package the system provides; 0 when none is known. */
    public static int getSystemWebViewVersionCode(Context context) {
        PackageInfo info = WebView.getCurrentWebViewPackage();
        return info == null ? 0 : info.versionCode;
    }
}
