/*
 * Stand-in for part of com.vivo.ic.webkit, the web view SDK that the phone maker ships with its
 * apps (one WebView API over the system WebView and the maker's own engine). No registry serves it;
 * this holds only what the app's code calls, in the shape of the android.webkit type of the same name.
 */
package com.vivo.ic.webkit;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
