/*
 * Takes a heap snapshot of the running app by loading a native library and forking a child process
 * while the VM is suspended. The child writes an hprof file and the parent resumes at once. A file
 * observer on that path reports when the dump is finished. The work handler then cancels the dump
 * timeout and, if the app is in the foreground, binds the analysis service with the hprof and
 * report paths and arms an analysis timeout. The class is also its own receiver callback, so
 * internal errors and timeouts reach the caller through onError, which cancels the analysis
 * timeout.
 */
package com.vivo.warnsdk.task.memory.memdump;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.warnsdk.config.WarnConfigManager;
import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.task.lifecycle.ActivityLifecycleDispatcher;
import com.vivo.warnsdk.task.memory.memdump.analysis.HeapAnalyzeService;
import com.vivo.warnsdk.task.memory.memdump.analysis.IPCReceiver;
import com.vivo.warnsdk.utils.CommonUtil;
import com.vivo.warnsdk.utils.LogX;

import java.util.HashMap;

public class MemoryDump implements DumpFileObserver.DumpFileListener,
        IPCReceiver.ReceiverCallback {

    private static final String TAG = "MemoryDump";
    // millis seconds
    private static final int DELAY_TIME_ANALYZE = 60 * 1000;
    /**
     * The dump limit covers the time from starting the observer to the observer reporting the file
     * finished; the analysis limit starts once the service is bound.
     */
    private static final int DELAY_TIME_DUMP = 30 * 1000;

    private Context mContext;
    /**
     * Posted runnables may run after release has nulled this field, so each use copies it or
     * checks it for null first.
     */
    private volatile Handler mWorkHandler;
    private IPCReceiver.ReceiverCallback mReceiverCallback;
    /**
     * Allows one dump per instance. It is set before the posted work runs, so a dump that later
     * fails in initContext still blocks further calls to start until forceStart clears it.
     */
    private boolean mHasDump;
    private DumpFileObserver mDumpFileObserver;
    private boolean mSoLoaded;

    /**
     * Posted by autoExit, and removed when onSuccess or onError arrives.
     */
    private final Runnable mAnaTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            getReceiverCallback().onError("analysis timeout");
        }
    };

    /**
     * Posted by startFileObserver and removed only in dumpFileFinish, so it fires if the observer
     * never reports the file.
     */
    private final Runnable mDumpTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            getReceiverCallback().onError("dump timeout");
        }
    };


    /**
     * The singleton is created when getInstance first touches Holder, and JVM class initialisation
     * creates it only once.
     */
    public static class Holder {

        @SuppressLint("StaticFieldLeak")
        private static MemoryDump instance = new MemoryDump();

        private Holder() {
        }
    }

    public static MemoryDump getInstance() {
        return Holder.instance;
    }

    public void start(Context context, IPCReceiver.ReceiverCallback receiverCallback,
            Handler workHandler) {
        start(context, null, receiverCallback, workHandler);
    }

    /**
     * The callback is stored first so the checks below can report through it. The null checks come
     * before the mHasDump test, so a call rejected for a missing context or handler does not use
     * up the single start. Native setup and the fork then run on the work handler's thread.
     */
    public void start(final Context context, final DumpConfig dumpConfig,
            IPCReceiver.ReceiverCallback receiverCallback, Handler workHandler) {
        mReceiverCallback = receiverCallback;
        if (context == null) {
            callbackError("context is null");
            return;
        }

        if (workHandler == null) {
            callbackError("workHandler is null");
            return;
        }
        mWorkHandler = workHandler;

        if (mHasDump) {
            callbackError("start more than once");
            return;
        }
        mHasDump = true;

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!initContext(context)) {
                    callbackError("initContext fail");
                    return;
                }
                initConfig(dumpConfig);
                doDump();
            }
        });
    }

    // 无视次数限制直接启动
    public void forceStart(Context context, IPCReceiver.ReceiverCallback receiverCallback,
            Handler workHandler) {
        // Clearing the flag lets the normal start path run again after an earlier dump.
        mHasDump = false;
        start(context, null, receiverCallback, workHandler);
    }


    /**
     * After this, posted runnables find a null handler and return, and forwarded callbacks become
     * no-ops.
     */
    public void release() {
        mContext = null;
        mWorkHandler = null;
        mReceiverCallback = null;
        if (mDumpFileObserver != null) {
            mDumpFileObserver.stopWatching();
            mDumpFileObserver = null;
        }
        deleteHeapFile();
    }

    @Override
    public void onStatusChange(String status) {
        if (mReceiverCallback != null) {
            mReceiverCallback.onStatusChange(status);
        }
    }

    /**
     * Only the analysis timeout is cancelled here. The dump timeout belongs to dumpFileFinish.
     */
    @Override
    public void onSuccess() {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacks(mAnaTimeoutRunnable);
        }
        if (mReceiverCallback != null) {
            mReceiverCallback.onSuccess();
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacks(mAnaTimeoutRunnable);
        }
        if (mReceiverCallback != null) {
            mReceiverCallback.onError(errorMsg);
        }
    }

    @Override
    public void dumpFileFinish() {
        if (mWorkHandler == null) {
            return;
        }
        // The work is re-posted so that stopping the observer and starting analysis happen on the
        // work thread. The handler is read again there because release may have run in between.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                Handler handler = mWorkHandler;
                if (handler == null) {
                    return;
                }
                if (mDumpFileObserver != null) {
                    mDumpFileObserver.stopWatching();
                    mDumpFileObserver = null;
                }
                handler.removeCallbacks(mDumpTimeoutRunnable);
                getReceiverCallback()
                        .onStatusChange("DumpSuccess");

                ActivityLifecycleDispatcher dispatcher =
                        WarnConfigManager.getInstance().getActivityLifecycleListener();
                // In the background no analysis starts and an analysisFail event is reported. The
                // caller's callback then receives only the DumpSuccess status.
                if (dispatcher != null && dispatcher.isForeground()) {
                    String hprofPath = HeapFile.getHeapFile().getHprof().getPath();
                    String reportPath = HeapFile.getHeapFile().getReport().getPath();
                    if (!heapAnalysis(hprofPath, reportPath)) {
                        getReceiverCallback().onError("start heapAnalysis service err");
                    }
                } else {
                    // 后台不分析
                    LogX.e(TAG, "app in background, heapAnalysis no start");
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("reason", "app in background");
                    EventReporter.reportEvent("analysisFail", params);
                }

            }
        });
    }

    /**
     * A successful library load is kept in mSoLoaded, so later starts skip loading it again. An
     * exception from native setup counts as failure, and the context is stored only when setup
     * succeeds.
     */
    private boolean initContext(Context context) {
        if (!mSoLoaded) {
            mSoLoaded = CommonUtil.loadLib("vivo-warnsdk-memdump");
        }

        if (!mSoLoaded) {
            LogX.e(TAG, "soLoaded fail, no dump");
            return false;
        }
        try {
            initForkDump();
        } catch (Exception e) {
            LogX.e(TAG, "initForkDump fail, no dump");
            return false;
        }
        mContext = context;
        return true;
    }

    /**
     * The short start overload passes null here. The folder is cleaned before new files are built,
     * so each dump starts from an empty folder.
     */
    private void initConfig(DumpConfig dumpConfig) {
        DumpConfig.getTraceConfig(dumpConfig);
        HeapFile.getHeapFile().cleanFolder();
        HeapFile.getHeapFile().buildFiles();
    }


    private boolean isHeapFileValid() {
        return HeapFile.getHeapFile().getHprof() != null
                && HeapFile.getHeapFile().getReport() != null;
    }


    private void doDump() {
        if (!isHeapFileValid()) {
            getReceiverCallback().onError("heapFile invalid");
            return;
        }

        String hprofPath = HeapFile.getHeapFile().getHprof().getPath();
        boolean success = dumpHeap(hprofPath);
        if (!success) {
            getReceiverCallback().onError("dumpHeap err");
        }
    }

    private boolean dumpHeap(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // The observer and the dump timeout are set up before the fork, so a dump that finishes
        // quickly is still seen.
        long start = SystemClock.uptimeMillis();
        startFileObserver(filePath);
        try {
            // 0 means we are in the forked child process
            int pid = trySuspendVMThenFork();
            if (pid == 0) {
                try {
                    LogX.d(TAG, "dump file path :" + filePath);
                    Debug.dumpHprofData(filePath);
                } catch (Exception e) {
                    LogX.e(TAG, "dumpHprofData error : " + e.getMessage());
                }
                LogX.d(TAG, "exit dump process");
                // The child process ends here, so it never reaches the return statements.
                exitProcess();
            } else {
                resumeVM();
                return true;
            }
        } catch (Exception e) {
            LogX.e(TAG, "dump error : " + e.getMessage());
            return false;
        } finally {
            // In the parent this measures only the observer setup, fork and resume, not the time
            // spent writing the hprof.
            long cost = SystemClock.uptimeMillis() - start;
            LogX.d(TAG, "dump time cost:" + cost);
        }
        return true;
    }

    private void startFileObserver(String filePath) {
        mDumpFileObserver = new DumpFileObserver(filePath, this);
        mDumpFileObserver.startWatching();
        mWorkHandler.postDelayed(mDumpTimeoutRunnable, DELAY_TIME_DUMP);
    }

    /**
     * The analysis timeout is armed only if binding the service succeeded.
     */
    private boolean heapAnalysis(String hprofPath, String reportPath) {
        boolean result = HeapAnalyzeService.bindService(mContext, hprofPath, reportPath);
        if (result) {
            autoExit();
        }
        return result;
    }


    private void autoExit() {
        mWorkHandler.postDelayed(mAnaTimeoutRunnable, DELAY_TIME_ANALYZE);
    }

    private void deleteHeapFile() {
        HeapFile.getHeapFile().delete();
    }

    private void callbackError(String errorMsg) {
        if (mReceiverCallback != null) {
            mReceiverCallback.onError(errorMsg);
        }
    }

    /**
     * Returning this routes internal errors through onError, so the analysis timeout is cancelled
     * before the caller is told.
     */
    public IPCReceiver.ReceiverCallback getReceiverCallback() {
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public Handler getWorkHandler() {
        return mWorkHandler;
    }


    private native boolean initForkDump();

    private native int trySuspendVMThenFork();

    private native void resumeVM();

    private native void waitPid(int pid);

    private native void exitProcess();

}
