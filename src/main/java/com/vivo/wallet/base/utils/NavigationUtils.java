/*
 * Static helpers that adapt an activity window to the system navigation bar, status bar and home
 * indicator, choosing behaviour by API level. Several device facts are read through reflection or
 * secure settings and cached in static fields on first use: indicator height, whether the device
 * has a navigation bar and its pixel height, and immersive-v2 support. needDealNavigationBar2 must
 * run before sNavigationBarHeight holds a real value, and getNavigationBarHeight calls it for that
 * reason. The raised-listener path runs from watchNavigationBarRaised to
 * setNavigationBarRaisedListener, which installs a decor-view insets listener. That listener
 * throttles through onApplyInsetsThrottled and reports only changes of the raised state.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;

import com.vivo.ic.BaseLib;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
* 导航栏底部手势/搜索按钮的适配方案
*/
@SuppressLint("SecDev_Quality_DR_34")
public class NavigationUtils {

    /**
     * Cached indicator height in dp, not px; -1 means not read yet, so each caller's own density
     * is applied on every call.
     */
    private static int sIndicatorHeight = -1;
    /**
     * Set once needDealNavigationBar2 has run, even if that lookup failed, so the lookup is never
     * retried in this process.
     */
    private static boolean sNavBarChecked = false;
    private static boolean sNavBarRaised = false;
    /**
     * Pixel height from the first context passed to needDealNavigationBar2; stays 0 if the device
     * has no bar or the resource lookup throws.
     */
    private static int sNavigationBarHeight = 0;
    /**
     * Null means not yet checked; after the first check on API 34+ it holds the cached answer.
     */
    private static Boolean sImmersiveV2Supported = null;
    /**
     * 获取导航栏底部手势/搜索按钮的高度
     */
    public static int getIndicatorHeight(Context context) {
        // The cached dp value is converted again with this context, so screens of different
        // density get their own pixel value.
        if (sIndicatorHeight >= 0) {
            return dpToPx(sIndicatorHeight, context);
        }
        int height = 0;
        try {
            Method method_get = Class.forName("android.os.SystemProperties").getDeclaredMethod("getInt", new Class[]{String.class, int.class});
            method_get.setAccessible(true);
            // The system property is read with a default of 18, so a device without it still
            // caches 18 dp.
            sIndicatorHeight = (int) method_get.invoke(null, new Object[]{"persist.vivo.bottom.bar.portrait.size", 18});
            height = dpToPx(sIndicatorHeight, context);
        } catch (Exception e) {
            // sIndicatorHeight stays -1 on failure, so the next call retries the lookup; this call
            // returns 0.
            AppLog.error("NavigationUtils", "getIndicatorHeight err" + e);
        }
        return height;
    }
    /**
     * 全面屏导航栏背景色设定
     */
    public static void adapterNavigationBar(Activity activity, int bgColor, int indicatorState) {
        // Only API 35 and above is adapted; older versions are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            try {
                Window window = activity.getWindow();
                // Removing navigation bars from the fit-insets types lets the window draw behind
                // the bar instead of being inset above it.
                window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes()
                        & ~WindowInsets.Type.navigationBars());
                window.setDecorFitsSystemWindows(false);
                window.setNavigationBarColor(bgColor);
                window.setNavigationBarContrastEnforced(false);
                // An indicatorState of 0 shows the home indicator; any other value hides it.
                setHomeIndicatorVisible(window, indicatorState == 0);
            } catch (Exception e) {
                AppLog.error("NavigationUtils", "adapterNavigationbar" + e.getMessage());
            }
        }
    }

    public static void clearNavigationBarImmersiveMode(Activity activity) {
        // Below API 30 the method does nothing, matching the guard in
        // setNavigationBarImmersiveMode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        try {
            Window window = activity.getWindow();
            int uiOption = window.getDecorView().getSystemUiVisibility();
            // Only the hide-navigation layout flag is cleared; the fit-insets types changed
            // elsewhere are not restored here.
            uiOption &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(uiOption);
            window.setNavigationBarColor(Color.WHITE);
        } catch (Exception e) {
            AppLog.error("NavigationUtils", "clearNavigationBarImmersiveMode error");
        }
    }

    public static void setNavBarBottomPadding(View view, WindowInsets insets, boolean first) {
        try {
            if (view != null && insets != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Insets systemBars = insets.getInsets(WindowInsets.Type.navigationBars());
                    // All four paddings are overwritten, so existing left, top and right padding
                    // becomes 0. With first set, the bottom padding is the negative navigation-bar
                    // inset, for example -126 for a 126 px bar; otherwise it is 0.
                    view.setPadding(0, 0, 0, first ? -systemBars.bottom : 0);
                }
            }
        } catch (Exception e) {
            AppLog.error("NavigationUtils", e.getMessage());
        }
    }

    public static void setStatusBarPaddingAndColor(View view, WindowInsets insets, boolean first, int color) {
        try {
            if (view != null && insets != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Insets systemBars = insets.getInsets(WindowInsets.Type.statusBars());
                    // Only the top padding is driven by the status-bar inset; the other three
                    // sides are reset to 0.
                    view.setPadding(0, first ? systemBars.top : 0, 0, 0);
                    // The color argument is a color resource id, not a color value; 0 selects the
                    // transparent immersion color.
                    if (color == 0) {
                        view.setBackgroundColor(ContextCompat.getColor(BaseLib.getContext(), BaseColorRes.immersion_transparency));
                    } else {
                        view.setBackgroundColor(ContextCompat.getColor(BaseLib.getContext(), color));
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error("NavigationUtils", e.getMessage());
        }
    }

    public static void setStatusBarPadding(View view, WindowInsets insets, boolean first) {
        try {
            if (view != null && insets != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Insets systemBars = insets.getInsets(WindowInsets.Type.statusBars());
                    view.setPadding(0, first ? systemBars.top : 0, 0, 0);
                }
            }
        } catch (Exception e) {
            AppLog.error("NavigationUtils", e.getMessage());
        }
    }

    private static void setPageImmersion(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                // Same window setup as adapterNavigationBar but with a transparent bar, and it
                // applies from API 31.
                window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes()
                        & ~WindowInsets.Type.navigationBars());
                window.setDecorFitsSystemWindows(false);
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.setNavigationBarContrastEnforced(false);
                View decorView = window.getDecorView();
                int flags = decorView.getSystemUiVisibility();
                // The light-navigation flag is OR-ed in, so dark navigation icons are requested on
                // top of the existing flags.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(flags);
            } catch (Exception e) {
                AppLog.errorWithThrowable("NavigationUtils", "setPageImmersion", e);
            }
        }
    }

    private static int dpToPx(int dp, Context context) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel: 18 dp at density 2.75
            // gives 49.5 + 0.5, which is 50 px.
            return (int) (dp * density + 0.5f);
        } catch (Exception e) {
            AppLog.error("NavigationUtils", "getDisplayHeight error" + e.getMessage());
        }
        return 0;
    }
    /**
     * 启动器任务栏是否显示
     */
    public static boolean isLauncherTaskBarShown() {
        try {
            // getInt without a default throws when the setting is absent; the catch below then
            // yields false.
            if (Settings.Secure.getInt(BaseLib.getContext().getContentResolver(), "pref_task_bar_show_for_others") == 1) {
                return true;
            }
        } catch (Exception e) {
            AppLog.error("NavigationUtils", " getLauncherTaskBarShow error " + e.getMessage());
        }
        return false;
    }
    /**
     * 返回导航栏高度减去 1dp
     */
    public static int getNavigationBarHeightOffset(Context context) {
        // Subtracts whatever DisplayUtils gives for 1 dp. A 126 px bar with 1 dp converting to 3
        // px gives 123, and a device without a bar gives a negative result.
        return getNavigationBarHeight(context) - DisplayUtils.dpToPx(context, 1.0f);
    }
    /**
    * 从系统资源 navigation_bar_height 获取的导航栏高度
    */

    public static int getNavigationBarHeight(Context context) {
        // A non-zero height needs both a device that has a navigation bar and a
        // navigation_gesture_on value of 0 or absent.
        if (needDealNavigationBar2(context)) {
            if (isNavigationBarShown(context)) {
                AppLog.debug("NavigationUtils", "NavigationBar Height =" + sNavigationBarHeight);
                return sNavigationBarHeight;
            }
        }
        return 0;
    }
    /**
    * 判断是否支持沉浸式 v2 特性（API 34 及以上）
    */
    public static boolean isImmersiveV2Supported() {
        // Returns false below API 34 without caching, so the cache is only written on API 34 and
        // above.
        if (Build.VERSION.SDK_INT < 34) {
            return false;
        } else if (sImmersiveV2Supported != null) {
            return sImmersiveV2Supported;
        }
        // The cache is set to false before the reflective call, so a failing lookup is cached as
        // unsupported and not retried.
        sImmersiveV2Supported = false;
        try {
            Class clazz = Class.forName("android.util.FtFeature");
            Method m = clazz.getDeclaredMethod("isFeatureSupport", new Class[]{String.class});
            m.setAccessible(true);
            sImmersiveV2Supported = (boolean) m.invoke(null, new Object[]{"vivo.software.immersive.v2"});
        } catch (Exception e) {
            AppLog.errorWithThrowable("NavigationUtils", "isNavBarRaised check isFeatureSupport FAILED! Exception!", e);
        }
        return sImmersiveV2Supported;
    }
    /**
    * 折叠屏作为平板使用时任务栏是否启用
    */

    public static boolean isTaskBarEnabled() {
        // The launcher task-bar setting only counts when DeviceTypeHelper reports a foldable used
        // as a pad.
        if (!DeviceTypeHelper.isFoldAndScreenAsPad()) {
            return false;
        }
        return isLauncherTaskBarShown();
    }

    private static boolean isNavigationBarShown(Context activity) {
        try {
            // A missing setting defaults to 0, which counts as shown; only a non-zero value hides
            // the bar.
            int val = Settings.Secure.getInt(activity.getContentResolver(), "navigation_gesture_on", 0);
            AppLog.debug("NavigationUtils", "isNavigationBarShow() val=" + val);
            if (val == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // A failure here makes getNavigationBarHeight return 0.
            return false;
        }
    }
    /**
    * 通过 WindowManagerService 判断设备是否有导航栏
    */
    private static boolean hasNavigationBarDevice() {
        boolean ishas = false;
        try {
            Class windowManagerClazz = Class.forName("android.view.WindowManagerGlobal");
            Method m = windowManagerClazz.getDeclaredMethod("getWindowManagerService");
            m.setAccessible(true);
            // getWindowManagerService is static, so the class object passed as receiver is ignored
            // by the invoke.
            Object windowManager = m.invoke(windowManagerClazz);
            Class windowManagerGlobal = windowManager.getClass();
            Method hasNavigationBar = windowManagerGlobal.getDeclaredMethod("hasNavigationBar", int.class);
            hasNavigationBar.setAccessible(true);
            // hasNavigationBar is called with argument 0; any reflective failure leaves the result
            // false.
            ishas = (boolean) (hasNavigationBar.invoke(windowManager, new Object[]{0}));
            AppLog.debug("NavigationUtils", "isSupportNavigationBar hasNavigationBar= " + ishas);
        } catch (Exception e) {
            AppLog.errorWithThrowable("NavigationUtils", "isSupportNavigationBar error : ", e);
        }
        return ishas;
    }

    /**
     * Runs on each insets dispatch and notifies the listener only when the raised state is first
     * known or has changed.
     */
    private static WindowInsets onApplyInsetsThrottled(
            AtomicLong lastCallTime,
            Activity activity,
            NavigationBarListener listener,
            AtomicBoolean isFirstCall,
            AtomicBoolean lastCallIsRaised,
            View view,
            WindowInsets insets) {

        long now = System.currentTimeMillis();
        // An event within 200 ms of the previous one is dropped, and the timer still moves
        // forward. With calls at 1000, 1100 and 1250 ms, only the first passes, because each gap
        // is measured from the last event and not from the last accepted one.
        if (now - lastCallTime.get() < 200) {
            lastCallTime.set(now);
            return insets;
        }

        lastCallTime.set(now);
        // Raised means isGestureNavigationEnabled is false (the setting is non-zero) and no task
        // bar is enabled.
        boolean isRaised = !isGestureNavigationEnabled(activity) && !isTaskBarEnabled();

        // Without a listener, the first-call and last-state flags are never updated, so no state
        // is tracked.
        if (listener != null && (isFirstCall.get() || lastCallIsRaised.get() != isRaised)) {
            isFirstCall.set(false);
            lastCallIsRaised.set(isRaised);
            listener.onNavigationBarRaisedChanged(isRaised, view, insets);
        }
        // The insets are returned unchanged, so child views still receive them.
        return insets;
    }
    /**
    * navigation_gesture_on 为 0 时返回 true
    */
    public static boolean isGestureNavigationEnabled(@NonNull Context context) {
        try {
            int val = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0);
            // The setting defaults to 0 when missing, so an absent value gives true; any exception
            // gives false.
            return val == 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static void setNavigationBarRaisedListener(@NonNull Activity activity, View decorView, NavigationBarListener listener) {
        // The early return on API 35+ and the immersive-v2 check, which needs API 34+, together
        // mean a listener is only installed on API 34.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }

        if (activity == null || decorView == null) {
            return;
        }
        if (!isImmersiveV2Supported()) {
            return;
        }

        try {
            // Each registration gets its own first-call, last-state and timestamp holders,
            // captured by the lambda, so separate windows do not share throttle state.
            final AtomicBoolean isFirstCall = new AtomicBoolean(true);
            final AtomicBoolean lastCallIsRaised = new AtomicBoolean(false);
            final AtomicLong lastCallTime = new AtomicLong(0);

            // This replaces any OnApplyWindowInsetsListener already set on the view.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                return onApplyInsetsThrottled(
                        lastCallTime, activity, listener, isFirstCall, lastCallIsRaised, v, insets
                );
            });
        } catch (Exception e) {
            AppLog.errorWithThrowable("NavigationUtils", "navigationBarIsRaised error ", e);
        }
    }
    /**
    * 按深色模式设置手势条状态
    */
    public static void applyNavGestureBarMode(Activity activity) {
        boolean isDarkMode = DeviceInfo.isDarkMode(activity);
        // Dark mode passes state 1 and light mode passes state 0; the call is skipped when
        // isGestureNavigationEnabled is true.
        setNavGestureBarColor(activity, isDarkMode ? 1 : 0);
    }

    public static boolean needDealNavigationBar2(Context context) {
        if (sNavBarChecked) {
            return sNavBarRaised;
        }

        sNavBarChecked = true;
        // The device check runs only on the first call, and its answer is cached for every later
        // context.
        sNavBarRaised = hasNavigationBarDevice();
        if (sNavBarRaised) {
            try {
                Resources res = context.getResources();
                // If the dimen is not found, getDimensionPixelSize throws, the catch logs it, and
                // the height stays 0.
                int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                sNavigationBarHeight = res.getDimensionPixelSize(resourceId);
                AppLog.debug("NavigationUtils", "needDealNavigationBar() sNavigationBarHeight=" + sNavigationBarHeight);
            } catch (Exception e) {
                AppLog.errorWithThrowable("NavigationUtils", "needDealNavigationBar error : ", e);
            }
        }
        return sNavBarRaised;
    }
    /**
    *  监听底部导航栏是否抬起（即是否有底部手势/搜索按钮）
    */

    public static void watchNavigationBarRaised(@NonNull Activity activity, NavigationBarListener listener) {
        // Does nothing unless the activity has a window and a decor view; further API-level checks
        // happen in setNavigationBarRaisedListener.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            View rootView = activity.getWindow().getDecorView();
            setNavigationBarRaisedListener(activity, rootView, listener);
        }
    }
    /**
    * 回复Activity的默认沉浸方式
    */

    public static void restorePageImmersion(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                // The inverse of setPageImmersion: navigation bars go back into the fit-insets
                // types and the decor fits system windows again. The navigation bar color is left
                // as it was.
                window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes()
                        | WindowInsets.Type.navigationBars());
                window.setDecorFitsSystemWindows(true);
                window.setNavigationBarContrastEnforced(true);
                View decorView = window.getDecorView();
                int flags = decorView.getSystemUiVisibility();
                // The light-navigation flag stays set on restore, as in setPageImmersion.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(flags);
            } catch (Exception e) {
                AppLog.errorWithThrowable("NavigationUtils", "setPageImmersion", e);
            }
        }
    }
    /**
    * 重置导航栏背景色
    */

    public static void resetNavigationBar(Activity activity, int color) {
        // Only API 35 and above is touched, as in adapterNavigationBar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }
        try {
            Window window = activity.getWindow();
            // Navigation bars stay excluded from the fit-insets types while decor fitting is
            // switched back on.
            window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes()
                    & ~WindowInsets.Type.navigationBars());
            window.setDecorFitsSystemWindows(true);
            window.setNavigationBarColor(color);
            window.setNavigationBarContrastEnforced(false);
        } catch (Exception e) {
            AppLog.error("NavigationUtils", "resetNavigationbar" + e);
        }
    }
    /**
    * 设置绘制系统栏背景标志并修改导航栏颜色
    */

    public static void setNavBarColorWithFlag(Activity activity, int color) {
        try {
            if (activity.getWindow() == null) {
                return;
            }
            // The flag to draw system-bar backgrounds is added so the navigation bar color set
            // next takes effect. No API-level check is made here.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setNavigationBarColor(color);
        } catch (Exception e) {
            AppLog.errorWithThrowable("NavigationUtils", "setNavigationBarColor error", e);
        }
    }
    /**
     * 非手势模式下设置手势条（Home Indicator）状态
     */
    public static void setNavGestureBarColor(Activity activity, int color) {
        // Returns when isGestureNavigationEnabled is true, meaning the setting is 0 or absent.
        if (isGestureNavigationEnabled(activity)) {
            return;
        }
        try {
            Class windowCls = Class.forName("android.view.Window");
            // setHomeIndicatorState is looked up at runtime; if the method is missing, the error
            // is logged and nothing changes.
            Method setColorMethod = windowCls.getMethod("setHomeIndicatorState", new Class[]{int.class});
            setColorMethod.invoke(activity.getWindow(), color);
        } catch (Exception e) {
            AppLog.errorWithThrowable("NavigationUtils", "setNavGestureBarColor error", e);
        }
    }
    /**
    * 设置导航栏底部沉浸方式
    */

    public static void setNavigationBarImmersiveMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        try {
            Window window = activity.getWindow();
            window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes()
                    & ~WindowInsetsCompat.Type.navigationBars());
            int uiOption = window.getDecorView().getSystemUiVisibility();
            // Lays content out under the navigation bar and requests dark navigation icons in the
            // same update.
            uiOption |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    //将导航栏图标置灰
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.getDecorView().setSystemUiVisibility(uiOption);
            // A transparent bar with contrast enforcement off lets the content show through the
            // bar area.
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setNavigationBarContrastEnforced(false);
        } catch (Exception e) {
            AppLog.error("NavigationUtils", "setNavigationBarImmersiveMode " + e);
        }
    }
    /**
    * 为 Activity 设置页面沉浸式
    */

    public static void setActivityImmersion(Activity activity) {
        if (activity != null) {
            // A null window is passed on as is; the resulting exception is caught and logged
            // inside setPageImmersion.
            setPageImmersion(activity.getWindow());
        }
    }

    public static void setHomeIndicatorVisible(Window window, boolean visible) {
        if (window == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            try {
                Class<?> activityCls = Class.forName("android.view.Window");
                Method setColorMethod = activityCls.getMethod("setHomeIndicatorState", new Class[]{int.class});
                // Visible maps to state 0 and hidden to state 1. Below API 35 nothing is called.
                setColorMethod.invoke(window, visible ? 0 : 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
    * 设置网页页面的导航栏背景色
    */

    public static void setWebNavBarBackground(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        try {
            Window androidWindow = activity.getWindow();
            androidWindow.setNavigationBarContrastEnforced(false);
            int uiOption = androidWindow.getDecorView().getSystemUiVisibility();
            // Clears the hide-navigation layout flag so web content sits above the bar and is not
            // drawn under it.
            uiOption &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            androidWindow.getDecorView().setSystemUiVisibility(uiOption);
            // The flag bit is set directly on the window's layout params before the color is
            // applied.
            androidWindow.getAttributes().flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            activity.getWindow().setNavigationBarColor(color);
        } catch (Exception e) {
            AppLog.errorWithThrowable("NavigationUtils", "setWebNavBarBackground error", e);
        }
    }
}
