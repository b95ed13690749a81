/*
 * Computes layout values for the bottom navigation bar from a ResponsiveResult: a margin value
 * picked by device and region, a corner-radius dimension resource, and a horizontal padding in
 * pixels. The padding path overwrites the passed grid state through setMargins before reading its
 * effective margins, so the order of those calls shapes the result and the caller's
 * GridLayoutState is left changed. isDomesticStyleNavBar gates a style branch for card-style bars
 * that do not apply the global theme.
 */
package com.torviria.widget.navigation;

import android.content.Context;

import app.grid.GridLayoutState;
import app.grid.ResponsiveCalculate;
import app.grid.ResponsiveResult;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

public class NavBarLayoutUtils {

    private static int getNavItemBottomPadding(ResponsiveResult responsiveResult) {
        boolean z = responsiveResult.device == 2;
        boolean isOverSeas = VReflectionUtils.isOverSeas();
        // Device 2 yields 30, or 32 when overseas; any other device yields 24, or 26 when
        // overseas.
        return z ? isOverSeas ? 32 : 30 : isOverSeas ? 26 : 24;
    }

    public static boolean isDomesticStyleNavBar(VBottomNavigationView vBottomNavigationView) {
        if (vBottomNavigationView != null && vBottomNavigationView.isCardStyle() && !vBottomNavigationView.isApplyGlobalTheme()) {
            return VRomVersionUtils.isDomesticStyle15(vBottomNavigationView.getContext());
        }
        return false;
    }

    public static int resolveItemHeightRes(float f, ResponsiveResult responsiveResult) {
        if (responsiveResult.device == 2) {
            // On device 2 with f at least 13, a rotation mapped to 1 or window 256 gives the large
            // resource, window 16 gives the small one, and anything else gives the large one. For
            // example, f = 12.5 on device 2 returns navCornerRadius.
            return f >= 13.0f ? (ResponsiveCalculate.mapRotationOrientation(responsiveResult.rotation) == 1 || responsiveResult.window == 256) ? NavDimenIds.navCornerRadiusLarge : responsiveResult.window == 16 ? NavDimenIds.navCornerRadiusSmall : NavDimenIds.navCornerRadiusLarge : NavDimenIds.navCornerRadius;
        }
        return NavDimenIds.navCornerRadius;
    }

    public static int calculateNavPaddingPx(Context context, ResponsiveResult responsiveResult) {
        int effectiveMargins;
        GridLayoutState gridSystem = responsiveResult.getGridSystem();
        // Layout 2, and any layout other than 4 or 8, gives zero padding.
        if (gridSystem.getLayout() == 2) {
            return 0;
        }
        if (gridSystem.getLayout() != 4) {
            if (gridSystem.getLayout() != 8) {
                return 0;
            }
            // For layout 8, unless the device is 1 or 4 in window 16, padding is the converted
            // effective margin plus one item width for the window width plus the converted space.
            if (responsiveResult.device != 1 && responsiveResult.device != 4 || responsiveResult.window != 16) {
                return VPixelUtils.dp2Px(context, gridSystem.getEffectiveMargins()) + gridSystem.calculateItemWidth(gridSystem.getWindowWidth()) + VPixelUtils.dp2Px(context, gridSystem.getSpace());
            }
            // Layout 4, and layout 8 on device 1 or 4 in window 16, first overwrite the grid
            // margins with the bottom-padding value, so the effective margins read next reflect
            // it.
            gridSystem.setMargins(getNavItemBottomPadding(responsiveResult));
            effectiveMargins = gridSystem.getEffectiveMargins();
        } else {
            gridSystem.setMargins(getNavItemBottomPadding(responsiveResult));
            effectiveMargins = gridSystem.getEffectiveMargins();
        }
        return VPixelUtils.dp2Px(context, effectiveMargins);
    }
}
