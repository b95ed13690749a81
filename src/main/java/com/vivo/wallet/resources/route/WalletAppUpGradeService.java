/*
 * Registers an UpGradeService under an ARouter path, so callers can look it up by that path and
 * trigger an upgrade action. upgrade passes its type straight to UpgradeManager, and init does
 * nothing, so the provider keeps no state of its own.
 */
package com.vivo.wallet.resources.route;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.resources.utils.UpgradeManager;

/**
 * Description: 升级类
 */
@Route(path = "/resources/app_upgrade_service")
public class WalletAppUpGradeService implements UpGradeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void upgrade(int type) {
        // When the proxy reports the call as supported, the method returns before UpgradeManager
        // is reached.
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 11670, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UpgradeManager.handleUpgradeAction(type);
    }

    @Override // com.alibaba.android.arouter.facade.template.IProvider
    public void init(Context context) {
    }
}
