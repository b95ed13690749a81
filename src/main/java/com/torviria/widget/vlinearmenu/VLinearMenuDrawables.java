/*
 * Holds one drawable resource id in a mutable public static int.
 */
package com.torviria.widget.vlinearmenu;

public final class VLinearMenuDrawables {
   
    public static int menuBackground=2131231863;
}
