package com.torviria.widget.vlinearmenu;

import com.vivo.pay.R;

/**
 * Layout resource ids.
 */
public final class VLinearMenuLayouts {
   
    public static int layout_168=2131558760;
    
    public static int layout_169=2131558761;
    
    public static int layout_16a=2131558762;
    
    public static int layout_16b=2131558763;
    
    public static int layout_16c=2131558764;

    // Named resources (res/values/*_ui-2-menu.xml).
    public static int menuView = R.layout.vlinearmenu_view;
    public static int itemVertical = R.layout.vlinearmenu_item_vertical;
    public static int itemHorizontal = R.layout.vlinearmenu_item_horizontal;
    public static int itemFoldable = R.layout.vlinearmenu_item_foldable;
    public static int itemHorizontalImmersive = R.layout.vlinearmenu_item_horizontal_immersive;
}
