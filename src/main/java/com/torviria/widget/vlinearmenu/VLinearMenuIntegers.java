package com.torviria.widget.vlinearmenu;

/**
 * Integer resource ids. integer_42, integer_43 and integer_44 give the column limits chosen in
 * VLinearMenuUtils.getDefaultMaxItems.
 */
public final class VLinearMenuIntegers {
   
    public static int animDuration=2131427392;
    
    public static int animDurationMerged=2131427393;
    
    public static int integer_42=2131427394;
    
    public static int integer_43=2131427395;
    
    public static int integer_44=2131427396;
}
