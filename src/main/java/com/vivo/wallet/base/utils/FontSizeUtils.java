/*
 * Maps the system font scale onto a table of font-size levels, and uses that level to cap or
 * rescale TextView sizes. getFontScaleLevels builds the table once, from a system property or else
 * a built-in seven-step list, and caches it in fontScaleLevels. getFontLevel turns the current
 * Configuration.fontScale into a 1-based index into that table. The resize methods compare that
 * level with a caller's limit and rewrite text sizes from table entries. Every method except
 * isLargestFontLevel first passes its arguments to PatchProxy.proxy, and returns that result in
 * place of its own body when it is supported.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FontSizeUtils {
    /**
     * Cached level table, where entry k-1 holds the scale of level k. It stays null until
     * getFontScaleLevels first fills it, and setting it back to null makes the next call rebuild
     * it.
     */
    public static float[] fontScaleLevels = null;
    /**
     * Passed to PatchProxy.proxy by each proxied method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isLargeFont() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5415, new Class[0], Boolean.TYPE);
        // True for levels 6 and above. With the built-in table, that means scales from just over
        // 1.25 up to 1.88.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getFontLevel() > 5;
    }

    /**
     * The last level of the font scale table: the largest font the system offers.
     */
    public static boolean isLargestFontLevel() {
        // The highest level equals the table length, so this holds only on the final level (7 with
        // the built-in table). A scale beyond the final entry makes getFontLevel return 3, so it
        // does not count here.
        return getFontLevel() >= getFontScaleLevels().length;
    }

    public static float getFontScale(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 5419, new Class[]{Integer.TYPE}, Float.TYPE);
        // Level i is 1-based and must lie in 1..table length, so getFontScale(3) is 1.0 with the
        // built-in table. An i outside that range throws ArrayIndexOutOfBoundsException.
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : getFontScaleLevels()[i - 1];
    }

    public static boolean resetFontSizeForView(Context context, TextView textView, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, textView, new Integer(i)}, null, changeQuickRedirect, true, 5408, new Class[]{Context.class, TextView.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null view returns false. Otherwise the single view is wrapped in a list, so the limit
        // logic stays in resetFontSizeIfNeeded.
        if (textView != null) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(textView);
            return resetFontSizeIfNeeded(context, arrayList, i);
        }
        return false;
    }

    public static void changeFontSize(Float f, TextView textView) {
        if (PatchProxy.proxy(new Object[]{f, textView}, null, changeQuickRedirect, true, 5423, new Class[]{Float.class, TextView.class}, Void.TYPE).isSupported || textView == null) {
            return;
        }
        // Errors, including a null f, are only logged and leave the size unchanged.
        try {
            // Treats f as a size designed for level 3 and rescales it to the current level, capped
            // at level 5. With the built-in table, f = 16 at level 7 gives 16 / 1.0 * 1.25 = 20.
            // Unit 1 is TypedValue.COMPLEX_UNIT_SP.
            textView.setTextSize(1, (f.floatValue() / getFontScale(3)) * getFontScale(Math.min(getFontLevel(), 5)));
        } catch (Exception e) {
            AppLog.error("FontSizeUtils", "changeFontSizeIfNeeded error=" + e.getMessage());
        }
    }

    /**
     * Caps the given views at limit level i when the context's level is above it, and returns true
     * only when the cap was applied. It returns false when i <= 0, when the current level is not
     * above i, when the level is outside the table, or when tvs is null.
     */
    @SuppressLint({"SecDev_Quality_DR_48"})
    public static boolean resetFontSizeIfNeeded(Context context, List<TextView> tvs, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, tvs, new Integer(i)}, null, changeQuickRedirect, true, 5409, new Class[]{Context.class, List.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            int fontLevel = getFontLevel(context);
            float[] fontScaleLevels2 = getFontScaleLevels();
            if (i <= 0 || fontLevel <= i || fontLevel <= 0 || fontLevel > fontScaleLevels2.length || tvs == null) {
                return false;
            }
            for (TextView textView : tvs) {
                // Divides out the current scale to get a base pixel size, then applies the limit
                // level's scale. For example, 48 px at scale 1.54 (level 6) with i = 4 becomes 48
                // / 1.54 * 1.12 ≈ 34.9 px. Because it starts from the view's present size, running
                // it twice on one view shrinks it twice.
                float textSize = (textView.getTextSize() / context.getResources().getConfiguration().fontScale) * fontScaleLevels2[i - 1];
                AppLog.debug("FontSizeUtils", "need limt font size, current sys level=" + fontLevel + ", limit level=" + i + ", current size=" + textView.getTextSize() + ", limit size=" + textSize);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the computed value is used as-is and
                // not scaled by fontScale again.
                textView.setTextSize(0, textSize);
            }
            return true;
        } catch (Exception e) {
            AppLog.error("FontSizeUtils", "resetFontsizeIfneeded error=" + e.getMessage());
            return false;
        }
    }

    /**
     * Same capping as resetFontSizeIfNeeded, but both the level and the fontScale divisor come
     * from the application context returned by BaseLib.getContext(), so no caller context is
     * needed.
     */
    @SuppressLint({"SecDev_Quality_DR_48"})
    public static boolean resetFontSizeForAppContext(List<? extends TextView> tvs, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tvs, new Integer(i)}, null, changeQuickRedirect, true, 5410, new Class[]{List.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            int fontLevel = getFontLevel();
            float[] fontScaleLevels2 = getFontScaleLevels();
            if (i <= 0 || fontLevel <= i || fontLevel <= 0 || fontLevel > fontScaleLevels2.length || tvs == null) {
                return false;
            }
            for (TextView textView : tvs) {
                float textSize = (textView.getTextSize() / BaseLib.getContext().getResources().getConfiguration().fontScale) * fontScaleLevels2[i - 1];
                AppLog.debug("FontSizeUtils", "need limt font size, current sys level=" + fontLevel + ", limit level=" + i + ", current size=" + textView.getTextSize() + ", limit size=" + textSize);
                textView.setTextSize(0, textSize);
            }
            return true;
        } catch (Exception e) {
            AppLog.error("FontSizeUtils", "resetFontsizeIfneeded error= " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the 1-based index of the first table entry not below the application context's
     * fontScale. With the built-in table, a scale of 1.0 gives 3, 1.12 gives 4, and 1.3 gives 6,
     * since 1.54 is the first entry at or above 1.3.
     */
    public static int getFontLevel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5413, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        float f = BaseLib.getContext().getResources().getConfiguration().fontScale;
        float[] fontScaleLevels2 = getFontScaleLevels();
        for (int i = 0; i < fontScaleLevels2.length; i++) {
            // The 0.001 margin lets a scale that differs from an entry only by float rounding
            // match that entry rather than the next one.
            if (f < fontScaleLevels2[i] + 0.001f) {
                return i + 1;
            }
        }
        // A scale above every entry falls through to level 3, the level of the 1.0 entry in the
        // built-in table.
        return 3;
    }

    /**
     * Same lookup against the given context's configuration. A null context falls back to the
     * application context.
     */
    public static int getFontLevel(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5412, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context == null) {
            context = BaseLib.getContext();
        }
        float f = context.getResources().getConfiguration().fontScale;
        float[] fontScaleLevels2 = getFontScaleLevels();
        for (int i = 0; i < fontScaleLevels2.length; i++) {
            if (f < fontScaleLevels2[i] + 0.001f) {
                return i + 1;
            }
        }
        return 3;
    }

    /**
     * Reads a system property through reflection on android.os.SystemProperties.get(String). Any
     * reflection or invocation failure is logged and returns null.
     */
    @SuppressLint({"SecDev_Quality_DR_34"})
    private static String getSystemProperty(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5421, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method declaredMethod = cls.getDeclaredMethod("get", String.class);
            declaredMethod.setAccessible(true);
            return (String) declaredMethod.invoke(null, str);
        } catch (Exception e) {
            AppLog.error("FontSizeUtils", "getSystemProperties exception, e = " + e.getMessage());
            return null;
        }
    }

    /**
     * Builds the level table on first use and returns the cached array afterwards. Callers
     * therefore share one array and must not modify it.
     */
    public static float[] getFontScaleLevels() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5420, new Class[0], float[].class);
        if (proxy.isSupported) {
            return (float[]) proxy.result;
        }
        float[] fArr = fontScaleLevels;
        if (fArr != null) {
            return fArr;
        }
        try {
            String systemProperty = getSystemProperty("persist.vivo.font_size_level");
            AppLog.debug("FontSizeUtils", "getSysLevel: " + systemProperty);
            if (systemProperty != null) {
                // The property value is split on ';' and each piece is parsed as one level's
                // scale, so "0.9;1.0;1.2" gives levels 1 to 3. The level lookups assume the values
                // ascend.
                String[] split = systemProperty.split(";");
                fontScaleLevels = new float[split.length];
                for (int i = 0; i < split.length; i++) {
                    fontScaleLevels[i] = Float.parseFloat(split[i]);
                }
                return fontScaleLevels;
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable("FontSizeUtils", "getSysLevel error:", e);
        }
        // Built-in seven-level table, used and cached when the property is null or cannot be
        // parsed.
        float[] fArr2 = {0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f};
        fontScaleLevels = fArr2;
        return fArr2;
    }
}
