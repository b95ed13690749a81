/*
 * Decides whether the current screen should use grid layout by asking the platform, through
 * reflection, whether the activity sits in a split or embedded window, and separately whether
 * large-font layout applies. shouldUseGridLayout is the entry point: it checks the enabled flag
 * and the device type first, then reads window-configuration state in a way that depends on the
 * API level, and finally ORs in the activity-embedding check. Reflection handles live in static
 * fields. The SplitController is resolved once when the class loads, and the other handles are
 * looked up on first use and reused after that.
 */
package app.grid;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class GridDelegateUtils {

    private static final String TAG = "VGridDelegateUtils";

    /**
     * Lazily filled cache for Configuration#windowConfiguration, read only on API 33 and above.
     */
    private static Field windowConfigurationField = null;
    // Shared cache: holds Activity#canBeBreak below API 33, WindowConfiguration#isEmbedding from API 33
    private static Method splitStateMethod = null;
    /**
     * Lazily cached WindowConfiguration#getWindowingMode, whose result is compared against modes 1
     * and 6.
     */
    private static Method windowingModeMethod = null;
    private static Method inSplitScreenModeMethod = null;
    /**
     * isGridEnabled returns this flag, and shouldUseGridLayout returns false while it is false.
     */
    private static boolean enabled = true;
    private static Object splitController = null;
    private static Method isActivityEmbeddedMethod = null;
    private static Class splitControllerClass = null;
    private static Method getInstanceMethod = null;

    static {
        try {
            // Runs once at class load. Any failure is logged and leaves splitController or
            // isActivityEmbeddedMethod null, which later makes the API 33+ embedding check report
            // false.
            splitControllerClass = Class.forName("androidx.window.extensions.embedding.SplitController");
            getInstanceMethod = splitControllerClass.getDeclaredMethod("getInstance");
            splitController = getInstanceMethod.invoke(null);
            if(splitController != null){
                isActivityEmbeddedMethod = splitController.getClass().getDeclaredMethod("isActivityEmbedded", Activity.class);
                isActivityEmbeddedMethod.setAccessible(true);
            }
        } catch (Throwable e) {
            VLogUtils.d(TAG, "get mActivityEmbedding error", e);
        }
    }

    private static boolean isActivityEmbeddingSplit(Context context) {
        boolean isSplitLayout=false;

        try {
            if (Build.VERSION.SDK_INT >= 33) {
                if (splitController != null) {
                    // When splitController is null, the result stays false. If the method lookup
                    // failed while the controller exists, the invoke throws and the catch below
                    // also yields false.
                    isSplitLayout = (boolean) isActivityEmbeddedMethod.invoke(splitController, context);
                }
            } else {
                // Below API 33 this reuses the canBeBreak reflection path. Any exception it throws
                // is swallowed by the catch and gives false.
                isSplitLayout = isActivityBreakable(context);
            }
        } catch (Exception ep) {
            VLogUtils.d(TAG, "activityEmbeddingControllerError: " +  ep);
        }

        VLogUtils.d(TAG, "activityEmbeddingController isSplit=" + isSplitLayout);
        return isSplitLayout;
    }

    /**
     * 通过反射调用 Activity 的 canBeBreak 方法
     * @param context 上下文，需为 Activity
     * @return canBeBreak 的返回值
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    private static boolean isActivityBreakable(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if(splitStateMethod == null) {
            splitStateMethod = (Class.forName("android.app.Activity")).getDeclaredMethod("canBeBreak");
            splitStateMethod.setAccessible(true);
        }
        return (boolean) splitStateMethod.invoke(context);
    }

    /**
     * 网格布局代理是否启用
     * @return 是否启用
     */
    public static boolean isGridEnabled() {
        return enabled;
    }

    /**
     * 判断当前是否处于大字体布局（根据显示密度和字体等级）
     * @param context 上下文
     */
    public static boolean isLargeFontLayout(Context context) {

        if(VRomVersionUtils.isDomesticStyle16(context)) {
            int fontLevel = VFontSizeLimitUtils.getCurFontLevel(context);
            double benchMarkDensity = GridSystemFactory.getCachedDisplayDensity();
            BigDecimal dm = BigDecimal.valueOf(context.getResources().getDisplayMetrics().density);
            // The 160 divisor turns the cached dpi-style density into a scale factor. That density
            // must be at least 0.8 so that b2 is nonzero; otherwise the divide throws an
            // ArithmeticException, which this method does not catch. Example: 480 gives 3.00, and
            // a device density of 3.5 gives comDm 1.17 (HALF_UP).
            BigDecimal b2 = BigDecimal.valueOf(benchMarkDensity).divide(BigDecimal.valueOf(160), 2, RoundingMode.HALF_UP);
            BigDecimal comDm = dm.divide(b2,2, RoundingMode.HALF_UP);
            // With comDm 1.17 at font level 4, a common phone is false because 1.17 is below 1.2,
            // while a fold is true because 1.17 is at least 1.1. Font level 5 or higher is true on
            // any device, but only inside the domestic-style-16 branch.
            if((VDeviceUtils.isCommonPhone() && comDm.compareTo(new BigDecimal("1.2")) >= 0 && fontLevel >= 4)
                    || fontLevel >= 5
                    || (VDeviceUtils.isFold() && comDm.compareTo(new BigDecimal("1.1")) >= 0 &&  (fontLevel >= 4))
                    ) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldUseGridLayout(Context context) {
        if(!isGridEnabled()) {
            VLogUtils.d(TAG,"getLayoutGridDelegate is false");
            return false;
        }

        // Ordinary phones exit before any reflection, so they never use grid layout.
        if(VDeviceUtils.isVivoPhone() && VDeviceUtils.isCommonPhone()) {
            VLogUtils.d(TAG,"currentDeviceType is phone");
            return false;
        }

        boolean isSplitLayout = false;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                isSplitLayout = isActivityBreakable(context);
            } else {
                Class<?> configurationClass = Class.forName("android.content.res.Configuration");
                if(windowConfigurationField == null) {
                    windowConfigurationField = configurationClass.getField("windowConfiguration");
                }
                Object windowConfiguration = windowConfigurationField.get(context.getResources().getConfiguration());
                Class<?> windowConfigurationClass = windowConfiguration.getClass();
                if (splitStateMethod == null) {
                    splitStateMethod = windowConfigurationClass.getDeclaredMethod("isEmbedding");
                    splitStateMethod.setAccessible(true);
                }
                if(windowingModeMethod == null) {
                    windowingModeMethod = windowConfigurationClass.getDeclaredMethod("getWindowingMode");
                    windowingModeMethod.setAccessible(true);
                }
                // windowing mode 1 is fullscreen, 6 is multi-window
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Requires isEmbedding to be true and the windowing mode to be neither 1 nor
                    // 6.
                    isSplitLayout = (boolean) splitStateMethod.invoke(windowConfiguration) && (int) windowingModeMethod.invoke(windowConfiguration) != 1 && (int) windowingModeMethod.invoke(windowConfiguration) != 6;
                } else {
                    boolean inSplitScreen = false;
                    try {
                        if (inSplitScreenModeMethod == null) {
                            inSplitScreenModeMethod = windowConfigurationClass.getDeclaredMethod("inSplitScreenMode");
                            inSplitScreenModeMethod.setAccessible(true);
                        }
                    } catch (Exception le) {
                        VLogUtils.d(TAG, "inSplitScreenMode error: " + le);
                        // Fallback result used when inSplitScreenMode cannot be called
                        inSplitScreen = (boolean) splitStateMethod.invoke(windowConfiguration) && (int) windowingModeMethod.invoke(windowConfiguration) != 1 && (int) windowingModeMethod.invoke(windowConfiguration) != 6;
                    }

                    try {
                        // From API 34, mode 6 still counts as split, unless inSplitScreenMode
                        // reports true. Mode 1 always rules it out.
                        isSplitLayout = (boolean) splitStateMethod.invoke(windowConfiguration) && (int) windowingModeMethod.invoke(windowConfiguration) != 1
                                && (!(boolean) inSplitScreenModeMethod.invoke(windowConfiguration) || (int) windowingModeMethod.invoke(windowConfiguration) != 6);
                    } catch (Exception se) {
                        VLogUtils.d(TAG, "isSplitLayout error: " + se);
                        isSplitLayout = inSplitScreen;
                    }
                }
            }
        } catch (Exception e) {
            VLogUtils.d(TAG, "isSplitLayout error: " + e);
            // Any reflection failure in the configuration path counts as not split. The embedding
            // check below still runs.
            isSplitLayout = false;
        }
        // The embedding check is evaluated only when the configuration path returned false.
        return (isSplitLayout || isActivityEmbeddingSplit(context));
    }
}
