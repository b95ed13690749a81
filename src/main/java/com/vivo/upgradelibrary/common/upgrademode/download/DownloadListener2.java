package com.vivo.upgradelibrary.common.upgrademode.download;

/**
 * Told the download's progress, a fraction from 0 to 1, and whether it waits to retry.
 */
public interface DownloadListener2 {
    /**
     * A progress of 0.425 shows as 42 in the dialog, because it is multiplied by 100 and
     * truncated.
     */
    void onProgressUpdate(float progress, boolean waitingRetry);
}
