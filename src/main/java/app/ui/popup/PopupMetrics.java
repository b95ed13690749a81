package app.ui.popup;

import android.content.Context;

import androidx.annotation.DimenRes;
import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.grid.ResponsiveCalculate;
import app.grid.ResponsiveResult;

/**
 * 浮层参数计算实现类
 * 统一托管浮层的视觉参数、布局参数和推导逻辑
 * 对外提供默认实现，也可根据需要扩展
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class PopupMetrics {

    /**
     * 判断是否启用大间距模式（国内版阈值15，海外版阈值7）
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 缩放DPI密度
     * @return 是否启用大间距
     */
    private boolean isCompactWidth(Context context, float scaledDpDensity) {
        // This is true for domestic builds at scaledDpDensity >= 15, or overseas builds at >= 7.
        // For example, a density of 10 gives true overseas and false domestic. Many getters below
        // switch resources on this flag.
        return (!VReflectionUtils.isOverSeas() && scaledDpDensity >= 15) ||
                (VReflectionUtils.isOverSeas() && scaledDpDensity >= 7);
    }

    /**
     * 获取浮层背景资源ID
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @return 背景资源ID
     */
    public int getBackgroundResId(Context context, float scaledDpDensity) {
        // The context parameter is not used by the choice; only the density and the region decide
        // it.
        return isCompactWidth(context, scaledDpDensity) ? ResIdsPopupA.resId10
                : ResIdsPopupA.resId01;
    }

    /**
     * 获取一组尺寸资源ID
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @param popupMode 浮层模式
     * @return 尺寸资源ID数组
     */
    public int[] getSizeResIds(Context context, float scaledDpDensity, int popupMode) {
        // The same two IDs are returned whatever the density and mode. A fresh array is built on
        // every call.
        return new int[] {ResIdsPopupB.resId07, ResIdsPopupB.resId06};
    }

    /**
     * 获取透明度取值区间
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @return [起始值, 结束值]
     */
    public float[] getAlphaRange(Context context, float scaledDpDensity) {
        // A new array is returned each time, so a caller may modify it without affecting later
        // calls.
        float[] range = new float[2];
        // Alpha runs from 0 up to 0.13 normally, and up to 0.2 when isCompactWidth holds.
        if (!isCompactWidth(context, scaledDpDensity)) {
            range[0] = 0.0F;
            range[1] = 0.13F;
        } else {
            range[0] = 0.0F;
            range[1] = 0.2F;
        }
        return range;
    }

    /**
     * 获取列表项内边距（单位：像素）
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @return 内边距像素值数组
     */
    public int[] getItemPaddingPx(Context context, float scaledDpDensity) {
        int firstResId = ResIdsPopupB.resId10;
        int secondResId = ResIdsPopupB.resId09;
        if (isCompactWidth(context, scaledDpDensity)) {
            firstResId = ResIdsPopupB.resId11;
            secondResId = ResIdsPopupB.resId01;
        }
        // Both resources are resolved to pixels here. The array order is [first, second] as
        // selected above.
        return new int[] {VResUtils.getDimensionPixelSize(context, firstResId),
                VResUtils.getDimensionPixelSize(context, secondResId)};
    }

    /**
     * 获取浮层描边颜色
     * 
     * @param context             系统上下文
     * @param scaledDpDensity       浮层使用的缩放DPI密度
     * @param isInTabMode           当前是否处于跟随Tab模式
     * @return 描边颜色（ColorInt）
     */
    public int getStrokeColor(Context context, float scaledDpDensity, boolean isInTabMode) {
        // The alternate color is used only when isCompactWidth holds and the popup is not in tab
        // mode. Tab mode always gets resId03.
        return VResUtils.getColor(context, isCompactWidth(context, scaledDpDensity) && !isInTabMode ?
                ResIdsPopupA.resId04 : ResIdsPopupA.resId03);
    }

    /**
     * 获取圆角半径（单位：像素）
     * 
     * @param context 系统上下文
     * @return 圆角半径像素值
     */
    public int getCornerRadiusPx(Context context) {
        return VResUtils.getDimensionPixelSize(context, ResIdsPopupB.resId20);
    }

    /**
     * 获取浮层布局尺寸（适配容器大小）
     * 
     * @param context         系统上下文
     * @param scaledDpDensity 缩放DPI密度
     * @param popupMode       浮层模式
     * @return 布局尺寸数组 [width, minWidth, minHeight]
     */
    public int[] getLayoutSizes(Context context,
                            float scaledDpDensity,
                            ResponsiveResult configInfo,
                            boolean isDropDownMode,
                            int popupMode,
                            boolean isInfinite) {
        // Minimum width and minimum height always come from the same resource. Only the width
        // resource differs from them.
        int widthResId, minWidthResId, minHeightResId;
        // Drop-down mode is checked first, so popupMode and the device type are ignored when it is
        // set.
        if (isDropDownMode) {
            widthResId = ResIdsPopupB.resId17;
            minWidthResId = minHeightResId = isInfinite ? ResIdsPopupB.resId24
                    : ResIdsPopupB.resId23;
        } else {
            widthResId = ResIdsPopupB.resId19;
            if (popupMode == 3) {
                minWidthResId = minHeightResId = isInfinite ? ResIdsPopupB.resId39
                        : ResIdsPopupB.resId40;
            } else {
                // In modes 0 and 2, a device value of 2 selects a separate minimum. A null
                // configInfo falls through to resId46.
                if (popupMode == 0 || popupMode == 2) {
                    minWidthResId = isInfinite ? ResIdsPopupB.resId43
                            : (configInfo != null && configInfo.device == 2)
                                    ? ResIdsPopupB.resId44 : ResIdsPopupB.resId46;
                } else {
                    minWidthResId = isInfinite ? ResIdsPopupB.resId43
                            : ResIdsPopupB.resId37;
                }
                minHeightResId = minWidthResId;
            }
        }
        // The same ROM-version flag is passed to all three lookups, so all three sizes are
        // resolved under one rule.
        boolean greaterThanVos6_0 = VRomVersionUtils.isGreaterThanVos6_0(context);
        return new int[] {VResUtils.getDimensionPixelSize(context, widthResId, greaterThanVos6_0),
                VResUtils.getDimensionPixelSize(context, minWidthResId, greaterThanVos6_0),
                VResUtils.getDimensionPixelSize(context, minHeightResId, greaterThanVos6_0)};
    }

    /**
     * 获取浮层带Icon/选择符等场景列表项高度（单位：像素）
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @return 列表项高度像素值
     */
    public int getListItemHeightPx(Context context, float scaledDpDensity, ResponsiveResult configInfo) {
        // A device value of 2 takes priority over the ROM-version check.
        if (configInfo != null && configInfo.device == 2) {
            return (VResUtils.getDimensionPixelSize(context, ResIdsPopupB.resId42));
        } else {
            return (VResUtils.getDimensionPixelSize(context,
                    VRomVersionUtils.isGreaterThanVos6_0(context) ? ResIdsPopupB.resId21
                            : ResIdsPopupB.resId22));
        }
    }

    /**
     * 获取阴影半径（单位：像素）
     * 
     * @param context 系统上下文
     * @return 阴影半径像素值
     */
    public int getShadowRadiusPx(Context context) {
        return VResUtils.getDimensionPixelSize(context, ResIdsPopupB.resId25,
                VRomVersionUtils.isGreaterThanVos6_0(context));
    }

    /**
     * 获取阴影高度（单位：像素）
     * 
     * @param context 上下文
     * @return 阴影高度像素值
     */
    public int getElevationPx(Context context, ResponsiveResult configInfo) {
        return VResUtils.getDimensionPixelSize(context, ResIdsPopupB.resId18);
    }

    /**
     * 获取选择符Icon染色色值
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @param isInTabMode           当前是否处于跟随Tab模式
     * @return 染色色值（ColorInt）
     */
    public int getIconTintColor(Context context, float scaledDpDensity, boolean isInTabMode) {
        return VResUtils.getColor(context, isInTabMode ?
                ResIdsPopupA.resId03 : ResIdsPopupA.resId11);
    }

    /**
     * 获取大圆角尺寸（单位：像素）
     * 
     * @param context 系统上下文
     * @return 圆角尺寸像素值
     */
    public int getCornerSizePx(Context context) {
        return VResUtils.getDimensionPixelSize(context, ResIdsPopupB.resId12,
                VRomVersionUtils.isGreaterThanVos6_0(context));
    }

    /**
     * 获取浮层偏移量
     * 
     * @param context       系统上下文
     * @param scaledDpDensity 缩放DPI密度
     * @param xOffset       是否取X轴偏移
     * @param isInTabMode   当前是否处于跟随Tab模式
     * @return 偏移量像素值
     */
    public int getOffsetPx(Context context,
                            float scaledDpDensity,
                            ResponsiveResult configInfo,
                            boolean xOffset,
                            boolean isInTabMode) {
        // In tab mode, resId35 replaces both the X and Y offsets.
        int resId = !xOffset ? ResIdsPopupB.resId34 : ResIdsPopupB.resId31;
        return VResUtils.getDimensionPixelSize(context, isInTabMode ? ResIdsPopupB.resId35 : resId);
    }

    /**
     * 获取浮层主题资源ID
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @return 主题资源ID
     */
    public int getThemeResId(Context context, float scaledDpDensity, ResponsiveResult configInfo) {
        // A device value of 2 decides the theme before the domestic-style check runs.
        if (configInfo != null && configInfo.device == 2) {
            return ResIdsPopupA.resId02;
        } else {
            return !VRomVersionUtils.isDomesticStyle15(context) ? ResIdsPopupA.resId08
                    : ResIdsPopupA.resId09;
        }
    }

    /**
     * 获取浮层文本颜色
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @param isInTabMode           当前是否处于跟随Tab模式
     * @return 文本颜色（ColorInt）
     */
    public int getTextColor(Context context, float scaledDpDensity, boolean isInTabMode) {
        // Tab mode always uses resId06, whatever the density.
        return VResUtils.getColor(context, isCompactWidth(context, scaledDpDensity) && !isInTabMode ?
                ResIdsPopupA.resId07 : ResIdsPopupA.resId06);
    }

    /**
     * 获取分割线颜色
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @return 分割线颜色
     */
    public int getDividerColor(Context context, float scaledDpDensity) {
        return VResUtils.getColor(context, isCompactWidth(context, scaledDpDensity) ?
                ResIdsPopupA.resId13 : ResIdsPopupA.resId12);
    }

    /**
     * 获取最大高度（单位：像素）
     * 
     * @param context 系统上下文
     * @return 最大高度像素值
     */
    public int getMaxHeightPx(Context context) {
        return VResUtils.getDimensionPixelSize(context, ResIdsPopupB.resId14,
                VRomVersionUtils.isGreaterThanVos6_0(context));
    }

    /**
     * 获取最小宽度（单位：像素）
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @return 最小宽度像素值
     */
    public int getMinWidthPx(Context context, float scaledDpDensity) {
        // The minimum width is 76 dp when isCompactWidth holds, otherwise 69 dp, converted to
        // pixels for this context.
        return VResUtils.dp2Px(context, isCompactWidth(context, scaledDpDensity) ? 76 : 69);
    }

    /**
     * 获取某项行距（单位：像素）
     * 
     * @param context 系统上下文
     * @return 行距像素值
     */
    public int getRowSpacingPx(Context context) {
        return VResUtils.getDimensionPixelSize(context, ResIdsPopupB.resId27,
                VRomVersionUtils.isGreaterThanVos6_0(context));
    }

    /**
     * 获取多项间距（单位：像素）
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @return 间距像素值
     */
    public int getItemSpacingPx(Context context, float scaledDpDensity) {
        return VResUtils.getDimensionPixelSize(context, isCompactWidth(context, scaledDpDensity) ?
                ResIdsPopupB.resId30 : ResIdsPopupB.resId28);
    }

    /**
     * 获取小间距（单位：像素）
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @return 小间距像素值
     */
    public int getSmallPaddingPx(Context context, float scaledDpDensity) {
        return VResUtils.getDimensionPixelSize(context, ResIdsPopupB.resId29);
    }

    /**
     * 获取指示符高度（单位：像素）
     * 
     * @param context 系统上下文
     * @return 指示符高度像素值
     */
    public int getIndicatorHeightPx(Context context) {
        return VResUtils.getDimensionPixelSize(context, ResIdsPopupB.resId26,
                VRomVersionUtils.isGreaterThanVos6_0(context));
    }

    /**
     * 获取平板场景浮层内边距
     * 
     * @param context       系统上下文
     * @param scaledDpDensity     缩放DPI密度
     * @return 平板场景内边距像素值
     */
    public int getTabletPaddingPx(Context context, float scaledDpDensity) {
        // resId41 is used only when the device is a pad and the domestic style 15 check passes.
        return VResUtils.getDimensionPixelSize(context, VDeviceUtils.isPad()
                && VRomVersionUtils.isDomesticStyle15(context) ? ResIdsPopupB.resId41 : ResIdsPopupB.resId38);
    }

    /**
     * 获取未经屏幕密度换算的尺寸值
     * 
     * @param context 系统上下文
     * @return 尺寸值（float）
     */
    public float getDimensionScale(Context context, ResponsiveResult configInfo) {
        // The result is the raw dimension value without display-metric scaling. It is the value
        // that getClampedSizePx compares against.
        return configInfo != null && configInfo.device == 2 ? VResUtils.getDimensionNoMetrics(context,
                 ResIdsPopupB.resId45)
                : VResUtils.getDimensionNoMetrics(context, ResIdsPopupB.resId33);
    }

    /**
     * 获取浮层大小（适配容器大小）
     * 
     * @param context       系统上下文
     * @param scaledDpDensity     缩放DPI密度
     * @param windowClassSize   弹出容器大小
     * @param configInfo       配置信息
     * @return 浮层大小像素值
     */
    public int getClampedSizePx(Context context,
                                float scaledDpDensity,
                                int windowClassSize,
                                ResponsiveResult configInfo) {
        // The result is capped only when scaledDpDensity exactly equals the unscaled dimension for
        // that device type. Any other density returns windowClassSize unchanged. Example: if
        // density matches and the pixel limit is 400 while windowClassSize is 520, the result is
        // 400.
        if (configInfo != null && configInfo.device == 2) {
            // This is an exact float comparison, so a value that differs only by rounding returns
            // windowClassSize.
            if (scaledDpDensity != VResUtils.getDimensionNoMetrics(context, ResIdsPopupB.resId45)) {
                return windowClassSize;
            } else {
                return Math.min(
                        VResUtils.getDimensionPixelSize(context, ResIdsPopupB.resId32),
                        windowClassSize);
            }
        } else {
            if (scaledDpDensity != VResUtils.getDimensionNoMetrics(context, ResIdsPopupB.resId33)) {
                return windowClassSize;
            } else {
                return Math.min(
                        VResUtils.getDimensionPixelSize(context, ResIdsPopupB.resId36),
                        windowClassSize);
            }
        }
    }

    /**
     * 是否支持模糊效果
     * 
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @return 始终返回true
     */
    public boolean supportsBlur(Context context, float scaledDpDensity) {
        // This always returns true for every input.
        return true;
    }

    /**
     * 判断当前配置下是否支持该浮层
     * 
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @param isMonetSupported 调用方开关
     * @param configInfo 配置信息
     * @return 是否支持
     */
    public boolean isSupportedPopup(float scaledDpDensity, boolean isMonetSupported,
            ResponsiveResult configInfo) {
        // A null config is rejected before any field is read. Every later check dereferences
        // configInfo.
        if (configInfo == null)
            return false;
        if (!isMonetSupported) {
            return false;
        }
        // Device values 2 and 8 are always unsupported. Value 16 is unsupported only on display ID
        // 1.
        if (configInfo.getDevice() == 2) {
            return false;
        }
        if (configInfo.getDevice() == 8) {
            return false;
        }
        if (configInfo.getDevice() == 16 && configInfo.display.getDisplayId() == 1) {
            return false;
        }
        if (ResponsiveCalculate.isResponsiveFlag(configInfo.window)) {
            return false;
        }
        // Only after every earlier check passes is the result decided by whether the mapped
        // rotation equals 2.
        return ResponsiveCalculate.mapRotationOrientation(configInfo.rotation) == 2;
    }

    /**
     * 弹窗圆角半径
     * @param context 系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @return 弹窗圆角半径
     */
    @DimenRes public int getSystemCornerResId(Context context, float scaledDpDensity) {
        // The level-based helper picks one of these four dimension IDs. The context and density
        // parameters are not used.
        return VThemeIconUtils.getSystemFilletRadiusResIdByLevel(ResIdsPopupB.resId02,
                ResIdsPopupB.resId03, ResIdsPopupB.resId04, ResIdsPopupB.resId05);
    }

    /**
     * 获取圆角半径（单位：像素）
     * 
     * @param context       系统上下文
     * @param scaledDpDensity 浮层使用的缩放DPI密度
     * @return 圆角半径像素值
     */
    public int getFilletPx(Context context, float scaledDpDensity) {
        // Domestic style 15 takes the style-based fillet. Otherwise the level-based dimension
        // resource is used.
        return VRomVersionUtils.isDomesticStyle15(context) ? VThemeIconUtils.getFilletByStyle(context, 101, true)
                : VResUtils.getDimensionPixelSize(context, getSystemCornerResId(context, scaledDpDensity));
    }

}
