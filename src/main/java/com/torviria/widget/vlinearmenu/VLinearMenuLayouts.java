/*
 * Maps five layout names to layout resource ids in mutable public static ints.
 */
package com.torviria.widget.vlinearmenu;

public final class VLinearMenuLayouts {
   
    public static int itemFoldable=2131558760;
    
    public static int itemHorizontal=2131558761;
    
    public static int itemHorizontalImmersive=2131558762;
    
    public static int itemVertical=2131558763;
    
    public static int menuView=2131558764;
}
