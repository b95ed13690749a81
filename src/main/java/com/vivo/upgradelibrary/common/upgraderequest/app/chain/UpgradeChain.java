package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * chain to request to upgrade check
 */
public interface UpgradeChain {
    /**
     * @return true to go on with the next step of the chain
     */
    boolean check(AppUpdateInfo appUpdateInfo, ChainManagerBase chainManagerBase);

}
