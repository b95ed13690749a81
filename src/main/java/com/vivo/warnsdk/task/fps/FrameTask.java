/*
 * Measures frame rate and dropped frames by chaining Choreographer frame callbacks on the UI
 * thread while the app is in the foreground. Each doFrame takes the time since the previous frame
 * and hands it to FrameRunnable on a background HandlerThread. There FrameRecorder turns it into a
 * dropped-frame count and feeds two SceneStats windows: a short one, sized by the configured
 * interval, that reports only after heavy drops, and a 60-second one that always reports. start
 * wires up the thread, recorder and app-state listener; pause ends the callback chain and
 * tryResume restarts it.
 */
package com.vivo.warnsdk.task.fps;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Choreographer;

import com.vivo.warnsdk.config.IBusinessInfoCallback;
import com.vivo.warnsdk.config.WarnConfigManager;
import com.vivo.warnsdk.manager.WarnSdkConfig;
import com.vivo.warnsdk.manager.WarnSdkManager;
import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.task.BaseTask;
import com.vivo.warnsdk.task.lifecycle.ActivityLifecycleDispatcher;
import com.vivo.warnsdk.task.lifecycle.AppStateListener;
import com.vivo.warnsdk.utils.CommonUtil;
import com.vivo.warnsdk.utils.LogX;
import com.vivo.warnsdk.utils.Pools;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class FrameTask extends BaseTask implements Choreographer.FrameCallback {
    private Handler handler;
    //渲染间隔16.6ms (默认60Hz)
    private final long frameIntervalNanos;
    private final long frameIntervalMs;
    //从Choreographer获取的上次回调帧时间
    private long lastFrameTimeNanos;
    //各丢帧级别的丢帧数阈值
    private final long dropLevel4Ms;
    private final long dropLevel3Ms;
    private final long dropLevel2Ms;
    private final long dropLevel1Ms;
    private FrameTask.FrameRecorder recorder;
    private final int dropLevelCount;
    //参与上报判断的最低丢帧级别
    private int dropLevelMin;
    private long shortWindowMs;
    private long reportIntervalMs;
    private HandlerThread frameThread;
    private FrameRunnable frameRunnable;
    private AppStateListener lifecycleCallback;
    private String visibleScene;
    //保证同一时间只允许有一个生效的runnable
    private volatile boolean frameScheduled;
    private volatile ActivityLifecycleDispatcher lifecycleListener;
    /**
     * Net count of short-window reports: each report adds 1, each silent short window takes 1 away
     * down to 0, and a count above 10 stops the task.
     */
    private int laggyRounds;
    /**
     * Never reset, so the top-activity fallback is queried at most three times over the task's
     * lifetime.
     */
    private int sceneQueryRetries;

    public FrameTask() {
        this.frameIntervalNanos = TimeUnit.SECONDS.toNanos(1L) / 60L;
        // 1 s / 60 = 16666666 ns, which truncates to 16 ms; adding 1 gives 17 ms per frame, used
        // when summing window time.
        this.frameIntervalMs = TimeUnit.MILLISECONDS.convert(this.frameIntervalNanos, TimeUnit.NANOSECONDS) + 1L;
        // These values are compared with dropped-frame counts, not times: 42 or more dropped
        // frames is level 4, 24 is level 3, 9 is level 2, 3 is level 1, and fewer is level 0.
        this.dropLevel4Ms = 42L;
        this.dropLevel3Ms = 24L;
        this.dropLevel2Ms = 9L;
        this.dropLevel1Ms = 3L;
        this.dropLevelCount = 3;
        this.dropLevelMin = 2;
        this.shortWindowMs = 10000L;
        this.visibleScene = "";
        this.frameScheduled = false;
        this.laggyRounds = 0;
        this.sceneQueryRetries = 0;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Cleared first because this callback is no longer pending; postNextFrame sets the flag
        // again when it posts the next one.
        this.frameScheduled = false;
        // The first frame after scheduleFrame only sets the baseline, so time spent paused is
        // never counted as one long frame.
        if (this.lastFrameTimeNanos == 0L) {
            this.lastFrameTimeNanos = frameTimeNanos;
            postNextFrame();
        } else {
            // Once releaseOnUiThread has cleared frameRunnable, no next frame is posted and the
            // chain ends.
            if (this.frameRunnable != null) {
                // The single FrameRunnable instance is reused; its fields are overwritten with the
                // latest delta before each post to the background thread.
                this.frameRunnable.frameCostNanos = frameTimeNanos - this.lastFrameTimeNanos;
                this.frameRunnable.visibleScene = this.visibleScene;
                this.handler.post(this.frameRunnable);
                this.lastFrameTimeNanos = frameTimeNanos;
                this.postNextFrame();
            }
        }
    }

    @Override
    public String getTaskName() {
        return "fps";
    }

    /**
     * Unregisters the app-state listener, quits the background thread and drops the recorder,
     * which discards all accumulated window stats.
     */
    protected void releaseOnUiThread() {
        if (this.lifecycleListener != null) {
            this.lifecycleListener.removeAppStateListener(this.lifecycleCallback);
            this.lifecycleListener = null;
            this.lifecycleCallback = null;
        }

        if (this.frameThread != null) {
            this.frameThread.quit();
        }

        this.frameThread = null;
        this.handler = null;
        this.recorder = null;
        this.frameRunnable = null;
    }

    public void start() {
        if (!isCanWork()) {
            return;
        }

        if (isStarted()) {
            return;
        }

        super.start();
        this.loadConfig();

        if (WarnSdkManager.getInstance().getContext() == null) {
            return;
        }

        // A thread that still exists is reused, but a new Handler, recorder and runnable are made
        // on every start, so the stats begin empty.
        if (this.frameThread == null) {
            this.frameThread = new HandlerThread("FrameTask-FPSThread", 10);
        }

        if (!this.frameThread.isAlive()) {
            this.frameThread.start();
        }


        this.handler = new Handler(this.frameThread.getLooper());
        this.recorder = new FrameRecorder();
        this.frameRunnable = new FrameRunnable();
        this.lifecycleCallback = new AppStateListener() {
            @Override
            public void onAppForeground(Activity activity) {
                FrameTask.this.tryResume(1);
            }

            @Override
            public void onAppBackground(Activity activity) {
                FrameTask.this.pause(1);
            }
        };
        this.lifecycleListener = WarnConfigManager.getInstance().getActivityLifecycleListener();
        if (this.lifecycleListener == null) {
            return;
        }

        this.lifecycleListener.addAppStateListener(this.lifecycleCallback);
        boolean isAppForeground = this.lifecycleListener.isAppForeground();

        // Starting in the background leaves the task paused with no frame callback; tryResume
        // schedules one when the app returns to the foreground.
        if (!isAppForeground) {
            LogX.d("FrameTask", "FrameTask ：app is background");
            this.pause(1);
            return;
        }

        this.scheduleFrame();
    }

    public void stop() {
        super.stop();
    }

    public void tryResume(int direct) {
        if (!isStarted()) {
            return;
        }

        if (!isPaused()) {
            return;
        }

        super.tryResume(direct);
        // super.tryResume may leave the task paused, so the frame chain restarts only when the
        // task is actually running.
        if (!isPaused()) {
            this.scheduleFrame();
        }

    }

    private void loadConfig() {
        if (this.mMonitorInfo != null) {
            // Out-of-range values fall back to defaults: interval 10 seconds, threshold 2 (the
            // lowest drop level that triggers a short report) and limit 100.
            if (this.mMonitorInfo.interval < 1 || this.mMonitorInfo.interval > 100) {
                this.mMonitorInfo.interval = 10;
            }

            if (this.mMonitorInfo.threshold < 2 || this.mMonitorInfo.threshold > 4) {
                this.mMonitorInfo.threshold = 2;
            }

            if (this.mMonitorInfo.limit < 1 || this.mMonitorInfo.limit > 1000) {
                this.mMonitorInfo.limit = 100;
            }

            this.shortWindowMs = (long) (this.mMonitorInfo.interval * 1000);
            this.dropLevelMin = this.mMonitorInfo.threshold;
            // The long window is fixed at 60 seconds whatever the configuration says.
            this.reportIntervalMs = 60000L;
        }
    }

    private void scheduleFrame() {
        // Does nothing while a callback is already pending, so repeated resumes never start a
        // second chain.
        if (!this.frameScheduled) {
            this.lastFrameTimeNanos = 0L;
            Choreographer instance = Choreographer.getInstance();
            if (instance != null) {
                instance.postFrameCallback(this);
                this.frameScheduled = true;
            } else {
                this.frameScheduled = false;
            }
        }
    }

    private void postNextFrame() {
        // When the task is stopped or paused, the chain ends here and the flag is cleared, so
        // scheduleFrame can start a new chain on resume.
        if (this.isStarted() && !this.isPaused()) {
            Choreographer instance = Choreographer.getInstance();
            if (instance != null) {
                instance.postFrameCallback(this);
                this.frameScheduled = true;
            } else {
                this.frameScheduled = false;
            }
        } else {
            this.frameScheduled = false;
        }

    }

    public class SceneStats implements Pools.Poolable {
        String visibleScene;
        int recordType;
        int switchPages;
        int sumFrames = 0;
        int sumDroppedFrames;
        long sumFrameCost;
        /**
         * Indexed by drop level 0..4: dropLevels counts frames per level, and dropLevelCosts sums
         * their dropped frames.
         */
        int[] dropLevels = new int[5];
        int[] dropLevelCosts = new int[5];
        double fps;

        SceneStats(int recordType) {
            this.recordType = recordType;
        }

        public SceneStats reset() {
            this.visibleScene = "";
            this.switchPages = 0;
            this.sumFrames = 0;
            this.sumFrameCost = 0L;
            this.sumDroppedFrames = 0;
            this.fps = 0.0D;
            synchronized (this) {
                Arrays.fill(this.dropLevels, 0);
                Arrays.fill(this.dropLevelCosts, 0);
                return this;
            }
        }

        /**
         * The long window always reports. The short window reports when any level from
         * dropLevelMin to 4 was reached: level 2 needs at least two such frames, the other levels
         * need one. With dropLevelMin 3, two level-2 frames alone give no report.
         */
        boolean shouldReport() {
            if (this.recordType == 0) {
                return true;
            } else if (FrameTask.this.dropLevelMin >= 0 && FrameTask.this.dropLevelMin <= 4) {
                for (int i = FrameTask.this.dropLevelMin; i <= 4; ++i) {
                    if (i == 2) {
                        if (this.dropLevels[i] >= 2) {
                            return true;
                        }
                    } else if (this.dropLevels[i] >= 1) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }

        void report() {
            if (this.shouldReport()) {
                String taskName = FrameTask.this.getTaskName();
                FpsReport fpsReport = new FpsReport();
                fpsReport.visibleScene = CommonUtil.extractClassName(this.visibleScene);
                fpsReport.switchPages = this.switchPages;
                fpsReport.fps = this.fps;
                fpsReport.recordType = this.recordType;
                // sumFrameCost is in milliseconds, so this is the window length in whole seconds.
                fpsReport.frameCostSeconds = (int) (this.sumFrameCost / 1000L);
                fpsReport.totalFrames = (long) this.sumFrames;
                fpsReport.droppedFrames = (long) this.sumDroppedFrames;
                fpsReport.dropLevel0 = (long) this.dropLevels[0];
                fpsReport.dropLevel1 = (long) this.dropLevels[1];
                fpsReport.dropLevel2 = (long) this.dropLevels[2];
                fpsReport.dropLevel3 = (long) this.dropLevels[3];
                fpsReport.dropLevel4 = (long) this.dropLevels[4];
                WarnSdkConfig config = WarnSdkManager.getInstance().getConfig();
                if (config != null) {
                    IBusinessInfoCallback infoCallback = config.getBusinessInfoCallback();
                    if (infoCallback != null) {
                        fpsReport.businessInfo = infoCallback.getBusinessInfo(FrameTask.this.getTaskName());
                    }
                }
                LogX.d("FrameTask", "reportInfo");
                EventReporter.report(taskName, fpsReport);
                // Only short-window reports count toward stopping the task.
                if (1 == fpsReport.recordType) {
                    ++FrameTask.this.laggyRounds;
                    if (FrameTask.this.laggyRounds > 10) {
                        LogX.d("FrameTask", "keep laggy for last 10 rounds. to minimal performance impact, stop frame task");
                        FrameTask.this.stop();
                    }
                }
            } else if (FrameTask.this.laggyRounds > 0) {
                // A silent short window lowers the count, so occasional jank spread over time does
                // not lead to a stop.
                --FrameTask.this.laggyRounds;
            }

            if (LogX.isRecordLog()) {
                LogX.d("FrameTask", this.toString());
            }

        }

        public Object recycle() {
            return this.reset();
        }

        public String toString() {
            return "visibleScene=" + this.visibleScene + ", switchPages=" + this.switchPages + ", recordType=" + this.recordType + ", sumFrame=" + this.sumFrames + ", sumDroppedFrames=" + this.sumDroppedFrames + ", sumFrameCost=" + this.sumFrameCost + ", dropLevel=" + Arrays.toString(this.dropLevels) + ", FPS=" + String.format("%.1f", this.fps);
        }

        //根据时间计算帧率
        synchronized void recordFrame(int droppedFrameNum) {
            // Each callback adds the rendered frame plus its dropped frames at 17 ms each: 0
            // dropped adds 17 ms, 2 dropped adds 51 ms.
            this.sumFrameCost += (long) (droppedFrameNum + 1) * FrameTask.this.frameIntervalMs;
            this.sumDroppedFrames += droppedFrameNum;
            ++this.sumFrames;
            long dropped = (long) droppedFrameNum;
            // For example, 10 dropped frames land in level 2 and 2 dropped frames in level 0.
            if (dropped >= FrameTask.this.dropLevel4Ms) {
                ++this.dropLevels[4];
                this.dropLevelCosts[4] += droppedFrameNum;
            } else if (dropped >= FrameTask.this.dropLevel3Ms) {
                ++this.dropLevels[3];
                this.dropLevelCosts[3] += droppedFrameNum;
            } else if (dropped >= FrameTask.this.dropLevel2Ms) {
                ++this.dropLevels[2];
                this.dropLevelCosts[2] += droppedFrameNum;
            } else if (dropped >= FrameTask.this.dropLevel1Ms) {
                ++this.dropLevels[1];
                this.dropLevelCosts[1] += droppedFrameNum;
            } else {
                ++this.dropLevels[0];
                this.dropLevelCosts[0] += Math.max(droppedFrameNum, 0);
            }

            // The divisor is whole seconds: 60 frames with no drops sum to 1020 ms, which is 1 s,
            // so fps is 60.0. Below 1000 ms the divisor is 0 and fps is Infinity.
            this.fps = 1.0D * (double) this.sumFrames / (double) ((int) (this.sumFrameCost / 1000L));
        }
    }

    public class FrameRecorder {
        SceneStats shortStats;
        SceneStats longStats;

        private FrameRecorder() {
            // recordType 1 marks the short window, whose reports depend on drop levels; 0 marks
            // the 60-second window, which always reports.
            this.shortStats = FrameTask.this.new SceneStats(1);
            this.longStats = FrameTask.this.new SceneStats(0);
        }

        public void recordFrame(String visibleScene, long timestamp) {
            // 由帧间隔换算丢帧数，余数不足十分之一帧间隔时少算一帧
            int droppedFrame = (int) (timestamp / FrameTask.this.frameIntervalNanos);
            if (droppedFrame > 0 && timestamp % FrameTask.this.frameIntervalNanos < FrameTask.this.frameIntervalNanos / 10L) {
                --droppedFrame;
            }

            // With no scene given, the current activity name is used, then the top activity name
            // for the first three misses; if both are empty the frame is not recorded at all.
            if (TextUtils.isEmpty(visibleScene) && FrameTask.this.lifecycleListener != null) {
                visibleScene = FrameTask.this.lifecycleListener.getCurrentActivityName();
                if (TextUtils.isEmpty(visibleScene)) {
                    if (FrameTask.this.sceneQueryRetries < 3) {
                        visibleScene = FrameTask.this.lifecycleListener.getTopActivityName();
                        ++FrameTask.this.sceneQueryRetries;
                    }

                    if (TextUtils.isEmpty(visibleScene)) {
                        return;
                    }
                }
            } else {
                // Only logs; the frame is still recorded under the scene as given.
                LogX.e("FrameTask", "mActivityLifecycleListener is null or visibleScene is empty. visibleScene = " + visibleScene);
            }

            // A page switch counts only when the scene changes from a non-empty previous value, so
            // the first scene of a window is not counted.
            if (!TextUtils.isEmpty(this.shortStats.visibleScene) && !visibleScene.equals(this.shortStats.visibleScene)) {
                ++this.shortStats.switchPages;
            }

            this.shortStats.visibleScene = visibleScene;
            if (!TextUtils.isEmpty(this.longStats.visibleScene) && !visibleScene.equals(this.longStats.visibleScene)) {
                ++this.longStats.switchPages;
            }

            this.longStats.visibleScene = visibleScene;
            this.shortStats.recordFrame(droppedFrame);
            this.longStats.recordFrame(droppedFrame);
            // reset also clears the window's scene, so the first frame of the next window is not
            // counted as a switch.
            if (this.shortStats.sumFrameCost >= FrameTask.this.shortWindowMs) {
                this.shortStats.report();
                this.shortStats.reset();
            }

            if (this.longStats.sumFrameCost >= FrameTask.this.reportIntervalMs) {
                this.longStats.report();
                this.longStats.reset();
            }
        }
    }

    public class FrameRunnable implements Runnable {
        public String visibleScene;
        public long frameCostNanos;

        private FrameRunnable() {
            this.visibleScene = "";
            this.frameCostNanos = 0L;
        }

        /**
         * Runs on the background handler thread and does nothing once the recorder has been
         * released.
         */
        public void run() {
            if (FrameTask.this.recorder != null) {
                FrameTask.this.recorder.recordFrame(this.visibleScene, this.frameCostNanos);
            }
        }
    }

}
