/*
 * Hands the update info to UpgradeManager.doUpdate together with the chain manager's exit
 * callback, a null argument and true, then always lets the chain continue; it checks nothing
 * itself.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeManager;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class PreInnerCallBackChain implements UpgradeChain {

    @Override
    public final boolean check(AppUpdateInfo appinfo, ChainManagerBase chainManagerBase) {
        UpgradeLog.info("PreInnerCallBackChain", "PreInnerCallBackChain work");
        UpgradeManager.doUpdate(appinfo, chainManagerBase.getExitCallBack(), null, true);
        return true;
    }
}
