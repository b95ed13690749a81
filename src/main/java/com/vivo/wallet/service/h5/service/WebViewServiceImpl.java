/*
 * Routes web-view service requests from the component router at "/component/WebViewService".
 * Loading a URL syncs basic cookies for that URL. The current-URL query returns a value from
 * ContactHelper unless the visitor privacy lock is on. Each method first asks PatchProxy, and when
 * it reports the call as supported, the proxy's result is used and the body is skipped.
 */
package com.vivo.wallet.service.h5.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.resources.route.WebViewService;

import app.account.ContactHelper;

import app.sign.SystemAccountCookieHelpers;

@Route(path = "/component/WebViewService")
public class WebViewServiceImpl implements WebViewService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Does nothing and prepares no state, so the other methods do not depend on it being called
     * first.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void loadUrl(Context context, String url, String redirectUrl) {
        if (PatchProxy.proxy(new Object[]{context, url, redirectUrl}, this, changeQuickRedirect, false, 13579, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SystemAccountCookieHelpers.syncBasicCookies(context, url, redirectUrl);

    }

    @Override
    public String getCurrentUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13580, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        return new ContactHelper(BaseLib.getContext()).getEmptyValue();
    }
}
