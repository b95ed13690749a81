/*
 * Maps default dimension, color and corner-radius resource ids to the ids that fit the running ROM
 * and device, and builds the state color list for the field's color. Most resolvers follow one
 * order: ids they do not handle come back unchanged, the isAarOverSeasMergeRom branch returns a
 * fixed id first, and then the pad check and the OS 5.0 check choose among alternatives. Callers
 * pass in the sysVersion they already read, except getDefaultColor and getFilletRadiusResId, which
 * read it from the context through getMergedRomVersion. All methods are static and share no state;
 * the default state list comes from the inherited createDefaultStateList.
 */
package com.torviria.widget.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

/**
 * EditText 专属 ROM 适配解析器。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class EditTextRomResolver extends EditTextColors {

    /**
     * Only resId20 is remapped, and only off the merged ROM: pads get resId17 below OS 5.0 and
     * resId19 from it on, while phones keep resId20 below OS 5.0 and get resId21 from it on. Any
     * other id, or any id on the merged ROM, is returned as passed.
     */
    public static int resolveResIdForRom(float sysVersion, int resId) {
        if (resId == DimenResIds.resId20) {
            if (!VDeviceUtils.isAarOverSeasMergeRom(sysVersion)) {
                if (VDeviceUtils.isPad()) {
                    return VRomVersionUtils.isRomLessThanOS5_0(sysVersion) ? DimenResIds.resId17 : DimenResIds.resId19;
                } else {
                    return VRomVersionUtils.isRomLessThanOS5_0(sysVersion) ? DimenResIds.resId20 : DimenResIds.resId21;
                }
            }
        }
        return resId;
    }

    /**
     * Returns a pixel size, not an id. An unavailable defResId returns defDimens without any
     * lookup, and the merged ROM reads defResId as is. Otherwise two remaps run one after the
     * other on targetId before the single lookup.
     */
    public static int getResolvedDimension(@NonNull Context context, float sysVersion, int defResId, int defDimens) {
        if (!VResUtils.isAvailableResId(defResId)) {
            return defDimens;
        }
        if (VDeviceUtils.isAarOverSeasMergeRom(sysVersion)) {
            return VResUtils.getDimensionPixelSize(context, defResId);
        }
        int targetId = defResId;
        if (targetId == DimenResIds.resId05) {
            targetId = VRomVersionUtils.isDomesticStyle15(context) ? DimenResIds.resId07 : DimenResIds.resId05;
        }
        // For example, a phone at OS 5.0 or later that passes resId02 ends up reading resId03.
        if (targetId == DimenResIds.resId02) {
            if (VDeviceUtils.isPad()) {
                targetId = VRomVersionUtils.isRomLessThanOS5_0(sysVersion) ? DimenResIds.resId16 : DimenResIds.resId18;
            } else {
                targetId = VRomVersionUtils.isRomLessThanOS5_0(sysVersion) ? DimenResIds.resId02 : DimenResIds.resId03;
            }
        }
        return VResUtils.getDimensionPixelSize(context, targetId);
    }

    /**
     * Unlike getResolvedDimension, this method remaps only resId04, so every other available id is
     * read directly. On a pad, resId04 becomes resId06 below OS 5.0 and resId08 from it on.
     */
    public static int getDimensionForRom(@NonNull Context context, float sysVersion, int defResId, int defDimens) {
        if (!VResUtils.isAvailableResId(defResId)) {
            return defDimens;
        }
        if (defResId != DimenResIds.resId04) {
            return VResUtils.getDimensionPixelSize(context, defResId);
        }
        if (VDeviceUtils.isAarOverSeasMergeRom(sysVersion)) {
            return VResUtils.getDimensionPixelSize(context, defResId);
        }
        int targetId;
        if (VDeviceUtils.isPad()) {
            targetId = VRomVersionUtils.isRomLessThanOS5_0(sysVersion) ? DimenResIds.resId06 : DimenResIds.resId08;
        } else {
            targetId = VRomVersionUtils.isRomLessThanOS5_0(sysVersion) ? DimenResIds.resId04 : DimenResIds.resId04;
        }
        return VResUtils.getDimensionPixelSize(context, targetId);
    }

    /**
     * Treats resId07 and resId10 as the same slot. With the system color enabled, the id comes
     * from getGlobalIdentifier, which is given resId10 together with a resource name, type and
     * package. Otherwise the id is resId07 below OS 5.0 and resId06 from it on.
     */
    public static int getDividerColorResId(@NonNull Context context, float sysVersion, boolean isSysColorEnable, int defColorId) {
        if (defColorId == ColorResIds.resId07 || defColorId == ColorResIds.resId10) {
            if (VDeviceUtils.isAarOverSeasMergeRom(sysVersion)) {
                return ColorResIds.resId07;
            }
            return isSysColorEnable
                    ? VGlobalThemeUtils.getGlobalIdentifier(context, ColorResIds.resId10, true, "vigour_divider_horizontal_light", "color", "vivo")
                    : (VRomVersionUtils.isRomLessThanOS5_0(sysVersion) ? ColorResIds.resId07 : ColorResIds.resId06);
        }
        return defColorId;
    }

    /**
     * Resolves a color value rather than an id, reading the ROM version from the context. Both the
     * merged ROM and versions below OS 5.0 use resId04.
     */
    public static int getDefaultColor(@NonNull Context context) {
        float sysVersion = VRomVersionUtils.getMergedRomVersion(context);
        if (VDeviceUtils.isAarOverSeasMergeRom(sysVersion)) {
            return VResUtils.getColor(context, ColorResIds.resId04);
        }
        return VResUtils.getColor(context, VRomVersionUtils.isRomLessThanOS5_0(sysVersion) ? ColorResIds.resId04 : ColorResIds.resId05);
    }

    /**
     * Unlike the divider and title resolvers, an enabled system color returns resId01 directly,
     * without a global identifier lookup.
     */
    public static int getOutlineColorResId(@NonNull Context context, float sysVersion, boolean isSysColorEnable, int defColorId) {
        if (defColorId == ColorResIds.resId02 || defColorId == ColorResIds.resId01) {
            if (VDeviceUtils.isAarOverSeasMergeRom(sysVersion)) {
                return ColorResIds.resId02;
            }
            return isSysColorEnable ? ColorResIds.resId01 : (VRomVersionUtils.isRomLessThanOS5_0(sysVersion) ? ColorResIds.resId02 : ColorResIds.resId03);
        }
        return defColorId;
    }

    public static int getTitleButtonTextColorResId(@NonNull Context context, float sysVersion, boolean isSysColorEnable, int defColorId) {
        if (defColorId == ColorResIds.resId08 || defColorId == ColorResIds.resId11) {
            if (VDeviceUtils.isAarOverSeasMergeRom(sysVersion)) {
                return ColorResIds.resId08;
            }
            return isSysColorEnable
                    ? VGlobalThemeUtils.getGlobalIdentifier(context, ColorResIds.resId11, true, "title_btn_text_defualt_normal_light", "color", "vivo")
                    : (VRomVersionUtils.isRomLessThanOS5_0(sysVersion) ? ColorResIds.resId08 : ColorResIds.resId09);
        }
        return defColorId;
    }

    /**
     * The pad check runs before the system color flag, so a pad gets resId16 even when
     * isSysColorEnable is true.
     */
    public static int getMenuTextColorResId(@NonNull Context context, float sysVersion, boolean isSysColorEnable, int defColorId) {
        if (defColorId == ColorResIds.resId19 || defColorId == ColorResIds.resId17) {
            if (VDeviceUtils.isAarOverSeasMergeRom(sysVersion)) {
                return ColorResIds.resId19;
            }
            if (VDeviceUtils.isPad()) {
                return ColorResIds.resId16;
            }
            return isSysColorEnable
                    ? VGlobalThemeUtils.getGlobalIdentifier(context, ColorResIds.resId17, true, "text_menu_color", "color", "vivo")
                    : (VRomVersionUtils.isRomLessThanOS5_0(sysVersion) ? ColorResIds.resId19 : ColorResIds.resId20);
        }
        return defColorId;
    }

    /**
     * As with the menu text, a pad gets resId15 whatever the system color flag says.
     */
    public static int getTitleLineColorResId(@NonNull Context context, float sysVersion, boolean isSysColorEnable, int defColorId) {
        if (defColorId == ColorResIds.resId12 || defColorId == ColorResIds.resId18) {
            if (VDeviceUtils.isAarOverSeasMergeRom(sysVersion)) {
                return ColorResIds.resId12;
            }
            if (VDeviceUtils.isPad()) {
                return ColorResIds.resId15;
            }
            return isSysColorEnable
                    ? VGlobalThemeUtils.getGlobalIdentifier(context, ColorResIds.resId18, true, "vigour_title_horizontal_line_color_light", "color", "vivo")
                    : (VRomVersionUtils.isRomLessThanOS5_0(sysVersion) ? ColorResIds.resId12 : ColorResIds.resId14);
        }
        return defColorId;
    }

    /**
     * The first set of four ids is used on the merged ROM, or when not overseas at version 14.0 or
     * below. For example, a non-overseas device at 14.0 uses the first set and at 15.0 uses the
     * second. getSystemFilletRadiusResIdByLevel then picks one id of the chosen set.
     */
    public static int getFilletRadiusResId(@NonNull Context context) {
        float sysVersion = VRomVersionUtils.getMergedRomVersion(context);
        return (VDeviceUtils.isAarOverSeasMergeRom(sysVersion) || (!VDeviceUtils.isAarOverSeas() && sysVersion <= 14.0f))
                ? VThemeIconUtils.getSystemFilletRadiusResIdByLevel(
                DimenResIds.resId09, DimenResIds.resId01, DimenResIds.resId10, DimenResIds.resId11
        )
                : VThemeIconUtils.getSystemFilletRadiusResIdByLevel(
                DimenResIds.resId13, DimenResIds.resId14, DimenResIds.resId12, DimenResIds.resId15
        );
    }

    /**
     * On the merged ROM, the color is paired with a copy at 30% of its alpha, used for the four
     * other state slots. For example, alpha 255 gives (int) 76.5 = 76.
     */
    public static ColorStateList getStateListColors(float sysVersion, int color) {
        if (VDeviceUtils.isAarOverSeasMergeRom(sysVersion)) {
            int inverse = Color.argb((int) (Color.alpha(color) * 0.3f), Color.red(color), Color.green(color), Color.blue(color));
            return VViewUtils.generateStateListColors(color, inverse, inverse, inverse, inverse);
        }
        return createDefaultStateList(color);
    }
}
