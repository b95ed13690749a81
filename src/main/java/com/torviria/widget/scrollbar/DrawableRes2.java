/*
 * Holds the resource id that applyDefaults loads as the thumb drawable.
 */
package com.torviria.widget.scrollbar;

public final class DrawableRes2 {
    public static int scrollbarThumbDrawable = 2131231793;
}
