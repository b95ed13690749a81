/*
 * Serves a stored update result instead of a network query when that result is recent and the
 * network has not changed. checkCache reads the update info held in AppStateHolder.state and the
 * two static fields, which ManualCacheChain also writes through inheritance. On a hit it passes
 * that info to the caller and returns false to end the chain. On any miss it resets both fields
 * and returns true so later steps run.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import android.os.SystemClock;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppQueryState;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppStateHolder;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public class CacheChain implements UpgradeChain {
    private static final String TAG = "CacheChain";
    /**
     * Elapsed-realtime milliseconds compared with the current elapsed realtime; reset to 0 on
     * every miss.
     */
    public static long lastCacheTime;
    /**
     * Network type that must equal the active one for a hit; set to -1 on every reset.
     */
    public static long lastNetworkType;


    @Override
    public boolean check(AppUpdateInfo appUpdateInfo, ChainManagerBase chainManagerBase) {
        return checkCache(chainManagerBase);
    }

    public boolean checkCache(ChainManagerBase chainManagerBase) {
        //light upgrade requests never use the cache
        if ((BaseRequest.sFlagLocal.get().intValue() & 0x10) == 16) {
            return true;
        }
        AppQueryState appQueryState = AppStateHolder.state;

        AppUpdateInfo appUpdateInfo = appQueryState.updateInfo;
        if (appUpdateInfo == null) {
            UpgradeLog.debug(TAG, "no AppUpdateInfo , can not use cache");
            lastCacheTime = 0;
            lastNetworkType = -1;
            return true;
        }
        //the cache is valid for one minute on the same network
        if (SystemClock.elapsedRealtime() - lastCacheTime < 60000L) {
            if (lastNetworkType == NetworkUtils2.getActiveNetworkType(ModuleManagerHolder.manager.getContext())) {
                UpgradeLog.debug(TAG, "use cache");
                chainManagerBase.callResultToCaller(appUpdateInfo);
                return false;
            }
            UpgradeLog.debug(TAG, "changed network , can not use cache");
            lastCacheTime = 0;
            lastNetworkType = -1;
            return true;
        }
        UpgradeLog.debug(TAG, "over cache time , can not use cache");
        lastCacheTime = 0;
        lastNetworkType = -1;
        return true;
    }
}
