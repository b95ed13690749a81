/*
 * Speaks the owner's download progress text through TalkBack at most once per 2000 ms. While this
 * package is downloading, the compat dialog is showing and lastIndex is below 100, each run
 * re-posts itself on owner.handler. Speaking also needs owner.isReady and a positive lastIndex.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.os.SystemClock;

import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadManagerHolder;

public final class ProgressAnnounceRunnable implements Runnable {
    public final BaseUpgradeDialog owner;

    public ProgressAnnounceRunnable(BaseUpgradeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void run() {
        if (owner.downloadProgressLayout == null) return;
        // isEnabled marks a fresh focus. Restarting the clock here makes the first announcement
        // wait a full 2000 ms.
        if (owner.isEnabled) {
            owner.lastUpdateTime = SystemClock.elapsedRealtime();
            owner.isEnabled = false;
        }
        if (owner.lastIndex <= 100) {
            // For example, with lastUpdateTime at 10000 a run at 11500 does nothing. A run at
            // 12000 speaks and restarts the clock at 12000.
            if (SystemClock.elapsedRealtime() - this.owner.lastUpdateTime >= 2000) {
                if (owner.lastIndex > 0 && owner.isReady) {
                    owner.downloadProgressLayout.setContentDescription(owner.pendingText);
                    owner.announceText(owner.downloadProgressLayout, owner.pendingText);
                }
                owner.lastUpdateTime = SystemClock.elapsedRealtime();
            }
        }
        // At 100, an announcement that is due still happens once, and then the loop stops.
        if (owner.lastIndex >= 100) return;
        // Keep announcing while the download is still running and the dialog is visible
        boolean isDownloading = DownloadManagerHolder.INSTANCE.hasTasks() &&
                DownloadManagerHolder.INSTANCE.isDownloading(PackageInfoHolder.info.getPackageName());
        if (isDownloading && owner.compatDialog != null && owner.compatDialog.isShowing()) {
            owner.handler.post(this);
        }
    }
}
