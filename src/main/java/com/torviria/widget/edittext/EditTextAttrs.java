/*
 * Holds positions into styleableAttrs, the attribute array that EditTextStyleHelper.loadAttributes
 * passes to ResMapManager.obtainTypedArray. Each int field is the index used with the TypedArray
 * getters to read one attribute.
 */
package com.torviria.widget.edittext;

public final class EditTextAttrs {
    public static int attrUnderlineColor;
    public static int attrTextSize;
    public static int attrTextColor;
    public static int attrCursorColor;
    public static int attrStrokeColor;
    public static int attrHintColor;
    public static int attrHandleColor;
    public static int attrTextWeight;
    public static int attrSolidColor;
    public static int attrStrokeWidth;
    public static int attrCornerRadius;
    public static int attrSolidAlpha;
    public static int attrBorderWidth;
    public static int attrStrokeAlpha;
    public static int attrStyleType;
    public static int attrCursorDrawable;
    public static int attrStrokeColorList;
    public static int attrUnderlineId;
    public static int attrStrokeStyle;
    public static int[] styleableAttrs;


    static {
        attrCursorColor = 2;
        attrStrokeColor = 4;
        attrHintColor = 3;
        attrHandleColor = 5;
        attrTextWeight = 6;
        attrTextColor = 1;
        attrUnderlineColor = 7;
        attrSolidColor = 8;
        attrStrokeWidth = 9;
        attrCornerRadius = 10;
        attrSolidAlpha = 12;
        attrBorderWidth = 11;
        attrStrokeAlpha = 13;
        attrStyleType = 14;
        attrCursorDrawable = 16;
        attrStrokeColorList = 15;
        attrUnderlineId = 17;
        attrStrokeStyle = 18;
        // Nineteen entries, so the indices run from 0 to 18. The fields cover 1 to 18, and index 0
        // has no field. Each field must match its entry's position here, so reordering this array
        // means updating the values above.
        styleableAttrs = new int[]{16842901, 16842904, 16842905, 16842906, 16842964, 16843618, 16844165, 2130970505, 2130970506, 2130970507, 2130970508, 2130970509, 2130970510, 2130970511, 2130970512, 2130970513, 2130970514, 2130970582, 2130970583};
    }
}
