package com.torviria.widget.vlinearmenu;

/**
 * View id resources.
 */
public final class VLinearMenuIds {
   
    public static int rightEdge=2131364094;
    
    public static int itemIcon=2131362581;
    
    public static int itemIndicator=2131362652;
    
    public static int itemClick=2131362668;
    
    public static int itemTitle=2131363706;
    
    public static int leftEdge=2131364091;
    
    public static int contentContainer=2131364090;
    
    public static int nestedScrollLayout=2131364092;
    
    public static int recyclerView=2131364093;

    // The hover effect's target in each item (OnMenuItemChangeListener): the icon, sized against
    // the item's tap area.
    public static int menuItemId = itemClick;

    public static int sniffViewId = itemIcon;
}
