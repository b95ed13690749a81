/*
 * Runs three upload passes in order, and only when a network is available: the vivo.foreground
 * list; the foreground crash list merged with native error files from the ne directory; and the
 * vivo.backcrash list. The first two passes share the foreground report count, capped at twice
 * maxAge. The last pass uses the background count, capped at twice maxCount. Each count grows by
 * the sentCount or savedCount its passes leave in the shared UploadStats and is committed to
 * preferences after those passes. Entries over a cap are stored again instead of sent, and java
 * and native crashes are also saved before sending.
 */
package com.vivo.ic.crashcollector.task;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.config.CrashConfig;
import com.vivo.ic.crashcollector.crash.CompressedEntry;
import com.vivo.ic.crashcollector.crash.CrashLoadHelper;
import com.vivo.ic.crashcollector.crash.TextScanner;
import com.vivo.ic.crashcollector.crash.je.JeKeys;
import com.vivo.ic.crashcollector.crash.ne.NativeCrashBatch;
import com.vivo.ic.crashcollector.crash.stack.CrashPkgNameExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashProcessExtractor;
import com.vivo.ic.crashcollector.http.HttpReporter;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.upload.UploadManager;
import com.vivo.ic.crashcollector.upload.UploadParams;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashInfoSink;
import com.vivo.ic.crashcollector.utils.AnrInfoSink;
import com.vivo.ic.crashcollector.utils.NativeErrorInfoSink;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.FileUtils;
import com.vivo.ic.crashcollector.utils.SharedPrefsManager;
import com.vivo.ic.crashcollector.utils.SystemAppChecker;
import com.vivo.ic.crashcollector.utils.UploadStats;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vivo.util.VLog;

public class SendInfoTask implements ITask {
    @Override
    public void execute() {
        TaskFactory holder = TaskConstants.collectorInfoHolder;
        UploadStats uploadStats = holder.taskDispatcher;
        if (uploadStats != null) {
            CrashConfig crashConfig = ConfigHolder.instance;
            int maxAge = crashConfig.getMaxAge();
            int maxCount = crashConfig.getMaxCount();
            // Without a network the task returns before any list is loaded, any ne file is deleted
            // or any count is written.
            if (!CrashCollectorUtils.isNetworkConnected()) {
                return;
            }
            CrashLog.log("SendHelper", "sendForegroundToServer");
            // This holds the foreground count until it is reloaded with the background count
            // further down.
            int backReportTimes = SharedPrefsManager.getInstance().getInt(0, "vivo_crashsdk_foreground_reportTimes");
            if (holder.utilsHelper != null) {
                List arrayList2 = new ArrayList();
                List loadCrashList = CollectorInfoHelper.loadCrashList("vivo.foreground");
                if (loadCrashList != null && !loadCrashList.isEmpty()) {
                    arrayList2.addAll(loadCrashList);
                }
                if (!arrayList2.isEmpty()) {
                    CrashCollectorUtils.removeDuplicates(arrayList2);
                    int i2 = 0;
                    uploadStats.sentCount = 0;
                    // sentCount is zeroed for each pass, so the cap check adds only this pass's
                    // sends to the stored count.
                    uploadStats.pendingCrashes = new ArrayList();
                    while (i2 < arrayList2.size()) {
                        // Example: maxAge 3 and a stored count of 4 give a limit of 6. Entries are
                        // sent while sentCount is 0 or 1; at 2, the current entry and all later
                        // ones move to pendingCrashes.
                        if (uploadStats.sentCount + backReportTimes < maxAge * 2) {
                            try {
                                HttpReporter.send((CollectorInfo) arrayList2.get(i2), new CrashInfoSink(uploadStats));
                            } catch (Exception unused) {
                                CrashLog.log("SendHelper", "CrashCollector foregroundStartSendToServer error ");
                            }
                            i2++;
                        } else {
                            VLog.i("CrashSDK SendHelper", "foregroundStartSendToServer \uff1a report times too much!");
                            while (i2 < arrayList2.size()) {
                                uploadStats.pendingCrashes.add((CollectorInfo) arrayList2.get(i2));
                                i2++;
                            }
                        }
                    }
                    if (!(uploadStats.pendingCrashes == null || uploadStats.pendingCrashes.isEmpty())) {
                        // Overflow from this pass is saved with the true flag.
                        CollectorInfoHelper.saveCrashList(uploadStats.pendingCrashes, true);
                    }
                    // The count raised here is the base for the crash pass cap below.
                    backReportTimes += uploadStats.sentCount;
                }
            }
            if (TaskConstants.collectorInfoHolder.utilsHelper != null) {
                ArrayList<CollectorInfo> arrayList3 = new ArrayList();
                List loadCrashList2 = CollectorInfoHelper.loadCrashList("vivo.foreground.crash");
                if (loadCrashList2 != null && !loadCrashList2.isEmpty()) {
                    TextScanner textScanner = new TextScanner();
                    CrashPkgNameExtractor crashPkgNameExtractor = new CrashPkgNameExtractor();
                    // Both extractors are registered by name on the scanner that
                    // CrashLoadHelper.loadFirst reads with.
                    textScanner.extractors.put("CrashPkgNameExtractor", crashPkgNameExtractor);
                    CrashProcessExtractor crashProcessExtractor = new CrashProcessExtractor();
                    textScanner.extractors.put("CrashProcessExtractor", crashProcessExtractor);
                    NativeCrashBatch nativeCrashBatch = new NativeCrashBatch();
                    int savedJeCount = 0;
                    for (CollectorInfo info : (List<CollectorInfo>) loadCrashList2) {
                        if ("JE".equals(info.crashInfo)) {
                            // only the first ten java crashes get their log file looked up
                            boolean canLoadLog = savedJeCount < 10;
                            boolean logLoaded = false;
                            CrashLog.log("JeLoader", "saveJeFile");
                            // A lookup runs only when the log name is empty or the time is zero;
                            // otherwise the stored values are kept.
                            if (canLoadLog && (TextUtils.isEmpty(info.logFileName) || info.logFileTime == 0L)) {
                                long crashTime = info.crashTime;
                                String dropBoxTag;
                                // The tag is cached in JeKeys.key, so the system app check runs
                                // once and later entries reuse the result.
                                if (TextUtils.isEmpty(JeKeys.key)) {
                                    if (SystemAppChecker.isSystemApp(CrashCollector.getInstance().getContext())) {
                                        dropBoxTag = "system_app_crash";
                                    } else {
                                        dropBoxTag = "data_app_crash";
                                    }
                                    JeKeys.key = dropBoxTag;
                                } else {
                                    dropBoxTag = JeKeys.key;
                                }
                                CompressedEntry entry = CrashLoadHelper.loadFirst(textScanner, crashTime, dropBoxTag, UploadParams.get("JE"));
                                // A null entry leaves the fields as they were, but the lookup
                                // still counts toward the ten.
                                if (entry != null) {
                                    info.logFileName = entry.fileName;
                                    info.logFileTime = entry.timeMillis;
                                    CrashLog.log("JeLoader", "je log filename is " + info.logFileName);
                                }
                                logLoaded = true;
                            }
                            // Every JE entry is saved, whether or not a log was found.
                            UploadManager.getInstance().saveCrashInfos("JE", Collections.singletonList(info));
                            if (logLoaded) {
                                savedJeCount++;
                            }
                        } else if ("NE".equals(info.crashInfo)) {
                            nativeCrashBatch.saveNeFile(info);
                        } else {
                            // Entries of any other type are only logged here, though they still
                            // join the send list below.
                            VLog.e("CrashSDK SendHelper", "sendForegroundCrashToServer frontCrashList has error info");
                        }
                    }
                }
                ArrayList<CollectorInfo> arrayList = null;
                // The ne directory is read only when the holder's collectorInfo is set.
                if (TaskConstants.collectorInfoHolder.collectorInfo != null) {
                    File neDir = new File(CrashCollectorUtils.getCrashDirectory() + "/ne/");
                    if (neDir.exists()) {
                        CrashLog.log("CollectorInfoHelper", "getNativeErrorInfoFromFile");
                        try {
                            File[] files = neDir.listFiles();
                            if (files != null) {
                                // With more than ten files, none are read and the whole directory
                                // is deleted.
                                if (files.length <= 10) {
                                    ArrayList<Long> launchTimes = new ArrayList<>();
                                    arrayList = new ArrayList<>();
                                    NativeCrashBatch neBatch = new NativeCrashBatch();
                                    for (int i = 0; i < files.length; i++) {
                                        File neFile = files[i];
                                        if (neFile != null && neFile.exists()) {
                                            CollectorInfo info = CollectorInfoHelper.readNativeErrorFromFile(files[i]);
                                            // Only the first file read for each launchTime is kept
                                            // and saved. listFiles gives no fixed order, so which
                                            // duplicate is kept is not defined.
                                            if (info != null && !launchTimes.contains(info.launchTime)) {
                                                arrayList.add(info);
                                                launchTimes.add(Long.valueOf(info.launchTime));
                                                neBatch.saveNeFile(info);
                                            }
                                            // Each existing file is deleted after reading, whether
                                            // it was kept, was a duplicate or could not be parsed.
                                            neFile.delete();
                                        }
                                    }
                                } else {
                                    FileUtils.deleteDirectory(CrashCollectorUtils.getCrashDirectory() + "/ne/");
                                }
                            }
                        } catch (Exception e) {
                            // On any exception the native results are dropped, while files already
                            // deleted stay deleted.
                            arrayList = null;
                        }
                    }
                }
                if (loadCrashList2 != null && !loadCrashList2.isEmpty()) {
                    arrayList3.addAll(loadCrashList2);
                }
                if (arrayList != null && !arrayList.isEmpty()) {
                    arrayList3.addAll(arrayList);
                }
                if (!arrayList3.isEmpty()) {
                    // Foreground crashes and native file entries are deduplicated together before
                    // sending.
                    CrashCollectorUtils.removeDuplicates(arrayList3);
                    uploadStats.sentCount = 0;
                    uploadStats.pendingAnrs = new ArrayList();
                    for (int i3 = 0; i3 < arrayList3.size(); i3++) {
                        if (arrayList3.get(i3) != null) {
                            // lastTime keeps the largest logFileTime seen across this pass and the
                            // background pass.
                            uploadStats.lastTime = Math.max(uploadStats.lastTime, arrayList3.get(i3).logFileTime);
                        }
                        // Same cap as the first pass, but the stored count already includes that
                        // pass's sends.
                        if (uploadStats.sentCount + backReportTimes < maxAge * 2) {
                            try {
                                HttpReporter.send(arrayList3.get(i3), new AnrInfoSink(uploadStats));
                            } catch (Exception unused2) {
                                CrashLog.log("SendHelper", "CrashCollector foregroundCrashSendToServer error ");
                            }
                        } else {
                            VLog.i("CrashSDK SendHelper", "foregroundCrashSendToServer \uff1a report times too much!");
                            // After this inner loop i3 is past the last index, so the outer for
                            // loop also ends.
                            while (i3 < arrayList3.size()) {
                                uploadStats.pendingAnrs.add(arrayList3.get(i3));
                                i3++;
                            }
                        }
                    }
                    if (!(uploadStats.pendingAnrs == null || uploadStats.pendingAnrs.isEmpty())) {
                        ArrayList<CollectorInfo> backgroundList = new ArrayList();
                        ArrayList<CollectorInfo> foregroundList = new ArrayList();
                        for (CollectorInfo info : (ArrayList<CollectorInfo>) uploadStats.pendingAnrs) {
                            // Overflow is split by type: crashType 2 entries are appended with
                            // false, all others with true.
                            if (info.crashType == 2) {
                                backgroundList.add(info);
                                continue;
                            }
                            foregroundList.add(info);
                        }
                        CollectorInfoHelper.appendCrashList(backgroundList, false);
                        CollectorInfoHelper.appendCrashList(foregroundList, true);
                    }
                    backReportTimes += uploadStats.sentCount;
                }
            }
            SharedPrefsManager foregroundPrefs = SharedPrefsManager.getInstance();
            SharedPreferences.Editor foregroundEditor = foregroundPrefs.editor;
            if (foregroundEditor != null) {
                foregroundEditor.putInt("vivo_crashsdk_foreground_reportTimes", backReportTimes);
                foregroundPrefs.editor.commit();
            }
            // The variable is reused for the background count; the foreground value was committed
            // just above.
            backReportTimes = SharedPrefsManager.getInstance().getInt(0, "vivo_crashsdk_background_reportTimes");
            uploadStats.savedCount = 0;
            CollectorInfoHelper callback3 = TaskConstants.collectorInfoHolder.utilsHelper;
            if (callback3 != null) {
                List crashList = CollectorInfoHelper.loadCrashList("vivo.backcrash");
                if (crashList != null && !crashList.isEmpty()) {
                    CrashCollectorUtils.removeDuplicates(crashList);
                    uploadStats.pendingNativeErrors = new ArrayList();
                    int i4 = 0;
                    while (i4 < crashList.size()) {
                        if (crashList.get(i4) != null) {
                            uploadStats.lastTime = Math.max(uploadStats.lastTime, ((CollectorInfo) crashList.get(i4)).logFileTime);
                        }
                        // The background cap is twice maxCount, while the two foreground passes
                        // use maxAge.
                        if (uploadStats.savedCount + backReportTimes < maxCount * 2) {
                            try {
                                HttpReporter.send((CollectorInfo) crashList.get(i4), new NativeErrorInfoSink(uploadStats));
                            } catch (Exception unused3) {
                                CrashLog.log("SendHelper", "CrashCollector sendBackCrashToServer error ");
                            }
                            i4++;
                        } else {
                            VLog.i("CrashSDK SendHelper", "sendBackCrashToServer \uff1a report times too much!");
                            while (i4 < crashList.size()) {
                                uploadStats.pendingNativeErrors.add((CollectorInfo) crashList.get(i4));
                                i4++;
                            }
                        }
                    }
                    if (!(uploadStats.pendingNativeErrors == null || uploadStats.pendingNativeErrors.isEmpty())) {
                        // Overflow from the background list is appended with the false flag.
                        CollectorInfoHelper.appendCrashList(uploadStats.pendingNativeErrors, false);
                    }
                    backReportTimes += uploadStats.savedCount;
                }
            }
            SharedPrefsManager backgroundPrefs = SharedPrefsManager.getInstance();
            SharedPreferences.Editor backgroundEditor = backgroundPrefs.editor;
            // Committed even when no list was loaded, which rewrites the value read above.
            if (backgroundEditor != null) {
                backgroundEditor.putInt("vivo_crashsdk_background_reportTimes", backReportTimes);
                backgroundPrefs.editor.commit();
            }
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
