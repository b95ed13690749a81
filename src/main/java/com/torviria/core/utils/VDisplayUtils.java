/*
 * Answers display questions: rotation and portrait state, right-to-left layout, and which screen
 * edge a split-screen window is docked to. Docking works in two reflective steps. It reads the
 * window bounds from the hidden windowConfiguration of the current Configuration, then the default
 * display's logical size from its private DisplayInfo. getDockSide compares how far the window
 * sits from each edge of that display rectangle. The reflected field and method are cached in
 * static fields after their first successful lookup.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class VDisplayUtils {

    private static final String TAG = "VDisplayUtils";
    /**
     * Cached reflective handle for Configuration.windowConfiguration, set on first use.
     */
    public static Field windowConfigurationField;
    /**
     * Cached getBounds method, looked up on the class of the first windowConfiguration object
     * seen.
     */
    private static Method getWindowBounds;

    /**
     * 屏幕的旋转角度
     *
     * @param context the context
     * @return the screen rotation
     */
    public static int getScreenRotation(final Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getRotation();
    }

    /**
     * 当前的屏幕是否是竖屏
     *
     * @param context the context
     * @return boolean
     */
    public static boolean isScreenOrientationPortrait(final Context context) {
        int rotation = getScreenRotation(context);
        // Portrait is judged only by the rotation relative to the display's natural orientation,
        // not by comparing width and height.
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
    }

    public static int getCurrentDockedSide(Context context) {
        // Stays -1 when the bounds are unavailable or any reflective step throws, since the catch
        // only logs.
        int side = -1;
        try {
            Rect windowBounds = getWindowConfigurationBounds(context.getResources().getConfiguration());
            if (windowBounds == null) {
                return -1;
            }

            final DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);

            Field mDisplayInfoFile = display.getClass().getDeclaredField("mDisplayInfo");
            mDisplayInfoFile.setAccessible(true);
            Object displayInfo = mDisplayInfoFile.get(display);

            Class<?> displayInfoClass = Class.forName("android.view.DisplayInfo");
            Field logicalWidthField = displayInfoClass.getDeclaredField("logicalWidth");
            logicalWidthField.setAccessible(true);
            Field logicalHeightField = displayInfoClass.getDeclaredField("logicalHeight");
            logicalHeightField.setAccessible(true);
            int logicalWidth = logicalWidthField.getInt(displayInfo);
            int logicalHeight = logicalHeightField.getInt(displayInfo);
            // The display rectangle is built at the origin from the logical size, so it matches
            // the coordinate space of the window bounds.
            Rect displayBounds = new Rect(0, 0, logicalWidth, logicalHeight);

            side = getDockSide(windowBounds, displayBounds);
            VLogUtils.d(TAG, "getCurrentDockedSide displayBounds = " + displayBounds + " ,mAppBounds = " + windowBounds + " ,dockSide = " + side
                    + ",logicalWidth:" + logicalWidth + ",logicalHeight:" + logicalHeight);
        } catch (Exception e) {
            VLogUtils.e(TAG, "getCurrentDockedSide ERROR:" + e.getMessage());
        }
        return side;
    }

    // 1:左 2:上 3:右 4:下 -1:未停靠
    private static int getDockSide(Rect realWindowRect, Rect realDefaultDisplayRect) {
        int dockSide = -1;
        final int realDefaultRectLeft = realDefaultDisplayRect.left;
        final int realWindowRectLeft = realWindowRect.left;
        final int realDefaultRectRight = realDefaultDisplayRect.right;
        final int realWindowRectRight = realWindowRect.right;
        final int leftDistance = realWindowRectLeft - realDefaultRectLeft;
        final int rightDistance = realDefaultRectRight - realWindowRectRight;
        // The window is docked toward the edge it sits closer to. For example, with a display
        // 0..1080 wide and a window 0..540, the left gap is 0 and the right gap is 540, giving 1
        // (left).
        if (leftDistance < rightDistance) {
            dockSide = 1;
        } else if (leftDistance > rightDistance) {
            dockSide = 3;
        } else {
            // With equal horizontal gaps the vertical gaps decide; a full-screen window has all
            // gaps equal and keeps -1.
            final int realDefaultRectTop = realDefaultDisplayRect.top;
            final int realWindowRectTop = realWindowRect.top;
            final int realDefaultRectBottom = realDefaultDisplayRect.bottom;
            final int realWindowRectBottom = realWindowRect.bottom;
            if (realWindowRectTop - realDefaultRectTop < realDefaultRectBottom - realWindowRectBottom) {
                dockSide = 2;
            } else if (realWindowRectTop - realDefaultRectTop > realDefaultRectBottom - realWindowRectBottom) {
                dockSide = 4;
            }
        }
        return dockSide;
    }

    private static Rect getWindowConfigurationBounds(Configuration configuration) {
        Rect windowBounds = null;
        try {
            if (windowConfigurationField == null) {
                windowConfigurationField = Configuration.class.getField("windowConfiguration");
            }
            // This runs on every call, even when the field comes from the cache.
            windowConfigurationField.setAccessible(true);
            final Object windowConfiguration = windowConfigurationField.get(configuration);
            if (null == getWindowBounds) {
                getWindowBounds = windowConfiguration.getClass().getMethod("getBounds");
            }
            // Returns null if any lookup or invoke fails, and getCurrentDockedSide then reports
            // -1.
            windowBounds = (Rect) getWindowBounds.invoke(windowConfiguration);
            VLogUtils.d(TAG, "getWindowBounds success");
        } catch (Exception e) {
            VLogUtils.d(TAG, "getWindowBounds error");
        }
        return windowBounds;
    }
    /**
     * 将尺寸按固定倍数(1.1)放大并向下取整
     * @param spValue 字体大小
     * @return 放大后的长度
     */
    public static int changeDimensByDensity(Context context,int spValue) {
        float saveFactor = 1.1f;
        // Multiplies by 1.1 and floors, without using the context: 14 gives 15.4, then 15, and -10
        // gives -11.
        float size = spValue;
        return (int)Math.floor(size*saveFactor);
    }
    /**
     * 是否是Rtl
     */
    public static boolean isRtl(Context context) {
        // A null context is treated as left-to-right.
        if(context == null){
            return false;
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
    /**
     * 是否是Rtl
     */
    public static boolean isRtl() {
        // Uses the default locale's direction rather than any context configuration, so it can
        // differ from isRtl(Context).
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
