package com.torviria.widget.vlinearmenu;

import com.vivo.pay.R;

/**
 * Drawable resource id.
 */
public final class VLinearMenuDrawables {
   
    public static int drawable_477=2131231863;

    // Named resources (res/values/*_ui-2-menu.xml).
    public static int menuBackground = R.drawable.vlinearmenu_background;
}
