package com.torviria.core.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

/**
 * Font weights for text views. A weight below 100 is given in tens (60 means 600), one of 100 or
 * more as it is; both end as a weight of the default typeface.
 */
public class VTextWeightUtils {

    private static final String TAG = "VTextWeightUtils";

    public static int changeToNewFontWeight(int weight) {
        // Only 1 to 99 is scaled by ten, and the result is then clamped to 1..1000. For example,
        // 55 gives 550, 0 gives 1, and 1200 gives 1000.
        int value = weight > 0 && weight < 100 ? weight * 10 : weight;
        return Math.max(1, Math.min(1000, value));
    }

    public static boolean isNewTextWeight() {
        // Typeface.create(family, weight, italic) exists only from API 28.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean verifyDefaultFont() {
        return Typeface.DEFAULT.equals(Typeface.create((String) null, Typeface.NORMAL));
    }

    private static Typeface create(Typeface family, int weight) {
        int value = changeToNewFontWeight(weight);
        if (isNewTextWeight()) {
            return Typeface.create(family, value, false);
        }
        // Before API 28 only bold or normal is possible, and 600 or more becomes bold. So
        // setTextWeight55 (550) stays normal, while setTextWeight60 turns bold.
        return Typeface.create(family, value >= 600 ? Typeface.BOLD : Typeface.NORMAL);
    }

    public static Typeface getHanYiTypeface(int weight) {
        return create(Typeface.DEFAULT, weight);
    }

    public static Typeface getHanYiTypefaceRom14(int weight, float fontSize) {
        return create(Typeface.DEFAULT, weight);
    }

    public static Typeface getHanYiLiLiang(Context context) {
        return create(Typeface.DEFAULT, 700);
    }

    public static Typeface getRobotoTypeface(int weight) {
        return create(Typeface.create("sans-serif", Typeface.NORMAL), weight);
    }

    public static Typeface getTextWeight55() {
        return create(Typeface.DEFAULT, 55);
    }

    public static void setTextWeightCustom(TextView view, int weight) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        view.setTypeface(create(Typeface.DEFAULT, weight));
    }

    public static void setTextWeightRom14(TextView view, int weight) {
        setTextWeightCustom(view, weight);
    }

    public static void setTextWeight55(TextView view) {
        setTextWeightCustom(view, 55);
    }

    public static void setTextWeight60(TextView view) {
        setTextWeightCustom(view, 60);
    }

    public static void setTextWeight65(TextView view) {
        setTextWeightCustom(view, 65);
    }

    public static void setTextWeight70(TextView view) {
        setTextWeightCustom(view, 70);
    }

    public static void setTextWeight75(TextView view) {
        setTextWeightCustom(view, 75);
    }
}
