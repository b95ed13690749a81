/*
 * Sends stored back-start records, limited by a background report count kept in shared
 * preferences. Entries from vivo.backstart are deduplicated, and all but the last two are sent one
 * by one through HttpReporter with a BackStartSendCallback that holds the shared upload stats.
 * Sending stops once the stored count plus this run's savedCount reaches twice the configured max
 * count. Unsent entries collect in pendingJavaErrors and are saved back. The count, grown by
 * savedCount, is committed at the end.
 */
package com.vivo.ic.crashcollector.task;

import android.content.SharedPreferences;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.http.HttpReporter;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.utils.BackStartSendCallback;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.SharedPrefsManager;
import com.vivo.ic.crashcollector.utils.UploadStats;

import java.util.ArrayList;
import java.util.List;

import vivo.util.VLog;

public class SendBackStartInfoTask implements ITask {
    @Override
    public void execute() {
        TaskFactory holder = TaskConstants.collectorInfoHolder;
        UploadStats uploadStats = holder.taskDispatcher;
        if (uploadStats != null) {
            int maxCount = ConfigHolder.instance.getMaxCount();
            // Read before the list check, so the count is written back even when nothing is
            // loaded.
            int backReportTimes = SharedPrefsManager.getInstance().getInt(0, "vivo_crashsdk_background_reportTimes");
            if (holder.utilsHelper != null) {
                // savedCount is zeroed so that the limit check and the final addition see only
                // this run's value.
                uploadStats.savedCount = 0;
                List crashList = CollectorInfoHelper.loadCrashList("vivo.backstart");
                if (crashList != null && !crashList.isEmpty()) {
                    CrashCollectorUtils.removeDuplicates(crashList);
                    uploadStats.pendingJavaErrors = new ArrayList();
                    // With two or fewer entries nothing is sent, and all of them go to
                    // pendingJavaErrors.
                    if (crashList.size() > 2) {
                        for (int i = 0; i < crashList.size(); i++) {
                            // Example: maxCount 5 and a stored count of 8 give a limit of 10. Once
                            // savedCount reaches 2, the current entry and every later one move to
                            // pending, and the loop ends.
                            if (uploadStats.savedCount + backReportTimes >= maxCount * 2) {
                                VLog.i("CrashSDK SendHelper", "sendBackStartInfoToServer \uff1a report times too much!");
                                while (i < crashList.size()) {
                                    uploadStats.pendingJavaErrors.add((CollectorInfo) crashList.get(i));
                                    i++;
                                }
                                break;
                            }
                            // the last two entries are kept for a later run
                            if (i >= crashList.size() - 2) {
                                uploadStats.pendingJavaErrors.add((CollectorInfo) crashList.get(i));
                            } else {
                                try {
                                    HttpReporter.send((CollectorInfo) crashList.get(i), new BackStartSendCallback(uploadStats));
                                } catch (Exception unused) {
                                    CrashLog.log("SendHelper", "CrashCollector sendBackStartInfoToServer error ");
                                }
                            }
                        }
                    } else {
                        uploadStats.pendingJavaErrors.addAll(crashList);
                    }
                    if (!(uploadStats.pendingJavaErrors == null || uploadStats.pendingJavaErrors.isEmpty())) {
                        // Pending entries are saved with the false flag, and only when there are
                        // any.
                        CollectorInfoHelper.saveCrashList(uploadStats.pendingJavaErrors, false);
                    }
                    backReportTimes += uploadStats.savedCount;
                }
            }
            SharedPrefsManager prefsManager = SharedPrefsManager.getInstance();
            SharedPreferences.Editor editor = prefsManager.editor;
            // Without an editor, the updated count is not stored.
            if (editor != null) {
                editor.putInt("vivo_crashsdk_background_reportTimes", backReportTimes);
                prefsManager.editor.commit();
            }
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
