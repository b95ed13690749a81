/*
 * ARouter provider at the network tag route that implements WalletRequestAddTagService by
 * returning whatever RequestTagConfigManager currently holds. It stores nothing itself, so each
 * call reflects the manager's present configuration.
 */
package com.vivo.wallet.service.h5.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.bean.RequestTagConfigData;
import com.vivo.wallet.base.network.route.WalletRequestAddTagService;

import app.common.RequestTagConfigManager;

@Route(path = "/network/req_add_tag")
public class WalletRequestAddTagServiceImpl implements WalletRequestAddTagService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.alibaba.android.arouter.facade.template.IProvider
    public void init(Context context) {
    }

    @Override
    // com.vivo.wallet.base.network.route.WalletRequestAddTagService
    public RequestTagConfigData getTagConfig() {
        // A patch can supply the config instead of the manager.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13790, new Class[0], RequestTagConfigData.class);
        if (result.isSupported) {
            return (RequestTagConfigData) result.result;
        }
        // The result is returned as is, so a null from the manager reaches the caller unchanged.
        return RequestTagConfigManager.getInstance().getTagConfig();
    }
}
