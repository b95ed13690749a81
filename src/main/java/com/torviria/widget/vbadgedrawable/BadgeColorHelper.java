/*
 * Maps a badge theme resource and an OS version to a pair of colours: element 0 is the badge's
 * main colour and element 1 a shadow colour, both read through VResUtils. The overlay theme and
 * the group of regular themes (which includes a theme id of 0) differ only in the resource used
 * for element 0 when isOS4_0 accepts the version; otherwise both use the background colour
 * resource. Any other theme id yields null, which callers must check before indexing.
 */
package com.torviria.widget.vbadgedrawable;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.annotation.XmlRes;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;

/**
 * 角标颜色适配的辅助类，用于确保角标在不同主题及系统版本下使用正确的颜色。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BadgeColorHelper {
    /**
     * 根据主题资源和系统版本解析适合的颜色。
     *
     * @param context    用于访问资源的上下文
     * @param osVersion  操作系统版本
     * @param themeResId 当前的主题资源 ID
     * @return 两个颜色组成的数组，主题不受支持时返回 null
     */
    public static int[] resolveColors(Context context, float osVersion, @XmlRes int themeResId) {
        // Stays null unless one of the two branches below matches, so an unrecognised theme id
        // reaches the return as null.
        int[] colors = null;
        if (themeResId == ThemeRes.badgeThemeOverlay) {
            colors = new int[2];
            // On versions that isOS4_0 accepts, the overlay theme takes its main colour from the
            // badge colour resource instead of the background one.
            if (VRomVersionUtils.isOS4_0(osVersion)) {
                colors[0] = VResUtils.getColor(context, ColorRes2.badgeColor);
            } else {
                colors[0] = VResUtils.getColor(context, ColorRes2.badgeBackgroundColor);
            }
            colors[1] = VResUtils.getColor(context, ColorRes2.badgeShadowColor);
        } else if (themeResId == ThemeRes.badgeTheme
                || themeResId == ThemeRes.badgeThemeCompact
                || themeResId == ThemeRes.badgeThemeDark
                || themeResId == ThemeRes.badgeThemeLight
                || themeResId == 0) {

            colors = new int[2];
            if (VRomVersionUtils.isOS4_0(osVersion)) {
                // This branch splits the same way as the overlay branch, but the isOS4_0 case
                // reads the border colour resource.
                colors[0] = VResUtils.getColor(context, ColorRes2.badgeBorderColor);
            } else {
                colors[0] = VResUtils.getColor(context, ColorRes2.badgeBackgroundColor);
            }
            colors[1] = VResUtils.getColor(context, ColorRes2.badgeShadowColor);
        }
        return colors;
    }
}
