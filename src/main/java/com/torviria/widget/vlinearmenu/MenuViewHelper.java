/*
 * Picks resource ids, pixel sizes and fixed values that style a linear menu, branching on ROM
 * version, the merged-ROM check, the overseas flags and the responsive device value. Many methods
 * test VDeviceUtils.isAarOverSeasMergeRom first and return a merged variant, then test responsive
 * device 2 for pad variants, then fall through to version- or style-based defaults. That order
 * decides which resource wins when several conditions hold. Some methods return resource ids for
 * the caller to resolve; others resolve through VResUtils and return pixels or integers. Every
 * method is static and no state is kept.
 */
package com.torviria.widget.vlinearmenu;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

import app.grid.ResponsiveResult;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

@RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class MenuViewHelper extends VLinearMenuUtils {


    public static int getDefaultCornerRadius(Context context, boolean isExceptionalSystemAppOnPad) {
        float curRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        // The style-based fillet is used off the merged ROM when the build is overseas or the
        // version is above 14.0. For example, a domestic 15.0 ROM takes it, while a domestic 13.0
        // ROM or any merged ROM falls through to the level-based system fillet dimension below.
        if (!VDeviceUtils.isAarOverSeasMergeRom(curRomVersion) && (VDeviceUtils.isAarOverSeas() || !(curRomVersion <= 14.0f))) {
            return VThemeIconUtils.getFilletByStyle(context, 101, isExceptionalSystemAppOnPad);
        }
        // Resolves to pixels whichever of the four fillet-level dimension ids
        // getSystemFilletRadiusResIdByLevel returns.
        return VResUtils.getDimensionPixelSize(context, VThemeIconUtils.getSystemFilletRadiusResIdByLevel(VLinearMenuDimens.filletRadiusLevel0, VLinearMenuDimens.filletRadiusLevel1, VLinearMenuDimens.filletRadiusLevel2, VLinearMenuDimens.filletRadiusLevel3));
    }

    public static int getDefaultLinearMenuType(float romVersion) {
        // Only the overseas flag decides the type: 1 overseas, 0 otherwise.
        return VRomVersionUtils.isOverSeas() ? 1 : 0;
    }

    /**检查是否不是融合rom*/
    public static boolean isNavBarAwareDefault(Context context) {
        return !VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context));
    }

    /**
     * Returns a text-size dimension resource id, which applyItemTextStyle resolves.
     */
    protected static int getIconSizeRes(Context curContext, float romVersion) {
        // On a merged ROM the Vos5 text size is used above Vos 5.0; every other case uses the
        // default text size.
        if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
            return VRomVersionUtils.isGreaterThanVos5_0(curContext)
                    ? VLinearMenuDimens.textSizeMergedVos5
                    : VLinearMenuDimens.textSizeMerged;
        }
        return VLinearMenuDimens.textSize;
    }

    protected static float measureOneLineTextWidth(TextView textView, String text) {
        // A null view, a null paint and empty text all measure as 0.
        if (textView == null) {
            return 0f;
        }
        Paint paint = textView.getPaint();
        if (paint == null || TextUtils.isEmpty(text)) {
            return 0f;
        }
        // Width of the whole string on one line with the view's current paint; wrapping and
        // padding are not included.
        return paint.measureText(text);
    }

    /**
     * Expects min ≤ max, and the lower bound is tested first. With min 2 and max 8, 1 gives 2, 5
     * gives 5 and 9 gives 8.
     */
    protected static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return Math.min(value, max);
    }

    protected static int measureItemTextWidth(VLinearMenuItem item, TextView textView, int menuItemHeight,
                                        int minItemWidth) {
        // textView must be non-null; a null paint falls back to the minimum width, and
        // menuItemHeight acts as the upper bound throughout.
        Paint paint = textView.getPaint();
        if (paint == null) {
            return minItemWidth;
        }
        String title = item.getTitle();
        int contentWidth;
        // Without a title the icon's intrinsic width is used, or the minimum when there is no icon
        // either.
        if (TextUtils.isEmpty(title)) {
            Drawable icon = item.getIcon();
            contentWidth = icon == null
                    ? minItemWidth
                    : clamp(icon.getIntrinsicWidth(), minItemWidth, menuItemHeight);
        } else {
            // Text width is truncated to int before clamping. With min 48 and max 96, a title
            // measuring 120.7 px gives 96 and one measuring 30.2 px gives 48.
            contentWidth = (int) paint.measureText(title);
        }
        return clamp(contentWidth, minItemWidth, menuItemHeight);
    }


    public static int getPrimaryColorRes(VLinearMenuView menuView) {
        ResponsiveResult responsiveState = menuView.getResponsiveState();
        float curRomVersion = menuView.getRomVersion();
        boolean resetStyle = menuView.isGlobalThemeApplied();
        // Checks run in priority order, and the first match wins: merged ROM, then responsive
        // device 2, then an applied global theme on a non-overseas build, then style 16, then ROM
        // below OS 5.0.
        if (VDeviceUtils.isAarOverSeasMergeRom(curRomVersion)) {
            // 融合rom,分vos版本
            return VRomVersionUtils.isGreaterThanVos5_0(menuView.getContext())
                    ? VLinearMenuColors.backgroundMergedVos5
                    : VLinearMenuColors.backgroundMerged;
        }
        // A null responsive state skips the pad colors.
        if (responsiveState != null && responsiveState.device == 2) {
            return VRomVersionUtils.isRomLessThanOS5_0(curRomVersion)
                    ? VLinearMenuColors.backgroundPadRomBelow5
                    : VLinearMenuColors.backgroundPad;
        }
        // With a global theme applied off overseas builds, the below-5.0 background is returned
        // whatever the ROM version.
        if (resetStyle && !VDeviceUtils.isAarOverSeas()) {
            return VLinearMenuColors.backgroundRomBelow5;
        }
        // Style 16 outranks the version check, so a style-16 device gets backgroundStyle16 even
        // below OS 5.0.
        return VRomVersionUtils.isDomesticStyle16(menuView.getContext())
                ? VLinearMenuColors.backgroundStyle16 : VRomVersionUtils.isRomLessThanOS5_0(curRomVersion)
                ? VLinearMenuColors.backgroundRomBelow5 : VLinearMenuColors.background;
    }

    public static int getSecondaryColorRes(VLinearMenuView menuView) {
        ResponsiveResult responsiveState = menuView.getResponsiveState();
        float curRomVersion = menuView.getRomVersion();
        boolean resetStyle = menuView.isGlobalThemeApplied();
        Context context = menuView.getContext();
        int color;
        // Merged ROMs use their status-bar color id directly, with no global-theme lookup.
        if (VDeviceUtils.isAarOverSeasMergeRom(curRomVersion)) {
            // 融合rom
            color = VLinearMenuColors.statusBarColorMerged;
        } else {
            // Pad devices return here, also skipping the global-theme lookup.
            if (responsiveState != null && responsiveState.device == 2) {
                return VLinearMenuColors.statusBarColorPad;
            }
            // Outside style 15 the plain status-bar color is the base; within style 15,
            // shouldUseBlurColor chooses the applicable or style-15 color. The chosen id, the
            // global-theme flag and a resource name go to getGlobalIdentifier, whose result is
            // returned.
            color = VGlobalThemeUtils.getGlobalIdentifier(context, !VRomVersionUtils.isDomesticStyle15(menuView.getContext())
                    ? VLinearMenuColors.statusBarColor : shouldUseBlurColor(menuView) ? VLinearMenuColors.statusBarColorApplicable
                    : VLinearMenuColors.statusBarColorStyle15, resetStyle, "vivo_window_statusbar_bg_color");
        }
        return color;
    }

    public static int getCornerRadiusRes(VLinearMenuView menuView) {
        ResponsiveResult responsiveState = menuView.getResponsiveState();
        float curRomVersion = menuView.getRomVersion();
        // Returns shadow-size dimension ids, checked in order: merged ROM, responsive device 2,
        // then ROM version.
        if (VDeviceUtils.isAarOverSeasMergeRom(curRomVersion)) {
            // 融合rom
            return VLinearMenuDimens.shadowSizeMerged;
        }
        if (responsiveState != null && responsiveState.device == 2) {
            return VRomVersionUtils.isRomLessThanOS5_0(curRomVersion)
                    ? VLinearMenuDimens.shadowSizePadRomBelow5
                    : VLinearMenuDimens.shadowSizePad;
        }
        int result;
        // This test reads the merged version from the context rather than the view's romVersion. A
        // non-overseas version of 16.0 returns shadowSizeRom15 before the Vos 6.0 check is
        // reached.
        if (!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(menuView.getContext()) > 15.0f) {
            result = VLinearMenuDimens.shadowSizeRom15;
        } else {
            // vos6.0以上版本
            result = VRomVersionUtils.isGreaterThanVos6_0(menuView.getContext())
                    ? VLinearMenuDimens.shadowSizeVos6
                    : VRomVersionUtils.isRomLessThanOS5_0(curRomVersion)
                    ? VLinearMenuDimens.shadowSizeRomBelow5
                    : VLinearMenuDimens.shadowSize;
        }
        return result;
    }

    public static int getItemPaddingHorizontal(Context context) {
        // Whether the ROM is merged is decided from the context's merged version, then the chosen
        // padding is resolved to pixels.
        return VResUtils.getDimensionPixelSize(context,
                VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))
                        ? VLinearMenuDimens.itemPaddingMerged : VLinearMenuDimens.itemPadding);
    }

    public static int getShadowElevation(Context context, float romVersion, int itemMinHeight) {
        // On merged ROMs itemMinHeight 1 gives 0 and any other value 288; the context is not read.
        if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
            return itemMinHeight == 1 ? 0 : 288;
        }
        // From OS 5.0 up, itemMinHeight 1 gives 0 and any other value 328; below OS 5.0 the result
        // is 288 for every itemMinHeight.
        return !VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? itemMinHeight == 1 ? 0 : 328
                : 288;
    }

    public static int getShadowSpotColor(Context context, float romVersion, int itemMinHeight) {
        // The below-5.0 test runs first, so both older and merged ROMs get the legacy color and
        // only newer non-merged ROMs get textColor; itemMinHeight does not change the result.
        return VResUtils.getColor(context, VRomVersionUtils.isRomLessThanOS5_0(romVersion)
                ? VLinearMenuColors.textColorLegacy
                : (VDeviceUtils.isAarOverSeasMergeRom(romVersion)
                ? VLinearMenuColors.textColorLegacy
                : VLinearMenuColors.textColor));
    }

    public static float[] getLightSourceAlpha(Context context, float romVersion, int itemMinHeight) {
        float[] alphas = new float[2];
        // Index 0 is always 0; index 1 is 0.1 below OS 5.0, 0.13 on merged ROMs and 0.28
        // otherwise. The version check comes first, so a merged ROM below 5.0 gets 0.1.
        if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
            alphas[0] = 0.0f;
            alphas[1] = 0.1f;
        } else if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
            alphas[0] = 0.0f;
            alphas[1] = 0.13f;
        } else {
            alphas[0] = 0.0f;
            alphas[1] = 0.28f;
        }
        return alphas;
    }

    public static float[] getLightSourceGeometry(float romVersion) {
        float[] elevations = new float[2];
        // Merged ROMs get 10000 and 2650, others 1000000 and 265000; in both pairs index 1 is
        // 0.265 of index 0.
        if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
            elevations[0] = 10000f;
            elevations[1] = 2650f;
        } else {
            elevations[0] = 1000000f;
            elevations[1] = 265000f;
        }
        return elevations;
    }

    // 菜单间的间距
    public static int getDefaultImmersiveCornerRadius(Context context) {
        final int menuSpacingResId;
        // On a merged ROM the Vos5 spacing is used above Vos 5.0; all non-merged ROMs share one
        // spacing dimension.
        if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
            // 融合rom
            menuSpacingResId = VRomVersionUtils.isGreaterThanVos5_0(context) ? VLinearMenuDimens.menuSpacingMergedVos5 : VLinearMenuDimens.menuSpacingMerged;
        } else {
            menuSpacingResId = VLinearMenuDimens.menuSpacing;
        }
        return VResUtils.getDimensionPixelSize(context, menuSpacingResId);
    }

    public static int getTextOffset(Context context, ResponsiveResult responsiveState, int itemMinHeight) {
        int menuItemWidthResId;
        // itemMinHeight 0 selects the type-0 width, except on a merged ROM, where 0 px is returned
        // without resolving a resource; responsiveState is not read.
        if (itemMinHeight == 0) {
            if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
                return 0;
            }
            menuItemWidthResId = VLinearMenuDimens.itemWidthType0;
        } else {
            boolean romMerge = VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context));
            // Every other itemMinHeight uses the merged width (its Vos5 variant above Vos 5.0) or,
            // off merged ROMs, the default width.
            if (romMerge) {
                // 融合rom
                menuItemWidthResId = VRomVersionUtils.isGreaterThanVos5_0(context) ? VLinearMenuDimens.itemWidthMergedVos5 : VLinearMenuDimens.itemWidthMerged;
            } else {
                menuItemWidthResId = VLinearMenuDimens.itemWidth;
            }
        }
        return VResUtils.getDimensionPixelSize(context, menuItemWidthResId);
    }

    public static int getItemIconSize(Context curContext, ResponsiveResult responsiveState, int itemMinHeight, int maxItemSize) {
        // A positive maxItemSize is taken as a ready pixel value and returned unchanged; otherwise
        // the parameter is reused below to hold a dimension id.
        if (maxItemSize > 0) {
            return maxItemSize;
        }
        float curRomVersion = VRomVersionUtils.getMergedRomVersion(curContext);
        if (VDeviceUtils.isAarOverSeasMergeRom(curRomVersion)) {
            // 融合rom
            return VResUtils.getDimensionPixelSize(curContext, VLinearMenuDimens.maxWidthMerged);
        } else {
            // responsiveState is dereferenced without a null check, so callers on non-merged ROMs
            // must pass a non-null state.
            if (responsiveState.device == 2) {
                maxItemSize = VLinearMenuDimens.maxWidthPad;
            } else {
                // itemMinHeight 0 picks the type-0 width, and every other value shares the default
                // branch.
                switch (itemMinHeight) {
                    case 0:
                        maxItemSize = VLinearMenuDimens.maxWidthType0;
                        break;
                    case 1:
                    default:
                        // For example, a non-overseas phone with merged version 16.0 gets
                        // maxWidthRom15. Otherwise Vos 6.0 and above gets maxWidthVos6, and the
                        // rest get maxWidth.
                        maxItemSize = !VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(curContext) > 15.0f
                                ? VLinearMenuDimens.maxWidthRom15
                                : VRomVersionUtils.isGreaterThanVos6_0(curContext)
                                ? VLinearMenuDimens.maxWidthVos6
                                : VLinearMenuDimens.maxWidth;
                        break;
                }
            }
        }
        return VResUtils.getDimensionPixelSize(curContext, maxItemSize);
    }

    // 文本最大行数
    public static int getDefaultMaxFontLevel(Context context, ResponsiveResult responsiveState) {
        // Only the overseas flag matters: -1 there, 4 elsewhere; neither argument is read.
        return VDeviceUtils.isAarOverSeas() ? -1 : 4;
    }

    public static int getMinItemHeight(Context context, ResponsiveResult responsiveState, int itemMinHeight, boolean hasMenu) {
        // Returns horizontal-margin pixels. Merged ROMs return first, choosing the Vos5 margin
        // above Vos 5.0.
        if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
            return VRomVersionUtils.isGreaterThanVos5_0(context)
                    ? VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.horizontalMarginMergedVos5)
                    : VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.horizontalMarginMerged);
        }
        if (responsiveState != null && responsiveState.device == 2) {
            // On pad devices itemMinHeight 1 has its own margin, other values share the pad
            // margin, and hasMenu is ignored.
            return itemMinHeight == 1 ? VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.horizontalMarginPadType1) : VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.horizontalMarginPad);
        }

        if (itemMinHeight == 1) {
            // Off pad, hasMenu only matters when itemMinHeight is 1.
            int horMarginResId = hasMenu ? VLinearMenuDimens.horizontalMarginWithMenu : VLinearMenuDimens.horizontalMarginType1;
            return VResUtils.getDimensionPixelSize(context, horMarginResId);
        }
        return VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.horizontalMargin);
    }

    public static int getItemMaxLines(Context context, ResponsiveResult responsiveState, int i) {
        // Resolves an integer resource, the merged or default animDuration, through
        // VResUtils.getInteger; the last parameter is not read.
        int mMobileAnimTime = VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))
                ? VLinearMenuIntegers.animDurationMerged
                : VLinearMenuIntegers.animDuration;
        return VResUtils.getInteger(context, mMobileAnimTime);
    }

    public static void applyItemTextStyle(TextView textView, ResponsiveResult responsiveState, int itemMinHeight, float romVersion) {
        if (textView == null) {
            return;
        }
        // The dimension id comes from getIconSizeRes, so merged ROMs and Vos 5.0 get their own
        // text sizes.
        int textSizeResId = getIconSizeRes(textView.getContext(), romVersion);
        TypedValue typedValue = VResUtils.getDimensionTypeValue(textView.getContext(), textSizeResId);
        // The value and its complex unit are both read from the TypedValue and passed together to
        // setTextSize, so the unit the resource declares travels with the size.
        float textSize = VResUtils.getTypedValueNoMetricsValue(typedValue);
        int unit = VResUtils.getTypedValueComplexUnit(typedValue);
        VViewUtils.setTextSize(textView, unit, textSize);
    }

    public static void applyItemIndicatorStyle(View parentView, boolean needTopPadding, ResponsiveResult responsiveState, int itemMinHeight, float romVersion) {
        // The padding id stays 0 when itemMinHeight is 0 or needTopPadding is false. Otherwise
        // merged ROMs pick the merged or Vos5 top padding, and others the default.
        int topPadding = itemMinHeight != 0 && needTopPadding ? VDeviceUtils.isAarOverSeasMergeRom(romVersion)
                ? VRomVersionUtils.isGreaterThanVos5_0(parentView.getContext())
                ? VLinearMenuDimens.topPaddingMergedVos5 : VLinearMenuDimens.topPaddingMerged : VLinearMenuDimens.topPadding : 0;
        // The padding goes on parentView's parent, not on parentView, so that parent must be a
        // View for the cast to succeed.
        VViewUtils.setPaddingTop(((View) parentView.getParent()), VResUtils.getDimensionPixelSize(parentView.getContext(), topPadding));
    }

}
