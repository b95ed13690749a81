/*
 * Runs one upload pass for a single category of collected crash data. It first prunes expired
 * files from the category's info and log directories, then walks each info file, reads its
 * CollectorInfo, finds the matching log file and hands both to UploadManager. Progress is written
 * back into the shared UploadManager as a total, a success count and a failure count. Info and log
 * files are deleted once uploaded, unusable or rejected by the size check, while a failed upload
 * leaves them in place.
 */
package com.vivo.ic.crashcollector.upload;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.utils.CrashLog;

import java.io.File;

import vivo.util.VLog;

public final class FileUploadTask implements Runnable {
    public final UploadManager manager;
    public final String category;

    public FileUploadTask(UploadManager uploadManager, String category) {
        this.manager = uploadManager;
        this.category = category;
    }

    @Override
    public final void run() {
        String category = this.category;
        Context context = CrashCollector.getInstance().getContext();
        // With no context the path is empty and the whole pass is skipped; the value is only
        // tested for emptiness and is then replaced by the category paths.
        String absolutePath = context == null ? "" : context.getFilesDir() + File.separator + "crash_upload" + File.separator;
        try {
            if (!TextUtils.isEmpty(absolutePath)) {
                absolutePath = DeviceProperties.getInfoPath(category, "");
                // Expired files are pruned from both directories before the info directory is
                // listed below.
                UploadManager.deleteExpiredFiles(absolutePath);
                absolutePath = DeviceProperties.getLogDirPath(category);
                UploadManager.deleteExpiredFiles(absolutePath);
                File file = new File(DeviceProperties.getInfoPath(category, ""));
                if (file.exists()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        UploadManager uploadManager = this.manager;
                        // The total comes from the raw listing, so it includes entries later
                        // skipped as directories or missing files.
                        uploadManager.mCurrentNumber = listFiles.length;
                        for (File infoFile : listFiles) {
                            // Checked before every file; a false result ends the whole pass and
                            // leaves the remaining files for a later run.
                            if (!this.manager.checkUploadable()) {
                                return;
                            }
                            if (infoFile == null || !infoFile.exists() || infoFile.isDirectory()) {
                                continue;
                            }
                            try {
                                CollectorInfo info = DeviceProperties.readCollectorInfo(category, infoFile.getName());
                                // An info file without readable data or a log name can never be
                                // uploaded, so it counts as a failure and is removed rather than
                                // retried.
                                if (info == null || TextUtils.isEmpty(info.logFileName)) {
                                    this.manager.increaseFailedCount();
                                    infoFile.delete();
                                } else {
                                    String logFilePath = UploadManager.findFileContaining(category, info.logFileName);
                                    if (TextUtils.isEmpty(logFilePath)) {
                                        VLog.w("CrashSDK UploadManager", "file path is empty!");
                                        this.manager.increaseFailedCount();
                                        infoFile.delete();
                                    } else {
                                        File logFile = new File(logFilePath);
                                        CrashLog.debug("UploadManager", category + " logfile name is: " + logFile.getName() + " and size is:" + logFile.length());
                                        // A log that fails the size check is discarded along with
                                        // its info file, without adding to the failure count.
                                        if (!this.manager.checkFileSize(logFile)) {
                                            infoFile.delete();
                                            try {
                                                // files under the system dropbox are not ours to remove
                                                if (!logFile.getAbsolutePath().contains("/data/system/dropbox/")) {
                                                    logFile.delete();
                                                }
                                            } catch (Exception deleteException) {
                                                VLog.e("CrashSDK UploadManager", String.valueOf(deleteException.getMessage()));
                                            }
                                        } else if (UploadManager.uploadFile(info, logFile)) {
                                            // On success both files are removed so the entry is
                                            // not sent again, and the shared success counter is
                                            // increased.
                                            VLog.w("CrashSDK UploadManager", category + " uploadFile , uploadSuccess");
                                            infoFile.delete();
                                            try {
                                                // Same dropbox rule as for oversized logs.
                                                if (!logFile.getAbsolutePath().contains("/data/system/dropbox/")) {
                                                    logFile.delete();
                                                }
                                            } catch (Exception deleteException) {
                                                VLog.e("CrashSDK UploadManager", String.valueOf(deleteException.getMessage()));
                                            }
                                            uploadManager = this.manager;
                                            uploadManager.mCurrentSuccessCount++;
                                            CrashLog.debug("UploadManager", "uploadSuccess " + uploadManager.mCurrentSuccessCount);
                                        } else {
                                            // A failed upload keeps both files, so the next pass
                                            // tries them again.
                                            VLog.w("CrashSDK UploadManager", category + " uploadFile , failed");
                                            this.manager.increaseFailedCount();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // An error on one file is logged and the loop moves on; it is not
                                // added to the failure count.
                                VLog.w("CrashSDK UploadManager", category + " uploadFiles", e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches exceptions from pruning or listing so they do not escape run.
            VLog.w("CrashSDK UploadManager", category + " uploadFiles", e);
        }
    }
}
