/*
 * Chooses a column-grid configuration from a window width by comparing the width with dp
 * thresholds converted to px. The conversion prefers the device's initial display density. That
 * density is read by reflection from the window manager service and cached in a static field, with
 * the current system density as the fallback. The nested spacing holders fix margin sizes once, by
 * region and by foldable device type. The singleton instance keeps no state, and createGridLayout
 * returns a new GridLayoutState on each call.
 */
package app.grid;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.torviria.core.utils.VReflectionUtils;

import java.lang.reflect.Method;

/**
 * 栅格系统工厂类。
 * 单例模式创建类：用于创建不同布局使用的GridLayout
 */
public class GridSystemFactory {
    private static volatile GridSystemFactory instance;                         // 单例实例
    private static Class windowManagerGlobalClass = null;                       // WindowManagerGlobal类
    private static Method windowManagerServiceMethod = null;                    // 获取WindowManagerService方法
    private static Method initialDisplayDensityMethod = null;                   // 获取初始显示密度方法
    /**
     * -1 means not known. A failed query stores -1 again, so every later dpToPx or
     * getCachedDisplayDensity call repeats the reflective query.
     */
    public static int cachedDisplayDensity = -1;                                // 缓存的显示密度
    private static final String TAG = "GridSystemFactory";                      // 日志标签

    /**
     * 常规窗口的边距，dp（海外版略大）
     */
    public static class GridSpacing {
        public static final int gutter = VReflectionUtils.isOverSeas() ? 26 : 24;
        public static final int cardGutter = VReflectionUtils.isOverSeas() ? 22 : 20;
    }

    /**
     * 中等宽度窗口的边距，dp；折叠屏沿用常规窗口的边距
     */
    public static class FoldGridSpacing {
        /**
         * Evaluated once, when this nested class is first loaded. Foldable devices reuse the
         * regular margins, and other devices get the wider ones.
         */
        public static final int gutter = isFoldable() ? GridSpacing.gutter : (VReflectionUtils.isOverSeas() ? 32 : 30);
        public static final int cardGutter = isFoldable() ? GridSpacing.cardGutter : (VReflectionUtils.isOverSeas() ? 26 : 24);
    }

    /**
     * 大尺寸窗口的边距，dp
     */
    public static class DefaultGridSpacing {
        public static final int gutter = VReflectionUtils.isOverSeas() ? 32 : 30;
        public static final int cardGutter = VReflectionUtils.isOverSeas() ? 26 : 24;
    }

    /**
     * dp转像素
     * @param dp dp值
     * @return 像素值
     */
    public static int dpToPx(float dp) {
        // The current system density is used unless a usable initial density is cached.
        float density = Resources.getSystem().getDisplayMetrics().density;
        if (cachedDisplayDensity == -1) {
            initDisplayDensity();
        }
        // Only densities of at least 160 dpi are used. For example, 480 gives 480 / 160 = 3.0, so
        // 200 dp becomes 600 px. A smaller or missing value keeps the system density.
        if (cachedDisplayDensity != -1 && cachedDisplayDensity >= DisplayMetrics.DENSITY_DEFAULT) {
            density = cachedDisplayDensity / (float) (DisplayMetrics.DENSITY_DEFAULT);
        }
        return Math.round(dp * density);
    }

    /**
     * 获取GridSystemFactory单例实例
     * @return GridSystemFactory单例实例
     */
    public static GridSystemFactory getInstance() {
        // Double-checked locking. The volatile field makes the fully built instance visible to
        // threads that skip the synchronized block.
        if (instance == null) {
            synchronized (GridSystemFactory.class) {
                if (instance == null) {
                    instance = new GridSystemFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 获取系统默认显示密度
     * @return 默认显示密度
     */
    public static int queryDefaultDisplayDensity() {
        int resValue = -1;
        try {
            // 获取WindowManagerGlobal类对象
            if (windowManagerGlobalClass == null) {
                // The Class and Method handles are cached in static fields, so the name lookups
                // happen only once.
                windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            }
            // 获取WindowManagerService实例
            if (windowManagerServiceMethod == null) {
                windowManagerServiceMethod = windowManagerGlobalClass.getMethod("getWindowManagerService");
            }
            windowManagerServiceMethod.setAccessible(true);
            // The target method is invoked as a static method, so the class passed as the receiver
            // is ignored.
            Object iwm = windowManagerServiceMethod.invoke(windowManagerGlobalClass);

            // 获取初始显示密度
            if (initialDisplayDensityMethod == null) {
                // Looked up on the runtime class of the returned service object, then reused for
                // later calls.
                initialDisplayDensityMethod = iwm.getClass().getMethod("getInitialDisplayDensity", int.class);
            }
            initialDisplayDensityMethod.setAccessible(true);
            // The boxed Integer result is unboxed by the cast; the query is for the default
            // display only.
            resValue = (int) initialDisplayDensityMethod.invoke(iwm, Display.DEFAULT_DISPLAY);
            ResponsiveDebugLog.logDebug(TAG, "getDefaultDisplayDensity sucess , value : " + resValue + ", density : " + Resources.getSystem().getDisplayMetrics().density);
        } catch (Throwable t) {
            ResponsiveDebugLog.logDebug(TAG, "getDefaultDisplayDensity error , " + t.getMessage());
        }

        return resValue;
    }
    
    /**
     * 判断设备是否为折叠屏
     * @return true-折叠屏，false-非折叠屏
     */
    public static boolean isFoldable() {
        // TextUtils.equals is null-safe, so a null device type just returns false.
        return TextUtils.equals("foldable", ResponsiveCalculate.getDeviceType());
    }

    /**
     * 获取缓存的显示密度
     * @return 缓存的显示密度
     */
    public static int getCachedDisplayDensity() {
        if (cachedDisplayDensity == -1) {
            initDisplayDensity();
        }
        return cachedDisplayDensity;
    }

    /**
     * 初始化显示密度
     */
    public static void initDisplayDensity() {
        // Stores the result even when it is -1, which keeps the value marked as unknown.
        cachedDisplayDensity = queryDefaultDisplayDensity();
    }

    /**
     * 创建网格布局状态
     * 根据窗口宽度创建对应布局
     * @param windowWidth 窗口宽度，px
     * @param card 是否为卡片样式
     * @return 网格布局状态
     */
    public GridLayoutState createGridLayout(int windowWidth, boolean card) {
        
        // Card style ignores the window width and always uses the 4-column, 480 dp layout with the
        // regular margins.
        if (card) {
            return new GridLayoutState(windowWidth, 2, 480, 4, 8, GridSpacing.gutter, GridSpacing.cardGutter);
        }

        // Upper bounds are inclusive. At density 3.0, a 600 px window gets the 2-column layout
        // with 8 dp margins, and 601 px falls through to the 4-column layout.
        if (windowWidth <= dpToPx(200.0f)) {
            return new GridLayoutState(windowWidth, 1, 200, 2, 8, 8, 8);
        }

        if (windowWidth <= dpToPx(480.0f)) {
            return new GridLayoutState(windowWidth, 2, 480, 4, 8, GridSpacing.gutter, GridSpacing.cardGutter);
        }

        if (windowWidth <= dpToPx(920.0f)) {
            // Above 480 dp and up to 920 dp, the grid has 8 columns with the medium-window
            // margins.
            return new GridLayoutState(windowWidth, 4, 920, 8, 8, FoldGridSpacing.gutter, FoldGridSpacing.cardGutter);
        }

        // Any window wider than 920 dp gets 12 columns and the large-window margins; every band
        // uses an 8 dp gap.
        return new GridLayoutState(windowWidth, 8, 2000, 12, 8, DefaultGridSpacing.gutter, DefaultGridSpacing.cardGutter);
    }
}
