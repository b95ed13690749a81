/*
 * Builds ColorStateList values for the edit text from single colors or color resources, and picks
 * fallback colors for the cursor, highlight and handle from a night-mode resource or from the
 * theme. Every state list goes through VViewUtils.generateStateListColors with five colors.
 * isColorSimilar is a standalone RGB distance test.
 */
package com.torviria.widget.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class EditTextColors {
    /**
     * The disabled color fills all three trailing slots.
     */
    public static ColorStateList createStateList(@ColorInt int normal, @ColorInt int pressed, @ColorInt int disabled) {
        return VViewUtils.generateStateListColors(normal, pressed, disabled, disabled, disabled);
    }

    public static ColorStateList createDefaultStateList(@ColorInt int base) {
        // Only alpha is scaled. A base alpha of 255 gives (int) 76.5 = 76, and the RGB channels
        // stay the same.
        int pressed = Color.argb((int) (Color.alpha(base) * 0.3f), Color.red(base), Color.green(base), Color.blue(base));
        int inactive = base;
        int disabled = base;
        int hint = base;
        return VViewUtils.generateStateListColors(base, pressed, inactive, disabled, hint);
    }

    public static ColorStateList resolveStateList(Context context, int res) {
        // Returns null instead of a list when the id is not available, so callers must accept
        // null.
        if (!VResUtils.isAvailableResId(res)) {
            return null;
        }

        int resolvedColor = VResUtils.getColor(context, res);
        return createDefaultStateList(resolvedColor);
    }

    /**
     * Uses Euclidean distance in RGB and ignores alpha; the limit of 50 is inclusive. Example:
     * black against (30, 40, 0) gives sqrt(900 + 1600) = 50, so the two count as similar.
     */
    public static boolean isColorSimilar(int color1, int color2) {
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);

        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);

        double dr = Math.pow(r2 - r1, 2);
        double dg = Math.pow(g2 - g1, 2);
        double db = Math.pow(b2 - b1, 2);

        double distance = Math.sqrt(dr + dg + db);

        double threshold = 50;
        return distance <= threshold;
    }

    public static ColorStateList[] fillDefaultColors(Context controlCtx, boolean nightMode, int fallbackColor, ColorStateList[] colors) {
        // The input needs at least three entries. Non-null entries are kept, and only the nulls in
        // this copy are filled, so the caller's array itself is left unchanged.
        ColorStateList[] result = new ColorStateList[]{colors[0], colors[1], colors[2]};
        int whiteColor = VResUtils.getColor(controlCtx, ColorResIds.resId13);

        // The night branch returns early only when the named color resource exists; otherwise it
        // falls through to the theme colors.
        if (nightMode) {
            int baseId = VGlobalThemeUtils.getGlobalIdentifier(controlCtx, "title_btn_text_defualt_normal_light", "color", "vivo");
            if (VResUtils.isAvailableResId(baseId)) {
                int baseColor = VResUtils.getColor(controlCtx, baseId);
                // A fallbackColor of 2 picks the resId13 color for slot 0. Slot 1 is the base
                // color at alpha factor 0.35.
                result[0] = result[0] == null ? ColorStateList.valueOf(fallbackColor != 2 ? baseColor : whiteColor) : result[0];
                result[1] = result[1] == null ? ColorStateList.valueOf(VViewUtils.colorPlusAlpha(baseColor, 0.35f)) : result[1];
                result[2] = result[2] == null ? ColorStateList.valueOf(baseColor) : result[2];
                return result;
            }
        }

        int selectedColor = VThemeIconUtils.getThemeColor(controlCtx, VEditText.styleColorKey, VThemeIconUtils.getThemeMainColor(controlCtx));
        result[0] = result[0] == null ? ColorStateList.valueOf(fallbackColor != 2 ? VThemeIconUtils.getThemeColor(controlCtx, VEditText.cursorColorKey, selectedColor) : whiteColor) : result[0];
        result[1] = result[1] == null ? ColorStateList.valueOf(VThemeIconUtils.getThemeColor(controlCtx, VEditText.highlightColorKey, VViewUtils.colorPlusAlpha(selectedColor, 0.35f))) : result[1];
        result[2] = result[2] == null ? ColorStateList.valueOf(VThemeIconUtils.getThemeColor(controlCtx, VEditText.handleColorKey, selectedColor)) : result[2];
        return result;
    }
}
