/*
 * Button actions for the crash recovery dialog. dismiss sends the dismiss report on the report
 * worker thread and shows the main dialog again. clearCrashData queues the click report, deletes
 * cached paths on a new thread, shows a toast, schedules an app restart and shows the main dialog.
 */
package com.vivo.ic.crashcollector.model;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.widget.Toast;

import com.vivo.ic.crashcollector.report.ReportExecutor;
import com.vivo.ic.crashcollector.utils.AppRestartTask;
import com.vivo.ic.crashsdk.R;

public final class RecoverActions {
    public final CrashRecoverActivity activity;

    public RecoverActions(CrashRecoverActivity activity) {
        this.activity = activity;
    }

    public final void dismiss() {
        Runnable reportTask = new DismissReportTask();
        HandlerThread handlerThread = ReportExecutor.workerThread;
        // 5 is Thread.NORM_PRIORITY.
        handlerThread.setPriority(5);
        // The report runs at once when already on the worker thread. Otherwise it is posted with
        // no delay, and it is dropped while the worker handler is null.
        if (handlerThread.getThreadId() == Process.myTid()) {
            reportTask.run();
        } else if (ReportExecutor.workerHandler != null) {
            ReportExecutor.workerHandler.postDelayed(reportTask, 0);
        }
        CrashRecoverActivity.showMainDialog(this.activity);
    }

    public final void clearCrashData() {
        ReportExecutor.post(new ClickReportTask());
        // Deletion runs on its own thread so file I/O stays off the caller, and it is skipped when
        // no paths are cached.
        if (this.activity.pathCache != null && this.activity.pathCache.size() > 0) {
            new Thread(new ClearFilesTask(this)).start();
        }
        CrashRecoverActivity crashRecoverActivity = this.activity;
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(crashRecoverActivity, R.string.vivo_crash_clear_done, 0).show();
        // The restart task runs 1500 ms later on the main looper, after the toast appears.
        new Handler(crashRecoverActivity.getMainLooper()).postDelayed(new AppRestartTask(crashRecoverActivity), 1500L);
        CrashRecoverActivity.showMainDialog(this.activity);
    }
}
