/*
 * Gate that stops a light upgrade request (flag bit 0x10 set) when the patch manager has no V3 or
 * V4 patcher, logging an error and returning false without calling back the caller; every other
 * request passes with true.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.patch.PatchManagerHolder;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class LightUpgradeEnvChain implements UpgradeChain {

    @Override
    public final boolean check(AppUpdateInfo appUpdateInfo, ChainManagerBase chainManagerBase) {
        if ((BaseRequest.sFlagLocal.get().intValue() & 0x10) == 16 && !PatchManagerHolder.manager.hasV3OrV4Patcher()) {
            //light upgrade requested, but the patch version can't do it
            UpgradeLog.error("CheckLightUpgradeEnvChain", "current patch version don't support LightUpgrade");
            return false;
        }
        return true;
    }
}
