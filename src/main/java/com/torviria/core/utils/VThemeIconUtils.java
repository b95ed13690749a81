package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Theme colors and corner radii of the widget library. A view hands an ISystemColorRom14 to
 * setSystemColorOS4 and is called back with the colors to use: the dynamic palette of the
 * platform, the system color list of the ROM (read from system properties), or its own default.
 * Corner radii come from four fillet levels; level 1 is the default.
 */
public class VThemeIconUtils {

    private static final String TAG = "VThemeIconUtils";

    /**
     * Palette types for getMyDynamicColorByType. Any other value reads the primary palette,
     * accent1.
     */
    public static final int MY_PRIMARY = 1;
    public static final int MY_SECONDARY = 2;
    public static final int MY_TERTIARY = 3;
    public static final int MY_NEUTRAL = 4;
    public static final int MY_NEUTRAL_VARIANT = 5;

    /**
     * Tone indexes map to platform shades as 1000 - index * 10. For example, 10 gives 900, 95
     * gives 50, and 100 gives 0.
     */
    public static final int MY_INDEX_10 = 10;
    public static final int MY_INDEX_20 = 20;
    public static final int MY_INDEX_30 = 30;
    public static final int MY_INDEX_40 = 40;
    public static final int MY_INDEX_50 = 50;
    public static final int MY_INDEX_60 = 60;
    public static final int MY_INDEX_70 = 70;
    public static final int MY_INDEX_80 = 80;
    public static final int MY_INDEX_90 = 90;
    public static final int MY_INDEX_95 = 95;
    public static final int MY_INDEX_99 = 99;
    public static final int MY_INDEX_100 = 100;

    private static final String PROP_COLOR_MODE = "persist.sys.theme.color_mode";
    private static final String PROP_COLOR_LIST = "persist.sys.theme.color_list";
    private static final String PROP_FILLET_LEVEL = "persist.sys.theme.fillet_level";

    /** Corner radii in dp of the styles 100 to 103 at fillet levels 0 to 3. */
    private static final int[][] FILLET_DP = {{2, 4, 6, 8}, {4, 8, 12, 16}, {6, 12, 17, 22}, {8, 17, 24, 30}};

    /**
     * This is public and mutable. Once it is true, getThemeMainColor no longer reads the theme.
     */
    public static boolean themeMainColorSet = false;
    private static int sThemeMainColor = Color.parseColor("#415FFF");
    private static boolean sFollowSystemColor = true;
    private static boolean sFollowSystemFillet = true;

    /**
     * What a view does with each kind of system color. A view that has no colors of its own for
     * ROM 13 or the dynamic palette keeps its default colors there.
     */
    public interface ISystemColorRom14 {
        /**
         * Each default routes to setViewDefaultColor, so a view only overrides the cases it styles
         * itself.
         */
        default void setSystemColorByDayModeRom14(int[] systemColors) {
            setViewDefaultColor();
        }

        default void setSystemColorNightModeRom14(int[] systemColors) {
            setViewDefaultColor();
        }

        void setViewDefaultColor();

        default void setSystemColorRom13AndLess(float romVersion) {
            setViewDefaultColor();
        }

        default void setMyDynamicColor() {
            setViewDefaultColor();
        }

        default void setMyDynamicColorNightMode() {
            setViewDefaultColor();
        }
    }

    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 callback) {
        if (callback == null) {
            return;
        }
        // A null context or followSystemColor false always gets the default colors, before any
        // setting is read.
        if (!followSystemColor || context == null) {
            callback.setViewDefaultColor();
            return;
        }
        boolean night = isNightMode(context);
        // The dynamic palette is checked before the ROM color mode and wins over it. It is also
        // off after setFollowSystemColor(false), even when followSystemColor here is true.
        if (isMyDynamicColorEnable(context)) {
            if (night) {
                callback.setMyDynamicColorNightMode();
            } else {
                callback.setMyDynamicColor();
            }
            return;
        }
        if (!isSystemColorModeEnable()) {
            callback.setViewDefaultColor();
            return;
        }
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        // From ROM 14 the color list is used. A list with fewer than three entries gives the
        // default colors, not the ROM 13 path.
        if (romVersion >= 14.0f) {
            int[] colors = getSystemColorList();
            if (!isSystemColorValid(colors)) {
                callback.setViewDefaultColor();
            } else if (night) {
                callback.setSystemColorNightModeRom14(colors);
            } else {
                callback.setSystemColorByDayModeRom14(colors);
            }
        } else {
            callback.setSystemColorRom13AndLess(romVersion);
        }
    }

    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The platform's dynamic palette counts once the user has picked one (Android 12 or later). */
    public static boolean isMyDynamicColorEnable(Context context) {
        // API 31 is Android 12, the first with the dynamic palette resources.
        if (context == null || !sFollowSystemColor || Build.VERSION.SDK_INT < 31) {
            return false;
        }
        String overlay = Settings.Secure.getString(context.getContentResolver(), "theme_customization_overlay_packages");
        // A missing, empty or "{}" value means no palette has been picked.
        return !TextUtils.isEmpty(overlay) && !"{}".equals(overlay);
    }

    /** Tone index (10 = dark ... 100 = white) of a palette of the platform's dynamic colors. */
    public static int getMyDynamicColorByType(Context context, int type, int index) {
        String palette;
        switch (type) {
            case MY_SECONDARY:
                palette = "system_accent2_";
                break;
            case MY_TERTIARY:
                palette = "system_accent3_";
                break;
            case MY_NEUTRAL:
                palette = "system_neutral1_";
                break;
            case MY_NEUTRAL_VARIANT:
                palette = "system_neutral2_";
                break;
            default:
                palette = "system_accent1_";
                break;
        }
        // For example, index 40 reads "system_accent1_600".
        int shade = 1000 - index * 10;
        int id = context.getResources().getIdentifier(palette + shade, "color", "android");
        // A name the platform lacks, such as an index outside the MY_INDEX set, returns 0.
        if (id == 0) {
            VLogUtils.d(TAG, "no dynamic color " + palette + shade);
            return 0;
        }
        return context.getResources().getColor(id, null);
    }

    public static int getSystemColorMode() {
        // A missing property gives -1, so the mode counts as enabled only for a positive value.
        return VSystemPropertiesUtils.get(PROP_COLOR_MODE, -1);
    }

    public static boolean isSystemColorModeEnable() {
        return getSystemColorMode() > 0;
    }

    /** The ROM's color list: comma-separated colors such as "#FF000000,#FF1A1A1A,#FF415FFF". */
    public static int[] getSystemColorList() {
        String value = VSystemPropertiesUtils.get(PROP_COLOR_LIST, "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // A single item that fails to parse makes the whole list null, not just that entry.
        String[] items = value.split(",");
        int[] colors = new int[items.length];
        try {
            for (int i = 0; i < items.length; i++) {
                colors[i] = Color.parseColor(items[i].trim());
            }
        } catch (IllegalArgumentException e) {
            VLogUtils.e(TAG, "getSystemColorList: " + value, e);
            return null;
        }
        return colors;
    }

    public static boolean isSystemColorValid(int[] colors) {
        // Index 2 holds the primary color, so fewer than three entries cannot be used.
        return colors != null && colors.length >= 3;
    }

    /** The third entry of the list is the primary color; -1 when the ROM gives none. */
    public static int getSystemPrimaryColor() {
        if (!isSystemColorModeEnable()) {
            return -1;
        }
        int[] colors = getSystemColorList();
        return isSystemColorValid(colors) ? colors[2] : -1;
    }

    /** A list whose primary color is black or white has no hue to follow. */
    public static boolean isBlackSystemColor(int[] colors) {
        if (!isSystemColorValid(colors)) {
            return false;
        }
        // Alpha is masked off, so a translucent black or white still counts.
        int rgb = colors[2] & 0xFFFFFF;
        return rgb == 0 || rgb == 0xFFFFFF;
    }

    /** The color as it shows over white: its alpha is folded into the RGB. */
    public static int overlayColorWhite(int color) {
        float a = Color.alpha(color) / 255f;
        // For example, #80000000 (alpha 128, black) gives 255 * 0.498 ≈ 127 per channel, which is
        // #7F7F7F.
        int r = Math.round(Color.red(color) * a + 255 * (1 - a));
        int g = Math.round(Color.green(color) * a + 255 * (1 - a));
        int b = Math.round(Color.blue(color) * a + 255 * (1 - a));
        return Color.rgb(r, g, b);
    }

    /** A day color lightened for night mode, alpha kept. */
    public static int changeToNightModeColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Saturation is cut to 85% and brightness is raised by 10%, capped at 1. For example, a
        // value of 0.95 becomes 1.0.
        hsv[1] = hsv[1] * 0.85f;
        hsv[2] = Math.min(1f, hsv[2] * 1.1f);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static void setFollowSystemColor(boolean follow) {
        sFollowSystemColor = follow;
    }

    public static boolean getFollowSystemColor() {
        return sFollowSystemColor;
    }

    public static void setFollowSystemFillet(boolean follow) {
        sFollowSystemFillet = follow;
    }

    public static boolean getFollowSystemFillet() {
        return sFollowSystemFillet;
    }

    public static void setThemeMainColor(int color, boolean followSystemColor) {
        sThemeMainColor = color;
        themeMainColorSet = true;
        // This also sets the follow flag, so a false here turns the dynamic palette off
        // everywhere.
        sFollowSystemColor = followSystemColor;
    }

    /** The color the app set, else the theme's colorAccent. */
    public static int getThemeMainColor(Context context) {
        if (themeMainColorSet || context == null) {
            return sThemeMainColor;
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // The library default stands when the theme has no colorAccent. The array is recycled once
        // read.
        int color = a.getColor(0, sThemeMainColor);
        a.recycle();
        return color;
    }

    /** A themed color by key; no theme package here defines one, so the default stands. */
    public static int getThemeColor(Context context, String key, int defaultColor) {
        return getThemeColor(key, defaultColor);
    }

    public static int getThemeColor(String key, int defaultColor) {
        return defaultColor;
    }

    public static int getSystemFilletLevel() {
        int level = VSystemPropertiesUtils.get(PROP_FILLET_LEVEL, 1);
        // An out-of-range or missing level becomes 1 here, whereas getSystemFillet returns -1 for
        // the same input.
        return level < 0 || level > 3 ? 1 : level;
    }

    /** The radius in px of the system fillet of the medium style, or -1 if the ROM sets none. */
    public static int getSystemFillet() {
        int level = VSystemPropertiesUtils.get(PROP_FILLET_LEVEL, -1);
        if (level < 0 || level > 3) {
            return -1;
        }
        // Row 1 is the medium style. It is read with the system metrics, as no context is given.
        // For example, level 2 gives 12 dp.
        return VPixelUtils.dp2Px(FILLET_DP[1][level]);
    }

    public static int getSystemFilletRadiusResIdByLevel(int level0, int level1, int level2, int level3) {
        // getSystemFilletLevel has already turned bad values into 1, which the default case
        // matches.
        switch (getSystemFilletLevel()) {
            case 0:
                return level0;
            case 2:
                return level2;
            case 3:
                return level3;
            default:
                return level1;
        }
    }

    public static int getFilletByStyle(Context context, int style, boolean followSystemFillet) {
        return getFilletByStyle(context, style, followSystemFillet, 3);
    }

    /** Styles 100 to 103 are small, medium, large and extra large corners. */
    public static int getFilletByStyle(Context context, int style, boolean followSystemFillet, int maxLevel) {
        // Styles below 100 clamp to small and styles above 103 to extra large. maxLevel caps the
        // system level, and not following uses level 1. For example, style 102 at system level 3
        // with maxLevel 2 gives 17 dp.
        int row = Math.max(0, Math.min(3, style - 100));
        int level = followSystemFillet ? Math.min(getSystemFilletLevel(), Math.max(0, maxLevel)) : 1;
        return VPixelUtils.dp2Px(context, FILLET_DP[row][level]);
    }
}
