/*
 * Keeps a process-wide estimate of one frame's duration, in milliseconds, for the display's
 * current refresh rate. setContextFromTarget or setContext supplies a context through a weak
 * reference. getMaxDeltaTimeSec uses that context to ask DisplayUtils for the refresh-rate
 * category. It re-checks at most once every 10 seconds and otherwise returns the cached value.
 */
package anim.util;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;

public class AnimatorUtils {
    public static WeakReference<Context> contextRef = null;
    /**
     * Despite the name, the values are milliseconds per frame: 1000 / 60 ≈ 16.6, 1000 / 120 ≈ 8.3.
     */
    public static double maxDeltaTimeSec = 16.6;  // 默认值，以60Hz为标准
    public static long lastUpdateTime = 0;

    public static void setContextFromTarget(Object target) {
        if (target == null) {
            return;
        }
        // Keeps the first live context; a new one is taken only after the stored context has been
        // garbage-collected.
        if (contextRef != null && contextRef.get() != null) {
            return;
        }
        Context context = null;
        if (target instanceof View) {
            context = ((View) target).getContext();
        } else if (target instanceof Window) {
            context = ((Window) target).getContext();
        }
        if (context != null) {
            setContext(context);
        }
    }

    public static double getMaxDeltaTimeSec() {
        VLog2.debug("AnimatorUtils", "getMaxDeltaTimeSec");
        if (null == contextRef) {
            VLog2.debug("AnimatorUtils", "null == mContextWeakReference");
            return maxDeltaTimeSec;
        }
        Context context = contextRef.get();
        if (null == context) {
            VLog2.debug("AnimatorUtils", "null == context");
            return maxDeltaTimeSec;
        }
        long currentTime = SystemClock.uptimeMillis();
        if (currentTime - lastUpdateTime < 10000) {
            // 10000ms=10s，10秒内视为刷新率没有变化，不重新获取刷新率
            return maxDeltaTimeSec;
        }
        // lastUpdateTime starts at 0, so the first call with a context queries the display,
        // provided uptime exceeds 10 seconds.
        lastUpdateTime = currentTime;
        int refreshRate = DisplayUtils.getRefreshRateCategory(context);
        switch (refreshRate) {
            case 30:
                maxDeltaTimeSec = 33.3;
                break;
            case 60:
                maxDeltaTimeSec = 16.6;
                break;
            case 72:
                maxDeltaTimeSec = 13.8;
                break;
            case 90:
                maxDeltaTimeSec = 11.1;
                break;
            case 120:
                maxDeltaTimeSec = 8.3;
                break;
            case 144:
                maxDeltaTimeSec = 6.9;
                break;
            default:
                // Rates outside 20–150 Hz come back from DisplayUtils as their truncated value,
                // such as 165 or 0. These match no case and fall back to 16.6.
                maxDeltaTimeSec = 16.6;
        }
        VLog2.debug("AnimatorUtils", "MAX_DELTA_TIME_SEC=" + maxDeltaTimeSec);
        return maxDeltaTimeSec;
    }


    public static void setContext(Context context) {
        VLog2.debug("AnimatorUtils", "setContext");
        contextRef = new WeakReference<>(context);
    }
}
