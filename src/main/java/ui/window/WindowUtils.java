/*
 * Static helpers for Android window and view layout: system bar styling, dp/px conversion, screen
 * size and ratio, status bar height, rotation checks, and bulk alignment, visibility and corner
 * rounding of views. Status bar heights are cached in two public static fields on the first
 * lookup, and a cached 0 means the height has not been computed yet. The rotation state combines a
 * fixed list of device models with VerifyState's landscape flag. Most helpers return quietly or
 * give a fallback value on a null argument, and the window and alignment helpers record exceptions
 * to RecordService instead of throwing them.
 */
package ui.window;

import app.garranor.VerifyState;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dtf.face.log.RecordService;

public class WindowUtils {
    /**
     * A cached value of 0 means not yet computed, so a height that truly rounds to 0 is looked up
     * again on every call.
     */
    public static int statusBarHeightDp = 0;
    public static int statusBarHeightPx = 0;

    /**
     * 是否是特殊型号手机
     *
     */
    public static boolean isSpecialModel() {
        String model = Build.MODEL;
        // Exact string match on Build.MODEL; any other model, including null, gives false.
        return "PGU110".equals(model) || "PEUM00".equals(model);
    }

    /**
     * 根据手机的分辨率从dp的单位转成pixel 像素
     */
    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }

        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative results, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) ((dpValue) * scale + 0.5f);
    }

    public static void setWindowStyle(Window window, boolean isTranslucent, boolean isLight, boolean isFullScreen) {
        if (window == null) {
            return;
        }
        try {
            View view = window.getDecorView();
            if (view == null) {
                return;
            }
            // The window draws its own bar backgrounds and the translucent flags are cleared so
            // that the setStatusBarColor and setNavigationBarColor calls below take effect.
            if (isTranslucent) {
                // 透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                int uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                // Content is laid out behind the status bar only when isFullScreen is false; when
                // it is true, only LAYOUT_STABLE stays set.
                if (!isFullScreen) {
                    uiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                }

                // Requests dark status and navigation bar icons, which pair with the transparent
                // bar colors chosen below.
                if (isLight) {
                    // 黑色字体
                    uiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }

                view.setSystemUiVisibility(uiVisibility);

                // 设置状态栏颜色
                window.setStatusBarColor(isLight ? Color.TRANSPARENT : Color.BLACK);
                // 设置底部导航栏颜色
                window.setNavigationBarColor(isLight ? Color.TRANSPARENT : Color.BLACK);
            } else {
                // The status bar is made translucent when not full screen and the translucent flag
                // is cleared when full screen; in both cases SYSTEM_UI_FLAG_FULLSCREEN below hides
                // the bar.
                if (!isFullScreen) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                /* 刘海屏全屏显示FLAG */
                final WindowManager.LayoutParams lp = window.getAttributes();
                // SHORT_EDGES lets the window extend into a display cutout, and the attributes
                // must be set back on the window for the change to apply.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);

                // IMMERSIVE_STICKY together with FULLSCREEN hides the status bar and lets a swipe
                // show it only for a moment.
                int uiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (!isFullScreen) {
                    uiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                }

                view.setSystemUiVisibility(uiVisibility);

                // 状态栏颜色
                window.setStatusBarColor(isLight ? Color.TRANSPARENT : Color.BLACK);
                // 底部导航栏颜色
                window.setNavigationBarColor(isLight ? Color.WHITE : Color.BLACK);
            }

        } catch (Throwable e) {
            // Throwable is caught, so errors as well as exceptions are recorded and swallowed, and
            // the window may be left partly styled.
            RecordService.getInstance().recordException(e);
        }

    }

    /**
     * 获取页面的旋转状态
     *
     * @param activity
     * @return 1 ~ 4: 特殊型号手机的旋转状态
     * 0: 正常情况，默认
     */
    public static int getRotationState(Activity activity) {
        // Trace: on a listed model in landscape, a rotated display gives 1 and otherwise 2; in
        // portrait, rotated gives 3 and otherwise 4; every other model gives 0.
        if (WindowUtils.isSpecialModel()) {
            if (VerifyState.getInstance().isLandscape()) {
                return WindowUtils.isRotated(activity) ?
                        1 : 2;
            } else {
                return WindowUtils.isRotated(activity) ?
                        3 : 4;
            }
        } else {
            return 0;
        }
    }

    /**
     * 获取 dp 类型的屏幕宽高
     *
     * @param configuration {@link Configuration}
     */
    public static Point getScreenSizeDp(Configuration configuration) {
        Point point = new Point();

        // With no configuration passed, this falls back to VerifyState's app context, which must
        // be non-null by then or getResources throws NullPointerException.
        if (configuration == null) {
            Context context = VerifyState.getInstance()
                    .getAppContext();
            configuration = context.getResources()
                    .getConfiguration();
        }

        // These are the configuration's screen sizes in dp, not raw pixels.
        point.x = configuration.screenWidthDp;
        point.y = configuration.screenHeightDp;

        return point;
    }

    /**
     * 获取手机屏幕高/宽比例
     *
     * @return 高 / 宽 ; 宽为 0 时 return 1f
     */
    public static float getScreenRatio(Context context) {
        Point point = getScreenSize(context);
        // widthPixels here holds point.y, the height, and heightPixels holds point.x, the width,
        // so the result is height / width, e.g. 1080x2400 gives 2400 / 1080 ≈ 2.22.
        float widthPixels = point.y;
        float heightPixels = point.x;
        // A zero width returns 1f instead of dividing; a null context gives Point(1, 1) and so
        // also 1f.
        if (heightPixels == 0f) {
            return 1f;
        }

        return widthPixels / heightPixels;
    }

    public static Point getScreenSize(Context context) {
        if (context == null) {
            // A 1x1 fallback keeps ratios computed from it at 1 instead of dividing by zero.
            return new Point(1, 1);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidthPixels = metrics.widthPixels;
        int screenHeightPixels = metrics.heightPixels;
        return new Point(screenWidthPixels, screenHeightPixels);
    }

    public static int getStatusBarHeightDp(Context context) {
        if (context != null) {
            // Computed once from the px height, e.g. 66px at density 2.75 gives 66 / 2.75 = 24,
            // then 24.5 truncated to 24.
            if (statusBarHeightDp == 0) {
                statusBarHeightDp = pxToDp(context, getStatusBarHeightPx(context));
            }
        }
        return statusBarHeightDp;
    }

    public static int getStatusBarHeightPx(Context context) {
        // With a null context, the cached value is returned, possibly 0.
        if (context != null) {
            if (statusBarHeightPx == 0) {
                //获取status_bar_height资源的ID
                int resourceId = context.getResources()
                        .getIdentifier("status_bar_height", "dimen", "android");
                //根据资源ID获取响应的尺寸值
                statusBarHeightPx = context.getResources()
                        .getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeightPx;
    }

    /**
     * 旋转角度与屏幕方向不属于 (90°, 横屏) 或 (0°, 竖屏) 时返回 true
     */
    public static boolean isRotated(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            int rotation = activity.getWindowManager()
                    .getDefaultDisplay()
                    .getRotation();

            int orientation = activity.getResources()
                    .getConfiguration().orientation;

            // Only rotation 90 in landscape or rotation 0 in portrait counts as not rotated, e.g.
            // rotation 270 in landscape or 180 in portrait returns true.
            return !((rotation == Surface.ROTATION_90 && orientation == Configuration.ORIENTATION_LANDSCAPE)
                    || (rotation == Surface.ROTATION_0 && orientation == Configuration.ORIENTATION_PORTRAIT));
        }
    }

    public static int pxToDp(Context context, float pxValue) {
        if (context == null) {
            return 0;
        }

        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as dpToPx, e.g. 75px at density 3 gives 25 + 0.5 = 25.5, truncated to 25.
        return (int) ((pxValue / scale) + 0.5f);
    }

    /**
     * 设置按钮的对齐方式
     *
     * @param isLeftAlign true:	左对齐
     * false:	右对齐
     * @param views       View 组
     */
    public static void alignViews(boolean isLeftAlign, View... views) {
        // The varargs array itself must not be null; null entries inside it are skipped.
        for (View view : views) {
            if (view != null) {
                try {
                    // Views whose layout params are not RelativeLayout params are left unchanged.
                    if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                        // Removing the opposite rule first keeps the view from carrying both
                        // ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT, which would stretch it between
                        // both edges.
                        layoutParams.removeRule(isLeftAlign ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.addRule(isLeftAlign ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);

                        // Setting the params again requests a layout, so the new rule takes
                        // effect.
                        view.setLayoutParams(layoutParams);
                    }
                } catch (Throwable e) {
                    RecordService.getInstance().recordEvent(
                            1, "setLayoutParamsErr",
                            "errMsg", RecordService.getStackTraceString(e)
                    );
                }
            }
        }
    }

    /**
     * 设置所有传入 View的visibility
     *
     * @param visibility 只支持 {@link View#VISIBLE}、{@link View#INVISIBLE}、{@link View#GONE} ;
     * 如果有其它值，则 return.
     */
    public static void setViewsVisibility(int visibility, View... views) {
        // Any other visibility value leaves every view untouched.
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        }
    }

    public static void setRoundCorners(View view, final int radius) {
        if (view == null) {
            return;
        }
        // A negative radius returns before clipping or the outline are changed.
        if (radius < 0) {
            return;
        }
        // A radius of 0 still installs the outline provider but turns clipping off, so the view is
        // drawn unclipped.
        if (radius > 0) {
            view.setClipToOutline(true);
        } else {
            view.setClipToOutline(false);
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Width and height are read each time the outline is computed, so the rounding
                // follows later size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }
}
