/*
 * Decides how a request treats a download already running for the same package, where a registry
 * progress of 50 is taken as downloading. For a light upgrade request it stops the current upgrade
 * when the controller's level is 2, 7 or 8, and it always continues. For other requests it reports
 * the running download to the caller and ends the chain only in silent mode.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class LightModeDownloadChain implements UpgradeChain {

    /**
     * When true, a non-light request that finds the download running stops the chain after
     * reporting it; otherwise the chain continues.
     */
    public final boolean silentMode;

    public LightModeDownloadChain(boolean silentMode) {
        this.silentMode = silentMode;
    }


    @Override
    public final boolean check(AppUpdateInfo appUpdateInfo, ChainManagerBase chainManagerBase) {

        //get upgradeController
        UpgradeController upgradeCore = null;

        //light upgrade request
        if ((BaseRequest.sFlagLocal.get().intValue() & 0x10) == 16) {
            //if is downloading , and this request LightUpgrade , stop silent download of other
            if (TaskStateHolder.registry.getProgress(appUpdateInfo.getPkgName()) == 50) {

                upgradeCore = ModuleManagerHolder.manager.upgradeCore;
                if (upgradeCore != null) {
                    // A null controller or any level other than 2, 7 and 8 leaves the running
                    // download untouched.
                    switch (upgradeCore.getUpgradeLevel()) {
                        case 2:
                        case 7:
                        case 8:
                            upgradeCore = ModuleManagerHolder.manager.upgradeCore;
                            if (upgradeCore != null) {
                                UpgradeLog.info("CheckDownloadChain", "silent downloading , this is light mode , stop other silent downloading " + chainManagerBase.getTaskId());
                                upgradeCore.stopUpgrade();
                            }
                            break;
                            default:
                                break;
                    }
                }
            }

            UpgradeLog.debug("CheckDownloadChain", "light mode , unRegisterAllSilentTiming");

        } else {
            if (TaskStateHolder.registry.getProgress(appUpdateInfo.getPkgName())
                    == 50) {

                // The caller is notified in both modes; only the return value depends on
                // silentMode.
                chainManagerBase.callResultToCaller(6, appUpdateInfo, 4);
                if (silentMode) {
                    return false;
                }
            }
        }
        return true;
    }
}
