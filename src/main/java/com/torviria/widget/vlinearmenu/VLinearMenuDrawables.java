package com.torviria.widget.vlinearmenu;

/**
 * Drawable resource id.
 */
public final class VLinearMenuDrawables {
   
    public static int drawable_477=2131231863;
}
