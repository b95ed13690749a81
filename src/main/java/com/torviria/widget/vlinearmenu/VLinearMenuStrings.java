/*
 * Holds a single string resource id in a mutable public static int.
 */
package com.torviria.widget.vlinearmenu;

public final class VLinearMenuStrings {
   
    public static int string_38a=2131886986;
}
