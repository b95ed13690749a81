/*
 * Cache step that never serves cached data: it clears the static cache time and network type
 * inherited from CacheChain and always continues the chain.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class ManualCacheChain extends CacheChain {

    @Override
    public final boolean check(AppUpdateInfo appUpdateInfo, ChainManagerBase chainManagerBase) {
        // The result of checkCache is not used.
        checkCache(chainManagerBase);
        return true;
    }

    @Override
    public final boolean checkCache(ChainManagerBase chainManagerBase) {
        UpgradeLog.debug("CacheChainManual", "user or ignorelevel mode , can not use cache");
        lastCacheTime = 0;
        lastNetworkType = -1;
        return true;
    }
}
