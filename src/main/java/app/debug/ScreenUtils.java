/*
 * Answers screen questions for a Context: dp-to-pixel conversion, the real display size, and a
 * three-way screen state. getScreenState first asks isFoldableDevice, which queries FtDeviceInfo
 * once and caches the device type string. It then uses isInnerScreen to read the long-layout flag
 * of the Configuration and picks portrait or landscape from its orientation. Errors are logged and
 * fall back to the normal state 0.
 */
package app.debug;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.FtDeviceInfo;
import android.util.TypedValue;
import android.view.WindowManager;

public class ScreenUtils
{
    /**
     * Empty means not yet queried; once set it is reused, and "-1" records a failed query so it is
     * not repeated.
     */
    private static String foldableType = "";

    public static int dpToPx(Context context, float dp)
    {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP; the cast truncates, e.g. 10 dp at density 2.75 is
        // 27.5, returned as 27.
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取全面屏真实尺寸
     */
    public static Point getRealScreenSize(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getRealSize reports the full display size without subtracting system decorations.
        wm.getDefaultDisplay().getRealSize(size);
        return size;
    }

    /**
     * 获取当前屏幕状态：0 正常，1 折叠屏竖屏，2 折叠屏横屏
     */
    public static int getScreenState(Context context)
    {
        try
        {
            if (!isFoldableDevice())
            {
                // 非折叠屏设备，返回正常状态
                Logger.info("ScreenUtils", "getScreenState: not foldable device, return NORMAL");
                return 0;
            }

            // 获取Configuration
            Configuration config = context.getResources().getConfiguration();

            // 检查是否为内屏
            boolean isInnerScreen = isInnerScreen(config);
            
            Logger.info("ScreenUtils", "getScreenState: isInnerScreen = " + isInnerScreen);
            
            if (!isInnerScreen)
            {
                // 外屏，返回正常状态
                Logger.info("ScreenUtils", "getScreenState: using outer screen, return NORMAL");
                return 0;
            }

            // 内屏，根据方向返回相应状态
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                Logger.info("ScreenUtils", "getScreenState: foldable device in landscape, return FOLD_LAND");
                return 2;
            }
            else
            {
                // Reached for every orientation other than landscape, including
                // ORIENTATION_UNDEFINED, so those also return 1.
                Logger.info("ScreenUtils", "getScreenState: foldable device in portrait, return FOLD_PORT");
                return 1;
            }
        }
        catch (Exception e)
        {
            Logger.info("ScreenUtils", "getScreenState: exception occurred = " + e);
            // Any exception, e.g. from a null Context, degrades to the normal state 0 instead of
            // propagating.
            return 0;
        }
    }

    /**
     * 判断是否为折叠屏设备
     */
    public static boolean isFoldableDevice()
    {
        Logger.info("ScreenUtils", "isFoldableDevice: " + foldableType);
        if (!TextUtils.isEmpty(foldableType))
        {
            return TextUtils.equals(foldableType, "foldable");
        }

        try
        {
            // If getDeviceType returns null or empty, the cache stays empty and the next call
            // queries again; any value other than "foldable" means not foldable.
            foldableType = FtDeviceInfo.getDeviceType();
        }
        catch (Exception e)
        {
            Logger.info("ScreenUtils", "isFoldableDevice: e = " + e);
            foldableType = "-1";
        }
        catch (Error e)
        {
            Logger.info("ScreenUtils", "isFoldableDevice: error = " + e);
            foldableType = "-1";
        }

        return TextUtils.equals(foldableType, "foldable");
    }

    /**
     * 通过Configuration判断是否为内屏
     */
    public static boolean isInnerScreen(Configuration config)
    {
        try
        {
            if (isFoldableDevice()) {
                int screenLayoutLongMask = config.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK;
                Logger.info("ScreenUtils", "isInnerScreenByFoldable: screenLayoutLongMask = " + screenLayoutLongMask);
                // A foldable counts as on its inner screen when the layout is not flagged long
                // (LONG_NO or undefined); a long layout is taken as the outer screen.
                return screenLayoutLongMask != Configuration.SCREENLAYOUT_LONG_YES;
            }
        }
        catch (Exception e)
        {
            Logger.info("ScreenUtils", "isInnerScreenByFoldable: e = " + e);
        }

        // Non-foldable devices and exceptions both give false.
        return false;
    }
}
