/*
 * Handles a manual request that finds a download already running for its package, taken as a
 * registry progress of 50. It reports that download to the caller, then stops the current upgrade
 * when the controller's level is 2, 7, 8 or 10. The chain always continues with true.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class ManualDownloadChain implements UpgradeChain {


    @Override
    public final boolean check(AppUpdateInfo appUpdateInfo, ChainManagerBase chainManagerBase) {

        //get upgradeController
        UpgradeController upgradeCore = null;
        if (TaskStateHolder.registry.getProgress(appUpdateInfo.getPkgName())
                == 50) {
            // Reported before any stop, with the same arguments the light-mode chain uses for
            // non-light requests.
            chainManagerBase.callResultToCaller(6, appUpdateInfo, 4);

            upgradeCore = ModuleManagerHolder.manager.upgradeCore;
            if (upgradeCore != null) {
                // Unlike the light-mode chain, level 10 is also stopped here; a null controller or
                // any other level leaves the download running.
                switch (upgradeCore.getUpgradeLevel()) {
                    case 2:
                    case 7:
                    case 8:
                    case 10:
                        upgradeCore = ModuleManagerHolder.manager.upgradeCore;
                        if (upgradeCore != null) {
                            UpgradeLog.info("CheckDownloadChainManual", "silent downloading , this is user mode , stop silent downloading " + chainManagerBase.getTaskId());
                            upgradeCore.stopUpgrade();
                        }
                        break;
                        default:
                            break;
                }
            }
        }

        UpgradeLog.debug("CheckDownloadChainManual", "manual mode , unRegisterAllSilentTiming");
        return true;
    }
}
