package com.torviria.widget.vlinearmenu;

/**
 * View id resources.
 */
public final class VLinearMenuIds {
   
    public static int id_8fe=2131364094;
    
    public static int id_315=2131362581;
    
    public static int id_35c=2131362652;
    
    public static int id_36c=2131362668;
    
    public static int id_77a=2131363706;
    
    public static int id_8fb=2131364091;
    
    public static int id_8fa=2131364090;
    
    public static int id_8fc=2131364092;
    
    public static int id_8fd=2131364093;
}
