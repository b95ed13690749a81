/*
 * Base for the UI upgrade modes that decides how a download starts. With no active network it
 * hands off to dealNoneNetWorkBeforeDownload. When the download root is on external storage
 * without storage permission, outside special ROMs, it asks for permission through the download
 * dialog bridge. Otherwise it proceeds with upgradeWithoutDialog.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import android.Manifest;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge;
import com.vivo.upgradelibrary.common.upgrademode.BaseUpgrade;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeConfig;
import com.vivo.upgradelibrary.common.utils.CompatUtils;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;

public abstract class UiBaseUpgrade extends BaseUpgrade {

    public UiBaseUpgrade(UpgradeConfig upgradeConfig) {
        super(upgradeConfig);
    }

    /**
     * 无网络时交给无网络策略处理；缺少存储权限时先申请权限，否则直接下载
     */
    @Override
    public void download(boolean isCancelable) {
        int code = NetworkUtils2.getActiveNetworkType(context);
        // getActiveNetworkType returns -1 when there is no connection. The mode's no-network
        // handler runs before this is logged.
        if (code == -1) {
            dealNoneNetWorkBeforeDownload();
            UpgradeLog.debug("UiBaseUpgrade", "doDownload: network unconnected...");
        } else if (PathManagerHolder.pathManager.isRootOnExternal()
                && !ExtendUtils.hasStoragePermission() && !CompatUtils.isSpecialRom()) {
            //弹框申请权限
            DialogBridge dialogBridge =
                    BridgeRegistryHolder.registry.getDownloadBridge();
            // Permission is requested only when the dialog is both active and in the foreground.
            // Otherwise the call neither asks nor downloads. The callback keeps this upgrade and
            // isCancelable for after the grant.
            if (dialogBridge.isDialogActive() && dialogBridge.isForeground()) {
                dialogBridge.requestStoragePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new StoragePermissionCallback(this, isCancelable));
            }
        } else {
            // Reached with a network and either storage permission, internal storage, or a special
            // ROM.
            upgradeWithoutDialog(isCancelable);
        }
    }

    @Override
    public void startUpgrade() {
        super.startUpgrade();
    }

}
