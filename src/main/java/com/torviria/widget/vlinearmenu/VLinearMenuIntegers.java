package com.torviria.widget.vlinearmenu;

import com.vivo.pay.R;

/**
 * Integer resource ids. integer_42, integer_43 and integer_44 give the column limits chosen in
 * VLinearMenuUtils.getDefaultMaxItems.
 */
public final class VLinearMenuIntegers {
   
    public static int integer_40=2131427392;
    
    public static int integer_41=2131427393;
    
    public static int integer_42=2131427394;
    
    public static int integer_43=2131427395;
    
    public static int integer_44=2131427396;

    // Named resources (res/values/*_ui-2-menu.xml).
    public static int animDuration = R.integer.vlinearmenu_anim_duration;
    public static int animDurationMerged = R.integer.vlinearmenu_anim_duration_merged;
}
