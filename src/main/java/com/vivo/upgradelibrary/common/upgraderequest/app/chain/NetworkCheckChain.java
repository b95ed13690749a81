/*
 * Stops the request when there is no usable network, meaning no context or an active network type
 * of -1. On failure it reports the missing network for light upgrade requests, raises event 63 for
 * requests with the light upgrade action bit, marks the info with stat 302 and hands it to the
 * caller before returning false. With a network it only logs and returns true.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import android.content.Context;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class NetworkCheckChain implements UpgradeChain {

    @Override
    public final boolean check(AppUpdateInfo appUpdateInfo, ChainManagerBase chainManagerBase) {
        //check whether the network is connected
        Context context = ModuleManagerHolder.manager.getContext();
        // The null context is tested first, so getActiveNetworkType is never given null.
        if (context == null || NetworkUtils2.getActiveNetworkType(context) == -1) {
            UpgradeLog.debug("NetWorkHelperUtils", "Network false");

            //if this request is light mode request, report the failure
            if ((BaseRequest.sFlagLocal.get().intValue() & 0x10) == 16) {
                ModuleManagerHolder.manager.getReportCallback().reportFlag("-1", "no network",
                        "", "", true);
            }

            UpgradeLog.debug("CheckNetWorkChain", "net work error , abort request");

            //if this request has light upgrade action
            if ((BaseRequest.sFlagLocal.get().intValue() &
                    0x4000000) == 67108864) {
                ModuleManagerHolder.manager.getInstallBridge().onEvent(ModuleManagerHolder.manager.getContext(), 63);
            }

            // stat is set before the callback so the caller sees it in the delivered info.
            appUpdateInfo.stat = 302;
            //send a network error to the caller
            chainManagerBase.callResultToCaller(3, appUpdateInfo, 6);
            return false;
        }


        UpgradeLog.debug("NetWorkHelperUtils", "Network true");
        return true;
    }
}
