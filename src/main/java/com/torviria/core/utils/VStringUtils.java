/*
 * Null-tolerant helpers for strings, numbers and int bit flags, plus a text-direction check on a
 * TextView. isEmpty underlies equalNoNull, isNotEmpty and the Locale overload of format. The flag
 * helpers build on each other: replaceFlag is removeFlag followed by addFlag. The parse and
 * safeUnbox methods catch bad input and return a caller-supplied or zero default instead of
 * throwing.
 */
package com.torviria.core.utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Detail: 字符串处理工具类，针对 空与非空，指定长度 等。
 *
 * @brief String tools
 */
public class VStringUtils {
    public static final String EMPTY = "";
    public static final String UNKNOWN = "unknown";

    /**
     * Returns raw with every bit of add set. The assignment only changes the local copy, so
     * callers must use the return value. Example: raw 0b0100 and add 0b0001 give 0b0101.
     */
    public static int addFlag(int raw,int add){
        return raw |= add;
    }

    /**
     * Both sides are lower-cased with the default locale before the substring test. A null on
     * either side gives false.
     */
    public static boolean containsIgnoreCase(String text, String searchString) {
        if (text != null && searchString != null) {
            return text.toLowerCase().contains(searchString.toLowerCase());
        }
        return false;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so 0.1 prints as
     * 0.1000000000000000055511151231257827021181583404541015625. toPlainString avoids exponent
     * notation.
     */
    public static String doublueToString(double d) {
        return new BigDecimal(d).toPlainString();
    }

    /**
     * Two values that isEmpty counts as empty (null, blank or the text "null") compare as not
     * equal here, unlike in equals. Otherwise an exact, case-sensitive match is needed.
     */
    public static boolean equalNoNull(String str1, String str2) {
        if (isEmpty(str1) && isEmpty(str2)) {
            return false;
        }
        return str1 != null && str1.equals(str2);
    }

    /**
     * Unlike equalNoNull, two nulls are equal, and a blank string still differs from null.
     */
    public static boolean equals(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        }
        return str1 != null && str1.equals(str2);
    }

    public static boolean equalsIgnoreCase(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        }
        return str1 != null && str1.equalsIgnoreCase(str2);
    }

    /**
     * Delegates to the Locale overload with the device default locale.
     */
    public static String format(final String format, final Object... args) {
        return format(Locale.getDefault(), format, args);
    }


    /**
     * Returns the first run of digits, or null when there is none. "ab12cd34" gives "12". Signs
     * and decimal points are not matched, so "-3.5" gives "3".
     */
    public static String getFirstNumber(CharSequence source){
        if (source == null){
            return null;
        }

        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(source);
        if (matcher == null){
            return null;
        }

        if (matcher.find()){
            return matcher.group();
        }

        return null;
    }

    /**
     * Matches the first digits/digits pair with no spaces around the slash. "page 3/10" gives
     * "3/10", while "3 / 10" gives null.
     */
    public static String getFirstNumberPercentNumberString(CharSequence source){
        if (source == null){
            return null;
        }

        Pattern pattern = Pattern.compile("\\d+/\\d+");
        Matcher matcher = pattern.matcher(source);
        if (matcher == null){
            return null;
        }

        if (matcher.find()){
            return matcher.group();
        }

        return null;
    }

    public static String getObjectHashCode(Object obj) {
        return obj == null ? null : Integer.toHexString(obj.hashCode());
    }

    public static String getObjectSimpleName(Object obj) {
        return obj == null ? null : obj.getClass().getSimpleName();
    }

    /**
     * String concatenation turns null parts into "null", so a null object gives "null@null".
     */
    public static String getObjectSimpleToString(Object obj) {
        return getObjectSimpleName(obj) + "@" + getObjectHashCode(obj);
    }

    /**
     * True only when every bit of mask is set in raw. With raw 0b0110, mask 0b0100 is true and
     * mask 0b0101 is false. A mask of 0 is always true.
     */
    public static boolean hasFlag(int raw,int mask){
        return (raw & mask) == mask;
    }

    private static Pattern patternHasNumber = null;
    public static boolean hasNumber(CharSequence source){
        if (patternHasNumber == null){
            patternHasNumber = Pattern.compile("\\d");

        }

        return patternHasNumber.matcher(source).find();
    }

    /**
     * " null " is not empty, because the "null" comparison uses the untrimmed string.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty() || "null".equals(str);
    }

    public static boolean isNotEmpty(final String str) {
        return !isEmpty(str);
    }

    /**
     * The range is inclusive at both ends. When a exceeds b the result is false, so (5, 9, 1) is
     * not treated as a reversed range.
     */
    public static boolean isNumInAB(int num, int a, int b) {
        if (a <= b) {
            return num >= a && num <= b;
        } else {
            return false;
        }
    }

    /**
     * Reports right-to-left only when the default locale lays out right to left and the text's
     * first character has a right-to-left directionality. Text starting with a digit or Latin
     * letter, or empty text, gives false.
     */
    public static boolean isTextRtl(TextView view) {
        if (view == null) {
            return false;
        }
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                != android.util.LayoutDirection.RTL) {
            return false;
        }
        byte directionality = Character.DIRECTIONALITY_UNDEFINED;
        CharSequence text = view.getText();
        if (text != null && text.length() > 0) {
            directionality = Character.getDirectionality(text.charAt(0));
        }
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE;
    }

    public static int length(final String str) {
        return str == null ? 0 : str.length();
    }


    public static float parseFloat(String value) {
        return parseFloat(value, 0);
    }

    /**
     * Catching Exception covers both NumberFormatException for bad text and NullPointerException,
     * which Float.parseFloat throws for null.
     */
    public static float parseFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    /**
     * Null, overflow past int range or a decimal such as "1.5" all return defaultValue.
     */
    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value) {
        return parseLong(value, 0);
    }

    public static long parseLong(String value, int defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Clears every bit of remove: raw 0b1011 with remove 0b0011 gives 0b1000.
     */
    public static int removeFlag(int raw,int remove){
        return raw &= ~(remove);
    }

    public static <T extends CharSequence> String replace(final String text, final T searchString,
                                                          final T replacement) {
        if (text == null || searchString == null || replacement == null) {
            return text;
        }
        return text.replace(searchString, replacement);
    }

    /**
     * Clears first, then sets, so a bit present in both remove and add ends up set. Example: raw
     * 0b1010, remove 0b0010, add 0b0101 gives 0b1000 | 0b0101 = 0b1101.
     */
    public static int replaceFlag(int raw,int remove,int add){
        int removeRaw = removeFlag(raw, remove);
        return  addFlag(removeRaw,add);
    }

    public static boolean safeUnbox(Boolean value) {
        return value == null ? false : value.booleanValue();
    }

    /**
     * instanceof rejects both null and other box types. A Double passed to safeUnboxFloat or a
     * Long passed to safeUnboxInteger yields the default.
     */
    public static boolean safeUnboxBoolean(Object object, boolean defaultValue) {
        return object instanceof Boolean ? (boolean) object : defaultValue;
    }

    public static float safeUnboxFloat(Object object, float defaultValue) {
        return object instanceof Float ? (float) object : defaultValue;
    }

    public static int safeUnboxInteger(Object object, int defaultValue) {
        return object instanceof Integer ? (int) object : defaultValue;
    }

    public static String toString(final Object object) {
        return Objects.toString(object, EMPTY);
    }

    /**
     * A format that isEmpty counts as empty is returned unformatted, so the result can be null.
     */
    public static String format(Locale locale, final String format, final Object... args) {
        return isEmpty(format) ? format : String.format(locale, format, args);
    }
}
