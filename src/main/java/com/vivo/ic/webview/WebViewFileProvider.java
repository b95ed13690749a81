/*
 * Subclasses the AndroidX FileProvider with no added behaviour, so it serves files just as the
 * base provider does.
 */
package com.vivo.ic.webview;

import androidx.core.content.FileProvider;

public class WebViewFileProvider extends FileProvider {

    public WebViewFileProvider() {
        super();
    }
}
