/*
 * Uploads ANR records gathered by the shared holder's anrCatcher, then clears the catcher. When
 * the catcher is loading and both the upload stats and the helper are present, entries from the
 * vivo.anrcrash file are deduplicated. With a network, each entry is sent through HttpReporter
 * with a BatchCollectCallback that shares the stats, the list and the helper; without one, the
 * entries are appended back to the crash lists. Afterwards UploadManager uploads the ANR type. The
 * catcher reference is then dropped, so later runs do nothing until it is set again.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.crash.anr.BaseLoader;
import com.vivo.ic.crashcollector.http.HttpReporter;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.upload.UploadManager;
import com.vivo.ic.crashcollector.utils.BatchCollectCallback;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.UploadStats;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendAnrTask implements ITask {
    @Override
    public void execute() {
        TaskFactory holder = TaskConstants.collectorInfoHolder;
        BaseLoader baseLoader = holder.anrCatcher;
        if (baseLoader != null) {
            // A catcher that is not loading skips both sending and uploading, but it is still
            // cleared below.
            if (baseLoader.loading) {
                UploadStats uploadStats = holder.taskDispatcher;
                CollectorInfoHelper helper = holder.utilsHelper;
                if (uploadStats != null && helper != null) {
                    List readListFromFile = CollectorInfoHelper.readListFromFile(new File(CrashCollectorUtils.getCrashDirectory() + File.separator + "vivo.anrcrash"), true);
                    CollectorInfoHelper currentHelper = holder.utilsHelper;
                    if (currentHelper != null) {
                        List list = CrashCollectorUtils.removeDuplicates(readListFromFile);
                        // A null or empty list only logs here; the ANR upload and the clearing
                        // below still run.
                        if (list != null && list.size() > 0) {
                            CrashLog.log("SendHelper", "sendAnrToServer");
                            int i = 0;
                            if (!CrashCollectorUtils.isNetworkConnected()) {
                                // no network: keep the entries on disk for a later attempt
                                ArrayList<CollectorInfo> arrayList = new ArrayList();
                                ArrayList<CollectorInfo> arrayList2 = new ArrayList();
                                while (i < list.size()) {
                                    // crashType 2 entries are appended with the false flag, and
                                    // all others with true.
                                    if (((CollectorInfo) list.get(i)).crashType == 2) {
                                        arrayList2.add((CollectorInfo) list.get(i));
                                    } else {
                                        arrayList.add((CollectorInfo) list.get(i));
                                    }
                                    i++;
                                }
                                CollectorInfoHelper.appendCrashList(arrayList2, false);
                                CollectorInfoHelper.appendCrashList(arrayList, true);
                            } else {
                                // The retry count and uploaded list are reset once per batch,
                                // before any send, so every callback in this run starts from the
                                // same empty state.
                                uploadStats.retryCount = 0;
                                uploadStats.uploadedInfos = new ArrayList();
                                while (i < list.size()) {
                                    try {
                                        HttpReporter.send((CollectorInfo) list.get(i), new BatchCollectCallback(uploadStats, list, currentHelper));
                                    } catch (Exception unused) {
                                        CrashLog.log("SendHelper", "CrashCollector sendAnrToServer error ");
                                    }
                                    i++;
                                }
                            }
                        } else {
                            CrashLog.log("SendHelper", "list is null, no anr to send");
                        }
                    }
                }
            }
            if (baseLoader.loading) {
                UploadManager.getInstance().upload("ANR");
            }
            // Cleared whether or not anything was sent.
            TaskConstants.collectorInfoHolder.anrCatcher = null;
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
