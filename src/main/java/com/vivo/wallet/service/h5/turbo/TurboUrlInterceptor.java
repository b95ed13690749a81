/*
 * Watches navigation to the common web activity and starts turbo preparation for its target page.
 * interceptUri handles a raw Uri, and interceptPostcard handles an ARouter Postcard of activity
 * type. Both read the web_url value, decode it when it is not already a valid URL and contains %
 * or +, and append the common parameters through WebviewSecurityConfig. They then pass it to
 * TurboManager.prepareLoad, with true from the Uri path and false from the Postcard path. Both do
 * nothing under the visitor privacy lock.
 */
package com.vivo.wallet.service.h5.turbo;

import android.net.Uri;
import android.os.BaseBundle;
import android.webkit.URLUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.VisitorModeManager;

import app.api.ServerUrls;

import webview2.WebviewSecurityConfig;

public class TurboUrlInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void interceptUri(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 13650, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uri == null) {
            return;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return;
        }
        if ("/common/base_web_activity".equals(uri.getPath())) {
            String webUrl = uri.getQueryParameter("web_url");
            //对%、+编码的原始URL解码
            if (webUrl != null && !URLUtil.isValidUrl(webUrl) && (webUrl.contains("%") || webUrl.contains("+"))) {
                webUrl = ServerUrls.urlDecode(webUrl);
            }
            TurboManager.prepareLoad(WebviewSecurityConfig.appendCommonParams(webUrl), true);
        }
    }

    public static void interceptPostcard(Postcard postcard) {
        if (PatchProxy.proxy(new Object[]{postcard}, null, changeQuickRedirect, true, 13651, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
            return;
        }
        if (postcard == null) {
            return;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return;
        }
        if (RouteType.ACTIVITY == postcard.getType() && "/common/base_web_activity".equals(postcard.getPath())) {
            BaseBundle extras = postcard.getExtras();
            // A postcard without extras carries no web_url, so nothing is prepared.
            if (extras == null) {
                return;
            }
            String webUrl = extras.getString("web_url");
            //对%、+编码的原始URL解码
            if (webUrl != null && !URLUtil.isValidUrl(webUrl) && (webUrl.contains("%") || webUrl.contains("+"))) {
                webUrl = ServerUrls.urlDecode(webUrl);
            }
            TurboManager.prepareLoad(WebviewSecurityConfig.appendCommonParams(webUrl), false);
        }
    }
}
