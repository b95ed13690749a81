/*
 * Reads the navigation bar's state and switches an Activity window between drawing edge-to-edge
 * under a transparent bar and a normal, fitted bar. Its sources are the secure gesture setting, a
 * system property and hidden framework methods reached by reflection. Edge handling needs SDK
 * VANILLA_ICE_CREAM or later plus a reflected feature flag cached in a static field, and
 * isSystemBarEdge also needs gesture setting value 1 or 2. registerWindowListener keeps the shared
 * static edge height up to date from applied insets, and the window-changing methods notify an
 * optional NavigationBarChangeListener. Reflection or settings failures are logged and give 0,
 * false or no change instead of throwing.
 */
package com.vivo.ic.multiwebview.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.webview.LogUtils;

import java.lang.reflect.Method;

/**
 * 管理NavigationBar
 *
 */
public class SystemBarEdgeManager {

    public static final String ADAPTER_SYS_EDGE = "adapter_sys_edge";
    /**
     * Key of the secure setting read for the gesture mode. Values 0 and 3 count as a visible bar
     * with height, and values 1 and 2 count as gesture mode.
     */
    private static final String NAVIGATION_GESTURE = "navigation_gesture_on";
    public static final int NAVIGATION_GESTURE_OFF = 0;
    public static final int NAVIGATION_GESTURE_ON_HAS_HEIGHT = 3;
    private static final String TAG = "SystemBarEdgeManager";
    /**
     * Last gesture setting value that isNavigationBarShow read. It is overwritten on each call.
     */
    private static int sCurrentNavigationMode;
    /**
     * Null until navigationElevatedReflect runs once. After that it caches the feature result, so
     * the reflection is not repeated.
     */
    private static Boolean sIsNavigationElevated = null;
    /**
     * Bottom navigation-bar inset in pixels. It starts at 54 and is overwritten by the insets
     * listener at most once every two seconds; volatile makes the latest write visible to other
     * threads.
     */
    public static volatile int mNavigationEdgeHeight = 54;
    /**
     * Stored by setNightMode and read by the two-argument adapterNavigationBarColor, which maps
     * true to indicator state 1 and false to 0.
     */
    private boolean isNightMode;
    private CommonWebView.NavigationBarChangeListener mNavigationBarChangeListener;

    /**
     * 获取当前焦点所在的Display,失败时使用默认Display
     *
     * @param context
     * @return 可能返回null
     */
    @SuppressLint("WrongConstant")
    private Display getCurrentDisplay(Context context) {
        // Stays null if both lookups below fail, so callers must handle null.
        Display display = null;
        try {
            int currentDispID;
            // Reflection reaches a hidden multi-display service to get the focused display id. If
            // the class or method is missing, it falls through to the catch.
            Class<?> multiDisplayManagerClass = Class.forName("android.multidisplay.MultiDisplayManager");
            // 下面的反射就是调用getFocusedDisplayId方法，替代MultiDisplayManager.
            Method infoMethod = multiDisplayManagerClass.getDeclaredMethod("getFocusedDisplayId");
            infoMethod.setAccessible(true);
            Object retObj = infoMethod.invoke(context.getSystemService("multidisplay"));
            currentDispID = (int) retObj;
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            display = displayManager.getDisplay(currentDispID);
        } catch (Exception e) {
            LogUtils.d(TAG, "MultiDisplayManager getdisplay error :" + e.getMessage());
        }
        // Also reached when the reflected id names no display, because DisplayManager.getDisplay
        // returns null for an unknown id.
        if (display == null) {
            try {
                WindowManager windowManager =
                        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                display = windowManager.getDefaultDisplay();
            } catch (Exception e) {
                LogUtils.d(TAG, "getCurrentDisplay error" + e);
            }
        }

        return display;
    }


    /**
     * 获取尺寸资源的像素值,资源无效时返回0
     *
     * @param context
     * @param resId
     * @return
     */
    private int getDimensionPixelSize(Context context, int resId) {
        // A null context gives 0 instead of throwing.
        if (context == null) {
            return 0;
        }

        int result = 0;
        try {
            // Skips 0, which Resources.getIdentifier returns when nothing is found, and -1, which
            // getIdentifier below returns on failure. Both become a height of 0.
            if (isAvailableResId(resId)) {
                result = context.getResources().getDimensionPixelSize(resId);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * android.content.res.Resources# getIdentifier方法的包装,失败时返回-1
     *
     * @param context
     * @param resName
     * @param defType
     * @param defPackage
     * @return
     */
    private int getIdentifier(Context context, String resName, String defType, String defPackage) {
        // -1 marks a failed lookup so isAvailableResId can reject it, which keeps it apart from
        // Resources' own 0 for not found.
        int result = -1;
        try {
            result = context.getResources().getIdentifier(resName, defType, defPackage);
        } catch (Exception e) {
        }
        return result;
    }

    private SystemBarEdgeManager() {
    }

    /**
     * The holder idiom creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation happen once across threads.
     */
    public static SystemBarEdgeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final SystemBarEdgeManager INSTANCE = new SystemBarEdgeManager();

        private SingletonHolder() {
        }
    }

    /**
     * Calls the static SystemProperties.getInt through reflection. The class object passed as the
     * receiver is ignored for a static method, and any exception or non-Integer result leaves
     * defValue.
     */
    private int getIntegerValue(String key, int defValue) {
        Class<?> c;
        int value = defValue;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method intMethod;
            intMethod = c.getDeclaredMethod("getInt", String.class, int.class);
            if (intMethod != null) {
                LogUtils.d(TAG, "getSystemProperties intMethod and sGetInt is not null");
                Object ret = intMethod.invoke(c, key, defValue);
                if (ret instanceof Integer) {
                    value = (int) ret;
                }
            }
        } catch (Exception e) {
            LogUtils.e("SystemProperties", "get(<int>), e = " + e);
        }
        return value;
    }

    /**
     * 导航栏显示时返回其高度,否则返回0
     *
     * @param context
     * @return
     */
    private int getNavigationBarHeight(Context context) {
        // Returns the framework navigation_bar_height dimension in pixels, but only while
        // isNavigationBarShow reports a visible bar.
        if (isNavigationBarShow(context)) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private boolean isAvailableResId(int resId) {
        return resId != 0 && resId != -1;
    }

    /**
     * NavigationBar是否显示
     *
     * @param context
     * @return
     */
    private boolean isNavigationBarShow(Context context) {
        // A missing navigation bar, or a failed reflective check, means the bar is not shown,
        // whatever the gesture setting says.
        if (isSupportNavigationBar(context)) {
            ContentResolver contentResolver = context.getContentResolver();
            // A missing setting reads as 0, which counts as shown. For example, a setting of 1
            // gives false and a setting of 3 gives true.
            sCurrentNavigationMode = Settings.Secure.getInt(contentResolver, NAVIGATION_GESTURE, 0);
            return (NAVIGATION_GESTURE_OFF == sCurrentNavigationMode || NAVIGATION_GESTURE_ON_HAS_HEIGHT == sCurrentNavigationMode);
        } else {
            return false;
        }
    }


    /**
     * 判断是否支持
     *
     * @return
     */
    private static boolean isNavigationElevatedSystem() {
        // Only the first call pays for the reflection, and later calls return the cached Boolean.
        if (sIsNavigationElevated != null) {
            return sIsNavigationElevated;
        }
        return navigationElevatedReflect();
    }

    private boolean isSupportNavigationBar(Context context) {
        // Stays false if any reflective step throws.
        boolean bNeedNavigationBar = false;

        try {

            // Reflection gets the window manager service from WindowManagerGlobal and asks its
            // hasNavigationBar method about one display.
            Class<?> wmgClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerServiceMethod = wmgClass.getDeclaredMethod("getWindowManagerService");
            getWindowManagerServiceMethod.setAccessible(true);
            Object wms = getWindowManagerServiceMethod.invoke(wmgClass);
            Method hasNavigationBarMethod = wms.getClass().getDeclaredMethod("hasNavigationBar", int.class);
            if (hasNavigationBarMethod != null) {
                hasNavigationBarMethod.setAccessible(Boolean.TRUE);
                Display display = getCurrentDisplay(context);
                // Falls back to the default display id when no display could be found.
                int displayId = Display.DEFAULT_DISPLAY;
                if (display != null) {
                    displayId = display.getDisplayId();
                }
                bNeedNavigationBar = (boolean) hasNavigationBarMethod.invoke(wms, displayId);
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "isSupportNavigationBar---" + e);
        }
        return bNeedNavigationBar;
    }


    /**
     * 获取手势模式下导航栏的高度
     *
     * @param context
     * @return 手势关闭时为导航栏高度,否则为系统属性中的底部条高度
     */
    public int getNavigationBarGestureHeight(Context context) {
        int height;
        try {
            // With gestures off, the height comes from the framework dimension through
            // getNavigationBarHeightV2.
            if (getNavigationBarGestureStatus(context) == NAVIGATION_GESTURE_OFF) {
                return getNavigationBarHeightV2(context);
            }
            // Converts the property's value (18 if unset) to pixels and rounds by adding 0.5
            // before truncating. For example, 18 at density 2.75 gives 49.5 + 0.5 = 50.
            height = (int) (getIntegerValue("persist.vivo.bottom.bar.portrait.size", 18)
                    * context.getResources().getDisplayMetrics().density + 0.5F);
        } catch (Exception e) {
            LogUtils.e(TAG, "isNavigationBarShow error---" + e);
            height = 0;
        }
        return height;
    }

    /**
     * 是否存在导航栏手势
     *
     * @param context
     * @return navigation_gesture_on 的设置值,读取失败时为0
     */
    public int getNavigationBarGestureStatus(Context context) {
        // Setting a missing key makes Settings.Secure.getInt throw, and the catch then leaves this
        // 0, the same as gestures off.
        int result = 0;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            result = Settings.Secure.getInt(contentResolver, NAVIGATION_GESTURE);
        } catch (Exception e) {
            LogUtils.w(TAG, "isNavigationBarShow error---" + e);
        }

        return result;
    }

    /**
     * 获取手势关闭时导航栏的高度
     *
     * @param context
     * @return 手势关闭时为导航栏高度,否则为0
     */
    public int getNavigationBarHeightV2(Context context) {
        int resId = 0;
        // The setting is read again here, independently of any earlier read by the caller.
        int gestureStatus = getNavigationBarGestureStatus(context);
        // 只有手势关闭时才取导航栏高度
        if (gestureStatus == NAVIGATION_GESTURE_OFF) {
            // In any other gesture state resId stays 0, and getDimensionPixelSize turns that into
            // 0.
            resId = getIdentifier(context, "navigation_bar_height", "dimen", "android");
        }
        return getDimensionPixelSize(context, resId);
    }


    /**
     * Looks up a hidden feature-query method and asks it about a named feature. The answer is
     * stored in sIsNavigationElevated either way, so the lookup runs once.
     */
    private static boolean navigationElevatedReflect() {
        Method isFeatureSupport = null;
        try {
            Class<?> ftFeatureClass = Class.forName("android.util.FtFeature");
            isFeatureSupport = ftFeatureClass.getDeclaredMethod("isFeatureSupport", String.class);
        } catch (Exception e) {
            LogUtils.d(TAG, "isFeatureSupport mothed not found!");
        }
        if (isFeatureSupport != null) {
            Object invoke = null;
            try {
                invoke = isFeatureSupport.invoke(null, "vivo.software.immersive.v2");
            } catch (Exception e) {
                LogUtils.e(TAG, "navigationElevatedReflect exception = " + e.getMessage());
            }
            // A failed invoke leaves invoke null, so this check fails and the cached result
            // becomes false.
            if (invoke instanceof Boolean) {
                return sIsNavigationElevated = (Boolean) invoke;
            }
        }
        return sIsNavigationElevated = false;
    }

    /**
     * Reports the cached inset height only on edge devices and 0 elsewhere. Before any insets
     * arrive, this is the initial 54.
     */
    public int getNavigationEdgeHeight() {
        if (!isSystemBarEdgeDevice()) {
            return 0;
        }
        return mNavigationEdgeHeight;
    }

    /**
     * In gesture mode (setting 1 or 2) the edge inset height is used. Otherwise the classic bar
     * height is used, which is 0 when the bar is hidden.
     */
    public int getNavigationHeight(Context context) {
        if (isNavigationBarGestureOrTempon(context)) {
            return getNavigationEdgeHeight();
        } else {
            return getNavigationBarHeight(context);
        }
    }

    public boolean isNavigationBarGestureOrTempon(Context context) {

        int navigationBarGestureOn = getNavigationBarGestureStatus(context);
        // Only setting values 1 and 2 count, so 0, 3, other values and a missing setting all give
        // false.
        return navigationBarGestureOn == 1 || navigationBarGestureOn == 2;
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    public boolean isSystemBarEdge(Context context) {
        // Device support and the current gesture setting must both hold, so this result can change
        // at runtime while isSystemBarEdgeDevice stays fixed.
        return isSystemBarEdgeDevice() && isNavigationBarGestureOrTempon(context);
    }

    /**
     * 判断是否是SystemBarsEdgeToEdge
     *
     * @return
     */
    public boolean isSystemBarEdgeDevice() {
        // The SDK check runs first, so the reflective feature lookup is skipped on older releases.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && isNavigationElevatedSystem();
    }

    /**
     * Replaces any insets listener already set on the view. Nothing is installed for a null view
     * or on non-edge devices.
     */
    public void registerWindowListener(View view, WindowInsetsListener listener) {
        if (view == null) {
            return;
        }
        if (!isSystemBarEdgeDevice()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                // Starts at 0, so the first insets always pass the two-second check below.
                long mLastSetMill = 0;

                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (!isSystemBarEdgeDevice()) {
                        return insets;
                    } else {
                        // Updates the height at most once per 2000 ms, and insets applied within
                        // that window are passed on without changing the height. For example,
                        // insets at 1000 ms and then at 2500 ms after the first update leave the
                        // height from the first.
                        if (mLastSetMill < System.currentTimeMillis() - 2000) {
                            mLastSetMill = System.currentTimeMillis();
                            Insets inset = insets.getInsets(WindowInsets.Type.navigationBars());
                            // Writes the shared static height, so every caller of
                            // getNavigationEdgeHeight sees the latest bottom inset.
                            mNavigationEdgeHeight = inset.bottom;
                            if (listener != null) {
                                listener.onBottomChange(inset.bottom);
                            }
                        }
                        // The insets are returned unchanged, so the view's normal inset handling
                        // still runs.
                        return insets;
                    }
                }
            });
        }
    }

    /**
     * 还原成普通的navigation bar
     *
     * @param activity
     * @param color
     */
    public void resetNavigationBar(Activity activity, int color) {
        if (!isSystemBarEdgeDevice()){
            return;
        }
        try {
            Window window = activity.getWindow();
            // Clears only the navigationBars bit from the window's fit-insets types and keeps the
            // rest. For example, statusBars|navigationBars becomes statusBars.
            window.getAttributes().setFitInsetsTypes((window.getAttributes().getFitInsetsTypes() & (~WindowInsets.Type.navigationBars())));
            // true puts the decor back to fitting system windows, which undoes the edge-to-edge
            // state set by adapterNavigationBar.
            window.setDecorFitsSystemWindows(true);
            window.setNavigationBarColor(color);
            window.setNavigationBarContrastEnforced(false);

            // The listener is told only after all window calls succeed, because an exception jumps
            // past this call.
            if (mNavigationBarChangeListener != null) {
                mNavigationBarChangeListener.onAttributeChange();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "resetNavigationbar---" + e);
        }
    }

    public void setBottomNavigationBarPadding(View bottomView, int bottom) {

        if (bottomView == null) {
            return;
        }
        // Only the bottom padding changes, and the other three sides keep their current values.
        bottomView.setPadding(bottomView.getPaddingLeft(), bottomView.getPaddingTop(), bottomView.getPaddingRight(), bottom);

    }

    public void setNavigationBarChangeListener(CommonWebView.NavigationBarChangeListener mNavigationBarChangeListener) {
        this.mNavigationBarChangeListener = mNavigationBarChangeListener;
    }

    public void setNavigationBarColor(Activity activity, int color, int lightIndicator) {
        if (!isSystemBarEdgeDevice()){
            return;
        }
        try {
            Window window = activity.getWindow();
            window.setNavigationBarColor(color);
            window.setNavigationBarContrastEnforced(false);
            // Both Class.forName and Class.getMethod are themselves called through reflection to
            // reach Window.setHomeIndicatorState(int). If that method is missing, an exception is
            // logged and the color set above stays applied.
            Class clazz = (Class) Class.class.getDeclaredMethod("forName", new Class[]{String.class}).invoke(null, new Object[]{"android.view.Window"});
            Method methodSet = (Method) Class.class.getDeclaredMethod("getMethod", new Class[]{String.class, Class[].class}).invoke(clazz, new Object[]{"setHomeIndicatorState", new Class[]{Integer.TYPE}});
            methodSet.invoke(window, new Object[]{Integer.valueOf(lightIndicator)});
        } catch (Exception e) {
            LogUtils.e(TAG, "setNavigationbarColor--" + e);
        }
    }

    public void setNavigationBarIndicatorColor(Window window, boolean isLight) {
        Context context;
        if (window == null || (context = window.getContext()) == null) {
            return;
        }
        // Does nothing unless the device supports edge mode and the gesture setting is currently 1
        // or 2.
        if (getInstance().isSystemBarEdge(context)) {
            try {
                Class clazz = (Class) Class.class.getDeclaredMethod("forName", new Class[]{String.class}).invoke(null, new Object[]{"android.view.Window"});
                Method methodSet = (Method) Class.class.getDeclaredMethod("getMethod", new Class[]{String.class, Class[].class}).invoke(clazz, new Object[]{"setHomeIndicatorState", new Class[]{Integer.TYPE}});
                // A light indicator passes state 0 and a dark one passes 1. Reflection failures
                // are only printed.
                methodSet.invoke(window, new Object[]{Integer.valueOf(!isLight ? 1 : 0)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    /**
     * 处理navigationBar背景 和 navigationBar跟随面板的颜色
     *
     * @param activity
     * @param color
     */
    public void adapterNavigationBar(Activity activity, int color, int isNightMode) {
        // Both edge support and gesture mode are needed here, not just device support.
        if (!isSystemBarEdge(activity)) {
            return;
        }
        try {
            Window window = activity.getWindow();
            window.getAttributes().setFitInsetsTypes((window.getAttributes().getFitInsetsTypes() & (~WindowInsets.Type.navigationBars())));
            // false lets content draw behind the navigation bar, which is the edge-to-edge state
            // that resetNavigationBar undoes.
            window.setDecorFitsSystemWindows(false);
            window.setNavigationBarColor(color);
            window.setNavigationBarContrastEnforced(false);
            // isNightMode 0 becomes isLight true, and so indicator state 0. Any other value gives
            // state 1.
            setNavigationBarIndicatorColor(window, isNightMode == 0);
            // The listener is notified only if every window call above succeeded.
            if (mNavigationBarChangeListener != null) {
                mNavigationBarChangeListener.onAttributeChange();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "adapterNavigationbar--" + e.getMessage());
        }
    }

    /**
     * 处理navigationBar背景
     *
     * @param activity
     * @param color
     */
    public void adapterNavigationBarColor(Activity activity, int color, int isNightMode) {
        if (!isSystemBarEdge(activity)) {
            return;
        }
        try {
            Window window = activity.getWindow();
            window.setNavigationBarColor(color);
            window.setNavigationBarContrastEnforced(false);
            Class<?> clz = Class.forName("android.view.Window");
            Method method;
            method = clz.getMethod("setHomeIndicatorState", int.class);
            // Unlike adapterNavigationBar, the int argument goes straight through as the indicator
            // state without being mapped.
            method.invoke(window, isNightMode);
        } catch (Exception e) {
            LogUtils.e(TAG, "adapterNavigationbarColor-" + e.toString());
        }

    }

    /**
     * 根据导航手势状态切换为沉浸式导航栏或还原为普通导航栏
     *
     * @param activity
     * @param originalColor
     */
    public void adapterNavigationBarChange(Activity activity, int originalColor, int navigationBarIndicatorState) {
        if (!isSystemBarEdgeDevice()) {
            return;
        }

        // Gesture mode gets a transparent edge-to-edge bar, and any other mode restores
        // originalColor with a fitted bar.
        if (isNavigationBarGestureOrTempon(activity)) {
            adapterNavigationBar(activity, Color.TRANSPARENT, navigationBarIndicatorState);
        } else if (isSystemBarEdgeDevice()) {
            resetNavigationBar(activity, originalColor);
        }

    }

    /**
     * 适配导航栏不同模式下 导航指示条 的颜色样式
     *
     * @param context
     * @param color
     */
    public void adapterNavigationBarColor(Activity context, int color) {
        // The stored night-mode flag chooses indicator state 1 for true and 0 for false.
        adapterNavigationBarColor(context, color, isNightMode() ? 1 : 0);
    }

    public interface WindowInsetsListener {
        void onBottomChange(int height);
    }


}
