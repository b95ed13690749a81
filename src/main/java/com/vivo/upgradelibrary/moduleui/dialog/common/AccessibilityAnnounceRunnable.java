/*
 * Polls on the dialog's handler to speak download progress to an accessibility service. Each run
 * may announce the pending text, then reposts itself while lastIndex is under 100, a download for
 * this package is running and the dialog is showing. It reads lastIndex and pendingText, plus the
 * isReady and isEnabled flags that ProgressAccessibilityDelegate sets when focus changes.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.os.SystemClock;
import android.view.View;

import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadManager;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadManagerHolder;

public final class AccessibilityAnnounceRunnable implements Runnable {
    public final CommonDialog dialog;

    public AccessibilityAnnounceRunnable(CommonDialog commonDialog) {
        this.dialog = commonDialog;
    }

    @Override
    public final void run() {
        if (this.dialog.contentView != null) {
            // isEnabled is raised once per gained focus, and restarting the clock here makes the
            // first announcement wait two seconds: focus at 5000 ms gives a first announcement at
            // 7000 ms or later.
            if (this.dialog.isEnabled) {
                this.dialog.lastUpdateTime = SystemClock.elapsedRealtime();
                this.dialog.isEnabled = false;
            }
            // Announce the progress at most every two seconds
            if (this.dialog.lastIndex <= 100 && SystemClock.elapsedRealtime() - this.dialog.lastUpdateTime >= 2000) {
                if (this.dialog.lastIndex > 0 && this.dialog.isReady) {
                    this.dialog.contentView.setContentDescription(this.dialog.pendingText);
                    this.dialog.announceText((View) this.dialog.contentView, this.dialog.pendingText);
                }
                // The clock is reset even when nothing was spoken, so the two-second window starts
                // again either way.
                this.dialog.lastUpdateTime = SystemClock.elapsedRealtime();
            }
            if (this.dialog.lastIndex < 100) {
                DownloadManager downloadManager = DownloadManagerHolder.INSTANCE;
                if (downloadManager.hasTasks() && downloadManager.isDownloading(PackageInfoHolder.info.getPackageName()) && this.dialog.dialog != null && this.dialog.dialog.isShowing()) {
                    this.dialog.handler.post(this);
                }
            }
        }
    }
}
