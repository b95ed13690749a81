/*
 * Delivers a query result to the caller's listener on the thread that runs it. If
 * ExtendUtils.isSilentUpdateAllowed accepts the result, run() sets its level to -1. It then logs
 * the result and calls onUpgradeQueryResult only when the listener exists and bit 2 of the flags
 * is set.
 */
package com.vivo.upgradelibrary.common.upgraderequest;

import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.upgraderequest.app.QueryListenerAdapter;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class QueryResultRunnable implements Runnable {

    public final QueryListenerAdapter queryListenerAdapter;
    /**
     * Bit mask tested in run(); only bit 2 matters there.
     */
    public final int callbackFlags;
    public final AppUpdateInfo appUpdateInfo;

    public QueryResultRunnable(AppUpdateInfo appUpdateInfo, QueryListenerAdapter queryListenerAdapter,
                               int stateCode, int flags) {
        this.appUpdateInfo = appUpdateInfo;
        this.queryListenerAdapter = queryListenerAdapter;
        this.callbackFlags = flags;
    }

    @Override
    public void run() {
        // 海外合规时将升级等级改为 -1
        if (appUpdateInfo != null) {
            if (ExtendUtils.isSilentUpdateAllowed(appUpdateInfo)) {
                UpgradeLog.info("ChainManagerBase", "OverSeaLevelCompliance : " + appUpdateInfo.level + " to -1");
                appUpdateInfo.level = -1;
            }
        }
        UpgradeLog.info("ChainManagerBase", "callback from upgrade:callback info is "
                + (appUpdateInfo == null ? "null " : appUpdateInfo.toString()));
        OnUpgradeQueryListener listener = this.queryListenerAdapter.listener;
        // For example, flags 2 or 6 deliver and flags 4 does not; a null result is still passed on
        // when the bit is set.
        if (listener != null && (callbackFlags & 2) == 2) {
            listener.onUpgradeQueryResult(appUpdateInfo);
        }
    }
}
