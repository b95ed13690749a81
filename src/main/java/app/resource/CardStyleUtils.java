/*
 * Chooses a tips-card background color from the system `theme_gray_value` setting and the gray
 * level of the title color. The setting falls back to -1 when missing or unreadable. The threshold
 * fields are public and non-final, so each call reads their current values.
 */
package app.resource;

import android.content.Context;
import android.provider.Settings;

import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;

public class CardStyleUtils {
    public static int grayMax = 255;
    public static int grayLight = 215;
    public static int grayMid = 190;
    public static int grayLow = 140;

    // Picks the card color from the theme's background gray band and how bright the title color is.
    public static int getCardColor(Context context, int titleColor) {
        int result;
        int windowBgDrawableGray = getWindowBgDrawableGray(context);
        int colorGray = (int) VColorUtils.getColorGray(titleColor);
        // Ranges checked in order: 190–255 uses colorRes14 or colorRes15. 140–189 uses colorRes13
        // or colorRes12. Anything else uses colorRes11 or colorRes10, including -1 from a missing
        // setting.
        if (windowBgDrawableGray < grayMid || windowBgDrawableGray > grayMax) {
            if (windowBgDrawableGray >= grayLow && windowBgDrawableGray < grayMid) {
                if (colorGray > grayLight) {
                    result = VResUtils.getColor(context, ColorIds.colorRes13);
                } else {
                    result = VResUtils.getColor(context, ColorIds.colorRes12);
                }
            } else if (colorGray > grayLight) {
                result = VResUtils.getColor(context, ColorIds.colorRes11);
            } else {
                result = VResUtils.getColor(context, ColorIds.colorRes10);
            }
        } else if (colorGray > grayLight) {
            result = VResUtils.getColor(context, ColorIds.colorRes14);
        } else {
            result = VResUtils.getColor(context, ColorIds.colorRes15);
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i("CardStyleUtils", "getCardColor windowBgDrawableGray:" + windowBgDrawableGray + " titleColorGray:" + colorGray + " cardColor:" + Integer.toHexString(result));
        }
        return result;
    }

    /**
     * Returns -1 both when the setting is absent, via the `getInt` default, and when reading it
     * throws.
     */
    public static int getWindowBgDrawableGray(Context context) {
        int systemInt = -1;
        try {
            systemInt = Settings.System.getInt(context.getContentResolver(), "theme_gray_value", -1);
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("CardStyleUtils", "getWindowBgDrawableGray" + e.getMessage());
            }
        }
        return systemInt;
    }
}
