/*
 * Derives a ResponsiveResult for the current window: its size as a percentage of the real display,
 * the rotation, a layout mode, a window-state flag and a device-form flag. calculate picks the
 * path. An Activity found in the context's wrapper chain goes through calculateByActivity, which
 * adds multi-window and free-form checks; any other context goes through calculateByDisplay, which
 * uses display sizes alone. calculateByContextWindow takes its rotation from the configuration's
 * window configuration instead of the display. Window-state flags come from how much of the real
 * screen width or height the app window covers. Reflective lookups and the device type are cached
 * in static fields shared by all helpers.
 */
package app.grid;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ResponsiveCalculate {

    /**
     * Reflective handle to Configuration.windowConfiguration, created lazily by whichever of
     * getWindowRotation, getWindowBounds or isWindowInFreeform runs first, then reused by the
     * others.
     */
    private static Field windowConfigurationField;
    /**
     * Resolved against the class of the first windowConfiguration object seen, then reused for
     * every later configuration.
     */
    private static Method windowingModeMethod;
    private static Method rotationMethod;
    private static Method boundsMethod;
    /**
     * Default value until initDeviceType runs on the first getDeviceType call; reading the field
     * directly before then returns "phone".
     */
    public static String deviceType = "phone";
    /**
     * Once true, getDeviceType keeps returning the cached string; setting it back to false makes
     * the next call read the properties again.
     */
    public static boolean deviceTypeInitialized = false;

    /**
     * Used by both the activity and display paths, so both measure the window manager's default
     * display, not the context's own display.
     */
    public static Display getWindowDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }

    /**
     * getSize gives the app-usable area and getRealSize the whole panel; the percentage divides
     * one by the other along the axis chosen by rotation.
     */
    public static ResponsiveResult calculateByActivity(Activity activity) {
        Display display = getWindowDisplay(activity);
        Point point = new Point();
        display.getSize(point);
        Point point1 = new Point();
        display.getRealSize(point1);
        int percent = 0;
        int height = 0;
        int width = 0;
        // Window bounds are read only for apps targeting SDK below 35; otherwise, or when the
        // reflective lookup returns null, width and height stay 0 and fall back to Display.getSize
        // below.
        if (activity.getApplicationContext().getApplicationInfo().targetSdkVersion < 35) {
            Rect bounds = getWindowBounds(activity.getResources().getConfiguration());
            if (bounds != null) {
                width = bounds.width();
                height = bounds.height();
            }
        }
        int rotation = display.getRotation();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // Only the axis matching the rotation is filled here; the other axis can stay 0
                // and is replaced with the display size when the result is built.
                if (height == 0) {
                    height = point.y;
                }
                // Adding 0.5 before the int cast rounds to the nearest percent, e.g. height 1170
                // over real height 2340 gives (int)(50.0 + 0.5) = 50. A full-screen window gives
                // 100.
                percent = (int) (height * 1.0 * 100 / (point1.y * 1.0) + 0.5);
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                if (width == 0) {
                    width = point.x;
                }
                percent = (int) ((width * 1.0 * 100) / (point1.x * 1.0) + 0.5);
                break;
            // A rotation outside the four Surface constants leaves percent at 0.
            default:
                break;
        }

        // classifyFlag turns the window flag into layout mode 1 or 2. isResponsiveFlag tells the
        // device resolver whether the flag is one of 2, 4, 8, 32, 64, 128 or 256.
        int window = calculateWindowMode(display, activity);
        int layoutMode = classifyFlag(window);
        // setWindow comes before setWindowWidth in the chain because setWindowWidth reads
        // this.window to decide whether to build the 256 free-window grid.
        return new ResponsiveResult()
                .setDisplay(display)
                .setPercent(percent)
                .setRotation(rotation)
                .setLayoutMode(layoutMode)
                .setHeight(height == 0 ? point.y : height)
                .setWindow(window)
                .setWindowWidth(activity, width == 0 ? point.x : width)
                .setDevice(resolveDeviceFormByActivity(activity, isResponsiveFlag(window)));
    }

    /**
     * Used when no Activity can be reached. Percent, height and width come straight from
     * Display.getSize measured against getRealSize, and the layout mode depends only on rotation.
     */
    public static ResponsiveResult calculateByDisplay(Context context) {
        Display display = getWindowDisplay(context);
        Point point = new Point();
        display.getSize(point);
        Point point1 = new Point();
        display.getRealSize(point1);
        int rotation = display.getRotation();
        int percent;
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                percent = (int) ((point.y * 1.0 * 100) / (point1.y * 1.0) + 0.5);
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                percent = (int) ((point.x * 1.0 * 100) / (point1.x * 1.0) + 0.5);
                break;
            default:
                percent = 0;
                break;
        }
        // Rotations 0 and 180 give 1; everything else gives 2.
        int layoutMode = mapRotationOrientation(rotation);
        // A window value of 0 makes ResponsiveResult.hasWindowFlag report true for every flag, and
        // it keeps setWindowWidth from choosing the free-window grid.
        return new ResponsiveResult()
                .setDisplay(display)
                .setPercent(percent)
                .setRotation(rotation)
                .setLayoutMode(layoutMode)
                .setHeight(point.y)
                .setWindow(0)
                .setDevice(resolveDeviceFormByContext(context))
                .setWindowWidth(context, point.x);
    }

    /**
     * Takes the display from the context itself on API 30 and later, falling back to the default
     * display if that call throws. Rotation comes from the reflected window configuration, and the
     * window is classified by calculateOrientationState. Returns null when no display is
     * available.
     */
    public static ResponsiveResult calculateByContextWindow(Context context) {
        Display display;
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                display = context.getDisplay();
            } else {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                display = windowManager.getDefaultDisplay();
            }
        } catch (Exception e) {
            ResponsiveDebugLog.logErrorWithException("ResponsiveCalculate", "getDisplay error:", e);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
        }
        if (display == null) {
            ResponsiveDebugLog.logDebug("ResponsiveCalculate", "calculateDeviceByContextWindow display is null");
            return null;
        }
        Point point = new Point();
        display.getSize(point);
        Point point1 = new Point();
        display.getRealSize(point1);
        // If the reflection fails, getWindowRotation returns 0, so percent and layout mode are
        // then worked out as portrait.
        int rotation = getWindowRotation(context.getResources().getConfiguration());// 应用获取windowConfiguration从而获取window旋转角度mRotation，
        int percent = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                percent = (int) ((point.y * 1.0 * 100) / (point1.y * 1.0) + 0.5);
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                percent = (int) ((point.x * 1.0 * 100) / (point1.x * 1.0) + 0.5);
                break;
            default:
                break;
        }

        int layoutMode = mapRotationOrientation(rotation);
        // layoutMode is passed as the orientation argument: 1 selects the height-share ranges and
        // 2 the width-share ranges.
        int window = calculateOrientationState(display, context, layoutMode);
        return new ResponsiveResult()
                .setDisplay(display)
                .setPercent(percent)
                .setRotation(rotation)
                .setLayoutMode(layoutMode)
                .setHeight(point.y)
                .setWindow(window)
                .setDevice(resolveDeviceFormByContext(context))
                .setWindowWidth(context, point.x);
    }

    /**
     * Returns a window-state flag. 256 means free-form; 1 or 16 means a full window in portrait or
     * other orientation. In multi-window, 2, 4 or 8 are judged by height share and 32, 64 or 128
     * by width share. A null activity or display gives 1.
     */
    public static int calculateWindowMode(Display display, Activity activity) {
        if (activity == null || display == null) {
            return 1;
        }

        //大于Android 14时先通过windowingMode判断自由窗口
        if (Build.VERSION.SDK_INT > 34 && isWindowInFreeform(activity.getResources().getConfiguration(), activity)) {
            return 256;
        }
        // Outside multi-window only the configuration orientation matters; window sizes are never
        // compared.
        if (!activity.isInMultiWindowMode()) {
            return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1
                    : 16;
        }
        if (isWindowModeFreeForm(activity)) {
            return 256;
        }

        Rect absRect = new Rect();
        Point point = new Point();
        display.getRealSize(point);
        absRect.set(0, 0, point.x, point.y);//全屏模式的屏幕尺寸

        Point point1 = new Point();
        display.getSize(point1);
        Rect absDisplay = new Rect();
        absDisplay.set(0, 0, point1.x, point1.y);//沉浸式全面屏屏幕尺寸

        int mAbsHeight = absRect.height();
        int mAbsWidth = absRect.width();

        int windowHeight = activity.getResources().getDisplayMetrics().heightPixels;//MSDK获取应用窗口高度，分屏应用获取到的是实际宽高
        int windowWidth = activity.getResources().getDisplayMetrics().widthPixels;//MSDK获取应用窗口宽度，分屏应用获取到的是实际宽高

        ResponsiveDebugLog.logInfo("ResponsiveCalculate", "calculateResponsiveState mAbsHeight:" + mAbsHeight + " ," +
                "mAbsWidth:" + mAbsWidth + " ,windowHeight: " + windowHeight + " ,windowWidth: " + windowWidth + " ,displayHeight: " + absDisplay.height() + " ,displayWidth: " + absDisplay.width() + " , responsive_6.0.1.11");

        //非安卓官方多窗口形式的自由窗口形态判断，宽高均小于屏幕，且开启智能自由窗口方案
        if (windowWidth < mAbsWidth && windowHeight < mAbsHeight && isSmartFreeformEnabled(activity)) {
            return 256;
        }
        // The width branch applies when the window is narrower than 95% of the real width, e.g.
        // 540 of 1080 gives 50%, so 64. A full-width window 1200 of 2400 high takes the height
        // branch: 50%, so 4.
        if (windowWidth != mAbsWidth && windowWidth < mAbsWidth * 0.95) {
            float vWidthPercentage = windowWidth / (float) mAbsWidth * 100f;
            // Shares of 20% or less, or 80% or more, skip these ranges and reach the multi-window
            // fallback.
            if (vWidthPercentage > 20.0
                    && vWidthPercentage <= 40.0) {
                return 128;
            } else if (vWidthPercentage > 40.0
                    && vWidthPercentage <= 55.0) {
                return 64;
            } else if (vWidthPercentage > 55.0 && vWidthPercentage < 80.0) {
                return 32;
            } else if (activity.isInMultiWindowMode()) {
                return 64;
            }
        } else {
            float vHeightPercentage = windowHeight / (float) mAbsHeight * 100f;
            if (vHeightPercentage > 20.0
                    && vHeightPercentage <= 40.0) {
                return 8;
            } else if (vHeightPercentage > 40.0
                    && vHeightPercentage <= 55.0) {
                return 4;
            } else if (vHeightPercentage > 55.0 && vHeightPercentage < 80.0) {
                return 2;
            } else if (activity.isInMultiWindowMode()) {
                return 4;
            }
        }
        return 1;
    }

    /**
     * Unwraps getBaseContext links only while the context is a ContextWrapper and returns the
     * first Activity found. Reaching a non-wrapper base or null ends the walk with null.
     */
    public static Activity findActivity(Context context) {
        Context curContext = context;
        while (curContext instanceof ContextWrapper) {
            if (curContext instanceof Activity) {
                return (Activity) curContext;
            }
            curContext = ((ContextWrapper) curContext).getBaseContext();
        }

        return null;
    }

    /**
     * Context-only counterpart of calculateWindowMode with no multi-window or reflective free-form
     * checks. The branch follows the orientation argument rather than a width comparison. A null
     * context or display gives 1.
     */
    public static int calculateOrientationState(Display display, Context context, int orientation) {
        if (context == null || display == null) {
            return 1;
        }

        Rect absRect = new Rect();
        Point point = new Point();
        display.getRealSize(point);
        absRect.set(0, 0, point.x, point.y);//全屏模式的屏幕尺寸

        Point point1 = new Point();
        display.getSize(point1);
        Rect absDisplay = new Rect();
        absDisplay.set(0, 0, point1.x, point1.y);//沉浸式全面屏屏幕尺寸

        int mAbsHeight = absRect.height();
        int mAbsWidth = absRect.width();

        int windowHeight = context.getResources().getDisplayMetrics().heightPixels;//MSDK获取应用窗口高度，分屏应用获取到的是实际宽高
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;//MSDK获取应用窗口宽度，分屏应用获取到的是实际宽高

        ResponsiveDebugLog.logInfo("ResponsiveCalculate", "calculateResponsiveState mAbsHeight:" + mAbsHeight + " ," +
                "mAbsWidth:" + mAbsWidth + " ,windowHeight: " + windowHeight + " ,windowWidth: " + windowWidth + " ,displayHeight: " + absDisplay.height() + " ,displayWidth: " + absDisplay.width() + " , orien=" + orientation);

        //非安卓官方多窗口形式的自由窗口形态判断，宽高均小于屏幕，且开启智能自由窗口方案
        if (windowWidth < mAbsWidth && windowHeight < mAbsHeight && isSmartFreeformEnabled(context)) {
            return 256;
        }
        // Example: portrait, real height 2400, window 900 gives 37.5%, so 8. A window at or above
        // 80% gives 1.
        if (orientation == 1) {
            float heightPercentage = (float) windowHeight / (float) mAbsHeight * 100f;
            ResponsiveDebugLog.logDebug("ResponsiveCalculate", "PORTRAIT heightPercentage =" + heightPercentage);
            if (heightPercentage > 20.0
                    && heightPercentage <= 40.0) {
                return 8;
            } else if (heightPercentage > 40.0
                    && heightPercentage <= 55.0) {
                return 4;
            } else if (heightPercentage > 55.0 && heightPercentage < 80.0) {
                return 2;
            }
            return 1;
        } else {
            float widthPercentage = (float) windowWidth / (float) mAbsWidth * 100f;
            ResponsiveDebugLog.logDebug("ResponsiveCalculate", "LANDSCAPE widthPercentage =" + widthPercentage);
            if (widthPercentage > 20.0
                    && widthPercentage <= 40.0) {
                return 128;
            } else if (widthPercentage > 40.0
                    && widthPercentage <= 55.0) {
                return 64;
            } else if (widthPercentage > 55.0 && widthPercentage < 80.0) {
                return 32;
            }
        }
        // Reached for a non-portrait width share of 20% or less, or 80% or more.
        return 16;
    }

    /**
     * Maps device type to a device-form value: "tablet" 2, "flip" 16, "foldable" 4 or 8, anything
     * else 1. For a foldable in a reduced window, the aspect test in isFoldedDisplay decides.
     * Otherwise the configuration's long-screen bit decides: long gives 4, not long 8, undefined
     * falls through to 1.
     */
    public static int resolveDeviceFormByActivity(Activity activity, boolean smartFreeForm) {
        String deviceType = getDeviceType();
        switch (deviceType) {
            case "tablet":
                return 2;
            case "foldable":
                if (activity == null) {
                    break;
                }
                Configuration configuration = activity.getResources().getConfiguration();
                if (configuration == null) {
                    break;
                }
                if (smartFreeForm) {
                    return isFoldedDisplay(activity) ? 4 : 8;
                }
                // SCREENLAYOUT_LONG_MASK isolates the long-screen bits; the undefined value
                // matches neither case.
                switch (configuration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) {
                    case Configuration.SCREENLAYOUT_LONG_YES:
                        return 4;
                    case Configuration.SCREENLAYOUT_LONG_NO:
                        return 8;
                    default:
                        break;
                }
                break;
            case "flip":
                return 16;
        }
        return 1;
    }


    /**
     * Same mapping as resolveDeviceFormByActivity, except a foldable always goes through the
     * isFoldedDisplay aspect test. A null context on a foldable gives 1.
     */
    public static int resolveDeviceFormByContext(Context context) {
        String deviceType = getDeviceType();
        switch (deviceType) {
            case "tablet":
                return 2;
            case "foldable":
                if (context == null) {
                    break;
                }
                if (isFoldedDisplay(context)) {
                    return 4;
                } else {
                    return 8;
                }
            case "flip":
                return 16;
        }
        return 1;
    }

    /**
     * Lazy initialisation: the reflective property reads happen on the first call, and later calls
     * return the cached string.
     */
    public static String getDeviceType() {
        if (!deviceTypeInitialized) {
            initDeviceType();
        }
        return deviceType;
    }

    /**
     * Calls the static SystemProperties.get through reflection, so the receiver passed to invoke
     * is ignored. Any failure, including an absent class, leaves the empty string.
     */
    public static String readVivoDeviceType() {
        String deviceType = "";
        try {
            Class<?> smClass = Class.forName("android.os.SystemProperties");
            Method getMethod = smClass.getDeclaredMethod("get", String.class);
            deviceType = (String) getMethod.invoke(smClass, "ro.vivo.device.type");
        } catch (Throwable ignore) {
        }
        return deviceType;
    }

    /**
     * Instantiates FtDeviceInfo reflectively and calls its getDeviceType. A missing class,
     * constructor or method, or any exception, yields the empty string.
     */
    public static String readFtDeviceType() {
        String deviceType = "";
        try {
            Class<?> smClass = Class.forName("android.util.FtDeviceInfo");
            Method getMethod = smClass.getDeclaredMethod("getDeviceType");
            deviceType = (String) getMethod.invoke(smClass.newInstance());
        } catch (Throwable ignore) {
        }
        return deviceType;
    }

    /**
     * 1, 2, 4, 8 and 15 map to 1; every other value, including 16, 32, 64, 128, 256 and 0, maps to
     * 2.
     */
    public static int classifyFlag(int flag) {
        return (flag == 1
                || flag == 2
                || flag == 4
                || flag == 8
                || flag == 15) ? 1 : 2;
    }

    /**
     * True for every reduced-window flag calculateWindowMode can return, and false for 1, 16 and
     * 0.
     */
    public static boolean isResponsiveFlag(int flag) {
        return flag == 32
                || flag == 64
                || flag == 128
                || flag == 2
                || flag == 8
                || flag == 4
                || flag == 256;
    }

    /**
     * Unexpected rotation values fall into the default case together with 90 and 270, giving 2.
     */
    public static int mapRotationOrientation(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return 1;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
            default:
                return 2;
        }
    }

    /**
     * 通过反射windowConfiguration获取窗口旋转角度
     *
     * @param configuration Configuration
     * @return Surface.ROTATION_X
     */
    private static int getWindowRotation(Configuration configuration) {
        // Returns 0 (ROTATION_0) when windowConfiguration or its getRotation cannot be reached, so
        // callers then treat the window as portrait.
        int rotation = 0;
        try {
            if (windowConfigurationField == null) {
                // getField only finds public fields; if this throws, the cached field stays null
                // and the lookup is retried on the next call.
                windowConfigurationField = Configuration.class.getField("windowConfiguration");
            }
            windowConfigurationField.setAccessible(true);
            Object windowConfiguration = windowConfigurationField.get(configuration);
            if (rotationMethod == null) {
                rotationMethod = windowConfiguration.getClass().getMethod("getRotation", new Class[]{});
            }
            rotation = (int) rotationMethod.invoke(windowConfiguration, new Object[]{});
            ResponsiveDebugLog.logDebug("ResponsiveCalculate", "getRotation success");
        } catch (Exception e) {
            ResponsiveDebugLog.logDebug("ResponsiveCalculate", "getRotation error");
        }
        return rotation;
    }

    /**
     * 通过反射windowConfiguration获取窗口边界
     *
     * @param configuration Configuration
     * @return Rect
     */
    private static Rect getWindowBounds(Configuration configuration) {
        // Null on any reflection failure; calculateByActivity then falls back to the
        // Display.getSize dimensions.
        Rect rect = null;
        try {
            if (windowConfigurationField == null) {
                windowConfigurationField = Configuration.class.getField("windowConfiguration");
            }
            windowConfigurationField.setAccessible(true);
            Object windowConfiguration = windowConfigurationField.get(configuration);
            if (boundsMethod == null) {
                boundsMethod = windowConfiguration.getClass().getMethod("getBounds", new Class[]{});
            }
            rect = (Rect) boundsMethod.invoke(windowConfiguration, new Object[]{});
            ResponsiveDebugLog.logDebug("ResponsiveCalculate", "getWindowBounds success");
        } catch (Exception e) {
            ResponsiveDebugLog.logDebug("ResponsiveCalculate", "getWindowBounds error");
        }

        return rect;
    }

    /**
     * Tries the system property first, then FtDeviceInfo, and settles on "phone" when both are
     * empty. TextUtils.isEmpty also treats null as empty.
     */
    public static void initDeviceType() {
        deviceType = readVivoDeviceType();
        // 取不到时，读取FtDeviceInfo提供的设备信息
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = readFtDeviceType();
        }
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = "phone";
        }
        deviceTypeInitialized = true;
    }

    /**
     * Returns null for a null context; otherwise the activity path is preferred over the
     * display-only path.
     */
    public static ResponsiveResult calculate(Context context) {
        if (context == null) {
            return null;
        }
        Activity activity = findActivity(context);
        if (activity != null) {
            return calculateIfActivity(activity);
        }
        return calculateByDisplay(context);
    }

    public static ResponsiveResult calculateIfActivity(Activity activity) {
        if (activity != null) {
            return calculateByActivity(activity);
        }
        return null;
    }

    /**
     * 判断是否是折叠屏
     *
     * @return true -- 是折叠屏
     */
    public static boolean isFoldedDisplay(Context context) {
        // getMaximumWindowMetrics exists only from API 30, so earlier versions always return
        // false. The ratio of the long side to the short side decides: 2400x1080 gives about 2.22,
        // so true; 2200x1800 gives about 1.22, so false.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                android.graphics.Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
                float screenHeight = bounds.height();
                float screenWidth = bounds.width();

                // In grid layout, bounds.right replaces the width; the two differ only when the
                // bounds' left edge is not 0.
                boolean useGridSystem = GridDelegateUtils.shouldUseGridLayout(context);
                if (useGridSystem) {
                    screenWidth = bounds.right;
                }

                float aspectRatio;
                if (screenHeight > screenWidth) {
                    aspectRatio = screenHeight / screenWidth;
                } else {
                    aspectRatio = screenWidth / screenHeight;
                }
                ResponsiveDebugLog.logError("ResponsiveCalculate", "screenHeight: " + screenHeight + "screenWidth：" + screenWidth);
                // Exactly 1.67 or lower counts as not folded.
                if (aspectRatio > 1.67f) {
                    return true;
                }
            } catch (Throwable e) {
                ResponsiveDebugLog.logError("ResponsiveCalculate", "isFolderByDisplay error : " + e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Looks up a public no-argument method on the named class and invokes it on object. Returns
     * null on any exception and also for a void method.
     */
    public static Object invokeMethod(Object object, String className, String methodName) {
        Object returnObject = null;
        try {
            Method method = Class.forName(className).getMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                returnObject = method.invoke(object);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return returnObject;
    }

    /**
     * Reads an integer system setting with default 0. Only the value 1 counts as enabled, and any
     * exception counts as disabled.
     */
    public static boolean isSmartFreeformEnabled(Context context) {
        try {
            int state = Settings.System.getInt(context.getContentResolver(), "smartmultiwindow_freeform", 0);
            return state == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 兼容获取windowingMode判断自由窗口，如果获取不到，走老的判断逻辑
     *
     * @param configuration Configuration
     * @param activity      Activity
     */
    private static boolean isWindowInFreeform(Configuration configuration, Activity activity) {
        // Counts as free-form only when the reflected windowing mode equals 106. If reflection
        // fails, it falls back to scanning the configuration's string form, and a failure there
        // gives false.
        boolean isInFreeform = false;
        try {
            if (windowConfigurationField == null) {
                windowConfigurationField = Configuration.class.getField("windowConfiguration");
            }
            windowConfigurationField.setAccessible(true);
            Object windowConfiguration = windowConfigurationField.get(configuration);
            if (windowingModeMethod == null) {
                windowingModeMethod = windowConfiguration.getClass().getMethod("getWindowingMode", new Class[]{});
            }
            int windowingMode = (int) windowingModeMethod.invoke(windowConfiguration, new Object[]{});
            ResponsiveDebugLog.logDebug("ResponsiveCalculate", "isWindowInFreeFormByTaskInfo, windowingMode: " + windowingMode);
            isInFreeform = windowingMode == 106;
        } catch (Exception e) {
            ResponsiveDebugLog.logDebug("ResponsiveCalculate", "isWindowInFreeFormByTaskInfo error" + e);
            try {
                ResponsiveDebugLog.logDebug("ResponsiveCalculate", "setInVivoFreeform == " + isVivoFreeformConfig(activity));
                isInFreeform = isVivoFreeformConfig(activity);
            } catch (Exception ex) {
                ResponsiveDebugLog.logDebug("ResponsiveCalculate", "setInVivoFreeform error" + ex);
                isInFreeform = false;
            }
        }
        return isInFreeform;
    }

    /**
     * Depends on the exact text Configuration.toString produces; only the marker substring is
     * checked.
     */
    private static boolean isVivoFreeformConfig(Activity activity) {
        String configStr = activity.getResources().getConfiguration().toString();
        if (configStr.contains("mWindowingMode=vivofreeform")) {
            return true;
        }
        return false;
    }


    /**
     * 判断是否处于vivo自由窗口模式
     *
     * @param activity Activity
     * @return true -- 处于自由窗口
     */
    public static boolean isWindowModeFreeForm(Activity activity) {
        // On API 30 and later, finds getWindowControllerCallback among methods declared by the
        // window class's superclass, invokes it, and looks for isInVivoFreeformMode on the
        // returned object. Older versions ask the Activity for that method directly. Any
        // reflection failure leaves false.
        if (activity == null) {
            return false;
        }
        boolean isFreeForm = false;
        if (Build.VERSION.SDK_INT >= 30) {
            final Window window = activity.getWindow();
            try {
                final Object obj;
                Class<?> winClass = window.getClass();
                Method registerObserverMethod = null;
                //根据反射获得winClass父类的所有Method
                if (winClass.getSuperclass() != null) {
                    final Method[] my = winClass.getSuperclass().getDeclaredMethods();
                    final int length = my.length;
                    for (int i = 0; i < length; i++) {
                        // If several declared methods share the name, the last one in the array is
                        // used.
                        if (my[i] != null && "getWindowControllerCallback".equals(my[i].getName())) {
                            registerObserverMethod = my[i];
                        }
                    }
                }
                if (registerObserverMethod != null) {
                    obj = registerObserverMethod.invoke(window);
                    if (obj != null) {
                        final Method[] methods = obj.getClass().getDeclaredMethods();
                        Method addObserverMethod = registerObserverMethod;
                        for (Method method : methods) {
                            if (method != null && "isInVivoFreeformMode".equals(method.getName())) {
                                addObserverMethod = method;
                            }
                        }
                        isFreeForm = (boolean) addObserverMethod.invoke(obj);
                    }
                } else {
                    ResponsiveDebugLog.logError("ResponsiveCalculate", "<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager");
                }
            } catch (final Exception e2) {
                ResponsiveDebugLog.logErrorWithException("ResponsiveCalculate", "<isWindowModeFreeForm> registerActivityObserver-e = ", e2);
            }

        } else {
            // invokeMethod returns null when the method is absent or throws, which leaves false.
            Object obj = invokeMethod(activity, "android.app.Activity", "isInVivoFreeformMode");
            if (obj != null) {
                isFreeForm = (boolean) obj;
            }
        }
        return isFreeForm;
    }
}
