/*
 * Maps ROM version, device type and theme state to resource IDs for the bottom navigation bar.
 * Many methods are one-line switches that return one Nav*Ids value when
 * VDeviceUtils.isAarOverSeasMergeRom(f) holds and another value otherwise. resolveBarHeight,
 * resolveNavItemWidth, resolveNavTextSize and resolveNavIconTint take a value and swap it only
 * when it equals one particular default, passing anything else through unchanged. On pads,
 * resolution goes through resolveNavZeroDimen, which can yield 0 instead of an ID.
 */
package com.torviria.widget.navigation;

import android.content.Context;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.ResMapManager;

public class NavBarResolver extends NavBarLayoutUtils {

    /**
     * Resolution order: an overseas merged ROM returns a fixed color ID. Otherwise, a custom
     * background whose i is not an available resource ID is returned as it is. Otherwise, a base
     * ID is chosen and passed to getGlobalIdentifier with the named drawable, together with a flag
     * that is true only when the global theme is applied and labels are visible.
     */
    public static int resolveBarBackground(VBottomNavigationView vBottomNavigationView, int i) {
        if (VDeviceUtils.isAarOverSeasMergeRom(vBottomNavigationView.getRomversion())) {
            return NavColorIds.navDisabledColor;
        }
        if (vBottomNavigationView.hasCustomBackground() && !VResUtils.isAvailableResId(i)) {
            return i;
        }
        vBottomNavigationView.getRomversion();
        // On a domestic style 15 ROM, the ripple ID is used only when isDomesticStyleNavBar also
        // holds, which means a card style without the global theme; every other case uses the
        // pressed ID.
        int i2 = !VRomVersionUtils.isDomesticStyle15(vBottomNavigationView.getContext()) ? NavColorIds.navPressedColor
                : isDomesticStyleNavBar(vBottomNavigationView) ? NavColorIds.navRippleColor : NavColorIds.navPressedColor;
        return VGlobalThemeUtils.getGlobalIdentifier(vBottomNavigationView.getContext(), i2, vBottomNavigationView.isApplyGlobalTheme() && vBottomNavigationView.isLabelVisible(), "vigour_bottom_bar_bg_light", "drawable", "vivo");
    }

    public static int resolveBarHeight(int i, float f) {
        // Only the exact ID navSubtitleString is replaced, with the ROM- and pad-dependent ID from
        // resolveNavItemDimen; any other value passes through.
        return i == NavStringIds.navSubtitleString ? resolveNavItemDimen(f) : i;
    }

    public static int resolveNavItemWidth(int i, Context context) {
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        // Compares i with the pixel size of navItemWidthSmall, not with a resource ID. On a match,
        // it returns the pixel size of resolveNavDimenRes: that is navItemHeightLarge on overseas
        // merged ROMs and navItemWidthSmall elsewhere, so elsewhere the value comes back
        // unchanged.
        return i == context.getResources().getDimensionPixelSize(NavDimenIds.navItemWidthSmall) ? context.getResources().getDimensionPixelSize(resolveNavDimenRes(mergedRomVersion)) : i;
    }

    public static int resolveNavTextSize(int i, float f) {
        return i == NavStringIds.navDescString ? resolveNavTextDimen(f) : i;
    }

    public static int resolveNavIconTint(int i, Context context) {
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        // A match on navSelectedColor becomes navUnselectedColor on overseas merged ROMs and stays
        // navSelectedColor otherwise.
        return i == NavColorIds.navSelectedColor ? resolveNavShadowColor(mergedRomVersion) : i;
    }

    public static int resolveNavColorRes(float f) {
        return VDeviceUtils.isAarOverSeasMergeRom(f) ? NavColorIds.navTextColor : NavColorIds.navBadgeColor;
    }

    public static int resolveNavDimenRes(float f) {
        return VDeviceUtils.isAarOverSeasMergeRom(f) ? NavDimenIds.navItemHeightLarge : NavDimenIds.navItemWidthSmall;
    }

    public static int resolveNavStringRes(float f) {
        return VDeviceUtils.isAarOverSeasMergeRom(f) ? NavStringIds.navHoverString : NavStringIds.navSubtitleString;
    }

    public static int resolveNavDividerColor(float f) {
        return VDeviceUtils.isAarOverSeasMergeRom(f) ? NavColorIds.navLightColor : NavColorIds.navHoverTextColor;
    }

    public static int resolveNavLabelStringRes(float f) {
        return VDeviceUtils.isAarOverSeasMergeRom(f) ? NavStringIds.navContentDescString : NavStringIds.navDescString;
    }

    public static int resolveNavShadowColor(float f) {
        return VDeviceUtils.isAarOverSeasMergeRom(f) ? NavColorIds.navUnselectedColor : NavColorIds.navSelectedColor;
    }

    public static int resolveNavBarDimen(float f) {
        return VDeviceUtils.isAarOverSeasMergeRom(f) ? NavDimenIds.navItemWidthLarge : NavDimenIds.navItemWidth;
    }

    public static int resolveNavTextDimen(float f) {
        // On pads, both this method and resolveNavItemDimen go through resolveNavZeroDimen, so the
        // result can be 0 on overseas merged ROMs; callers must accept 0 as well as a resource ID.
        return VDeviceUtils.isPad() ? resolveNavZeroDimen(f) : resolveNavLabelStringRes(f);
    }

    public static int resolveNavItemDimen(float f) {
        return VDeviceUtils.isPad() ? resolveNavZeroDimen(f) : resolveNavStringRes(f);
    }

    public static int resolveNavAccentColor(float f) {
        return VDeviceUtils.isAarOverSeasMergeRom(f) ? NavColorIds.navDarkColor : NavColorIds.navShadowColor;
    }

    public static int resolveNavPadDimen(float f) {
        // Pads get the large elevation ID on ROMs below OS 5.0 and the normal elevation ID
        // otherwise; non-pad devices get navMarginEnd whatever f is.
        return VDeviceUtils.isPad() ? VRomVersionUtils.isRomLessThanOS5_0(f) ? NavDimenIds.navElevationLarge : NavDimenIds.navElevation : NavDimenIds.navMarginEnd;
    }

    public static int resolveNavAnimRes(float f) {
        return VDeviceUtils.isAarOverSeasMergeRom(f) ? NavAnimIds.navExitAnim : NavAnimIds.navEnterAnim;
    }

    public static int resolveNavBarDimenAlt(float f) {
        return VDeviceUtils.isAarOverSeasMergeRom(f) ? NavDimenIds.navBarHeightMin : NavDimenIds.navBarHeight;
    }

    public static int resolveNavPadPx(Context context, float f) {
        int dimensionPixelSize = ResMapManager.byRomVer(context).getResources().getDimensionPixelSize(resolveNavBarDimen(f));
        // The dimension is read through ResMapManager first in every case, but a non-overseas pad
        // replaces it with 14 dp converted to pixels.
        return (!VDeviceUtils.isAarOverSeasMergeRom(f) && VDeviceUtils.isPad()) ? VPixelUtils.dp2Px(14.0f) : dimensionPixelSize;
    }

    public static int resolveNavMaskColor(float f) {
        return NavColorIds.navDividerColor;
    }

    public static int resolveNavZeroDimen(float f) {
        // Returns the literal 0, not a resource ID, on overseas merged ROMs, and navTitleString
        // otherwise.
        return VDeviceUtils.isAarOverSeasMergeRom(f) ? 0 : NavStringIds.navTitleString;
    }
}
