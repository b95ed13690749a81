package com.torviria.widget.vlinearmenu;

/**
 * Layout resource ids.
 */
public final class VLinearMenuLayouts {
   
    public static int layout_168=2131558760;
    
    public static int layout_169=2131558761;
    
    public static int layout_16a=2131558762;
    
    public static int layout_16b=2131558763;
    
    public static int layout_16c=2131558764;
}
