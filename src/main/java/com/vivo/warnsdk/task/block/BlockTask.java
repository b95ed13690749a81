/*
 * Detects main-thread stalls by installing a Printer on the main Looper's message logging. At each
 * dispatch start a stack sampler is posted, delayed by the threshold, to a background
 * HandlerThread. At each dispatch end the sampler is cancelled, and if the dispatch lasted at
 * least the threshold a BlockReporter is posted. The sampler stores the stack and business info in
 * fields that the reporter reads later on the same Looper, so the two run in order. Optional
 * AppMethodBeat tracing uses a token taken at dispatch start and released at dispatch end, and app
 * background and foreground events pause and resume the task.
 */
package com.vivo.warnsdk.task.block;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import com.vivo.warnsdk.config.IBusinessInfoCallback;
import com.vivo.warnsdk.config.WarnConfigManager;
import com.vivo.warnsdk.manager.WarnSdkConfig;
import com.vivo.warnsdk.manager.WarnSdkManager;
import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.task.BaseTask;
import com.vivo.warnsdk.task.lifecycle.ActivityLifecycleDispatcher;
import com.vivo.warnsdk.task.lifecycle.AppStateListener;
import com.vivo.warnsdk.task.trace.AppMethodBeat;
import com.vivo.warnsdk.utils.CommonUtil;
import com.vivo.warnsdk.utils.LogX;

public class BlockTask extends BaseTask {
    // 监控线程的消息处理器
    private Handler handler;
    // 监控线程 用于堆栈采样、统筹监控
    private HandlerThread blockThread = new HandlerThread("blockThread", Process.THREAD_PRIORITY_BACKGROUND);
    // 卡顿阈值
    private int blockThresholdMs = 4500;
    // 上次派发时间，用于做消息派发采样
    private long dispatchStartTime;
    // 采样堆栈最大长度，避免日志太长
    private int stackMaxLength = 2000;
    /**
     * Taken in onDispatchBegin when method tracing is on; onDispatchFinished copies the trace data
     * from it and then releases it.
     */
    private AppMethodBeat.TraceToken traceToken;
    // 采样到的主线程消息堆栈
    private String mainThreadStack;
    // 业务数据
    private String businessInfo;
    /**
     * Obtained in start(); if it is null, start() returns before the Looper is hooked, so no stall
     * is ever detected.
     */
    private ActivityLifecycleDispatcher activityLifecycleListener = null;
    private AppStateListener appStateListener = null;

    @Override
    public String getTaskName() {
        return "block";
    }

    /**
     * 释放本任务持有的所有资源，子任务自己进行处理
     */
    @Override
    protected void releaseOnUiThread() {
        if(blockThread != null) {
            // Quitting the Looper drops any queued sampler or reporter. Setting handler to null
            // makes onDispatchBegin skip its post and onDispatchFinished return early.
            blockThread.quit();
        }
        blockThread = null;
        handler = null;
        if(activityLifecycleListener != null ) {
            activityLifecycleListener.unregister(appStateListener);
        }
        activityLifecycleListener = null;
        appStateListener = null;

        // Stops method tracing only under the same flag that made start() begin it.
        if(mMonitorInfo.methodTraceEnabled) {
            AppMethodBeat.getInstance().onStop();
        }

    }

    @Override
    public void start() {
        if (!isCanWork() || isStarted()) return;
        super.start();

        // The config is normalized first, so blockThresholdMs is final before the first delayed
        // post.
        loadMonitorConfig();
        if(WarnSdkManager.getInstance().getContext() == null) {
            return;
        }

        // A HandlerThread can be started only once; getLooper waits until the thread's Looper is
        // ready before the Handler is bound to it.
        if (!blockThread.isAlive()) {
            blockThread.start();
            handler = new Handler(blockThread.getLooper());
        }
        appStateListener = new AppStateListener() {
            @Override
            public void onAppForeground(Activity activity) {
                // Reason code 1 marks a pause or resume caused by the app going to the background
                // or coming back.
                tryResume(1); // 1: 后台暂停
            }
            @Override
            public void onAppBackground(Activity activity) {
                pause(1); // 1: 后台暂停
            }
        };
        activityLifecycleListener = WarnConfigManager.getInstance().getActivityLifecycleListener();
        if(activityLifecycleListener == null) {
            return;
        }
        activityLifecycleListener.register(appStateListener);

        if (mMonitorInfo.methodTraceEnabled) {
            AppMethodBeat.getInstance().onStart();
        }

        // The main Looper prints these prefixes before and after each message, which turns the
        // logger into dispatch-begin and dispatch-end callbacks. setMessageLogging replaces any
        // Printer already installed.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            public void println(String x) {
                if (x.startsWith(">>>>> Dispatching")) {
                    BlockTask.this.onDispatchBegin();
                }
                if (x.startsWith("<<<<< Finished")) {
                    BlockTask.this.onDispatchFinished();
                }
            }
        });
    }

    @Override
    public void stop() {
        super.stop();
        // Removing the Printer ends all further dispatch callbacks.
        Looper.getMainLooper().setMessageLogging(null);
    }

    private void loadMonitorConfig() {
        if (mMonitorInfo != null) {
            // Thresholds under 500 ms are replaced: 300 becomes 4500, while 800 is kept. Sample
            // rates outside 1 to 100 become 10.
            if (mMonitorInfo.blockThresholdMs < 500) {
                mMonitorInfo.blockThresholdMs = 4500; // 默认阈值 4.5秒
            }
            if (mMonitorInfo.sampleRate < 1 || mMonitorInfo.sampleRate > 100) {
                mMonitorInfo.sampleRate = 10;  // 默认采样率 10%
            }
            blockThresholdMs = mMonitorInfo.blockThresholdMs;
        }
    }

    /**
     * Runs on the main thread after each message finishes.
     */
    public void onDispatchFinished() {
        if (handler == null) {
            return;
        }
        try {
            long currentTime = SystemClock.uptimeMillis();
            // If the sampler has not run yet it is removed, so a short dispatch leaves no new
            // stack sample.
            handler.removeCallbacks(stackSampler);
            // Example with a 4500 ms threshold and a start at 10000: an end at 14600 gives 4600,
            // so a report is posted; an end at 14000 posts nothing.
            if (currentTime - dispatchStartTime >= blockThresholdMs) {
                if (mMonitorInfo.methodTraceEnabled) {
                    long[] stack = AppMethodBeat.getInstance().copyData(traceToken);
                    // The trace data is copied here on the main thread, before the finally block
                    // releases the token.
                    handler.post(new BlockReporter(stack, traceToken.index));
                } else {
                    handler.post(new BlockReporter());
                }
            }
        } finally {
            // Released on every path, including when no report is posted.
            if (traceToken != null) traceToken.release();
        }
    }

    public void onDispatchBegin() {
        // uptimeMillis is the clock postDelayed uses, so the elapsed check and the sampler delay
        // agree.
        dispatchStartTime = SystemClock.uptimeMillis();
        if (mMonitorInfo.methodTraceEnabled) {
            traceToken = AppMethodBeat.getInstance().maskIndex("BlockTask#dispatchBegin");
        }
        if (handler != null) {
            // If the message is still running after blockThresholdMs, the sampler runs on the
            // background thread while the main thread is stuck, and captures where it is.
            handler.postDelayed(stackSampler, blockThresholdMs);
        }
    }

    // 获取主线程堆栈的Runnable
    private Runnable stackSampler = new Runnable() {
        @Override
        public void run() {
            // Returns when the task cannot work or it is paused.
            if(!isCanWork() || isPaused()) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            // Reads the main thread's stack from the background thread.
            StackTraceElement[] stackElements = Looper.getMainLooper().getThread().getStackTrace();
            for (StackTraceElement s : stackElements) {
                sb.append(s.toString()).append('\n');
                // The length check comes after the append, so the text can exceed stackMaxLength
                // by up to one frame line.
                if (sb.length() >= stackMaxLength) break; // 堆栈信息不多采集
            }
            mainThreadStack = sb.toString();
            WarnSdkConfig config = WarnSdkManager.getInstance().getConfig();
            // Without a config the new stack is still kept, but businessInfo keeps its previous
            // value.
            if(config == null) {
                return;
            }
            IBusinessInfoCallback businessInfoCallback = config.getBusinessInfoCallback();
            if (businessInfoCallback != null) {
                businessInfo = businessInfoCallback.getBusinessInfo(getTaskName());
            }
        }
    };

     /**
      * Created on the main thread and run on the background thread. The constructor without
      * arguments reports without a method trace.
      */
     public class BlockReporter implements Runnable {
         int blockTimeMs;
         long[] traceData;
         boolean withMethodTrace;

         BlockReporter(){
             withMethodTrace = false;
         }

         BlockReporter(long[] traceData, int blockTimeMs){
             this.traceData = traceData;
             this.blockTimeMs = blockTimeMs;
             withMethodTrace = true;
         }

         @Override
         public void run() {
             // A pause that takes effect before this runs, such as the app going to the
             // background, drops the report.
             if(!isCanWork() || isPaused()) {
                 return;
             }
             String taskName = getTaskName();
             BlockRecord blockRecord = new BlockRecord();
             // Records the configured threshold, not the measured dispatch time.
             blockRecord.blockTime = blockThresholdMs;
             blockRecord.blockStack = mainThreadStack == null ? "" : mainThreadStack;
             blockRecord.businessInfo = businessInfo == null ? "" : businessInfo;
             blockRecord.appName = CommonUtil.extractClassName(WarnConfigManager.getInstance().getActivityLifecycleListener().getTopActivityName());

             if(withMethodTrace) {
                 AppMethodBeat.getInstance().setMethodTrace(traceData, blockRecord);
             }

             EventReporter.report(taskName, blockRecord);
             // After handing the event to the reporter, also writes the stall to the local error
             // log.
             reportBlock(mainThreadStack, blockRecord);
         }
     }

    /**
     * Each trace section is added only when it is non-empty. The stack section is always added,
     * and a null stack is appended as "null".
     */
    private void reportBlock(String stackTrace, BlockRecord blockRecord) {
        StringBuilder result = new StringBuilder();
        result.append("Block Happened! ").append("\n");
        if(blockRecord != null ) {
            if (!TextUtils.isEmpty(blockRecord.methodTrace)) {
                result.append("|** methodTrace **|");
                result.append("\n");
                result.append(blockRecord.methodTrace);
            }
            if (!TextUtils.isEmpty(blockRecord.methodTraceKey)) {
                result.append("|** methodTrace Key **|");
                result.append("\n");
                result.append(blockRecord.methodTraceKey).append("\n");
            }
            if (!TextUtils.isEmpty(blockRecord.methodTraceStackKey)) {
                result.append("|** methodTrace Stack Key **|");
                result.append("\n");
                result.append(blockRecord.methodTraceStackKey);
            }
        }
        result.append("|** StackTrace **|" ).append("\n")
                .append(stackTrace);
        LogX.e("BlockTask", result.toString());
    }
}
