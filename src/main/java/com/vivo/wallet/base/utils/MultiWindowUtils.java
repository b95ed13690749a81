/*
 * Classifies where the current window sits in Android multi-window mode and turns that into
 * integer state codes for the boolean helpers. The two state methods divide the window size by the
 * default display's real size to get percentages, read the multiwindow_dock_side global setting,
 * and map width or height bands to codes 2–4 (width path) or 5–7 (height path). Code 0 means not
 * split, not alive or outside every band; code 1 means free-form. isHorizontal and isVertical test
 * those code ranges. reportMultiWindow shows a toast through the static hasReported flag, and
 * every method except getDockSide first defers to PatchProxy.proxy.
 */
package com.vivo.wallet.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class MultiWindowUtils {
    /**
     * Static and set only after the toast is shown, so later reportMultiWindow calls do nothing;
     * nothing in this class resets it.
     */
    private static boolean hasReported = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断当前的 activity 上下文是不是处于水平分屏模式
     */
    public static boolean isHorizontalSplitScreenMode(Context context){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context},
                null, changeQuickRedirect, true, 5525, new Class[]{Context.class},
                boolean.class);
        if (proxy.isSupported) return (Boolean) proxy.result;
        if (!ActivityUtils.isContextAlive(context)){
            return false;
        }
        // Activities take the isInMultiWindowMode path, which can also report free-form. Other
        // contexts go through getContextWindowState, which relies on configuration text.
        if (context instanceof Activity){
                return isHorizontalSplitScreen((Activity) context);
        }
        int activityWindowState = getContextWindowState(context);
        AppLog.info("MultiWindowUtils", "isHorizontalSplitScreenMode activityWindowState:" + activityWindowState);
        // Codes 2–4 can only come from the width branch of getContextWindowState.
        return activityWindowState == 2||
                activityWindowState == 3||
                activityWindowState == 4;

    }

    /**
     * 非折叠屏/平板处于水平分屏时只执行一次
     */
    public static void reportMultiWindow(Activity activity){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity},
                null, changeQuickRedirect, true, 5533, new Class[]{Activity.class},
                void.class);
        if (proxy.isSupported) return;

        if (!ActivityUtils.isActivityAlive(activity)){
            return;
        }
        if (!hasReported) {
            // The size check comes before the large-screen check. On a fold or pad-like screen the
            // toast is skipped and hasReported stays false, so every later call re-evaluates.
            if (MultiWindowUtils.isHorizontalSplitScreen(activity)) {
                if (!DeviceTypeHelper.isFoldAndScreenAsPad()){
                    ToastUtils.showToast(ResIds.resId);
                    hasReported = true;
                }
            }
        }
    }

    /**
     * 获取当前 activity 的窗口信息
     */
    public static String getActivityWindowPercent(Activity activity){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity},
                null, changeQuickRedirect, true, 5528, new Class[]{Activity.class},
                String.class);
        if (proxy.isSupported) return (String) proxy.result;

        StringBuilder sb = new StringBuilder();
        // States 0 and 1 return "" early, so only split codes 2–7 produce a percentage string.
        int activityWindowState = getActivityWindowState(activity);
        AppLog.info("MultiWindowUtils", "getActivityWindowPercent windowState:" + activityWindowState);
        if (activityWindowState == 0 || activityWindowState == 1){
            return "";
        }
        int xScreenSizePx = 0;
        int yScreenSizePx = 0;
        Rect mTaskRect=new Rect();
        // Uses the real size of the app-wide default display, not the activity's own bounds, as
        // the 100% reference.
        Display display = ((WindowManager)BaseLib.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        mTaskRect.set(0, 0, size.x, size.y);
        xScreenSizePx = mTaskRect.width();
        yScreenSizePx = mTaskRect.height();

        int xPx;
        if (activity.getResources()!=null&& activity.getResources().getDisplayMetrics()!=null){
            xPx = activity.getResources().getDisplayMetrics().widthPixels;
        }else {
            return "";
        }
        float xPercent = 1;
        int yPx = activity.getResources().getDisplayMetrics().heightPixels;
        float yPercent = 1;
        // Only one axis is measured: for codes 5–7 the height, otherwise the width, and the other
        // axis stays 1. Example: state 3, activity 540px wide on a 1080px display gives
        // "50.0_1.0".
        boolean hotizotalSplit = activityWindowState == 5 || activityWindowState == 6 || activityWindowState == 7;
        if (!hotizotalSplit){
            xPercent = ((float) xPx) / xScreenSizePx * 100;
        }
        if (hotizotalSplit){
            yPercent = ((float) yPx) / yScreenSizePx * 100;
        }

        sb.append(xPercent).append("_").append(yPercent);
        return sb.toString();
    }

    /**
     * 获取 activity 窗口当前分屏模式
     */
    public static int getActivityWindowState(Activity activity){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity},
                null, changeQuickRedirect, true, 5530, new Class[]{Activity.class},
                int.class);
        if (proxy.isSupported) return (Integer) proxy.result;

        if (!ActivityUtils.isActivityAlive(activity)){
            AppLog.info("MultiWindowUtils", "getActivityWindowState activity is not isContextValid");
            return 0;
        }

        // Returns before any measurement or settings read when the activity is not in multi-window
        // mode.
        if (!activity.isInMultiWindowMode()){
            return  0;
        }
        // 自由窗口模式
        if (DeviceInfo.isVivoFreeForm(activity)){
            return 1;
        }
        // 折叠屏手机 或者 平板
        boolean isLargeScreen = DeviceTypeHelper.isFoldAndScreenAsPad();
        float[] windowSizePercents = getWindowSizePercents(activity);
        int dockSide = getDockSide();
        AppLog.info("MultiWindowUtils", "dockSide:" + dockSide + " " + windowSizePercents[0] + "_" + windowSizePercents[1]);
        // Dock side 1 or 3 takes the width branch. So does an unreadable side (-1) when width% <
        // height%; every other case takes the height branch. Example: side -1 with [45.0, 100.0]
        // takes the width branch, but [0, 0] takes the height branch.
        if (dockSide == 1 || dockSide == 3|| (dockSide == -1 && windowSizePercents[0] < windowSizePercents[1])){
            float widthPercent = windowSizePercents[0];
            // Phone bands: (20,40]→2, (40,60]→3, (60,80)→4. Large-screen bands: (20,40]→2,
            // (40,50]→3, (50,100)→4. Example: 70% gives 4 on both, but 85% gives 4 only on a large
            // screen and falls to 0 on a phone.
            boolean equalLeft = isLargeScreen ?(widthPercent > 40 && widthPercent <= 50) :(widthPercent > 40 && widthPercent <= 60);
            boolean equalRight = isLargeScreen ?(widthPercent > 50 && widthPercent < 100) : (widthPercent > 60 && widthPercent < 80);
            if (widthPercent > 20&& widthPercent<= 40) {
                return 2;//左边小
            }else if (equalLeft){
                return 3;//左边等分
            }else if (equalRight){
                return 4;//左边大
            }
        }else{
            float heightPercent = windowSizePercents[1];
            boolean equalLeft = isLargeScreen? (heightPercent > 40 && heightPercent <= 50) : (heightPercent > 40 && heightPercent <= 60);
            boolean equalRight = isLargeScreen ?(heightPercent > 50 && heightPercent < 100) : (heightPercent > 60 && heightPercent < 80);
            if (heightPercent > 20&& heightPercent <= 40) {
                return 5;//上边小
            }else if (equalLeft){
                return 6;//上边等分
            }else if (equalRight){
                return 7;//上边大
            }

        }
        // Reached when the percentage is at most 20 or above the upper band, e.g. 100% height on
        // the height branch.
        AppLog.info("MultiWindowUtils", "getActivityWindowState return full");
        return 0;
    }

    /**
     * 获取 context 窗口当前分屏模式
     */
    public static int getContextWindowState(Context context){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context},
                null, changeQuickRedirect, true, 5529, new Class[]{Context.class},
                int.class);
        if (proxy.isSupported) return (Integer) proxy.result;

        if (!ActivityUtils.isContextAlive(context)){
            AppLog.info("MultiWindowUtils", "getActivityWindowState activity is not isContextValid");
            return 0;
        }

        // Uses configuration-based detection instead of isInMultiWindowMode and has no free-form
        // check, so this method never returns 1.
        if (!MultiWindowUtils.isSplitScreenMode(context)){
            return 0;
        }
        // 折叠屏手机 或者 平板
        boolean isLargeScreen = DeviceTypeHelper.isFoldAndScreenAsPad();
        float[] windowSizePercents = getContextWindowPercents(context);
        int dockSide = getDockSide();
        AppLog.info("MultiWindowUtils", "dockSide:" + dockSide + " " + windowSizePercents[0] + "_" + windowSizePercents[1]);
        if (dockSide == 1 || dockSide == 3|| (dockSide == -1 && windowSizePercents[0] < windowSizePercents[1])){
            float widthPercent = windowSizePercents[0];
            boolean equalLeft = isLargeScreen ?(widthPercent > 40 && widthPercent <= 50) :(widthPercent > 40 && widthPercent <= 60);
            boolean equalRight = isLargeScreen ?(widthPercent > 50 && widthPercent < 100) : (widthPercent > 60 && widthPercent < 80);
            if (widthPercent > 20&& widthPercent<= 40) {
                return 2;//左边小
            }else if (equalLeft){
                return 3;//左边等分
            }else if (equalRight){
                return 4;//左边大
            }
        }else{
            float heightPercent = windowSizePercents[1];
            boolean equalLeft = isLargeScreen? (heightPercent > 40 && heightPercent <= 50) : (heightPercent > 40 && heightPercent <= 60);
            boolean equalRight = isLargeScreen ?(heightPercent > 50 && heightPercent < 100) : (heightPercent > 60 && heightPercent < 80);
            if (heightPercent > 20&& heightPercent <= 40) {
                return 5;//上边小
            }else if (equalLeft){
                return 6;//上边等分
            }else if (equalRight){
                return 7;//上边大
            }

        }
        AppLog.info("MultiWindowUtils", "getActivityWindowState return full");
        return 0;
    }

    /**
     * 获取 activity 窗口尺寸占全屏的百分比, width height  [width% , height%]
     */
    public static float[] getWindowSizePercents(Activity activity){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity},
                null, changeQuickRedirect, true, 5531, new Class[]{Activity.class},
                float[].class);
        if (proxy.isSupported) return (float[]) proxy.result;

        // A dead activity or missing resources gives {0, 0}; with side -1 that takes the height
        // branch, misses every band, and the caller gets 0.
        if (!ActivityUtils.isActivityAlive(activity)){
            return new float[]{0f,0f};
        }

        int xScreenSizePx;
        int yScreenSizePx;
        Rect mTaskRect=new Rect();
        Display display = ((WindowManager)BaseLib.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        mTaskRect.set(0, 0, size.x, size.y);
        xScreenSizePx = mTaskRect.width();
        yScreenSizePx = mTaskRect.height();

        int xPx;
        if (activity.getResources()!=null&& activity.getResources().getDisplayMetrics()!=null){
            xPx = activity.getResources().getDisplayMetrics().widthPixels;
        }else {
            return new float[]{0f,0f};
        }
        float xPercent = 1;
        int yPx = activity.getResources().getDisplayMetrics().heightPixels;
        float yPercent = 1;
        // Example: a 1080x1190 window on a 1080x2400 display gives about [100.0, 49.58], which the
        // height branch maps to 3's counterpart, 6.
        xPercent = ((float) xPx) / xScreenSizePx * 100;
        yPercent = ((float) yPx) / yScreenSizePx * 100;
        return new float[]{xPercent, yPercent};
    }

    /**
     * 读取分屏停靠位置 multiwindow_dock_side, 读取失败时返回 -1
     */
    @Deprecated
    public static int getDockSide() {
        int def = -1;
        try {
            // Any exception is logged and yields -1, the same value as a missing key, so callers
            // cannot tell the two apart.
            def = Settings.Global.getInt(BaseLib.getContext().getContentResolver(), "multiwindow_dock_side", -1);
        } catch (Exception e) {
            AppLog.warnWithThrowable("MultiWindowUtils", "getDuckSide exception ", e);
        }
        return def;
    }
    
    /**
     * 获取 context 窗口尺寸占全屏的百分比, width height  [width% , height%]
     */
    public static float[] getContextWindowPercents(Context context){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context},
                null, changeQuickRedirect, true, 5532, new Class[]{Context.class},
                float[].class);
        if (proxy.isSupported) return (float[]) proxy.result;

        if (!ActivityUtils.isContextAlive(context)){
            return new float[]{0f,0f};
        }

        int xScreenSizePx;
        int yScreenSizePx;
        Rect mTaskRect=new Rect();
        Display display = ((WindowManager)BaseLib.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        mTaskRect.set(0, 0, size.x, size.y);
        xScreenSizePx = mTaskRect.width();
        yScreenSizePx = mTaskRect.height();

        int xPx;
        // Same computation as getWindowSizePercents, but it measures the context's resources, so
        // it works for non-activity contexts.
        if (context.getResources()!=null&& context.getResources().getDisplayMetrics()!=null){
            xPx = context.getResources().getDisplayMetrics().widthPixels;
        }else {
            return new float[]{0f,0f};
        }
        float xPercent = 1;
        int yPx = context.getResources().getDisplayMetrics().heightPixels;
        float yPercent = 1;
        xPercent = ((float) xPx) / xScreenSizePx * 100;
        yPercent = ((float) yPx) / yScreenSizePx * 100;
        return new float[]{xPercent, yPercent};
    }

    /**
     * 判断当前的 activity 是不是处于水平分屏模式
     */
    public static boolean isHorizontalSplitScreen(Activity activity){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity},
                null, changeQuickRedirect, true, 5524, new Class[]{Activity.class},
                boolean.class);
        if (proxy.isSupported) return (Boolean) proxy.result;

        // getActivityWindowState repeats this check; here it also skips the log line for dead
        // activities.
        if (!ActivityUtils.isActivityAlive(activity)){
            return false;
        }

        int activityWindowState = getActivityWindowState(activity);
        AppLog.info("MultiWindowUtils", "isHorizontalSplitScreenMode activityWindowState:" + activityWindowState);

        return activityWindowState == 2||
                activityWindowState == 3||
                activityWindowState == 4;
    }
    
    /**
     * 判断当前的 activity 是不是处于分屏模式
     */
    public static boolean isSplitScreenActivity(Activity activity){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity},
                null, changeQuickRedirect, true, 5522, new Class[]{Activity.class},
                boolean.class);
        if (proxy.isSupported) return (Boolean) proxy.result;
        if (!ActivityUtils.isActivityAlive(activity)){
            return false;
        }
        // Free-form windows are in multi-window mode too, so they are excluded explicitly.
        return activity.isInMultiWindowMode()&&!DeviceInfo.isVivoFreeForm(activity);
    }

    /**
     * 判断当前的 context 是不是处于分屏模式
     */
    public static boolean isSplitScreenMode(Context context){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context},
                null, changeQuickRedirect, true, 5523, new Class[]{Context.class},
                boolean.class);
        if (proxy.isSupported) return (Boolean) proxy.result;
        if (!ActivityUtils.isContextAlive(context)){
            return false;
        }

        boolean splitModeFlag = false;
        try {
            String str = context.getResources().getConfiguration().toString();
            // Below API 33, this matches split-screen windowing-mode text in
            // Configuration.toString(). From 33 on it needs "multi-window" in that text and
            // Settings.System in_multi_window == 1. getInt without a default throws when the
            // setting is missing, and the catch leaves the flag false.
            if (Build.VERSION.SDK_INT < 33) {
                splitModeFlag = str.contains("split-screen-primary") || str.contains("split-screen-secondary");
            } else {
                if (str.contains("multi-window")) {
                    splitModeFlag = Settings.System.getInt(context.getContentResolver(), "in_multi_window") == 1;
                }
            }
        }catch (Exception e){
            AppLog.errorWithThrowable("MultiWindowUtils", "isSplitScreenMode:", e);
        }
        return splitModeFlag;
    }

    /**
     * 判断当前的 activity 是不是处于垂直分屏模式
     */
    public static boolean isVerticalSplitScreenMode(Activity activity){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity},
                null, changeQuickRedirect, true, 5526, new Class[]{Activity.class},
                boolean.class);
        if (proxy.isSupported) return (Boolean) proxy.result;

        if (!ActivityUtils.isActivityAlive(activity)){
            return false;
        }

        int activityWindowState = getActivityWindowState(activity);
        AppLog.info("MultiWindowUtils", "isVerticalSplitScreenMode activityWindowState:" + activityWindowState);
        // Codes 5–7 come only from the height branch of getActivityWindowState.
        return activityWindowState == 5||
                activityWindowState == 6||
                activityWindowState == 7;
    }
}
