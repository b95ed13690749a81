/*
 * Picks the Typeface used by the upgrade UI from the system font setup. On the newer ROM variant,
 * getTypeface takes a reflective system typeface when the system font link is active, or the
 * vivoqihei family when the old default font setting is on. On other variants, when the link is
 * active, it scales the weight by the current font size and loads a variable font file. Two caches
 * keep results: a concurrent map keyed by path plus variation, and a HashMap keyed by family plus
 * weight.
 */
package com.vivo.upgradelibrary.moduleui.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.Os;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.common.utils.SystemPropertyHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FontUtils {
    public static final ConcurrentHashMap<String, Typeface> typefaceCache = new ConcurrentHashMap<>();
    /**
     * The font link sits under a different data directory above API level 30 (R).
     */
    public static final String VIVO_FONT_PATH = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? "/data/vfonts/VivoFont.ttf" : "/data/fonts/VivoFont.ttf";
    /**
     * Read once at class load, with 550 passed as the fallback value. getTypeface also uses it as
     * the divisor when scaling weight.
     */
    public static final int DEFAULT_FONT_SIZE = SystemPropertyHelper.getSystemPropertyInt(550, "persist.vivo.defaultsize");
    /**
     * Keyed by family name followed by weight. For example, "default" with weight 500 gives
     * "default500".
     */
    public static final HashMap<String, Typeface> vivoTypefaces = new HashMap();
    public static final String FALLBACK_FONT_NAME = "DroidSansFallbackBBK";



    public static Typeface getTypeface(int weight) {
        Context mContext = ModuleManagerHolder.manager.getContext();
        if (mContext == null) {
            return Typeface.DEFAULT;
        }
        if (VivoRomUtils.isFuntouchOs14()) {
            // 判断Vivo原生字体是否生效
            if (isVivoFontActive()) {
                return getVivoTypeface(weight, "default"); // 生效时使用Vivo原生字体
            } else if (Settings.Global.getInt(mContext.getContentResolver(), "cur_old_def_font_type", 0) == 1) {
                return getVivoTypeface(weight, "vivoqihei");  // 设置了旧默认字体时使用vivoqihei字体
            }
            return Typeface.DEFAULT;
        } else {
            if (isVivoFontActive()) {
                // Example: weight 60, fontsize property 600 and DEFAULT_FONT_SIZE 550 give 60 ×
                // 600 / 550 ≈ 65.45, truncated to 65. The float math keeps the ratio from
                // collapsing to an integer.
                weight = (int) (weight  * ((SystemPropertyHelper.getSystemPropertyInt(DEFAULT_FONT_SIZE, "persist.system.vivo.fontsize") * 1.0F) / DEFAULT_FONT_SIZE));
                return getVariableTypeface(weight);
            }
        }

        // Reached only on the non-newer variant when the font link is not active.
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getVariableTypeface(int weight) {
        String fontVariation;
        // Weight 0 selects the fixed HYLiLiangHeiJ file with no variation settings.
        if (weight == 0) {
            fontVariation = "";
            return loadTypeface("system/fonts/HYLiLiangHeiJ.ttf", fontVariation);
        }

        // Example: weight 65 gives the variation "'wght' 650", which is applied to
        // DroidSansFallbackMonster.ttf.
        fontVariation = "'wght' " + weight * 10;
        if (fontVariation.isEmpty()) {
            return loadTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        } else {
            return loadTypeface("system/fonts/DroidSansFallbackMonster.ttf", fontVariation);
        }
    }

    public static Typeface getVivoTypeface(int fontWeight, String fontFamilyName) {
        // Only Typeface results are cached, so a failed lookup is retried on the next call with
        // the same key.
        String cacheKey = fontFamilyName + fontWeight;
        if (vivoTypefaces.containsKey(cacheKey)) {
            UpgradeLog.info("FontUtils", "mVivoTypefaces containsKey key:" + cacheKey + ", mVivoTypefaces size:" + vivoTypefaces.size());
            return vivoTypefaces.get(cacheKey);
        }

        try {
            // 通过反射获取系统的Vivo字体
            Class<?> typefaceClz = Class.forName("android.graphics.Typeface");
            Method getVivoTypefaceMtd = typefaceClz.getDeclaredMethod("getVivoTypeface", int.class);
            if (getVivoTypefaceMtd != null) {
                getVivoTypefaceMtd.setAccessible(true);
                // The method is looked up by name through reflection, with the weight passed as
                // its only argument.
                Object obj = getVivoTypefaceMtd.invoke(typefaceClz, fontWeight);
                if (obj instanceof Typeface) {
                    Typeface typeface = (Typeface) obj;
                    vivoTypefaces.put(cacheKey, typeface);
                    return typeface;
                }
            }
        } catch (Exception e2) {
            UpgradeLog.error("FontUtils", "getVivoTypeface error :" +  e2.getMessage());
        }
        // Also reached when the reflective call returns something other than a Typeface.
        return Typeface.DEFAULT;
    }


    public static boolean isVivoFontActive() {
        // Devices flagged as overseas never count as having the font active.
        if (ExtendUtils.IS_OVERSEA) {
            return false;
        }
        String linkPath = "";

        try {
            // The font counts as active when this path is a symbolic link whose target contains
            // FALLBACK_FONT_NAME. A failed readlink leaves linkPath empty, so the result is false.
            linkPath = Os.readlink(VIVO_FONT_PATH);
        } catch (ErrnoException e) {
            // 读取失败时视为未生效
        }

        return linkPath.contains(FALLBACK_FONT_NAME);
    }

    /**
     * Returns null rather than a default when building throws, and such failures are not cached.
     */
    public static Typeface loadTypeface(String path, String variation) {
        String cacheKey = path + variation;
        if (typefaceCache.containsKey(cacheKey)) {
            return typefaceCache.get(cacheKey);
        }

        Typeface typeface;
        try {
            if (!variation.isEmpty()) {
                typeface = new Typeface.Builder(path)
                        .setFontVariationSettings(variation)
                        .build();
            } else {
                typeface = new Typeface.Builder(path).build();
            }
            // 缓存新的 Typeface
            typefaceCache.put(cacheKey, typeface);
            return typeface;
        } catch (Exception e) {
            UpgradeLog.error("FontUtils", "getTypeface exception: " + e.getMessage());
            return null;
        }
    }

}
