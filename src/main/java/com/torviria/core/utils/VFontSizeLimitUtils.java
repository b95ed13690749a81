/*
 * Limits how large text may grow under the system font scale. getSysLevel loads and caches a table
 * of font scale steps, either from a system property read by reflection or from built-in tables.
 * getCurFontLevel maps the configuration's fontScale to a 1-based position in that table, and
 * every fontLimit argument uses the same 1-based positions. When the current level is past the
 * limit, the size helpers replace the scaled size with the size at the limit's scale, either
 * returning it or applying it to TextViews; the list form keeps view tags so repeated calls do not
 * shrink a view twice. Separate helpers read display density settings to tell whether display zoom
 * is at its largest step.
 */
package com.torviria.core.utils;

import app.resources.ViewIds;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class VFontSizeLimitUtils {
    /**
     * Tolerance so that a fontScale equal to a table entry, up to float rounding, still counts as
     * that level.
     */
    private static final float FONT_SCALE_THRESHLOD = 0.001f;
    private static final String TAG = "VFontSizeLimitUtils";

    /**
     * Cached scale table, filled by the first getSysLevel call and reused by every later call; it
     * is never cleared, so a later change of the property is not picked up.
     */
    private static float[] sSysFontLevel;

    /**
     * Scans the table for the first entry at least as large as fontScale, within the tolerance,
     * and returns its index plus one. With the built-in seven-step table, fontScale 1.0 gives
     * level 3 and 1.12 gives level 4. A fontScale above every entry finds no match and returns the
     * initial 3.
     */
    public static int getCurFontLevel(Context context) {
        int fontLevel = 3;
        float fontScale = context.getResources().getConfiguration().fontScale;
        float[] sysLevel = getSysLevel();
        int i = 0;
        while (true) {
            if (i >= sysLevel.length) {
                break;
            }
            if (fontScale < sysLevel[i] + FONT_SCALE_THRESHLOD) {
                fontLevel = i + 1;
                break;
            }
            i++;
        }
        return fontLevel;
    }

    /**
     * Returns the scale of the 1-based level fontLimit, e.g. 4 gives 1.12 with the seven-step
     * table; a limit that is zero, negative or past the table end yields 1.0 and is logged only in
     * debug mode.
     */
    public static float getCurrentLimitScale(Context context, int fontLimit) {
        float[] sysLevel = getSysLevel();
        if (fontLimit <= sysLevel.length && fontLimit > 0) {
            return sysLevel[fontLimit - 1];
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.e("VFontSizeLimitUtils", "getCurrentLimitScale index error");
            return 1.0f;
        }
        return 1.0f;
    }

    /**
     * Calls a settings library helper by reflection for display 0; if the class or method is
     * absent or the call fails, 0 is returned so the caller can detect it.
     */
    private static float getDefaultDisplayDensity() {
        try {
            Method declaredMethod = Class.forName("com.android.settingslib.display.DisplayDensityUtils").getDeclaredMethod("getDefaultDisplayDensity", Integer.class);
            declaredMethod.setAccessible(true);
            return ((Float) declaredMethod.invoke(null, 0)).floatValue();
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Divides the current system densityDpi by the default density and rounds, e.g. 560 / 440 ≈
     * 1.27 gives 1.0; when the default is unavailable (0) the factor is 1.0, which avoids dividing
     * by zero.
     */
    public static float getDisplayDensityFactor() {
        float defaultDisplayDensity = getDefaultDisplayDensity();
        if (defaultDisplayDensity != 0.0f) {
            return Math.round(Resources.getSystem().getConfiguration().densityDpi / defaultDisplayDensity);
        }
        return 1.0f;
    }

    /**
     * Reads the display density index from secure settings; when the key is missing it retries
     * through a reflected per-user lookup, and a null result there becomes -1.
     */
    public static int getDisplayLevel(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), "vivo_settings_density_index");
        } catch (Settings.SettingNotFoundException e) {
            return VStringUtils.safeUnboxInteger(VReflectionUtils.invokeStaticMethod(Settings.Secure.class.getName(), "getIntForUser", new Class[]{ContentResolver.class, String.class, Integer.TYPE}, new Object[]{context.getContentResolver(), "vivo_settings_density_index", 0}), -1);
        }
    }

    /**
     * textSize is expected unscaled: above the limit the result is textSize times the limit's
     * scale, otherwise textSize times the real fontScale. Example: textSize 16 with limit 4 (1.12)
     * at current level 6 gives 17.92, while at fontScale 1.0 it gives 16. Any exception, including
     * one from the debug logging, returns textSize with no scaling.
     */
    public static float getFontSizeIfNeeded(Context context, float textSize, int fontLimit) {
        int curFontLevel = getCurFontLevel(context);
        float[] sysLevel = getSysLevel();
        try {
            if (fontLimit > 0 && curFontLevel > fontLimit && curFontLevel > 0) {
                int length = sysLevel.length;
                // A level past the table end has no matching entry, so the code falls through to
                // ordinary fontScale scaling.
                if (curFontLevel <= length) {
                    float limitSize = sysLevel[fontLimit - 1] * textSize;
                    if (VLogUtils.sIsDebugOn) {
                        Activity activityFromContext = VViewUtils.getActivityFromContext(context);
                        if (activityFromContext.getClass().getName().contains("VToolbarDemoMainActivity")) {
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("curFontLevel  = " + curFontLevel + ";");
                            stringBuffer.append("fontLimit  = " + fontLimit + ";");
                            stringBuffer.append("curTextSize  = " + textSize + ";");
                            stringBuffer.append("limitSize  = " + limitSize + ";");
                            stringBuffer.append("sysFontLevel  = " + Arrays.toString(sysLevel) + ";");
                            VLogUtils.d("VFontSizeLimitUtils", "resetFontsizeIfneeded-getTextSize: sb = " + ((Object) stringBuffer));
                        }
                    }
                    return limitSize;
                }
            }
            return textSize * context.getResources().getConfiguration().fontScale;
        } catch (Exception e) {
            VLogUtils.e("VFontSizeLimitUtils", "getFontSizeIfNeeded error=" + e.getMessage());
            return textSize;
        }
    }

    /**
     * Works from the view's already scaled pixel size: divides by the current level's table scale
     * and multiplies by the limit's scale. Example: 24.64 px at level 6 (1.54) with limit 4 (1.12)
     * gives 16 * 1.12 = 17.92. When no limit applies, or on error, the view's current size is
     * returned, and 1.0 when textView is null.
     */
    public static float getLimitSize(Context context, int fontLimit, TextView textView) {
        try {
            int curFontLevel = getCurFontLevel(context);
            float[] sysLevel = getSysLevel();
            if (fontLimit > 0 && curFontLevel > fontLimit && curFontLevel > 0 && curFontLevel <= sysLevel.length && textView != null) {
                return (textView.getTextSize() / sysLevel[curFontLevel - 1]) * sysLevel[fontLimit - 1];
            }
        } catch (Exception e) {
            // fall back to the view's current size
        }
        if (textView != null) {
            return textView.getTextSize();
        }
        return 1.0f;
    }

    /**
     * Returns the cached table when present; otherwise parses the property as semicolon-separated
     * floats, so three values give a three-level table.
     */
    public static float[] getSysLevel() {
        float[] sysFontLevel = sSysFontLevel;
        if (sysFontLevel != null) {
            return sysFontLevel;
        }
        try {
            String systemProperties = getSystemProperties("persist.vivo.font_size_level");
            VLogUtils.d("VFontSizeLimitUtils", "getSysLevel: " + systemProperties);
            if (systemProperties != null) {
                String[] split = systemProperties.split(";");
                sSysFontLevel = new float[split.length];
                for (int i = 0; i < split.length; i++) {
                    sSysFontLevel[i] = Float.parseFloat(split[i]);
                }
                return sSysFontLevel;
            }
        } catch (Exception e) {
            // If a value fails to parse, the built-in tables below overwrite the partly filled
            // array.
            VLogUtils.e("VFontSizeLimitUtils", "getSysLevel error=" + e.getMessage());
        }
        // Built-in font scale levels when the system property is unavailable
        if (VReflectionUtils.isOverSeas()) {
            // Overseas builds get five steps, or six when the customization property equals the
            // shown value; other builds get seven steps, with 1.0 at level 3.
            boolean equals = TextUtils.equals(VSystemPropertiesUtils.get("ro.product.customize.bbk", "N"), "EEA");
            if (equals) {
                sSysFontLevel = new float[]{0.85f, 1.0f, 1.15f, 1.3f, 1.54f, 2.0f};
            } else {
                sSysFontLevel = new float[]{0.85f, 1.0f, 1.15f, 1.3f, 1.54f};
            }
        } else {
            sSysFontLevel = new float[]{0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f};
        }
        return sSysFontLevel;
    }

    /**
     * Reads a system property through the hidden SystemProperties class by reflection; a
     * reflection failure yields null, which getSysLevel treats as a missing property.
     */
    public static String getSystemProperties(String key) {
        try {
            Method declaredMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            declaredMethod.setAccessible(true);
            return (String) declaredMethod.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A zoom level counts as maximal at 2 or more on overseas foldables, at 3 on other foldables
     * and on overseas non-foldables, and at 4 on the rest; a -1 from getDisplayLevel never reaches
     * any threshold.
     */
    public static boolean isDisplayMaxLevel(Context context) {
        int displayLevel = getDisplayLevel(context);
        boolean isOverSeas = VReflectionUtils.isOverSeas();
        boolean isFold = isFold();
        boolean isMaxLevel = false;
        if (isFold) {
            if (isOverSeas) {
                if (displayLevel >= 2) {
                    isMaxLevel = true;
                }
            } else if (displayLevel >= 3) {
                isMaxLevel = true;
            }
        } else if (isOverSeas) {
            if (displayLevel >= 3) {
                isMaxLevel = true;
            }
        } else if (displayLevel >= 4) {
            isMaxLevel = true;
        }
        return isMaxLevel;
    }

    /**
     * Asks a device-info class by reflection for the device type; any failure, such as the class
     * being absent, reports a non-foldable device.
     */
    private static boolean isFold() {
        try {
            Method declaredMethod = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType", null);
            declaredMethod.setAccessible(true);
            return "foldable".equals((String) declaredMethod.invoke(null, null));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only when display zoom is at its top step and the font level has reached fontLimit;
     * this uses >=, while the size helpers use >.
     */
    public static boolean isMaxDisplay(Context context, int fontLimit) {
        boolean isDisplayMaxLevel = isDisplayMaxLevel(context);
        int curFontLevel = getCurFontLevel(context);
        return isDisplayMaxLevel && curFontLevel >= fontLimit;
    }

    /**
     * Delegates with unit 1, TypedValue.COMPLEX_UNIT_DIP, so textSize is treated as dp and the
     * system font scale is not applied again on top of the limit.
     */
    public static boolean resetFontsizeIfneeded(Context context, TextView textView, float textSize, int fontLimit) {
        return resetFontsizeIfneeded(context, textView, textSize, fontLimit, 1);
    }

    /**
     * Unlike the single-size helpers, this also accepts curFontLevel equal to fontLimit, so views
     * resized at an earlier, higher level can be revisited. The result is true whenever that outer
     * test passes, even if every view was skipped or failed. Every decision is appended to a
     * buffer that is logged once at the end, on both normal and thrown exits.
     */
    public static boolean resetFontsizeIfneeded(Context context, List<TextView> list, int fontLimit) {
        boolean changed = false;
        int curFontLevel = getCurFontLevel(context);
        float[] sysLevel = getSysLevel();
        StringBuffer stringBuffer = new StringBuffer();
        try {
            float fontScale = context.getResources().getConfiguration().fontScale;
            if (fontLimit > 0 && curFontLevel >= fontLimit && curFontLevel > 0 && curFontLevel <= sysLevel.length
                    && !VCollectionUtils.isEmpty(list)) {
                stringBuffer.append("\u3010");
                Iterator<TextView> it = list.iterator();
                while (it.hasNext()) {
                    TextView textView = it.next();
                    try {
                        stringBuffer.append("textView = " + VResUtils.getIdResNameByValue(textView) + ";");
                        float textSize = textView.getTextSize();
                        float limitScale = sysLevel[fontLimit - 1];
                        // The view size is in pixels at the current fontScale, so dividing removes
                        // that scale before the limit's is applied: 24.64 px at fontScale 1.54
                        // with limit scale 1.12 becomes 17.92 px.
                        float toTextSize = (textSize / fontScale) * limitScale;
                        // Tags remember the original size, the limit and the applied size of a previous run
                        float tagCurTextSize = VStringUtils.safeUnboxFloat(VViewUtils.getTag(textView, ViewIds.tag_cur_text_size), -1.0f);
                        int tagCurFontLimit = VStringUtils.safeUnboxInteger(VViewUtils.getTag(textView, ViewIds.tag_cur_font_limit), -1);
                        float tagCurToTextSize = VStringUtils.safeUnboxFloat(VViewUtils.getTag(textView, ViewIds.tag_cur_to_text_size), -1.0f);
                        stringBuffer.append(new StringBuilder().append("curTextSize  = ").append(textSize).append(";").toString());
                        stringBuffer.append("curFontLimit  =\u3010" + fontLimit + "__" + limitScale + "\u3011;");
                        stringBuffer.append("curTotextSize  = " + toTextSize + ";");
                        stringBuffer.append("tagCurTextSize  = " + tagCurTextSize + ";");
                        stringBuffer.append("tagCurFontLimit  = " + tagCurFontLimit + ";");
                        stringBuffer.append("tagCurToTextSize  = " + tagCurToTextSize + ";");
                        String step = "===>do[0];";
                        // When all three tags are set, this view was handled before; a missing tag
                        // reads as -1 or -1.0, which sends the view down the first-run path.
                        if (tagCurTextSize > 0.0f && tagCurToTextSize > 0.0f && tagCurFontLimit > 0) {
                            // The size still equals what was applied under the same limit, so
                            // resizing again would shrink it a second time; the view is skipped.
                            if (textSize == tagCurToTextSize && tagCurFontLimit == fontLimit) {
                                stringBuffer.append("===>do[continue];");
                                continue;
                            }
                            // The limit changed but the view still holds the applied size, so the
                            // size is recomputed from the original size kept in the tag rather
                            // than from the already limited one.
                            if (tagCurToTextSize == textSize && tagCurFontLimit != fontLimit) {
                                toTextSize = (tagCurTextSize / fontScale) * limitScale;
                                textSize = tagCurTextSize;
                                step = "===>do[1];";
                            }
                            // The limit is the same but the size was changed elsewhere since, so
                            // the new size becomes the base. If both size and limit differ,
                            // neither branch matches and the default computation from the current
                            // size stands.
                            if (tagCurToTextSize != textSize && tagCurFontLimit == fontLimit) {
                                toTextSize = (textSize / fontScale) * limitScale;
                                step = "===>do[2];";
                            }
                        } else if (curFontLevel == fontLimit) {
                            stringBuffer.append("===>do[curFontLevel == curFontLimit];");
                            continue;
                        }
                        stringBuffer.append(step);
                        // Tags are written before the size so the next call can recognize the
                        // applied value; unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel
                        // sizes computed here.
                        VViewUtils.setTag(textView, ViewIds.tag_cur_text_size, Float.valueOf(textSize));
                        VViewUtils.setTag(textView, ViewIds.tag_cur_font_limit, Integer.valueOf(fontLimit));
                        VViewUtils.setTag(textView, ViewIds.tag_cur_to_text_size, Float.valueOf(toTextSize));
                        VViewUtils.setTextSize(textView, 0, toTextSize);
                    } catch (Exception e) {
                        VLogUtils.e("VFontSizeLimitUtils", "resetFontsizeIfneeded error=" + e.getMessage());
                    }
                }
                stringBuffer.append("\u3011");
                changed = true;
            }
        } catch (Exception e) {
            // nothing was applied; the buffer is logged below
        } catch (Throwable th) {
            // Other throwables still log the collected buffer before propagating; ordinary
            // exceptions are swallowed and leave changed as it was.
            VLogUtils.d("VFontSizeLimitUtils", "resetFontsizeIfneeded-s1: sb = " + ((Object) stringBuffer));
            throw th;
        }
        VLogUtils.d("VFontSizeLimitUtils", "resetFontsizeIfneeded-s1: sb = " + ((Object) stringBuffer));
        return changed;
    }

    /**
     * Sets textSize times the limit's scale in the given unit and returns true. It returns false
     * without touching the view when the level is not above the limit or lies past the table end.
     * A null textView throws inside the try and is logged, giving false.
     */
    public static boolean resetFontsizeIfneeded(Context context, TextView textView, float textSize, int fontLimit, int unit) {
        int curFontLevel = getCurFontLevel(context);
        float[] sysLevel = getSysLevel();
        if (fontLimit > 0 && curFontLevel > fontLimit && curFontLevel > 0) {
            try {
                if (curFontLevel <= sysLevel.length) {
                    float limitSize = textSize * sysLevel[fontLimit - 1];
                    textView.setTextSize(unit, limitSize);
                    VLogUtils.d("VFontSizeLimitUtils", "resetFontsizeIfneeded-getTextSize：curFontLevel = " + curFontLevel + "; fontLimit=" + fontLimit + ", current size=" + textSize + ";limitSize = " + limitSize);
                    return true;
                }
            } catch (Exception e) {
                VLogUtils.e("VFontSizeLimitUtils", "resetFontsizeIfneeded error=" + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Same conversion as the list form but without a view: a pixel size scaled by the current
     * fontScale is unscaled and rescaled to the limit, e.g. 24.64 at fontScale 1.54 with limit
     * scale 1.12 gives 17.92. Otherwise, or on error, textSize is returned unchanged.
     */
    public static float resetFontsizeIfneeded(Context context, float textSize, int fontLimit) {
        int curFontLevel = getCurFontLevel(context);
        float[] sysLevel = getSysLevel();
        if (fontLimit > 0 && curFontLevel > fontLimit && curFontLevel > 0) {
            try {
                int length = sysLevel.length;
                if (curFontLevel <= length) {
                    float limitSize = (textSize / context.getResources().getConfiguration().fontScale) * sysLevel[fontLimit - 1];
                    if (VLogUtils.sIsDebugOn) {
                        Activity activityFromContext = VViewUtils.getActivityFromContext(context);
                        if (activityFromContext.getClass().getName().contains("VToolbarDemoMainActivity")) {
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("curFontLevel  = " + curFontLevel + ";");
                            stringBuffer.append("fontLimit  = " + fontLimit + ";");
                            stringBuffer.append("curTextSize  = " + textSize + ";");
                            stringBuffer.append("limitSize  = " + limitSize + ";");
                            stringBuffer.append("sysFontLevel  = " + Arrays.toString(sysLevel) + ";");
                            VLogUtils.d("VFontSizeLimitUtils", "resetFontsizeIfneeded-getTextSize: sb = " + ((Object) stringBuffer));
                        }
                    }
                    return limitSize;
                }
            } catch (Exception e) {
                VLogUtils.e("VFontSizeLimitUtils", "resetFontsizeIfneeded error=" + e.getMessage());
            }
        }
        return textSize;
    }

    /**
     * Wraps one view in a list so it gets the tag bookkeeping of the list form; a null view
     * returns false immediately.
     */
    public static boolean resetFontsizeIfneeded(Context context, TextView textView, int fontLimit) {
        if (textView == null) {
            return false;
        }
        List<TextView> textViews = new ArrayList<>();
        textViews.add(textView);
        return resetFontsizeIfneeded(context, textViews, fontLimit);
    }
}
