/*
 * Last step before the result goes back to the caller. It sets needUpdate and willShowDialog on
 * the info from its stat and level, and it raises install events for requests carrying the light
 * upgrade action bit. It then always delivers the info and returns true.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.utils.UpgradeFileCleaner;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.ThreadPool;

public final class PreCallBackChain implements UpgradeChain {

    @Override
    public final boolean check(AppUpdateInfo appinfo, ChainManagerBase chainManagerBase) {
        UpgradeLog.info("PreCallBackChain", "PreCallBackChain work");
        UpgradeLog.info("PreCallBackChain", "doBeforeUpdate");
        // For stat 300 or 303, needUpdate and willShowDialog keep whatever values they already
        // had; only event 91 may be raised.
        if (appinfo.stat == 300 ||
                appinfo.stat == 303) {
            //if this request has light upgrade action
            if ((BaseRequest.sFlagLocal.get().intValue() & 0x4000000) == 67108864) {
                ModuleManagerHolder.manager.getInstallBridge().onEvent(ModuleManagerHolder.manager.getContext(), 91);
            }
        } else {
            //latest version
            if (appinfo.stat == 200) {
                //if this request has light upgrade action
                if ((BaseRequest.sFlagLocal.get().intValue() &
                        0x4000000) == 67108864) {
                    ModuleManagerHolder.manager.getInstallBridge().onEvent(ModuleManagerHolder.manager.getContext(), 32);
                }
                // Cleanup runs on the shared executor, so the callback below does not wait for it.
                ThreadPool.getExecutor().execute(new UpgradeFileCleaner());
                UpgradeLog.info("PreCallBackChain", "now LATEST_VERSION , unRegisterAllSilentTiming ");
            }

            // Only stat 210 marks an update as needed; 200 and every other stat clear both flags.
            if (appinfo.stat != 210) {
                appinfo.needUpdate = false;
                appinfo.willShowDialog = false;
                UpgradeLog.info("PreCallBackChain", "doBeforeUpdate appinfo.needUpdate: " + appinfo.needUpdate + " appinfo.willShowDialog " + appinfo.willShowDialog);
            } else {
                appinfo.needUpdate = true;
                //check isWillShowDialog
                switch (appinfo.level) {
                    // Levels 2, 7, 8 and 10 show the dialog only when a valid apk or patch file
                    // for the update is already on disk; every other level always shows it.
                    case 2:
                    case 7:
                    case 8:
                    case 10:
                        // Example: root path /r/ and filename app give /r/app.apk, and the
                        // fallback checks /r/app.patch.
                        String pkgFileName = PathManagerHolder.pathManager.getRootPath() + appinfo.filename + ".apk";
                        appinfo.willShowDialog = PathManagerHolder.pathManager.isValidFile(pkgFileName) ||
                                PathManagerHolder.pathManager.isValidFile(pkgFileName.replace(".apk", ".patch"));
                        break;
                    default:
                        appinfo.willShowDialog = true;
                        break;
                }

                UpgradeLog.info("PreCallBackChain", "doBeforeUpdate appinfo.needUpdate: " + appinfo.needUpdate + " appinfo.willShowDialog " + appinfo.willShowDialog);

            }
        }

        //call resultCallBack
        chainManagerBase.callResultToCaller(appinfo);
        return true;
    }
}
