/*
 * Validates the push message behind a light upgrade request and decides whether the request may go
 * on; requests without the light flag pass unchanged. A push message attached to the info is
 * validated and, if valid, passed to ExtendUtils.createPushMsgFile. Without one, a message is
 * rebuilt from the name of a file in the app's LightUpgradePush directory, then checked against
 * the installed package and the current network. isValidPushMsg holds the field, type and version
 * checks used by both paths.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import android.text.TextUtils;

import com.vivo.upgradelibrary.common.bean.PushUpdateInfo;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeTask;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.ThreadPool;

import java.io.File;

public final class PushMsgChain implements UpgradeChain {

    /**
     * Returns true only when all four text fields are non-empty, the type is appup_urgent,
     * versionCode equals the installed version code written as a decimal string, and packageName
     * equals the installed package; each failure is logged. Example: installed version 100 accepts
     * versionCode 100 but rejects 0100.
     */
    public static boolean isValidPushMsg(PushUpdateInfo pushUpdateInfo) {

        if (pushUpdateInfo == null || TextUtils.isEmpty(pushUpdateInfo.type) ||
                TextUtils.isEmpty(pushUpdateInfo.packageName) ||
                TextUtils.isEmpty(pushUpdateInfo.versionCode) ||
                TextUtils.isEmpty(pushUpdateInfo.extraVersionCode)) {
            UpgradeLog.error("CheckPushMsgChain", "push params error!!!");
            return false;
        }

        if (!pushUpdateInfo.type.equals("appup_urgent")) {
            UpgradeLog.error("CheckPushMsgChain", "push type error!!!");
            return false;
        }

        String extraVersionCode = String.valueOf(PackageInfoHolder.info.getVersionCode());
        String packageName = PackageInfoHolder.info.getPackageName();
        //push version code and package must match this app
        if (!extraVersionCode.equals(pushUpdateInfo.versionCode)
                || !packageName.equals(pushUpdateInfo.packageName)) {
            UpgradeLog.error("CheckPushMsgChain", "push pkg info error!!!");
            return false;
        }

        return true;
    }

    @Override
    public final boolean check(AppUpdateInfo appUpdateInfo, ChainManagerBase chainManagerBase) {
        //light upgrade request
        if ((BaseRequest.sFlagLocal.get().intValue() & 0x10) == 16) {
            PushUpdateInfo pushUpdateInfo = appUpdateInfo.mPushUpdateInfo;
            if (pushUpdateInfo == null) {
                // The directory sits under the app's internal files dir, at
                // Download/upgrade/LightUpgradePush.
                File pushMsgFileDir = new File(PathManagerHolder.pathManager.context.getFilesDir() + "/Download/upgrade/" + "LightUpgradePush/");
                if (!pushMsgFileDir.exists() || !pushMsgFileDir.isDirectory()) {
                    UpgradeLog.error("CheckPushMsgChain", "push msg file dir not exist!!!");
                } else {
                    String[] msgFileNames = pushMsgFileDir.list();
                    if (msgFileNames == null || msgFileNames.length == 0) {
                        UpgradeLog.error("CheckPushMsgChain", "push msg file not exist!!!");
                    } else {
                        // Only the first name returned by File.list is used, and File.list
                        // guarantees no order, so with several files which one is read is not
                        // fixed. The name must split on the pipe character into exactly five
                        // fields; split drops trailing empty strings, so a name ending with a pipe
                        // yields too few.
                        String[] msgFileInfos = msgFileNames[0].split("\\|");
                        if (msgFileInfos == null || msgFileInfos.length != 5) {
                            UpgradeLog.error("CheckPushMsgChain", "push msg file info error!!!" + msgFileInfos.length);
                        } else {
                            pushUpdateInfo = new PushUpdateInfo();
                            pushUpdateInfo.type = msgFileInfos[0];
                            pushUpdateInfo.packageName = msgFileInfos[1];
                            pushUpdateInfo.versionCode = msgFileInfos[2];
                            // The fifth field is read later only as the network setting;
                            // PushUpdateInfo keeps the first four.
                            pushUpdateInfo.extraVersionCode = msgFileInfos[3];

                            String extraVersionCode = String.valueOf(PackageInfoHolder.info.getVersionCode());
                            String packageName = PackageInfoHolder.info.getPackageName();
                            // When extraVersionCode equals the installed version for this package,
                            // the bridge task runs and the method still falls through to return
                            // false.
                            if (extraVersionCode.equals(pushUpdateInfo.extraVersionCode)
                                    && packageName.equals(pushUpdateInfo.packageName)) {
                                ThreadPool.getExecutor().execute(new ModuleBridgeTask());
                            } else if (isValidPushMsg(pushUpdateInfo)) {
                                //network config of the push: 0 any network, 1 wifi only, 2 mobile only
                                int netConfig = 0;
                                try {
                                    // A non-numeric fifth field leaves netConfig at 0, so any
                                    // network is accepted.
                                    netConfig = Integer.parseInt(msgFileInfos[4]);
                                } catch (Exception e) {
                                    //not a number, allow any network
                                }
                                if (netConfig != 0) {
                                    ModuleBridgeManager manager = ModuleManagerHolder.manager;
                                    int netType = NetworkUtils2.getActiveNetworkType(manager.getContext());
                                    // Example: netConfig 1 with netType 0 fails the second test,
                                    // since 1 is not 2; netConfig 1 with netType 1 passes both; a
                                    // netType other than 0 or 1 passes whatever the setting.
                                    if (netType == 1 && netConfig != 1) {
                                        UpgradeLog.error("ExtendUtils", "adjustNetConfig netConfig is not wifi");
                                        manager.getReportCallback().reportFlag("-1", "network not match", "", "", true);
                                        return false;
                                    }
                                    if (netType == 0 && netConfig != 2) {
                                        UpgradeLog.error("ExtendUtils", "adjustNetConfig netConfig is not mobile");
                                        manager.getReportCallback().reportFlag("-1", "network not match", "", "", true);
                                        return false;
                                    }
                                } else {
                                    UpgradeLog.error("ExtendUtils", "adjustNetConfig netConfig is wifi and mobile");
                                }
                                // This is the only path without an attached message that returns
                                // true; it reports the rebuilt message before starting the bridge
                                // task.
                                ModuleManagerHolder.manager.getReportCallback().reportBean(PackageInfoHolder.info.getPackageName(), "", pushUpdateInfo);
                                ThreadPool.getExecutor().execute(new ModuleBridgeTask());
                                return true;
                            } else {
                                // An invalid message read from the file still starts the bridge
                                // task, then reports the error and returns false.
                                ThreadPool.getExecutor().execute(new ModuleBridgeTask());
                                ModuleManagerHolder.manager.getReportCallback().reportFlag("-1", "push info error", "", "", true);
                            }
                        }
                    }
                }
                // Reached on a missing directory, no files, a malformed name, a matching extra
                // version code or an invalid message.
                return false;
            } else if (!isValidPushMsg(pushUpdateInfo)) {
                ModuleManagerHolder.manager.getReportCallback().reportFlag("-1", "push info error", "", "", true);
                return false;
            } else {
                // A valid attached message is passed to ExtendUtils.createPushMsgFile and the
                // chain continues.
                ExtendUtils.createPushMsgFile(appUpdateInfo);
            }
        }

        return true;
    }
}
