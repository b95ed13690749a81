package com.vivo.wallet.base.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

/**
 * Typefaces of the wallet's text by weight, on the scale of the system font (60 regular, 70
 * medium, 75 semibold, 80 bold: a tenth of the font's wght axis), and fonts shipped in assets.
 */
public class FontUtils {
    /**
     * Several of these names share one value; buttonWeight, buttonFontWeight and typefaceWeight
     * are all 75.
     */
    public static final int index0 = 0;
    public static final int DEFAULT_FONT = 0;
    public static final int DEFAULT_STYLE = 0;
    public static final int defaultFontIndex = 0;
    public static final int DEFAULT_WEIGHT = 60;
    public static final int mediumWeight = 70;
    public static final int weight70 = 70;
    public static final int weight75 = 75;
    public static final int weight80 = 80;
    public static final int buttonWeight = 75;
    public static final int buttonWeightIndex = 0;
    public static final int buttonFontWeight = 75;
    public static final int buttonFontStyle = 0;
    public static final int typefaceWeight = 75;
    public static final int typefaceIndex = 0;

    /** Index 0 is the upright face, any other the italic one. */
    public static Typeface getTypefaceByWeight(int weight, int index) {
        boolean italic = index != 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, the weight goes on the 1–1000 scale. 75 gives 750, and the clamp
            // keeps any input inside that range.
            return Typeface.create(Typeface.DEFAULT, Math.max(1, Math.min(1000, weight * 10)), italic);
        }
        // Before P only bold or normal exist: 70 and up is bold, so 60 is normal and 70, 75 and 80
        // are all bold.
        int style = weight >= 70 ? Typeface.BOLD : Typeface.NORMAL;
        return Typeface.defaultFromStyle(italic ? style | Typeface.ITALIC : style);
    }

    public static Typeface getVivoTypefaceByWeight(int weight, int index) {
        return getTypefaceByWeight(weight, index);
    }

    public static Typeface getTypeface(int weight, int index) {
        return getTypefaceByWeight(weight, index);
    }

    /** A font file under assets/, or the default typeface when it can't be read. */
    public static Typeface loadAssetTypeface(Context context, String assetName) {
        try {
            return Typeface.createFromAsset(context.getAssets(), assetName);
        } catch (RuntimeException e) {
            LogUtils2.e("FontUtils", "loadAssetTypeface " + assetName, e);
            return Typeface.DEFAULT;
        }
    }
}
