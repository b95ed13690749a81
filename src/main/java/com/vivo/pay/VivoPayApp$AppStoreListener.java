/*
 * Reacts to the app store service connecting or dropping. On connect it asks the download helper
 * which downloads are supported, and on disconnect it unregisters the download callback and then
 * registers it again.
 */
package com.vivo.pay;

import com.evmerel.appstore.sdk.core.DownloadServerListener;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.resources.cpd.AppDownloadHelper;

public class VivoPayApp$AppStoreListener implements DownloadServerListener {

    // 内部类访问外部类的变量
    final VivoPayApp outer;
    VivoPayApp$AppStoreListener(VivoPayApp app) {
        this.outer = app;
    }

    @Override
    public void onConnected() {
        AppLog.logInfo("VivoPayApp", "AppStore onConnected");
        AppDownloadHelper.getInstance().querySupportDownload(null);
    }

    @Override
    public void onDisConnected() {
        AppLog.logInfo("VivoPayApp", "AppStore onDisConnected");
        AppDownloadHelper.getInstance().unregisterDownloadCallback2();
        AppDownloadHelper.getInstance().registerDownloadCallback2();
    }
}
