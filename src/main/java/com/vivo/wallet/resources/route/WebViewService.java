/*
 * ARouter provider contract that exposes the current web page URL and loads a URL given a context
 * and one extra string.
 */
package com.vivo.wallet.resources.route;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WebViewService extends IProvider {
    String getCurrentUrl();

    void loadUrl(Context context, String url, String extra);
}
