/*
 * Holds dimension resource ids as public static ints that are not final, so readers get whatever
 * was last assigned and any code may change them.
 */
package com.torviria.widget.components.indexbar;

public final class DimenIds {

    public static int indexBarMarginDim = 2131101207;
    public static int indexBarPaddingDim = 2131101208;
    public static int toastPaddingDim = 2131101209;
    public static int toastSizeDim = 2131101210;
    public static int toastRadiusDim = 2131101211;
    public static int thumbMarginDim = 2131101212;
    public static int thumbSizeDim = 2131101214;
    public static int thumbOffsetDim = 2131101215;

    public static int indexBarTextSizeDim = 2131101217;
    public static int toastMinWidthDim = 2131101218;
    public static int toastMinHeightDim = 2131101816;
}
