package com.torviria.widget.vlinearmenu;

import com.vivo.pay.R;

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

    // Named resources (res/values/*_ui-2-menu.xml).
    public static int contentContainer = R.id.vlinearmenu_content_container;
    public static int recyclerView = R.id.vlinearmenu_recycler_view;
    public static int leftEdge = R.id.vlinearmenu_left_edge;
    public static int rightEdge = R.id.vlinearmenu_right_edge;
    public static int nestedScrollLayout = R.id.vlinearmenu_nested_scroll_layout;
    public static int itemIcon = R.id.vlinearmenu_item_icon;
    public static int itemTitle = R.id.vlinearmenu_item_title;
    public static int itemClick = R.id.vlinearmenu_item_click;
    public static int itemIndicator = R.id.vlinearmenu_item_indicator;
    public static int menuItemId = itemClick;
    public static int sniffViewId = itemIcon;
}
