/*
 * Builds and applies rounded-rectangle shapes whose corners replace a plain quarter circle with a
 * shortened circular arc led in and out by cubic curves, and separately traces superellipse
 * corners point by point. The outline, clip and draw helpers share one pattern: decide from the OS
 * version whether a reflective lookup of an extra platform method is allowed, cache any Method
 * found in a static field, and invoke it when it exists and, for outlines and draws, the box
 * passes isAlgorithmG2Support. Otherwise they fall back to the standard Outline, Canvas or Path
 * call, and an exception during either call is swallowed and returned as false. The corner path
 * builder computes its geometry from the bounds and radius, hands oversized radii to
 * getNormalCornerPath, and finally passes the path through setPathG2Style.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

/**
 * <p>直角转G2圆角的工具类</p>
 */
public class G2CornerUtil {
    /**
     * Cosine and sine of 25° locate the ends of the shortened arc: at radius r the arc starts r -
     * r·cos25 ≈ 0.094r in from one side and r - r·sin25 ≈ 0.577r in from the other, so for r = 10
     * the offsets are about 0.94 and 5.77.
     */
    public static final double ANGLE_COS_25 = Math.cos(25 * Math.PI / 180);
    public static final double ANGLE_SIN_25 = Math.sin(25 * Math.PI / 180);
    // G2圆角半径缩放系数
    public static final float G2_RADIUS_SCALE = 1.0f;
    // 控制点的控制范围，左右
    public static final float CONTROL_X = -0.013f;
    // 控制点的控制范围，上下
    public static final float CONTROL_Y = 0.61f;
    // 控制点的控制范围，左右，(小圆角)
    public static final float CONTROL_X_SMALL = -0.008f;
    // 控制点的控制范围，上下，(小圆角)
    public static final float CONTROL_Y_SMALL = 0.40f;
    // 最短边大于半径的该倍数时使用大圆角参数
    public static final float DEFAULT_RADIUS = 2.6f;
    // 宽或高小于半径的该倍数时退回普通圆角
    public static final float DEFAULT_RADIUS_SMALL = 2.2f;
    /**
     * SMOOTH_ANGLE is trimmed from each end of a corner's 90° quarter circle and SWEEP_ANGLE keeps
     * the middle, so 25 + 40 + 25 = 90; the trimmed 25° at each end is drawn as a cubic instead,
     * and the arc ends only meet the points computed from ANGLE_COS_25 and ANGLE_SIN_25 while
     * these values stay in step.
     */
    public static final float SMOOTH_ANGLE = 25f;
    public static final float SWEEP_ANGLE = 40f;
    // 直角边往圆角的端点移动的距离比例
    public static final float SMOOTH_RADIUS = 1.3f;
    // 小圆角
    public static final float SMOOTH_RADIUS_SMALL = 1.1f;

    // true则优先走G2 path适配版本
    public static final boolean G2_PATH_STYLE = VSystemPropertiesUtils.get("com.torviria.debug.g2path.style", 0) == 1;

    /**
     * 设置outline为G2风格的圆角矩形
     *
     * @param v      目标 View
     * @param radius 圆角大小
     * @return true表示成功设置了G2圆角，false表示失败
     */
    public static boolean setViewOutLineG2RoundRect(final View v, final float radius) {
        // A null view returns false without installing any provider.
        if (v == null) {
            return false;
        }
        // The provider recomputes the shape on every outline query from the view's current width
        // and height, so later layout changes are followed; only the radius is captured once.
        v.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Passing the view makes setOutLineG2RoundRect gate its reflective lookup on the
                // view's context and gives it a view to tag for TorviRiaDebugUtils.
                setOutLineG2RoundRect(outline, 0, 0, view.getWidth(), view.getHeight(), radius, view);
                outline.setAlpha(0.99f);
            }
        });
        // Clipping is switched on whatever the radius is, whereas setViewG2RoundRect and
        // setViewG2Corner enable it only for a radius above 0.
        v.setClipToOutline(true);
        return true;
    }

    /**
     * Reflected methods are looked up lazily and kept for the life of the class; a null field
     * means not found yet, so a failed lookup is tried again on the next call that is allowed to
     * look.
     */
    private static Method sMethodOutlineSetRoundRect, sMethodCanvasDrawG2RoundRect, sMethodPathAddG2RoundRect, sMethodCanvasDrawG2RoundRectRadii, sMethodCanvasDrawG2RoundRectF;

    /**
     * sMethodCanvasClipG2Path and sMethodClipG2Path both resolve clipG2Path(Path) on Canvas but
     * are filled by different methods, so each is looked up separately; the Region field resolves
     * the overload with an extra Region.Op.
     */
    private static Method sMethodCanvasClipG2PathRegion, sMethodCanvasClipG2Path, sMethodCanvasClipG2OutPath, sMethodClipG2Path;

    /**
     * 不传View的调用
     */
    @Deprecated
    public static boolean setOutLineG2RoundRect(Outline outline, int left, int top, int right, int bottom, float radius) {
        // With a null view the callee looks up the reflective method without any OS version check.
        return setOutLineG2RoundRect(outline, left, top, right, bottom, radius, null);
    }

    /**
     * 设置outline为G2风格的圆角矩形，不支持时回退为普通圆角
     */
    public static boolean setOutLineG2RoundRect(Outline outline, int left, int top, int right, int bottom, float radius, View v) {
        // A null outline returns false before any lookup happens.
        if (outline == null) {
            return false;
        }

        // 未传入View或系统版本满足要求时才查找系统G2方法
        boolean canUseDowngrade = false;
        // canUseDowngrade gates only the lookup: it is true with no view, otherwise only when
        // isOS5InitializedOrVos7Initialized passes. Once the method is cached, later calls use it
        // even if their own view fails this check.
        if (v == null) {
            canUseDowngrade = true;
        } else {
            canUseDowngrade = isOS5InitializedOrVos7Initialized(v.getContext());
        }

        if (sMethodOutlineSetRoundRect == null && canUseDowngrade) {
            // The looked-up overload takes the four int bounds, a float radius and one boolean.
            sMethodOutlineSetRoundRect = VReflectionUtils.getDeclaredMethod(outline, "setRoundRect",
                    new Class[]{int.class, int.class, int.class, int.class, float.class, boolean.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("setOutLineG2RoundRect outline:" + outline + ",sMethodOutlineSetRoundRect:" + sMethodOutlineSetRoundRect);
            }
        }
        try {
            // The reflective path needs both a found method and a passing size check; for example
            // a 100×60 outline with radius 20 passes (60 > 2.8·20 = 56), while radius 25 fails (60
            // < 70) unless the OS branch of isAlgorithmG2Support holds.
            if (sMethodOutlineSetRoundRect != null && isAlgorithmG2Support(right - left, bottom - top, radius)) {
                sMethodOutlineSetRoundRect.invoke(outline, left, top, right, bottom, radius, Boolean.TRUE);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(v, true, "G2");
            } else {
                // The fallback truncates the radius toward zero, so 12.7 becomes 12 and a
                // fractional radius loses up to 1 px.
                outline.setRoundRect(left, top, right, bottom, getDefaultRadiusByG2(radius, 1f));
                TorviRiaDebugUtils.setTorviRiaDebugUtils(v, false, "G2");
            }
            // true means some outline shape was set, reflective or plain; only an exception from
            // the invoke or the fallback call gives false.
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 设置View为G2风格的圆角矩形
     *
     * @param v      目标 View
     * @param radius 圆角大小
     * @return true表示成功设置了G2圆角，false表示失败
     */
    public static boolean setViewG2RoundRect(final View v, final float radius) {
        // Width and height of 0 make the provider use the view's size at each outline query, with
        // all four corners rounded.
        return setViewG2RoundRect(v, 0, 0, radius, true, true, true, true);
    }

    public static boolean setViewG2RoundRect(final View v, final float width, final float height, final float radius,
                                             final boolean leftTopCorner, final boolean rightTopCorner,
                                             final boolean rightBottomCorner, final boolean leftBottomCorner) {
        if (v == null) {
            return false;
        }
        v.setOutlineProvider(new ViewOutlineProvider() {
            // Each provider instance owns its own G2PathCache, so separate views never share one
            // cache object.
            private G2PathCache g2PathCache = new G2PathCache();
            @Override
            public void getOutline(View view, Outline outline) {
                float realWidth = width;
                float realHeight = height;
                // A non-positive width or height means use the view's current size, read on each
                // getOutline call so resizes are picked up.
                if (realWidth <= 0) {
                    realWidth = view.getWidth();
                }
                if (realHeight <= 0) {
                    realHeight = view.getHeight();
                }
                // Android 13 以下使用普通圆角，以上使用G2路径
                if (Build.VERSION.SDK_INT < 33) {
                    // Below API 33 a plain round rect is set and the method returns at once, so on
                    // this branch neither the alpha nor the debug tag is applied and the corner
                    // flags are not used.
                    outline.setRoundRect(0, 0, (int) realWidth, (int) realHeight, radius);
                    return;
                }
                g2PathCache.setG2RoundRect(true);
                // No empty-path fallback is applied on this branch; setViewG2Corner adds one by
                // checking isEmpty before setPath.
                outline.setPath(g2PathCache.getG2RoundConerPath(radius, 0, 0, realWidth, realHeight, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner));
                outline.setAlpha(0.99f);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(view, radius > 0, "G2");
            }
        });
        // A radius of 0 or less leaves clipping off, so the outline still shapes the shadow but
        // content is not clipped.
        v.setClipToOutline(radius > 0);
        return true;
    }

    public static boolean setViewG2Corner(final View v, final float width, final float height, final float radius) {
        // A width or height of 0 here still means follow the view's own size.
        return setViewG2Corner(v, width, height, radius, true, true, true, true);
    }

    public static boolean setViewG2Corner(final View v, final float radius) {
        // Both sizes 0, so the view's measured size is read each time the outline is queried.
        return setViewG2Corner(v, 0, 0, radius, true, true, true, true);
    }

    /**
     * 支持G2圆角四个角分别设置
     *
     * @param v           目标 View
     * @param radius      圆角大小
     * @param leftTop     是否实现左上角圆角
     * @param rightTop    是否实现右上角圆角
     * @param rightBottom 是否实现右下角圆角
     * @param leftBottom  是否实现左下角圆角
     * @return true表示成功设置了G2圆角，false表示失败
     */
    public static boolean setViewG2Corner(final View v, final float radius,
                                          final boolean leftTop, final boolean rightTop, final boolean rightBottom,
                                          final boolean leftBottom) {
        // Sizes 0 mean follow the view; only the flagged corners are rounded.
        return setViewG2Corner(v, 0, 0, radius, leftTop, rightTop, rightBottom, leftBottom);
    }

    public static boolean setViewG2Corner(final View v, final float width, final float height, final float radius,
                                          final boolean leftTopCorner, final boolean rightTopCorner,
                                          final boolean rightBottomCorner, final boolean leftBottomCorner) {
        // A null view returns false and nothing is installed.
        if (v == null) {
            return false;
        }
        v.setOutlineProvider(new ViewOutlineProvider() {
            private G2PathCache g2PathCache = new G2PathCache();
            @Override
            public void getOutline(View view, Outline outline) {
                // Non-positive sizes fall back to the view's current width and height at query
                // time.
                float realWidth = width;
                if (realWidth <= 0) {
                    realWidth = view.getWidth();
                }
                float realHeight = height;
                if (realHeight <= 0) {
                    realHeight = view.getHeight();
                }
                // Below API 33 the corner flags are ignored and all four corners get the plain
                // radius.
                if (Build.VERSION.SDK_INT < 33) {
                    outline.setRoundRect(0, 0, (int) realWidth, (int) realHeight, radius);
                } else {
                    Path g2Path = g2PathCache.getG2RoundConerPath(radius, 0, 0, realWidth, realHeight, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
                    // 路径为空时回退为普通圆角
                    if (g2Path.isEmpty()) {
                        // An empty path falls back to an all-corner plain round rect, so the view
                        // never gets an empty outline shape from this branch.
                        outline.setRoundRect(0, 0, (int) realWidth, (int) realHeight, radius);
                    } else {
                        outline.setPath(g2Path);
                    }
                }
                // Alpha and the debug tag are applied on every branch here, including below API
                // 33.
                outline.setAlpha(0.99f);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(view, radius > 0, "G2");
            }
        });
        // Clipping follows the radius: 0 or less turns it off.
        v.setClipToOutline(radius > 0);
        return true;
    }

    /**
     * Returns true when the ROM check holds on API 36 or higher, or when the shorter side exceeds
     * 2.8 × radius; for a 100×60 box, radius 20 gives 60 > 56 → true. The ROM and SDK checks are
     * repeated on every call with nothing cached.
     */
    public static boolean isAlgorithmG2Support(int width, int height, float issCornerRadius) {
        boolean isGreaterThanOs6_0;
        // 国内版本系统版本号不低于16，或 vos 系统版本号大于6.0
        if ((!VReflectionUtils.isOverSeas() && VRomVersionUtils.getCurrentRomVersion() >= 16.0f)
                || ("vos".equalsIgnoreCase(VRomVersionUtils.getCurrentOsName()) && VRomVersionUtils.getCurrentRomVersion() > 6.0f)) {
            isGreaterThanOs6_0 = true;
        } else {
            isGreaterThanOs6_0 = false;
        }

        // 最小边长
        float minSide = Math.min(width, height);
        // 系统版本满足要求，或最小边长足够容纳G2圆角时支持
        boolean isG2Support = false;
        // The size rule is minSide > 2.0 × 1.4 × radius = 2.8 radii, compared strictly, so a
        // shorter side of exactly 56 with radius 20 does not qualify.
        if ((isGreaterThanOs6_0 && Build.VERSION.SDK_INT >= 36) || minSide > 2.0f * issCornerRadius * 1.4f) {
            isG2Support = true;
        } else {
            isG2Support = false;
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("isAlgorithmG2Support", "width="+width + " height="+height + " radius="+issCornerRadius + " isGreaterThanOs6_0="+isGreaterThanOs6_0 + " isG2Support："+isG2Support);
        }
        return isG2Support;
    }

    /**
     * 判断当前设备的 OS 是否为 OS5 或 VOS7 以上。返回值为 true 或 false。
     */
    private static boolean isOS5InitializedOrVos7Initialized(Context context) {
        // Domestic builds need a merged ROM version above 14 and overseas builds above 6; the
        // comparisons are strict, so exactly 14.0 or 6.0 gives false.
        if ((!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 14.0f)
                || VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 6.0f) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 系统是否适配g2 path
     */
    public static boolean isSystemG2Support() {
        // While the method has not been found, each call builds a new Canvas only to reflect on it
        // and repeats the lookup; after a successful lookup the cached Method is reused.
        if (sMethodClipG2Path == null) {
            sMethodClipG2Path = VReflectionUtils.getDeclaredMethod(new Canvas(), "clipG2Path", new Class[]{Path.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("sMethodClipG2Path", " sMethodClipG2Path："+ sMethodClipG2Path);
            }
        }

        return sMethodClipG2Path != null;
    }

    /**
     * 获取取整后的半径值
     */
    public static int getG2Radius(float radius, float radiusScale) {
        // Truncates toward zero: 12.9 gives 12 and -3.7 gives -3.
        return (int) (radius);
    }

    public static int getG2Radius(float radius) {
        // Same truncation with the default scale argument.
        return getG2Radius(radius, 1.0f);
    }

    /**
     * 获取取整后的半径值
     */
    public static int getDefaultRadiusByG2(float maxRadius, float radiusScale) {
        // Truncation toward zero, used by the outline and draw fallbacks and to form
        // called_radius, so a radius of 0.9 becomes 0 there.
        return (int) maxRadius;
    }

    /**
     * 使用G2路径裁切画布
     */
    @Deprecated
    public static boolean canvasClipG2Path(Canvas canvas, Path path) {
        // A null view means the lookup is made without the OS version check.
        return canvasClipG2Path(canvas, path, null);
    }

    /**
     * 使用G2路径裁切画布，不支持时回退为普通裁切
     */
    public static boolean canvasClipG2Path(Canvas canvas, Path path, View v) {
        // A null canvas or path returns false without touching the clip.
        if (canvas == null || path == null) {
            return false;
        }

        // 未传入View或系统版本满足要求时才查找系统G2方法
        boolean canUseDowngrade = false;
        // The lookup is gated the same way as in setOutLineG2RoundRect: always allowed without a
        // view, otherwise only when the ROM version check passes.
        if (v == null) {
            canUseDowngrade = true;
        } else {
            canUseDowngrade = isOS5InitializedOrVos7Initialized(v.getContext());
        }

        if (sMethodCanvasClipG2Path == null && canUseDowngrade) {
            // Resolves clipG2Path(Path) on the given canvas's class.
            sMethodCanvasClipG2Path = VReflectionUtils.getDeclaredMethod(canvas, "clipG2Path", new Class[]{Path.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("canvasClipG2Path canvas:" + canvas + ",sMethodCanvasClipG2Path:" + sMethodCanvasClipG2Path);
            }
        }
        try {
            if (sMethodCanvasClipG2Path != null) {
                sMethodCanvasClipG2Path.invoke(canvas, path);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(v, true, "G2");
            } else {
                canvas.clipPath(path);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(v, false, "G2");
            }
            // Clips have no size check: the reflective clip is used whenever the method was found,
            // and any exception from either call becomes false.
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 使用G2路径按指定方式裁切画布
     */
    @Deprecated
    public static boolean canvasClipG2PathRegion(Canvas canvas, Path path, Region.Op op) {
        // A null view lets the lookup run without the ROM version check.
        return canvasClipG2PathRegion(canvas, path, op, null);
    }

    /**
     * 使用G2路径按指定方式裁切画布，不支持时回退为普通裁切
     */
    public static boolean canvasClipG2PathRegion(Canvas canvas, Path path, Region.Op op, View v) {
        // A null canvas or path returns false; op is passed through unchecked.
        if (canvas == null || path == null) {
            return false;
        }

        // 未传入View或系统版本满足要求时才查找系统G2方法
        boolean canUseDowngrade = false;
        if (v == null) {
            canUseDowngrade = true;
        } else {
            canUseDowngrade = isOS5InitializedOrVos7Initialized(v.getContext());
        }

        if (sMethodCanvasClipG2PathRegion == null && canUseDowngrade) {
            // Resolves the clipG2Path overload that also takes a Region.Op.
            sMethodCanvasClipG2PathRegion = VReflectionUtils.getDeclaredMethod(canvas, "clipG2Path", new Class[]{Path.class, Region.Op.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("canvasClipG2PathRegion canvas:" + canvas + ",sMethodCanvasClipG2PathRegion:" + sMethodCanvasClipG2PathRegion);
            }
        }
        try {
            if (sMethodCanvasClipG2PathRegion != null) {
                sMethodCanvasClipG2PathRegion.invoke(canvas, path, op);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(v, true, "G2");
            } else {
                // The fallback hands the same op to the standard Canvas.clipPath; if it throws,
                // the catch below reports false.
                canvas.clipPath(path, op);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(v, false, "G2");
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 使用G2路径裁掉画布内的区域
     */
    @Deprecated
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean canvasClipG2OutPath(Canvas canvas, Path path) {
        // clipOutPath exists from API 26, which is why both overloads carry @RequiresApi for O.
        return canvasClipG2OutPath(canvas, path, null);
    }

    /**
     * 使用G2路径裁掉画布内的区域，不支持时回退为普通裁切
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean canvasClipG2OutPath(Canvas canvas, Path path, View v) {
        // A null canvas or path returns false without changing the clip.
        if (canvas == null || path == null) {
            return false;
        }

        // 未传入View或系统版本满足要求时才查找系统G2方法
        boolean canUseDowngrade = false;
        if (v == null) {
            canUseDowngrade = true;
        } else {
            canUseDowngrade = isOS5InitializedOrVos7Initialized(v.getContext());
        }

        if (sMethodCanvasClipG2OutPath == null && canUseDowngrade) {
            // Resolves clipG2OutPath(Path), looked up only when the gate allows it.
            sMethodCanvasClipG2OutPath = VReflectionUtils.getDeclaredMethod(canvas, "clipG2OutPath", new Class[]{Path.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("canvasClipG2OutPath canvas:" + canvas + ",sMethodCanvasClipG2OutPath:" + sMethodCanvasClipG2OutPath);
            }
        }
        try {
            if (sMethodCanvasClipG2OutPath != null) {
                sMethodCanvasClipG2OutPath.invoke(canvas, path);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(v, true, "G2");
            } else {
                // The fallback removes the path's interior from the current clip instead of
                // intersecting with it.
                canvas.clipOutPath(path);
                TorviRiaDebugUtils.setTorviRiaDebugUtils(v, false, "G2");
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 使用G2圆角绘制圆角矩形
     */
    public static boolean canvasDrawG2RoundRect(Canvas canvas, float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
        // A null context means the lookup runs without the ROM version check.
        return canvasDrawG2RoundRect(null, canvas, left, top, right, bottom, rx, ry, paint);
    }

    /**
     * 使用G2圆角绘制圆角矩形，不支持时回退为普通圆角
     */
    public static boolean canvasDrawG2RoundRect(Context context, Canvas canvas, float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
        // A null canvas returns false; a null paint is not checked here.
        if (canvas == null) {
            return false;
        }

        // 未传入Context或系统版本满足要求时才查找系统G2方法
        boolean canUseDowngrade = false;
        if (context == null) {
            canUseDowngrade = true;
        } else {
            canUseDowngrade = isOS5InitializedOrVos7Initialized(context);
        }

        if (sMethodCanvasDrawG2RoundRect == null && canUseDowngrade) {
            // Resolves the seven-argument drawG2RoundRect taking four bounds, rx, ry and a Paint.
            sMethodCanvasDrawG2RoundRect = VReflectionUtils.getDeclaredMethod(canvas,
                    "drawG2RoundRect",
                    new Class[]{float.class, float.class, float.class, float.class, float.class, float.class, Paint.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("canvasDrawG2RoundRect canvas:" + canvas + ",sMethodCanvasDrawG2RoundRect:" + sMethodCanvasDrawG2RoundRect);
            }
        }
        try {
            // The larger truncated radius drives the size check: rx 12.6 and ry 8 give max(12, 8)
            // = 12.
            float called_radius = Math.max(getDefaultRadiusByG2(rx, 1f), getDefaultRadiusByG2(ry, 1f));
            // Width and height are truncated to int before the check, so 99.8 wide counts as 99.
            if (sMethodCanvasDrawG2RoundRect != null && isAlgorithmG2Support((int) (right - left), (int) (bottom - top), called_radius)) {
                // The reflective draw receives the untruncated rx and ry; only the size test and
                // the fallback use truncated values.
                sMethodCanvasDrawG2RoundRect.invoke(canvas, left, top, right, bottom, rx, ry, paint);
                TorviRiaDebugUtils.addCanvasAdditional(canvas, left, top, right, bottom, called_radius, "G2");
            } else {
                // The fallback draws with truncated radii, so rx 12.6 is drawn as 12.
                canvas.drawRoundRect(left, top, right, bottom, getDefaultRadiusByG2(rx, 1f), getDefaultRadiusByG2(ry, 1f), paint);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 使用G2圆角绘制圆角矩形
     */
    public static boolean canvasDrawG2RoundRectF(Canvas canvas, RectF rect, float rx, float ry, Paint paint) {
        // A null context means the lookup runs without the ROM version check.
        return canvasDrawG2RoundRectF(null, canvas, rect, rx, ry, paint);
    }

    /**
     * 使用G2圆角绘制圆角矩形，不支持时回退为普通圆角
     */
    public static boolean canvasDrawG2RoundRectF(Context context, Canvas canvas, RectF rect, float rx, float ry, Paint paint) {
        // A null canvas returns false before the lookup.
        if (canvas == null) {
            return false;
        }

        // 未传入Context或系统版本满足要求时才查找系统G2方法
        boolean canUseDowngrade = false;
        if (context == null) {
            canUseDowngrade = true;
        } else {
            canUseDowngrade = isOS5InitializedOrVos7Initialized(context);
        }

        if (sMethodCanvasDrawG2RoundRectF == null && canUseDowngrade) {
            // Resolves the drawG2RoundRect overload that takes a RectF, rx, ry and a Paint.
            sMethodCanvasDrawG2RoundRectF = VReflectionUtils.getDeclaredMethod(canvas,
                    "drawG2RoundRect",
                    new Class[]{RectF.class, float.class, float.class, Paint.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("canvasDrawG2RoundRectF canvas:" + canvas + ",sMethodCanvasDrawG2RoundRectF:" + sMethodCanvasDrawG2RoundRectF);
            }
        }
        try {
            // rect is first read inside the try, so a null rect throws there and the method
            // returns false after the lookup has already run.
            float called_radius = Math.max(getDefaultRadiusByG2(rx, 1f), getDefaultRadiusByG2(ry, 1f));
            // The size test uses the rect's width and height truncated to int and the larger
            // truncated radius.
            if (sMethodCanvasDrawG2RoundRectF != null && isAlgorithmG2Support((int) (rect.right - rect.left), (int) (rect.bottom - rect.top), called_radius)) {
                sMethodCanvasDrawG2RoundRectF.invoke(canvas, rect, rx, ry, paint);
                TorviRiaDebugUtils.addCanvasAdditional(canvas, rect.left, rect.top, rect.right, rect.bottom, called_radius, "G2");
            } else {
                // The fallback truncates both radii before drawing.
                canvas.drawRoundRect(rect, getDefaultRadiusByG2(rx, 1f), getDefaultRadiusByG2(ry, 1f), paint);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 使用G2圆角按四个角的半径绘制圆角矩形
     */
    public static boolean canvasDrawG2RoundRectRadii(Canvas canvas, float left, float top, float right, float bottom, float[] radii, Paint paint) {
        // hasHeapLeakFix defaults to true, so the size check runs before any reflective draw.
        return canvasDrawG2RoundRectRadii(canvas, left, top, right, bottom, radii, paint, true);
    }

    /**
     * 使用G2圆角按四个角的半径绘制圆角矩形
     */
    public static boolean canvasDrawG2RoundRectRadii(Canvas canvas, float left, float top, float right, float bottom, float[] radii, Paint paint, boolean hasHeapLeakFix) {
        // A null context leaves the lookup ungated by the ROM version.
        return canvasDrawG2RoundRectRadii(null, canvas, left, top, right, bottom, radii, paint, hasHeapLeakFix);
    }

    /**
     * 使用G2圆角按四个角的半径绘制圆角矩形
     */
    public static boolean canvasDrawG2RoundRectRadii(Context context, Canvas canvas, float left, float top, float right, float bottom, float[] radii, Paint paint) {
        // hasHeapLeakFix defaults to true here as well.
        return canvasDrawG2RoundRectRadii(context, canvas, left, top, right, bottom, radii, paint, true);
    }

    /**
     * 使用G2圆角按四个角的半径绘制圆角矩形，不支持时回退为普通圆角路径
     *
     * @param hasHeapLeakFix 为true时先判断尺寸是否支持G2算法
     */
    public static boolean canvasDrawG2RoundRectRadii(Context context, Canvas canvas, float left, float top, float right, float bottom, float[] radii, Paint paint, boolean hasHeapLeakFix) {
        // A null canvas returns false; radii and paint are not checked here.
        if (canvas == null) {
            return false;
        }

        // 未传入Context或系统版本满足要求时才查找系统G2方法
        boolean canUseDowngrade = false;
        if (context == null) {
            canUseDowngrade = true;
        } else {
            canUseDowngrade = isOS5InitializedOrVos7Initialized(context);
        }

        if (sMethodCanvasDrawG2RoundRectRadii == null && canUseDowngrade) {
            // Resolves the drawG2RoundRect overload taking four bounds, a float array of radii and
            // a Paint.
            sMethodCanvasDrawG2RoundRectRadii = VReflectionUtils.getDeclaredMethod(canvas,
                    "drawG2RoundRect",
                    new Class[]{float.class, float.class, float.class, float.class, float[].class, Paint.class});
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("canvasDrawG2RoundRectRadii canvas:" + canvas + ",sMethodCanvasDrawG2RoundRectRadii:" + sMethodCanvasDrawG2RoundRectRadii);
            }
        }
        try {
            // radii is read at indices 0, 2, 4 and 6, the x radii of the four corners in
            // Path.addRoundRect order; a null or shorter array throws inside the try and gives
            // false. called_radius is used only for the debug record.
            float called_radius = Math.max(radii[0], Math.max(radii[2], Math.max(radii[4], radii[6])));
            int width = (int) (right - left);
            int height = (int) (bottom - top);

            // With hasHeapLeakFix false the reflective draw runs whenever the method exists; with
            // true the box must pass isAlgorithmG2Support using getMaxRadius, which can halve the
            // radius for shapes mixing square and large round corners.
            if (sMethodCanvasDrawG2RoundRectRadii != null
                    && (!hasHeapLeakFix
                    || isAlgorithmG2Support(width, height, getMaxRadius(width, height, radii)))) {
                sMethodCanvasDrawG2RoundRectRadii.invoke(canvas, left, top, right, bottom, radii, paint);
                TorviRiaDebugUtils.addCanvasAdditional(canvas, left, top, right, bottom, called_radius, "G2");
            } else {
                // The fallback builds a new Path on each call and keeps the separate x and y
                // radius of every corner through addRoundRect, without truncating them as the
                // other draw fallbacks do.
                Path path = new Path();
                path.addRoundRect(left, top, right, bottom, radii, Path.Direction.CW);
                canvas.drawPath(path, paint);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 获取四个角中的最大圆角半径；存在直角且最大半径超过宽或高的一半时取其一半
     *
     * @param radii 四个角的圆角半径数组
     * @return 用于判断的半径值
     */
    public static float getMaxRadius(int width, int height, float[] radii) {
        // Only the x radii at even indices are compared; y radii are not looked at.
        float maxRadius = Math.max(radii[0], Math.max(radii[2], Math.max(radii[4], radii[6])));
        // Halving applies only when some corner's x radius is below 1 and the largest exceeds half
        // of either side: x radii {20, 0, 20, 0} on a 30×100 box give max 20 > 15, so 10 is
        // returned; with every corner at 1 or more nothing is halved.
        if (Math.min(radii[0], Math.min(radii[2], Math.min(radii[4], radii[6]))) < 1 && (maxRadius > width / 2F || maxRadius > height / 2F)) {
            maxRadius = maxRadius / 2F;
        }
        return maxRadius;
    }

    /**
     * 按顺时针顺序获取四个角的半径数组，不需要圆角的角为0
     */
    public static float[] getRoundRectRadiiCW(float radius, boolean isLeftTopRound, boolean isRightTopRound,
                                              boolean isRightBottomRound, boolean isLeftBottomRound) {
        // Each flag picks the radius or 0 for its corner.
        float leftTopRadius = isLeftTopRound ? radius : 0f;
        float rightTopRadius = isRightTopRound ? radius : 0f;
        float rightBottomRadius = isRightBottomRound ? radius : 0f;
        float leftBottomRadius = isLeftBottomRound ? radius : 0f;
        // Eight values as x,y pairs in Path.addRoundRect order (top-left, top-right, bottom-right,
        // bottom-left); radius 12 with only the top corners gives {12, 12, 12, 12, 0, 0, 0, 0}.
        return new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius};
    }

    /**
     * 获取普通圆角路径，宽或高为负时返回 null
     */
    public static Path getNormalCornerPath(Path path, float left, float top, float right, float bottom, float radius,
                                           boolean cornerTopLeft, boolean cornerTopRight, boolean cornerBottomRight, boolean cornerBottomLeft) {
        // A passed path is reset and reused and the same object is returned; otherwise a new Path
        // is created.
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        // Sizes are truncated to int for the checks below, so a 30.9 wide box is treated as 30.
        int width = (int) (right - left);
        int height = (int) (bottom - top);
        // A negative size returns null even when a path was passed in, leaving that path reset and
        // empty.
        if (width < 0 || height < 0) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("getNormalCornerPath is  null");
            }
            return null;
        }

        // 圆角直径超过宽或高时，半径取最短边的一半
        if (radius * 2 > width || radius * 2 > height) {
            // The radius is clamped to half the shorter int side: a 40×30 box with radius 20 has
            // 40 > 30, so the radius becomes 15 and the short sides become full half-circles.
            radius = Math.min(width, height) / 2.0f;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("normal corner path radius max is " + radius);
            }
        }

        //1. 左上角
        path.moveTo(left, top + radius);
        // Each corner either draws a 90° arc inside a 2r box or goes straight to the corner and
        // back out by r, so the path continues from the same point in both cases.
        if (cornerTopLeft) {
            // Sweeping 180° to 270° on the box at (left, top) runs from (left, top + r) to (left +
            // r, top); arcTo does not force a move, so the arc joins the current point.
            path.arcTo(new RectF(left, top, left + radius * 2, top + radius * 2), 180f, 90f);
        } else {
            path.lineTo(left, top);
            path.lineTo(left + radius, top);
        }

        //2. 右上角
        path.lineTo(right - radius, top);
        if (cornerTopRight) {
            // 270° to 360° runs from (right - r, top) down to (right, top + r).
            path.arcTo(new RectF(right - radius * 2, top, right, top + radius * 2), 270f, 90f);
        } else {
            path.lineTo(right, top);
            path.lineTo(right, top + radius);
        }

        //3. 右下角
        path.lineTo(right, bottom - radius);
        if (cornerBottomRight) {
            // 0° to 90° runs from (right, bottom - r) to (right - r, bottom).
            path.arcTo(new RectF(right - radius * 2, bottom - radius * 2, right, bottom), 0f, 90f);
        } else {
            path.lineTo(right, bottom);
            path.lineTo(right - radius, bottom);
        }

        //4. 左下角
        path.lineTo(left + radius, bottom);
        if (cornerBottomLeft) {
            // 90° to 180° runs from (left + r, bottom) up to (left, bottom - r).
            path.arcTo(new RectF(left, bottom - radius * 2, left + radius * 2, bottom), 90f, 90f);
        } else {
            path.lineTo(left, bottom);
            path.lineTo(left, bottom - radius);
        }
        // Returning to the start point means close() adds no extra segment.
        path.lineTo(left, top + radius);
        path.close();
        // The plain path also gets the platform G2 style when the system property enables it.
        setPathG2Style(path, true);
        return path;
    }


    /**
     * 获取G2风格的圆角矩形路径
     *
     * @param right  & bottom  路径的末点坐标
     * @param radius 圆角大小
     */
    public static Path getG2RoundConerPath(float right, float bottom, float radius) {
        // Origin at (0, 0), all four corners rounded, and a new Path each call.
        return getG2RoundConerPath(null, 0, 0, right, bottom, radius, true, true, true, true);
    }

    /**
     * 获取G2风格的圆角矩形路径，复用传入的path
     *
     * @param right  & bottom  路径的末点坐标
     * @param radius 圆角大小
     */
    public static Path getG2RoundConerPath(Path path, float right, float bottom, float radius) {
        // The passed path is reset and refilled, with the origin at (0, 0).
        return getG2RoundConerPath(path, 0, 0, right, bottom, radius, true, true, true, true);
    }

    /**
     * 获取G2风格的圆角矩形路径, 不在本地缓存
     *
     * @param right  & bottom  路径的末点坐标
     * @param radius 圆角大小
     */
    public static Path getG2RoundConerPath(float right, float bottom, float radius, boolean isTopLeftRound, boolean isRightRound) {
        // isTopLeftRound controls both top corners and isRightRound both bottom corners.
        return getG2RoundConerPath(null, 0, 0, right, bottom, radius, isTopLeftRound, isTopLeftRound, isRightRound, isRightRound);
    }

    /**
     * 获取G2风格的圆角矩形路径, 不在本地缓存
     *
     * @param right  & bottom  路径的末点坐标
     * @param radius 圆角大小
     */
    public static Path getG2RoundConerPath(float left, float top, float right, float bottom, float radius, boolean cornerLeft, boolean cornerRight) {
        // cornerLeft controls both top corners and cornerRight both bottom corners.
        return getG2RoundConerPath(null, left, top, right, bottom, radius, cornerLeft, cornerLeft, cornerRight, cornerRight);
    }

    /**
     * 获取G2风格的圆角矩形路径, 不在本地缓存
     *
     * @param left   & top       路径的起始点坐标
     * @param right  & bottom  路径的末点坐标
     * @param radius 圆角大小
     */
    public static Path getG2RoundConerPath(float left, float top, float right, float bottom, float radius) {
        // All four corners rounded, new Path each call.
        return getG2RoundConerPath(null, left, top, right, bottom, radius, true, true, true, true);
    }

    /**
     * 获取G2风格的圆角矩形路径, 不在本地缓存
     *
     * @param left   & top       路径的起始点坐标
     * @param right  & bottom  路径的末点坐标
     * @param radius 圆角大小
     */
    public static Path getG2RoundConerPath(float left, float top, float right, float bottom, float radius, boolean cornerTopLeft, boolean cornerTopRight, boolean cornerBottomRight, boolean cornerBottomLeft) {
        // New Path each call with per-corner flags.
        return getG2RoundConerPath(null, left, top, right, bottom, radius, cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
    }

    public static Path getG2RoundRectPath(Path path, float left, float top, float right, float bottom, float radius,
                                          boolean cornerTopLeft, boolean cornerTopRight, boolean cornerBottomRight, boolean cornerBottomLeft) {
        // Passes Path.Direction.CW to the overload that takes a direction.
        return getG2RoundRectPath(path, left, top, right, bottom, radius, cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft, Path.Direction.CW);
    }

    public static Path getG2RoundRectPath(Path path, float left, float top, float right, float bottom, float radius,
                                          boolean cornerTopLeft, boolean cornerTopRight, boolean cornerBottomRight, boolean cornerBottomLeft,
                                          Path.Direction direction) {
        return getG2RoundConerPath(path, left, top, right, bottom, radius, cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
    }

    /**
     * 获取G2风格的圆角矩形路径，半径过大时退回普通圆角，宽或高为负时返回空路径
     *
     * @param left   & top       路径的起始点坐标
     * @param right  & bottom  路径的末点坐标
     * @param radius 圆角大小
     */
    public static Path getG2RoundConerPath(Path path, float left, float top, float right, float bottom, float radius, boolean cornerTopLeft, boolean cornerTopRight, boolean cornerBottomRight, boolean cornerBottomLeft) {
        // A passed path is reset and reused; otherwise a new one is created.
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        float width = right - left;
        float height = bottom - top;
        // A negative width or height returns the reset, empty path rather than null, so callers
        // can test it with isEmpty.
        if (width < 0 || height < 0) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("getG2RoundConerPath is  null");
            }
            return path;
        }
        // A box with a side under 2.2 × radius uses the plain arc path: a 100×40 box with radius
        // 20 needs 44 > 40 and falls back, while 100×50 stays on the smoothed corner.
        if (radius * DEFAULT_RADIUS_SMALL > width || radius * DEFAULT_RADIUS_SMALL > height) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("Return to normal rounded corners, g2 corner path radius max is " + radius);
            }
            return getNormalCornerPath(path, left, top, right, bottom, radius, cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
        }
        // 直角转换为G2曲线
        float angelPointDiff_x = (float) (radius - radius * ANGLE_COS_25);
        float angelPointDiff_y = (float) (radius - radius * ANGLE_SIN_25);
        // Small-corner parameters are the default; only a shorter side above 2.6 × radius switches
        // to the large ones. With r = 20, a 100×50 box stays small (smoothDiff 22, controlY 8,
        // controlX -0.16) and a 100×60 box goes large (smoothDiff 26, controlY 12.2, controlX
        // -0.26).
        float controlX = CONTROL_X_SMALL * radius;
        float controlY = CONTROL_Y_SMALL * radius;
        float smoothDiff = SMOOTH_RADIUS_SMALL * radius;
        if (Math.min(width, height) > DEFAULT_RADIUS * radius) {
            controlX = CONTROL_X * radius;
            controlY = CONTROL_Y * radius;
            smoothDiff = SMOOTH_RADIUS * radius;
        }

        //0. 开始
        path.moveTo(left, top + smoothDiff);
        float rx1;
        float ry1;
        float rx2;
        float ry2;
        //1. 左上角
        if (cornerTopLeft) {
            //1.0 贝塞尔曲线左上切边起始点
            rx1 = left + angelPointDiff_x;
            ry1 = top + angelPointDiff_y;
            path.cubicTo(left, top + smoothDiff - controlY,
                    rx1 - controlX, ry1,
                    rx1, ry1);

            //1.1 普通圆形的圆弧
            rx2 = left + radius * 2;
            ry2 = top + radius * 2;
            // The arc box is the same 2r square a plain corner uses; 205° to 245° starts and ends
            // exactly on the points computed from the 25° offsets, so arcTo adds no joining line.
            path.arcTo(new RectF(left, top, rx2, ry2), 180f + SMOOTH_ANGLE, SWEEP_ANGLE);

            //1.2 贝塞尔曲线左上切边终点
            rx1 = left + smoothDiff;
            // The second cubic mirrors the first across the corner diagonal (x and y offsets
            // swapped) and ends on the top edge at smoothDiff from the corner, with its last
            // control on that edge to keep the join flat.
            path.cubicTo(left + angelPointDiff_y, top + angelPointDiff_x - controlX,
                    rx1 - controlY, top,
                    rx1, top);
        } else {
            // A square corner still ends smoothDiff along the top edge so the following lineTo
            // connects the same way as after a rounded corner.
            path.lineTo(left, top);
            path.lineTo(left + smoothDiff, top);
        }

        //2. 右上角
        rx1 = right - smoothDiff;
        ry1 = top;
        path.lineTo(rx1, ry1);
        if (cornerTopRight) {
            // The top-right arc start lies about 0.577r in from the right edge and 0.094r below
            // the top, the mirror of the top-left end point.
            rx1 = right - angelPointDiff_y;
            ry1 = top + angelPointDiff_x;
            path.cubicTo(right - smoothDiff + controlY, top,
                    rx1, ry1 - controlX,
                    rx1, ry1);

            rx2 = right - radius * 2;
            ry2 = top + radius * 2;
            // Top-right arc sweeps 295° to 335°.
            path.arcTo(new RectF(rx2, top, right, ry2), 270f + SMOOTH_ANGLE, SWEEP_ANGLE);

            path.cubicTo(right - angelPointDiff_x + controlX, top + angelPointDiff_y,
                    right, top + smoothDiff - controlY,
                    right, top + smoothDiff);
        } else {
            path.lineTo(right, top);
            path.lineTo(right, top + smoothDiff);
        }

        //3. 右下角
        rx1 = right;
        ry1 = bottom - smoothDiff;
        path.lineTo(rx1, ry1);
        if (cornerBottomRight) {
            rx1 = right - angelPointDiff_x;
            ry1 = bottom - angelPointDiff_y;
            path.cubicTo(right, bottom - smoothDiff + controlY,
                    rx1 + controlX, ry1,
                    rx1,
                    ry1);

            rx2 = right - radius * 2;
            ry2 = bottom - radius * 2;
            // Bottom-right arc sweeps 25° to 65°.
            path.arcTo(new RectF(rx2, ry2, right, bottom), 0f + SMOOTH_ANGLE, SWEEP_ANGLE);

            rx1 = right - smoothDiff;
            path.cubicTo(right - angelPointDiff_y, bottom - angelPointDiff_x + controlX,
                    rx1 + controlY, bottom,
                    rx1, bottom);
        } else {
            path.lineTo(right, bottom);
            path.lineTo(right - smoothDiff, bottom);
        }

        //4. 左下角
        rx1 = left + smoothDiff;
        ry1 = bottom;
        path.lineTo(rx1, ry1);
        if (cornerBottomLeft) {
            rx1 = left + angelPointDiff_y;
            ry1 = bottom - angelPointDiff_x;
            path.cubicTo(left + smoothDiff - controlY, bottom,
                    rx1, ry1 + controlX,
                    rx1, ry1);

            rx2 = left + radius * 2;
            ry2 = bottom - radius * 2;
            // Bottom-left arc sweeps 115° to 155°.
            path.arcTo(new RectF(left, ry2, rx2, bottom), 90f + SMOOTH_ANGLE, SWEEP_ANGLE);

            path.cubicTo(left + angelPointDiff_x - controlX, bottom - angelPointDiff_y,
                    left, bottom - smoothDiff + controlY,
                    left, bottom - smoothDiff);
        } else {
            path.lineTo(left, bottom);
            path.lineTo(left, bottom - smoothDiff);
        }

        //5. 回到起点
        path.lineTo(left, top + smoothDiff);
        path.close();
        // The smoothed path also gets the platform style when the property enables it.
        setPathG2Style(path, true);
        return path;
    }

    /**
     * 设置路径的G2样式
     *
     * @param path 图形绘制路径
     * @param on   是否开启G2样式，true表示开启，false表示关闭
     * @return true表示成功设置了G2样式，false表示失败
     */
    public static boolean setPathG2Style(Path path, boolean on) {
        // Acts only on a non-null path while the system property read at class load equals 1; the
        // returned value shows only that invokeMethod was called, not what it did.
        if (path != null && G2_PATH_STYLE) {
            VReflectionUtils.invokeMethod(path, "setG2Style", new Class[]{boolean.class}, new Object[]{on});
            return true;
        }
        return false;
    }

    /**
     * 获取四个角都为超级椭圆圆角的路径, 不在本地缓存
     */
    public static Path getSuperEllipseAllCornerG2Path(float left, float top, float right, float bottom, float radius) {
        // A new Path every call; nothing is reused.
        Path path = new Path();
        float width = right - left;
        float height = bottom - top;

        // 取宽高中的较小值作为圆角的计算依据
        float minSide = Math.min(width, height);
        // 圆角半径不能超过最短边的一半
        float cornerRadius = minSide / 2;
        // The radius is scaled by 1.4 first; if that exceeds half the shorter side it is clamped
        // there and the curvature lowered. For 100×60 with radius 25: 35 > 30, so curvature ≈
        // 2.575 and the radius becomes 30.
        radius *= mSuperEllipseDefaultRadiusScale;
        float curvature = mSuperEllipseDefaultCurvature;
        if (radius > cornerRadius) {
            curvature = getSuperEllipseCurvature(radius, cornerRadius);
            radius = cornerRadius;
        }

        // 左上角
        path.moveTo(left, top + radius);
        // Each corner centre sits radius in from both edges, dx and dy point from the centre
        // toward the corner, and the clockwise flag alternates so every corner is traced in path
        // order starting where the previous straight edge ended.
        drawSuperEllipseCorner(path, left + radius, top + radius, -1, -1, radius, curvature, true);

        // 右上角
        path.lineTo(right - radius, top);
        drawSuperEllipseCorner(path, right - radius, top + radius, 1, -1, radius, curvature, false);

        // 右下角
        path.lineTo(right, bottom - radius);
        drawSuperEllipseCorner(path, right - radius, bottom - radius, 1, 1, radius, curvature, true);

        // 左下角
        path.lineTo(left + radius, bottom);
        drawSuperEllipseCorner(path, left + radius, bottom - radius, -1, 1, radius, curvature, false);

        // 闭合路径
        path.lineTo(left, top + radius);
        // The last lineTo already returns to the start, so close() adds no segment.
        path.close();
        return path;
    }

    /**
     * 获取按传入的角绘制超级椭圆圆角的路径
     *
     * @param left    路径的X轴起始点
     * @param top     路径的Y轴起始点
     * @param right   路径的X轴结束点
     * @param bottom  路径的Y轴结束点
     * @param radius  定义的圆角半径值。
     * @param isLeftTopRound           true表示使用圆角
     * @param isRightTopRound          true表示使用圆角
     * @param isRightBottomRound       true表示使用圆角
     * @param isLeftBottomRound        true表示使用圆角
     */
    public static Path getSuperEllipseAdjacentDoubleCornersG2Path(float left, float top, float right, float bottom,
                                                                  float radius,
                                                                  boolean isLeftTopRound, boolean isRightTopRound,
                                                                  boolean isRightBottomRound, boolean isLeftBottomRound) {

        // New Path every call; a call with no flags set yields an empty path.
        Path path = new Path();
        // 记录图形的宽高
        float width = right - left;
        float height = bottom - top;

        // 取宽或者高中较小的一个用来判定圆角
        float minSide = Math.min(width, height);
        // Here the limit is the full shorter side, not half: when the scaled radius exceeds it,
        // the radius stays at minSide and only the curvature drops; otherwise cornerRadius becomes
        // the scaled radius, so radius 10 becomes 14.
        float cornerRadius = minSide;
        radius *= mSuperEllipseDefaultRadiusScale;
        float curvature = mSuperEllipseDefaultCurvature;
        if (radius > cornerRadius) {
            curvature = getSuperEllipseCurvature(radius, cornerRadius);
        } else {
            cornerRadius = radius;
        }

        // Each flag appends its own contour rounding two adjacent corners: isLeftTopRound the left
        // pair, isRightTopRound the top pair, isRightBottomRound the right pair and
        // isLeftBottomRound the bottom pair; several flags add several overlapping contours.
        if (isLeftTopRound) {
            path.moveTo(left, top + cornerRadius);
            drawSuperEllipseCorner(path, left + cornerRadius, top + cornerRadius, -1, -1, cornerRadius, curvature, true);
            path.lineTo(right, top);
            path.lineTo(right, bottom);
            path.lineTo(left + cornerRadius, bottom);
            drawSuperEllipseCorner(path, left + cornerRadius, bottom - cornerRadius, -1, 1, cornerRadius, curvature, false);
            path.lineTo(left, top + cornerRadius);
        }

        if (isRightTopRound) {
            // Top pair: top-left then top-right are traced, and the bottom corners stay square.
            path.moveTo(left, top + cornerRadius);
            drawSuperEllipseCorner(path, left + cornerRadius, top + cornerRadius, -1, -1, cornerRadius, curvature, true);
            path.lineTo(right - cornerRadius, top);
            drawSuperEllipseCorner(path, right - cornerRadius, top + cornerRadius, 1, -1, cornerRadius, curvature, false);
            path.lineTo(right, bottom);
            path.lineTo(left, bottom);
            path.lineTo(left, top + cornerRadius);
        }

        if (isRightBottomRound) {
            // Right pair: top-right then bottom-right, starting from the square top-left corner.
            path.moveTo(left, top);
            path.lineTo(right - cornerRadius, top);
            drawSuperEllipseCorner(path, right - cornerRadius, top + cornerRadius, 1, -1, cornerRadius, curvature, false);
            path.lineTo(right, bottom - cornerRadius);
            drawSuperEllipseCorner(path, right - cornerRadius, bottom - cornerRadius, 1, 1, cornerRadius, curvature, true);
            path.lineTo(left, bottom);
            path.lineTo(left, top);
        }

        if (isLeftBottomRound) {
            // Bottom pair: bottom-right then bottom-left, starting from the square top-left
            // corner.
            path.moveTo(left, top);
            path.lineTo(right, top);
            path.lineTo(right, bottom - cornerRadius);
            drawSuperEllipseCorner(path, right - cornerRadius, bottom - cornerRadius, 1, 1, cornerRadius, curvature, true);
            path.lineTo(left + cornerRadius, bottom);
            drawSuperEllipseCorner(path, left + cornerRadius, bottom - cornerRadius, -1, 1, cornerRadius, curvature, false);
            path.lineTo(left, top);
        }
        // 闭合路径
        path.close();
        return path;
    }

    /**
     * 根据半径超出边长的比例计算超级椭圆的曲率，结果不小于2.1
     */
    private static float getSuperEllipseCurvature(float radius, float cornerRadius) {
        // 曲率值
        float curvature = mSuperEllipseDefaultCurvature;
        // 若切图宽度小于半径，说明圆角较大，需要调整曲率
        if (radius > cornerRadius) {
            // The overshoot of radius over cornerRadius is turned into a lower curvature; with no
            // overshoot the default of 3 is returned.
            curvature = mSuperEllipseDefaultCurvature;
            // 算出圆角与切图宽度差占切图宽度的比例
            float round = (radius - cornerRadius) / cornerRadius;
            // The overshoot ratio is rounded to two decimals: (35 - 30) / 30 = 0.1667 becomes
            // 0.17.
            round = Math.round(round * 100) / 100f;
            double scale = 100 * round;
            // Curvature drops 0.025 per percent of overshoot: 17% gives 3 - 0.425 = 2.575, and
            // from 36% upward the floor of 2.1 applies, since 3 - 0.9 = 2.1.
            double scaleValue = 0.025;
            // 曲率按照每增加1%，减小0.025来进行递减
            float realCurvature = (float) (mSuperEllipseDefaultCurvature - (scale * scaleValue));
            // 这里做下判断，确保最大最小默认曲率值
            if (realCurvature > mSuperEllipseDefaultCurvature) {
                curvature = mSuperEllipseDefaultCurvature;
            } else if (realCurvature < 2.1f) {
                curvature = 2.1f;
            } else {
                curvature = realCurvature;
            }
        }
        // The result stays within 2.1 to the default 3.
        return curvature;
    }

    /**
     * 在给定的路径对象上绘制超级椭圆的一个圆角部分。
     * 以1度为步长沿角度逐点连线。
     *
     * @param path    要绘制的路径对象
     * @param centerX 超级椭圆中心的X坐标
     * @param centerY 超级椭圆中心的Y坐标
     * @param dx      圆角方向的X轴符号（1 或 -1）
     * @param dy      圆角方向的Y轴符号（1 或 -1）
     * @param radius  圆角的半径
     * @param curvature 控制超级椭圆形状的超级参数
     * @param isClockwise true表示角度从0到90递增，false表示从90到0递减
     */
    private static void drawSuperEllipseCorner(Path path,
                                               float centerX, float centerY,
                                               int dx, int dy,
                                               float radius,
                                               float curvature,
                                               boolean isClockwise) {
        // Adds 91 points, one per degree from 0° to 90° inclusive, each at centre +
        // (dx·r·cos^(2/n), dy·r·sin^(2/n)) with n = curvature; n = 2 gives a circle, the default 3
        // uses exponent 2/3 and pushes the curve toward the corner, so a lower curvature is
        // rounder.
        if (isClockwise) {
            // At 0° the point is (cx + dx·r, cy) and at 90° it is (cx, cy + dy·r); callers place
            // the path's current point on whichever end comes first, so the first lineTo has zero
            // length.
            for (int i = 0; i <= 90; i++) {
                // 将当前角度转换为弧度
                double angle = i * Math.PI / 2 / 90; // 从0到90度的弧度
                //  求cos(angle)和sin(angle)
                double angleCos = Math.cos(angle);
                double angleSin = Math.sin(angle);
                // signum keeps the sign across the fractional power; over 0° to 90° cos and sin
                // are non-negative, and at each end one factor is 0, giving the on-axis end point.
                double x = dx * radius * (Math.signum(angleCos) * Math.pow(Math.abs(angleCos), 2f / curvature));
                double y = dy * radius * (Math.signum(angleSin) * Math.pow(Math.abs(angleSin), 2f / curvature));
                // 将新坐标添加到路径中
                path.lineTo(centerX + (float) x, centerY + (float) y);
            }
        } else {
            // The reverse order traces the corner from its 90° end to its 0° end, matching the
            // direction the outline travels at that corner.
            for (int i = 90; i >= 0; i--) {
                double angle = i * Math.PI / 2 / 90; // 从90到0度的弧度
                //  求cos(angle)和sin(angle)
                double angleCos = Math.cos(angle);
                double angleSin = Math.sin(angle);
                double x = dx * radius * (Math.signum(angleCos) * Math.pow(Math.abs(angleCos), 2f / curvature));
                double y = dy * radius * (Math.signum(angleSin) * Math.pow(Math.abs(angleSin), 2f / curvature));
                path.lineTo(centerX + (float) x, centerY + (float) y);
            }
        }
    }

    /**
     * 获取单个角为超级椭圆圆角的路径, 不在本地缓存
     *
     * @param left   路径的X轴起始点
     * @param top    路径的Y轴起始点
     * @param right  路径的X轴结束点
     * @param bottom 路径的Y轴结束点
     * @param radius 定义的圆角半径值
     * @param isLeftTopRound           true表示使用圆角
     * @param isRightTopRound          true表示使用圆角
     * @param isRightBottomRound       true表示使用圆角
     * @param isLeftBottomRound        true表示使用圆角
     * @return 返回一个构建好的 `Path` 对象，其中包含了带有圆角的完整图形。
     */
    public static Path getSuperEllipseSingleCornerG2Path(float left, float top, float right, float bottom, float radius,
                                                          boolean isLeftTopRound, boolean isRightTopRound, boolean isRightBottomRound, boolean isLeftBottomRound) {
        // 统计需要圆角的角的数目，超过2个时抛出异常
        int numberOfRounds = 0;
        // Counts the requested corners so more than two can be rejected.
        if (isLeftTopRound) {
            numberOfRounds++;
        }
        if (isRightTopRound) {
            numberOfRounds++;
        }
        if (isRightBottomRound) {
            numberOfRounds++;
        }
        if (isLeftBottomRound) {
            numberOfRounds++;
        }

        // More than two flags throws IllegalArgumentException before any path is built; two flags
        // give two separate contours, and none gives an empty path.
        if (numberOfRounds > 2) {
            throw new IllegalArgumentException("Cannot have more than two rounded corners set to true.");
        }

        Path path = new Path();

        // 记录图形的宽高
        float width = right - left;
        float height = bottom - top;

        float minSide = Math.min(width, height);

        float cornerRadius;
        // scaledRadius is 1.4 × radius; above the shorter side the corner uses minSide, or 1.05 ×
        // minSide when the unscaled radius equals minSide exactly. A 100×40 box with radius 40
        // gives scaled 56 > 40, cornerRadius 42 and curvature from 40% overshoot, 3 - 1.0 = 2.0,
        // raised to the floor of 2.1.
        float scaledRadius = mSuperEllipseDefaultRadiusScale * radius;
        float curvature = mSuperEllipseDefaultCurvature;
        if (scaledRadius > minSide) {
            // 圆角半径等于最短边时略微放大，否则取最短边
            cornerRadius = radius == minSide ? 1.05f * minSide : minSide;
            curvature = getSuperEllipseCurvature(scaledRadius, minSide);
        } else {
            cornerRadius = scaledRadius;
        }

        // 左上角圆角
        if (isLeftTopRound) {
            // Each single-corner contour starts at the corner's first curve point, traces the
            // superellipse, then walks the three square corners back to its start.
            path.moveTo(left, top + cornerRadius);
            drawSuperEllipseCorner(path, left + cornerRadius, top + cornerRadius, -1, -1, cornerRadius, curvature, true);
            path.lineTo(right, top);
            path.lineTo(right, bottom);
            path.lineTo(left, bottom);
            path.lineTo(left, top + cornerRadius);
        }

        // 右上角圆角
        if (isRightTopRound) {
            path.moveTo(right - cornerRadius, top);
            // Traced from its 90° end at (right - r, top) to its 0° end at (right, top + r), the
            // point where the contour started.
            drawSuperEllipseCorner(path, right - cornerRadius, top + cornerRadius, 1, -1, cornerRadius, curvature, false);
            path.lineTo(right, bottom);
            path.lineTo(left, bottom);
            path.lineTo(left, top);
            path.lineTo(right - cornerRadius, top);
        }

        // 右下角圆角
        if (isRightBottomRound) {
            path.moveTo(right, bottom - cornerRadius);
            drawSuperEllipseCorner(path, right - cornerRadius, bottom - cornerRadius, 1, 1, cornerRadius, curvature, true);
            path.lineTo(left, bottom);
            path.lineTo(left, top);
            path.lineTo(right, top);
            path.lineTo(right, bottom - cornerRadius);
        }

        // 左下角圆角
        if (isLeftBottomRound) {
            path.moveTo(left + cornerRadius, bottom);
            // Traced from (left + r, bottom) up to (left, bottom - r), then the three square
            // corners close the loop.
            drawSuperEllipseCorner(path, left + cornerRadius, bottom - cornerRadius, -1, 1, cornerRadius, curvature, false);
            path.lineTo(left, top);
            path.lineTo(right, top);
            path.lineTo(right, bottom);
            path.lineTo(left + cornerRadius, bottom);
        }

        // Closes the last contour; each contour already ends on its own start point.
        path.close();

        return path;
    }

    // 超级椭圆圆角参数
    private static float mSuperEllipseDefaultRadiusScale = 1.4f;
    /**
     * The default curvature 3 gives the 2/3 exponent in drawSuperEllipseCorner;
     * getSuperEllipseCurvature only lowers it, never below 2.1.
     */
    private static float mSuperEllipseDefaultCurvature = 3f;
}
