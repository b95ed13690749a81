/*
 * Declares the four notices a download sends: a float percentage, the success path, a failure
 * state and a cancel.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

public interface DownloadCallback {

  void prepareDownload(float percent);

  void onDownloadSuccess(String path);

  void onDownloadFailed(DownloadState state);

  void onDownloadCancel();
}
