/*
 * Applies fixed defaults to a VTabLayout and rounds each tab button's corners according to its
 * place in the row. configureTabLayout sets mode, height, padding and gravity in one pass.
 * applyTabItemCorners first reloads the primary radius from the system fillet level into a static
 * field, then sets four corner radii on the tab.
 */
package com.torviria.widget.tabs;

import android.content.Context;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public class TabLayoutDefaults {
    static int filletRadiusPrimary;
    /**
     * The radius used for corners 3 and 4 on the first tab, corners 1 and 2 on the last tab, and
     * all four corners on middle tabs. loadFilletRadius does not set this field.
     */
    static int filletRadiusSecondary;

    public static void configureTabLayout(Context context, VTabLayout tabLayout) {
        tabLayout.setTabMode(1);

        int defaultHeight = TabIntegerRes.tabInteger11;
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            defaultHeight = VRomVersionUtils.isOverSeas() ? TabIntegerRes.tabInteger13 : TabIntegerRes.tabInteger12;
        }

        defaultHeight = VResUtils.getInteger(context, defaultHeight);
        tabLayout.setDefaultHeight(defaultHeight);
        tabLayout.setTabPaddingStart(0);
        tabLayout.setTabPaddingEnd(0);
        tabLayout.setTabGravity(1);
    }

    /**
     * 根据系统全局圆角等级加载圆角半径
     */
    private static void loadFilletRadius(Context context) {
        // Level 1 and any level not listed here fall to the default branch, which uses tabDimen13.
        switch (VThemeIconUtils.getSystemFilletLevel()) {
            case 0:
                filletRadiusPrimary = VResUtils.getDimensionPixelSize(context, DimenRes2.tabDimen16);
                break;
            case 2:
                filletRadiusPrimary = VResUtils.getDimensionPixelSize(context, DimenRes2.tabDimen15);
                break;
            case 3:
                filletRadiusPrimary = VResUtils.getDimensionPixelSize(context, DimenRes2.tabDimen14);
                break;
            default:
                filletRadiusPrimary = VResUtils.getDimensionPixelSize(context, DimenRes2.tabDimen13);
        }

    }

    public static void applyTabItemCorners(Context context, VTabLayoutInternal.TabSelectionState tabSelectionState, TabItem tabItem) {

        // Reloading on every call picks up the current system fillet level before any corner is
        // set.
        loadFilletRadius(context);

        // The cast throws ClassCastException for any TabItem that is not a
        // VTabItemButtonStyleImpl. That class must also be a VButton, or this assignment would not
        // compile.
        VButton tabImpl = (VTabItemButtonStyleImpl) tabItem;
        // The single-tab check comes first because a lone tab is also at position 0, and it gives
        // that tab the primary radius on all four corners. With three tabs, position 0 gets
        // primary on corners 1 and 2, position 2 gets primary on corners 3 and 4, and position 1
        // gets secondary on all four.
        if (tabSelectionState.tabLayout.getTabCount() == 1) {
            tabImpl.setCornerRadius(1, filletRadiusPrimary);
            tabImpl.setCornerRadius(2, filletRadiusPrimary);
            tabImpl.setCornerRadius(3, filletRadiusPrimary);
            tabImpl.setCornerRadius(4, filletRadiusPrimary);

        } else if (tabSelectionState.getPosition() == 0) {
            tabImpl.setCornerRadius(1, filletRadiusPrimary);
            tabImpl.setCornerRadius(2, filletRadiusPrimary);
            tabImpl.setCornerRadius(3, filletRadiusSecondary);
            tabImpl.setCornerRadius(4, filletRadiusSecondary);

        } else if (tabSelectionState.getPosition() == tabSelectionState.tabLayout.getTabCount() - 1) {
            tabImpl.setCornerRadius(1, filletRadiusSecondary);
            tabImpl.setCornerRadius(2, filletRadiusSecondary);
            tabImpl.setCornerRadius(3, filletRadiusPrimary);
            tabImpl.setCornerRadius(4, filletRadiusPrimary);
        } else {
            tabImpl.setCornerRadius(1, filletRadiusSecondary);
            tabImpl.setCornerRadius(2, filletRadiusSecondary);
            tabImpl.setCornerRadius(3, filletRadiusSecondary);
            tabImpl.setCornerRadius(4, filletRadiusSecondary);
        }
    }
}
