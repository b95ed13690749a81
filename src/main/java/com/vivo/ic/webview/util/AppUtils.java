package com.vivo.ic.webview.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.webkit.WebView;

public class AppUtils {

    /** The version code of the WebView package the system provides; 0 when none is known. */
    public static int getSystemWebViewVersionCode(Context context) {
        PackageInfo info = WebView.getCurrentWebViewPackage();
        // With no provider package this gives 0 rather than throwing.
        return info == null ? 0 : info.versionCode;
    }

    /** A size in dp as pixels of this display. */
    public static int dp2sp(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether a colour is dark enough to want light text over it. */
    public static boolean isColorDark(int color) {
        // Rec. 601 luma weights, with alpha ignored: white gives 255, pure blue only about 29.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        // Luma of exactly 128, as in mid grey 0x808080, counts as light.
        return luminance < 128;
    }

    /** The height of the system status bar in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the resource does not exist.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
