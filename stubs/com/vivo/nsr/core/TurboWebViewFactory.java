package com.vivo.nsr.core;

import android.view.View;

/**
 * Stand-in for the NSR SDK (not served): lets the host wrap or replace the web view it renders in.
 */
public interface TurboWebViewFactory {
    View createWebView(View webview);
}
