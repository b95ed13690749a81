package com.torviria.widget.toolbar;

import android.content.Context;

/**
 * The toolbar's table of built-in icons: an icon type code (or one of the drawables of the table)
 * gives the drawable that stands for it on a ROM version, or 0 when the table has none.
 */
public interface VToolBarDefaultIcon {
    int getDefaultIconInfos(int iconType, Context context, float romVer);

    static int getInternalResource(int iconType, Context context, float romVer) {
        return VToolbarDefaultIconUtils.get().getDefaultIconInfos(iconType, context, romVer);
    }

    /** As getInternalResource, with the given fallback where the table has no icon. */
    static int getInternalResource(int iconType, Context context, float romVer, int defaultResId) {
        int resId = getInternalResource(iconType, context, romVer);
        // Zero means the table has no icon, so a defaultResId of 0 returns the same as the
        // three-argument form.
        return resId != 0 ? resId : defaultResId;
    }
}
