/*
 * Holds the single identifier that RoundedCornerEditTextHelper.isApplicable requires baseMode to
 * equal.
 */
package com.torviria.widget.edittext;

public final class DrawableResIds {
    public static int resId01 = 2131231861;
}
