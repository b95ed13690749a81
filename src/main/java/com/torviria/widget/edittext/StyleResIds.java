/*
 * Holds a single integer resource identifier in a mutable static field.
 */
package com.torviria.widget.edittext;

public final class StyleResIds {
    public static int resId01 = 2131886980;
}
