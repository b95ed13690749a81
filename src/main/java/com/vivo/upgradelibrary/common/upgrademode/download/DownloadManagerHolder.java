/*
 * Holds the single DownloadManager shared by all download tasks; it is created when the class is
 * first loaded.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

public abstract class DownloadManagerHolder {
    public static final DownloadManager INSTANCE = new DownloadManager();
}
