/*
 * Controls how a window's status bar looks: its background colour, whether content lays out
 * beneath it, and whether its text is dark or light. Text colour is tried first through androidx
 * WindowInsetsControllerCompat and, when that path declines, through the decor view's system UI
 * flags. Both paths write the shared static lightStatusBar so setStatusBarTextColor can reapply
 * the last choice. The colour setters do nothing when shouldUseFullScreen returns false, and
 * several methods reach Window.setStatusBarColor through reflection.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.lang.reflect.Method;

/**
 * @desc 状态栏相关
 */
public class StatusBarUtils {
    /**
     * Only read by shouldUseFullScreen: 1 disables the colour setters, while 0 or any other value
     * leaves them active.
     */
    private static int statusBarMode;
    private static final String TAG = "StatusBarHelper";
    /**
     * Last text colour chosen by either text path, true meaning dark text; shared by all windows
     * since it is static.
     */
    private static boolean lightStatusBar = false;

    /**
     * 使用androidx方法设置状态栏字体颜色
     *
     * @param window  当前窗口
     * @param isLight true状态栏使用深色文字, false状态栏使用浅色文字
     * @return 是否操作成功
     */
    public static boolean setStatusBarTextColorByAndroidX(Window window, boolean isLight) {
        if (null == window) {
            return false;
        }
        // On API 30 and lower this path reports failure so setStatusBarLightText falls back to
        // system UI flags.
        if (Build.VERSION.SDK_INT <= 30) {
            return false;
        }
        // Free-form windows, as reported by DeviceInfo.isVivoFreeFormContext, also take the system
        // UI flag path.
        if (DeviceInfo.isVivoFreeFormContext(window.getContext())) {
            return false;
        }
        try {
            WindowInsetsControllerCompat windowInsetsControllerCompat = ViewCompat.getWindowInsetsController(window.getDecorView());
            // With no controller the method returns false and lightStatusBar keeps its old value.
            if (null != windowInsetsControllerCompat) {
                windowInsetsControllerCompat.setAppearanceLightStatusBars(isLight);
                lightStatusBar = isLight;
                AppLog.info(TAG, "setStatusBarTextColorByAndroidX lightStatusBar = " + isLight);
                return true;
            }
            return false;
        } catch (Exception e) {
            AppLog.errorWithThrowable(TAG, "setStatusBarColorByAndroidX error : ", e);
            return false;
        }

    }

    /**
     * 是否需要使用全面屏
     *
     * @return true使用全面屏
     */
    public static boolean shouldUseFullScreen() {
        // Mode 0 gives true, mode 1 gives false, and any other value, for example 2, falls to the
        // else branch and gives true.
        if (0 == statusBarMode) {
            return true;
        } else if (1 == statusBarMode) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 按当前记录的状态栏字体颜色，依次使用androidx和系统UI标志重新设置
     *
     * @param window 当前窗口
     */
    public static void setStatusBarTextColor(Window window) {
        // Both paths run regardless of the first result, so above API 30 the colour is set twice
        // and lightStatusBar is rewritten with the same value.
        setStatusBarTextColorByAndroidX(window, lightStatusBar);
        setStatusBarTextColorBySystemUi(window, lightStatusBar);
    }

    @SuppressLint("SecDev_Quality_DR_34")
    public static void setStatusBarColorReflect(Activity context, int statusBarColor) {
        try {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN);

            Method setStatusBarColor = Window.class.getDeclaredMethod("setStatusBarColor", int.class);
            setStatusBarColor.setAccessible(true);
            // The window paints the colour passed to setStatusBarColor only while
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the flag precedes the invoke.
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setStatusBarColor.invoke(context.getWindow(), statusBarColor);
        } catch (Exception e) {
        }
    }


    /**
     * 设置状态栏背景色和字体颜色
     *
     * @param context
     * @param color
     * @param isLight
     */
    public static void setStatusBarColor2(Context context, int color, boolean isLight) {
        // Returns before touching the window, so neither background nor text colour changes when
        // statusBarMode is 1.
        if (!shouldUseFullScreen()) {
            return;
        }
        // A translucent status bar ignores setStatusBarColor, so FLAG_TRANSLUCENT_STATUS is
        // cleared while system bar backgrounds are enabled.
        try {
            ((Activity) context).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            ((Activity) context).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ((Activity) context).getWindow().setStatusBarColor(color);
        } catch (Exception ex) {
            AppLog.error(TAG, "setStatusBarColor() Exception:" + ex);
        }
        // Text colour is applied even when setting the background threw.
        setStatusBarLightText(((Activity) context).getWindow(), isLight);
    }

    /**
     * 设置状态栏全面屏模式，状态栏背景透明
     *
     * @param context
     */
    @SuppressLint("SecDev_Quality_DR_34")
    public static void setStatusBarFullScreen(Activity context) {
        try {
            context.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            // This call replaces every system UI flag, so a light-status-bar flag set earlier is
            // dropped while lightStatusBar keeps its old value.
            context.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            Method setStatusBarColor = Window.class.getDeclaredMethod("setStatusBarColor", int.class);
            setStatusBarColor.setAccessible(true);
            // A transparent bar over a layout that extends beneath it lets the content show
            // through.
            setStatusBarColor.invoke(context.getWindow(), Color.TRANSPARENT);
        } catch (Exception e) {
            AppLog.errorWithThrowable(TAG, "setStatusBarFullScreen error ", e);
        }
    }

    /**
     * 设置状态栏彩色背景和字体颜色，非全面屏
     *
     * @param context
     */
    @SuppressLint("SecDev_Quality_DR_34")
    public static void setStatusBarColorWithoutFullScreen(Context context, int statusBarColor,
                                                          boolean isLightFontOnStatusBar) {
        if (!shouldUseFullScreen()) {
            return;
        }
        try {
            ((Activity) context).getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            Method setStatusBarColor = Window.class.getDeclaredMethod("setStatusBarColor", int.class);
            setStatusBarColor.setAccessible(true);
            setStatusBarColor.invoke(((Activity) context).getWindow(), statusBarColor);
        } catch (Exception e) {
            AppLog.errorWithThrowable(TAG, "setStatusBarColorWithoutFullScreen error : ", e);
        }
        setStatusBarLightText(((Activity) context).getWindow(), isLightFontOnStatusBar);
    }

    /**
     * 清除Window的FLAG_LAYOUT_IN_OVERSCAN标志位
     *
     * @param context
     */
    public static void clearTranslucentFlag(Activity context) {
        if (context == null || context.getWindow() == null) {
            return;
        }
        // Undoes the overscan flag that setStatusBarColorReflect adds; a null activity or window
        // makes it a no-op.
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN);
    }

    /**
     * 设置状态栏字体颜色，优先使用androidx方案，失败后使用系统UI标志
     *
     * @param window
     * @param isLightFontOnStatusBar
     */
    public static void setStatusBarLightText(Window window, boolean isLightFontOnStatusBar) {
        if (window == null) {
            return;
        }
        // The system UI path runs only when the androidx path returns false, so lightStatusBar is
        // written once per call.
        if (!setStatusBarTextColorByAndroidX(window, isLightFontOnStatusBar)) {
            setStatusBarTextColorBySystemUi(window, isLightFontOnStatusBar);
        }
    }

    /**
     * 使用系统UI标志设置状态栏字体颜色
     *
     * @param window  当前窗口
     * @param isLight true状态栏使用深色文字, false状态栏使用浅色文字
     */
    public static void setStatusBarTextColorBySystemUi(Window window, boolean isLight) {
        if (window != null) {
            View view = window.getDecorView();
            // Read-modify-write keeps every other system UI flag and changes only the
            // light-status-bar bit.
            int ui = view.getSystemUiVisibility();
            if (isLight) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            view.setSystemUiVisibility(ui);
            lightStatusBar = isLight;
            AppLog.info(TAG, "setStatusBarTextColorBySystemUi lightStatusBar = " + isLight);
        }
    }

    /**
     * 为有状态栏透明沉浸需求的view添加padding
     *
     * @param view 顶部被状态栏遮挡的view
     */
    public static void adjustViewForStatusBar(View view) {
        // Requires the view to already have layout params; they are changed in place without
        // calling setLayoutParams.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        view.setVisibility(View.VISIBLE);
        int statusBarHeight = DeviceInfo.getStatusBarHeight(view.getContext());

        // A fixed height grows by the bar height, for example 48px plus a 72px bar gives 120px;
        // MATCH_PARENT, WRAP_CONTENT or 0 become exactly 72px. Calling twice adds the bar height
        // twice.
        if (lp.height > 0) {
            lp.height += statusBarHeight;
        } else {
            lp.height = statusBarHeight;
        }

        //添加padding值
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }
}
