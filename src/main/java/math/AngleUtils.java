/*
 * Static helpers for wrapping and clamping angles in degrees, checking whether a Context is still
 * usable and reading a system power-save setting. debugEnabled turns on verbose logging across the
 * package.
 */
package math;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import app.debug.Logger;

/**
 * Some utility methods.
 *
 */
public class AngleUtils {
    private static final String TAG = "SensorAngleUtils";

    public static boolean debugEnabled = false;

    /**
     * The input is wrapped as degrees and then folded to within ±60. For example, 150 becomes 30
     * and -170 becomes -10.
     */
    public static float clampPitch(float pitchRad) {
        float pitch = wrapDegrees180(pitchRad);
        if (pitch < -90f) {//-180 <  < -90
            return Math.max(-180f - pitch, -60f);//镜像到 (-90, 0]，不小于-60
        } else if (pitch < 0f) {//-90 <=  <   0 表示负角度
            return Math.max(pitch, -60f);//不小于-60
        } else if (pitch < 90f) {//  0 <=  <  90 表示正角度
            return Math.min(pitch, 60f);//不大于60
        } else {//  90 <=  <= 180
            return Math.min(180f - pitch, 60f);//镜像到 [0, 90]，不大于60
        }
    }


    static boolean isContextAlive(Context context) {
        if (context == null) return false;
        // An application context counts as alive.
        if (context.getApplicationContext() == context) return true;//Application
        if (context instanceof Activity)
            return !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
        // Any context that is neither the application context nor an Activity counts as alive.
        return true;
    }

    /**
     * 读取系统省电模式设置
     *
     * @param resolver cr
     * @return true 为省电
     */
    static boolean isPowerSaveMode(ContentResolver resolver) {
        // A missing setting or a failed read falls back to 1, so only a stored value of 2 counts
        // as power save.
        int type = 1;
        try {
            type = Settings.System.getInt(resolver, "power_save_type", 1);
        } catch (Exception exception) {
            Logger.warn(TAG, "isPowerSaveMode(): " + exception);
        }
        return type == 2;
    }

    // 将角度规范到 [0,360) 区间
    public static float wrapDegrees360(float angle) {
        // Java's % keeps the sign, so -30 % 360 is -30, and adding 360 gives 330.
        float res = angle % 360f;
        if (res < 0) res += 360f;
        return res;
    }

    // 将角度规范到 [-180,180] 区间
    public static float wrapDegrees180(float angle) {
        // For example, 270 becomes -90, -190 becomes 170, and 540 % 360 = 180 stays 180.
        float res = angle % 360f;
        if (res > 180f) res -= 360f;
        else if (res < -180f) res += 360f;
        return res;
    }
}
