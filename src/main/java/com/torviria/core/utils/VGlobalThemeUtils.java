/*
 * Decides whether the app should use the global theme and looks up resource ids for it.
 * isApplyGlobalTheme caches a result from getApplyGlobalTheme and refreshes it at most once per
 * 100 ms window tracked by isFastCheck. getApplyGlobalTheme combines the region check, night mode,
 * the app's metadata opt-in from isAdaptedGlobalTheme, a reflected Resources flag and the theme
 * style setting. All results live in static fields shared by every caller in the process.
 * getGlobalIdentifier resolves resource names once and caches positive ids, and its overloads fall
 * back to a caller's default id.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class VGlobalThemeUtils {
    public static final String GLOBAL_THEME_PRIMARY_3 = "title_btn_text_defualt_normal_light";
    public static final String GLOBAL_THEME_SECONDARY_1 = "text_menu_color";

    @Deprecated
    public static final String GLOBAL_THEME_SECONDARY_2 = "vigour_fast_scroll_thumb_light";

    @Deprecated
    public static final String GLOBAL_THEME_SECONDARY_3 = "vigour_alert_dialog_btn_del";

    @Deprecated
    public static final String GLOBAL_THEME_SECONDARY_4 = "vigour_tmbsel_text_color_dark";
    public static final String GLOBAL_THEME_SECONDARY_5 = "vigour_title_horizontal_line_color_light";
    public static final String GLOBAL_THEME_SECONDARY_6 = "vigour_tmbsel_text_color_light";
    public static final String GLOBAL_THEME_SECONDARY_7 = "vigour_searchview_search_line";

    @Deprecated
    public static final String GLOBAL_THEME_SECONDARY_8 = "vigour_divider_horizontal_light";
    public static final String GLOBAL_THEME_SECONDARY_9 = "vivo_window_statusbar_bg_color";
    private static final long MIN_CLICK_DELAY = 100;
    private static final String TAG = "VGlobalThemeUtils";
    /**
     * Settings key, and the value that marks the whole-theme style, compared in
     * getApplyGlobalTheme.
     */
    public static final String THEME_STYLE = "theme_style";
    public static final String THEME_STYLE_WHOLE = "whole";

    /**
     * Reflected Resources method, looked up on first use and reused afterwards.
     */
    private static Method sGlobalThemeEnabled = null;

    /**
     * Time at which isFastCheck last opened a new window, shared by all callers.
     */
    private static long lastClickTime = 0;

    /**
     * Null until isApplyGlobalTheme has computed a first value.
     */
    private static Boolean applyGlobalThemeInit = null;

    private static boolean isAdaptedGlobalTheme = false;
    private static boolean isGlobalThemeInit = false;

    private static boolean isApplyGlobalTheme = false;

    /**
     * Cache from the concatenated name, type and package to a resource id; only ids above 0 are
     * stored.
     */
    private static final HashMap<String, Integer> vivoIdMaps = new HashMap<>();

    /**
     * If the hidden method cannot be found or called, the theme is assumed enabled, so the result
     * then rests on the style setting alone.
     */
    private static boolean checkGlobalThemeEnabled(Context context) {
        try {
            Resources resources = context.getResources();
            if (sGlobalThemeEnabled == null) {
                Method declaredMethod = Resources.class.getDeclaredMethod("getGlobalThemeEnabled", null);
                sGlobalThemeEnabled = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            boolean globalThemeEnabled = ((Boolean) sGlobalThemeEnabled.invoke(resources, null)).booleanValue();
            VLogUtils.d(TAG, "checkGlobalThemeEnabled sGlobalThemeEnabled = " + globalThemeEnabled);
            return globalThemeEnabled;
        } catch (Exception e) {
            return true;
        }
    }

    private static boolean getApplyGlobalTheme(Context context) {
        // Overseas builds, night mode and apps without the metadata opt-in never use the global
        // theme.
        if (VReflectionUtils.isOverSeas() || VThemeIconUtils.isNightMode(context) || !isAdaptedGlobalTheme(context)) {
            return false;
        }
        VLogUtils.d(TAG, "isApplyGlobalTheme getActivityFromContext = " + VViewUtils.getActivityFromContext(context) + ",checkGlobalThemeEnabled=" + checkGlobalThemeEnabled(context));
        // Without an activity the reflected flag is not consulted; the privacy file manager reads
        // the setting of the main user instead of the current one.
        if (VViewUtils.getActivityFromContext(context) == null || checkGlobalThemeEnabled(context)) {
            return VXSpaceUtils.isPrivacyFileManager(context) ? THEME_STYLE_WHOLE.equals(Settings.System.getStringForUser(context.getContentResolver(), THEME_STYLE, VXSpaceUtils.MAIN_USER_ID)) : THEME_STYLE_WHOLE.equals(Settings.System.getString(context.getContentResolver(), THEME_STYLE));
        }
        return false;
    }

    /**
     * Returns 0 for a null context or an empty name; a missing resource (0) is not cached, so it
     * is queried again on each call.
     */
    public static int getGlobalIdentifier(Context context, String name, String defType, String defPackage) {
        int resId = 0;
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        StringBuilder sb = new StringBuilder(name);
        sb.append(defType);
        sb.append(defPackage);
        HashMap<String, Integer> hashMap = vivoIdMaps;
        if (hashMap.containsKey(sb.toString())) {
            resId = hashMap.get(sb.toString()).intValue();
        } else {
            int identifier = context.getResources().getIdentifier(name, defType, defPackage);
            if (identifier > 0) {
                hashMap.put(sb.toString(), Integer.valueOf(identifier));
            }
            resId = identifier;
        }
        sb.setLength(0);
        return resId;
    }

    /**
     * Reads the boolean metadata flag once (128 is PackageManager.GET_META_DATA), and only a true
     * value is stored. The init flag is set before reading, so a failure or missing flag leaves
     * false for the rest of the process unless setAdaptedGlobalTheme is called.
     */
    public static boolean isAdaptedGlobalTheme(Context context) {
        if (isGlobalThemeInit) {
            return isAdaptedGlobalTheme;
        }
        isGlobalThemeInit = true;
        try {
            BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (bundle != null) {
                Object obj = bundle.get("torviria.version.globaltheme");
                if (obj != null) {
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    if (booleanValue) {
                        isAdaptedGlobalTheme = booleanValue;
                    }
                }
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "isAdaptedGlobalTheme error = ", e);
        }
        VLogUtils.i("init isAdaptedGlobalTheme : " + isAdaptedGlobalTheme + " , : vcore_6.0.2.1");
        return isAdaptedGlobalTheme;
    }

    /**
     * The first call computes a value. Later calls recompute only when isFastCheck reports that
     * more than 100 ms have passed since its last window opened; otherwise the cached value is
     * returned.
     */
    public static boolean isApplyGlobalTheme(Context context) {
        if (applyGlobalThemeInit == null) {
            isApplyGlobalTheme = getApplyGlobalTheme(context);
            applyGlobalThemeInit = true;
        }
        if (!isFastCheck()) {
            isApplyGlobalTheme = getApplyGlobalTheme(context);
        }
        return isApplyGlobalTheme;
    }

    /**
     * Returns false and starts a new window when more than 100 ms have passed, and true otherwise;
     * taking the absolute value also starts a new window if the clock jumps backwards.
     */
    public static boolean isFastCheck() {
        long currentTimeMillis = System.currentTimeMillis();
        if (Math.abs(currentTimeMillis - lastClickTime) > 100) {
            lastClickTime = currentTimeMillis;
            return false;
        }
        return true;
    }

    /**
     * Overrides the metadata result and marks it initialized, so isAdaptedGlobalTheme no longer
     * reads the metadata.
     */
    public static void setAdaptedGlobalTheme(boolean adapted) {
        isAdaptedGlobalTheme = adapted;
        isGlobalThemeInit = true;
    }

    /**
     * Returns defaultId when useGlobal is false or the name does not resolve to a positive id.
     */
    public static int getGlobalIdentifier(Context context, int defaultId, boolean useGlobal, String name, String defType, String defPackage) {
        int globalIdentifier;
        return (!useGlobal || (globalIdentifier = getGlobalIdentifier(context, name, defType, defPackage)) <= 0) ? defaultId : globalIdentifier;
    }

    /**
     * Looks the name up as a color in a fixed package, with the same fallback to defaultId.
     */
    public static int getGlobalIdentifier(Context context, int defaultId, boolean useGlobal, String name) {
        int globalIdentifier;
        return (!useGlobal || (globalIdentifier = getGlobalIdentifier(context, name, "color", "vivo")) <= 0) ? defaultId : globalIdentifier;
    }
}
