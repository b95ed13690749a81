/*
 * Runs a linear 0-to-1 progress over a fixed 100 ms window on Choreographer frame callbacks and
 * reports the elapsed time and progress to one listener. start() records the uptime and posts
 * frameCallback. Each frame is skipped if it comes too soon after the last report; otherwise
 * progress is computed and the callback is posted again. Once elapsed time reaches duration, the
 * callback reports 1.0 and stops. The running, startTime and lastUpdateTime fields are shared by
 * start, stop and the frame callback.
 */
package math;

import android.os.SystemClock;
import android.view.Choreographer;

import app.debug.Logger;

//插值
class AngleAnimator {
    private static final String TAG = "SensorAngleAnimator";

    private ProgressListener listener;//进度监听接口
    private int fps = 30;//动画帧率 0 表不使用动画
    /**
     * Computed once when the object is built: 1000 / 30 = 33 ms by integer division.
     */
    private int frameInterval = 1000 / fps;//插值动画帧间隔时间(毫秒)
    private int duration = 100; //动画持续时间
    private boolean running = false;//仅在动画运行时为 true
    private long startTime;//动画开始时的系统时间戳
    private long lastUpdateTime;//上一次插值的系统时间戳
    private float progress = 0;//当前动画进度 (0.0f ~ 1.0f) 初始为 0
    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!running) return;//当前 doFrame() 调用已经没必要了
            // Choreographer frame times use the System.nanoTime base, which divided by 1,000,000
            // matches SystemClock.uptimeMillis, so they can be compared with startTime.
            long currentTimeMs = frameTimeNanos / 1_000_000;
            long elapsedMs = currentTimeMs - lastUpdateTime;
            if (AngleUtils.debugEnabled) {
                Logger.debug(TAG, "doFrame(): currentTimeMs=" + currentTimeMs + ", lastUpdateTime=" + lastUpdateTime + ", elapsedMs=" + elapsedMs + ", frameInterval=" + frameInterval + ", frameTimeNanos=" + frameTimeNanos);
            }
            //丢帧，不浪费资源执行无用的插值计算
            if (elapsedMs < frameInterval - 2) {
                // With a 33 ms interval, a frame less than 31 ms after the last report is skipped
                // and the callback is posted again. On a 60 Hz display that reports about every
                // second frame.
                Choreographer.getInstance().postFrameCallback(this);
                return;
            }
            long totalElapsedMs = currentTimeMs - startTime;
            //总时间差大于或等于过渡时间(动画最后一帧)
            if (totalElapsedMs >= duration) {
                // Progress is clamped so the last report lands exactly on the end state, for
                // example 1.0 rather than 1.05 at 105 ms.
                progress = 1.0f;
                if (listener != null) {
                    lastUpdateTime = currentTimeMs;
                    listener.onProgress(totalElapsedMs,progress);
                }
                // No repost after this, so the animation ends here.
                stop();
                return;
            }
            //计算当前进度(线性)
            progress = (float) totalElapsedMs / duration;
            //调用监听器回调进度和时间
            if (listener != null) {
                lastUpdateTime = currentTimeMs;
                listener.onProgress(totalElapsedMs,progress);
            }
            // Choreographer frame callbacks fire once, so each frame that continues must post
            // again.
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    AngleAnimator() {

    }

    int getFps() {
        return fps;
    }

    boolean isRunning() {
        return running;
    }

    void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Also works when not running, because removing a callback that isn't posted has no effect.
     */
    void stop() {
        this.running = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    void start() {
        // A second start while running is ignored, so a caller must stop first to restart from
        // zero.
        if (running) return;
        this.startTime = SystemClock.uptimeMillis();
        this.running = true;
        this.progress = 0f;
        Choreographer.getInstance().postFrameCallback(frameCallback);
        if (AngleUtils.debugEnabled) {
            Logger.debug(TAG, "start(): fps=" + fps + ", duration=" + duration + ", frameIntervalMs=" + frameInterval);
        }
    }

    public interface ProgressListener {
        void onProgress(long timeMs, float progress);
    }

}
