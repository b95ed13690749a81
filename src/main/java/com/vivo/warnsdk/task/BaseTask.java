/*
 * Common lifecycle for monitoring tasks: MonitorInfo sets the time window and the save cap, start
 * marks the task started only inside that window, and save reports events until the cap is hit and
 * then stops the task. Pausing is tracked as a set of reason codes, and the task counts as paused
 * while any reason remains. stop posts resource release and a TaskManager check to the UI thread,
 * and resets the counter and started flag on the calling thread.
 */
package com.vivo.warnsdk.task;

import com.vivo.warnsdk.config.MonitorInfo;
import com.vivo.warnsdk.debug.DebugManager;
import com.vivo.warnsdk.debug.HistoryInfo;
import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.utils.AsyncThreadTask;
import com.vivo.warnsdk.utils.LogX;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;

public abstract class BaseTask implements ReportTask {
    public static final String TAG = "BaseTask";
    public MonitorInfo mMonitorInfo;

    private volatile boolean mIsStarted = false;
    private volatile boolean mIsPaused = false;
    /**
     * Thread-safe set, so pause and tryResume may come from different threads; a repeated reason
     * is stored once, so one tryResume clears it.
     */
    private CopyOnWriteArraySet<Integer> mPauseReasons = new CopyOnWriteArraySet<>();
    /**
     * Number of events saved since the last stop; only stop resets it.
     */
    private int mSaveCounter;

    /**
     * Subclass cleanup, run on the UI thread from stop just before TaskManager checks which tasks
     * are still started.
     */
    protected abstract void releaseOnUiThread();

    @Override
    public MonitorInfo getMonitorInfo() {
        return mMonitorInfo;
    }

    /*
     * 任务是否能工作：是否已到任务开始时间、是否已过任务结束时间
     */
    @Override
    public boolean isCanWork() {
        // Without MonitorInfo the task never works; setMonitorInfo(null) installs an empty
        // MonitorInfo instead.
        if (mMonitorInfo == null) {
            return false;
        }

        long now = System.currentTimeMillis();

        // The start time itself is excluded, so a task whose startTime equals now cannot work yet.
        // An endTime of 0 or less means there is no end.
        if (now <= mMonitorInfo.startTime) {
            LogX.d(TAG, "task does not reach the start time.");
            return false;
        }

        if (mMonitorInfo.endTime > 0
                && System.currentTimeMillis() > mMonitorInfo.endTime) {
            LogX.d(TAG, "task expired: " + getTaskName());
            return false;
        }

        return true;
    }


    /*
     * 默认所有 URL 都命中白名单
     */
    @Override
    public boolean isHitWhiteList(String url) {
        return true;
    }

    @Override
    public boolean isPaused() {
        return mIsPaused;
    }

    @Override
    public boolean isPausedBy(int reason) {
        return mPauseReasons.contains(reason);
    }

    @Override
    public boolean isRequireHook() {
        return false;
    }

    @Override
    public boolean isStarted() {
        return mIsStarted;
    }

    @Override
    public void pause(int reason) {
        mPauseReasons.add(reason);

        if (!mPauseReasons.isEmpty()) {
            LogX.w(TAG, getTaskName() + " is paused. by reason: " + reason);
            mIsPaused = true;
        }
    }



    @Override
    public void save(TaskEvent event) {
        // Events sent before start or after stop are dropped without touching the counter.
        if(event == null
                || !isStarted()){
            LogX.d("task can not work:" + getTaskName());
            return;
        }
        // Leaving the time window, or a counter already at the cap, stops the task before anything
        // is reported. With maxCount 0 the check 0 >= 0 holds, so such a task stops on its first
        // save.
        if (!isCanWork()
                || mSaveCounter >= mMonitorInfo.maxCount) {
            stop();
            return;
        }

        LogX.d("save task: " + getTaskName() + " info " + event.toString());

        // History is kept only when log recording is on; a JSON failure there is logged and the
        // report still goes ahead.
        if (LogX.isRecordLog()) {
            try {
                HistoryInfo historyInfo = new HistoryInfo();
                historyInfo.type = getTaskName();
                historyInfo.info = event.toJson().toString();
                DebugManager.getInstance().saveHistoryInfo(historyInfo);
            } catch (JSONException e) {
                LogX.e("save task error", e);
            }
        }

        // Type -1 stores nothing remotely but still counts toward the cap; 0 and 1 both go through
        // EventReporter; any other type is logged and also counted.
        switch (event.getReportType()) {
            case -1:
                break;
            case 0:
            case 1:
                EventReporter.reportEvent(event.getEventId(), event.toMap());
                break;
            default:
                LogX.e(TAG, "report failed: wrong report type.");
                break;
        }

        ++mSaveCounter;

        // With maxCount 3, the third save reports its event, then a maxCountJob event carrying 3,
        // and then stops; the next save is dropped because the task is no longer started.
        if (mSaveCounter > 0
                && mMonitorInfo.maxCount > 0
                && mSaveCounter == mMonitorInfo.maxCount) {
            LogX.d("taskName = " + getTaskName() + " maxCount = " + mSaveCounter);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("taskName", getTaskName());
            hashMap.put("maxCount", String.valueOf(mSaveCounter));
            //发送打点事件
            EventReporter.reportEvent("maxCountJob", hashMap);
            stop();
        }
    }

    public void setMonitorInfo(MonitorInfo info) {
        if (info != null && info.reportType == 0) {
            info.reportType = 0;
        }

        if (info != null) {
            mMonitorInfo = info;
            // A zero cap is replaced by a fixed default only for the monitor ids listed here; any
            // other id keeps 0.
            if (mMonitorInfo.maxCount == 0) {
                String jobId = info.monitorId;
                if ("00000002".equals(jobId)) {
                    mMonitorInfo.maxCount = 30;
                } else if ("00000003".equals(jobId)) {
                    mMonitorInfo.maxCount = 30;
                } else if ("00000004".equals(jobId)) {
                    mMonitorInfo.maxCount = 100;
                } else if ("00000005".equals(jobId)) {
                    mMonitorInfo.maxCount = 10;
                } else if ("00000006".equals(jobId)) {
                    mMonitorInfo.maxCount = 100;
                } else if ("00000007".equals(jobId)) {
                    mMonitorInfo.maxCount = 10;
                } else if ("00000008".equals(jobId)) {
                    mMonitorInfo.maxCount = 1000;
                } else if ("00000009".equals(jobId)) {
                    mMonitorInfo.maxCount = 1000;
                }
            }
        } else {
            mMonitorInfo = new MonitorInfo();
        }
    }

    @Override
    public void start() {
        // Outside the time window start does nothing, so isStarted stays false and save drops
        // every event.
        if (!isCanWork()) {
            return;
        }

        mIsStarted = true;
        LogX.d(TAG, "start task :" + getTaskName());
    }

    @Override
    public void stop() {
        LogX.d(TAG, "stop task: " + getTaskName());

        // Release and the TaskManager check are posted to the UI thread, while the counter and
        // started flag below are reset at once on the calling thread.
        AsyncThreadTask.getInstance().executeToUI(new Runnable() {
            @Override
            public void run() {
                releaseOnUiThread();
                TaskManager.getInstance().onAllTasksStopped();
            }
        });
        mSaveCounter = 0;
        mIsStarted = false;
    }

    @Override
    public void tryResume(int reason) {
        // remove tells whether the reason was present. The task resumes only when no reasons
        // remain: if it was paused by 1 and 2, resuming 1 leaves it paused, and resuming 2 then
        // clears it.
        boolean isPausedBefore = mPauseReasons.remove(reason);

        if (mPauseReasons.isEmpty()) {
            LogX.w(TAG, getTaskName() + " is resumed. by reason: " + reason);
            mIsPaused = false;

        } else if (isPausedBefore) {
            LogX.d(TAG, getTaskName() + "(still in pause) lift pause reason: " + reason);
        }
    }
}
