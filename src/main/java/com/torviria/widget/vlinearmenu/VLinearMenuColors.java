package com.torviria.widget.vlinearmenu;

/**
 * Color resource ids, used as plain ints.
 */
public final class VLinearMenuColors {
   
    public static int color_62b=2131101227;
    
    public static int color_623=2131101219;
    
    public static int color_624=2131101220;
    
    public static int color_625=2131101221;
    
    public static int color_626=2131101222;
    
    public static int color_628=2131101224;
    
    public static int color_627=2131101223;
    
    public static int color_629=2131101225;
    
    public static int color_62a=2131101226;
    
    public static int color_62c=2131101228;
    
    public static int color_62d=2131101229;
    
    public static int color_62e=2131101230;
    
    public static int color_630=2131101232;
    
    public static int color_62f=2131101231;
    
    public static int color_631=2131101233;
    
    public static int color_632=2131101234;
    
    public static int color_634=2131101236;
    
    public static int color_633=2131101235;
    
    public static int color_635=2131101237;
}
