/*
 * Maps color names to color resource ids held in mutable public static ints: literal ids first,
 * then ids copied from the generated R class when this class initializes. VLinearMenuUtils
 * compares incoming ids against color_62c and color_634 by value to pick replacements.
 */
package com.torviria.widget.vlinearmenu;

import com.vivo.pay.R;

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
    
    /**
     * resolveIconColorRes keeps this id when VRomVersionUtils.isOS4_0 is true and swaps it for
     * color_62d otherwise; no other id is remapped there.
     */
    public static int color_62c=2131101228;
    
    /**
     * The substitute resolveIconColorRes returns for color_62c outside OS 4.0.
     */
    public static int color_62d=2131101229;
    
    public static int color_62e=2131101230;
    
    public static int color_630=2131101232;
    
    public static int color_62f=2131101231;
    
    public static int color_631=2131101233;
    
    public static int color_632=2131101234;
    
    /**
     * resolveTitleColorRes keys on this id the same way, keeping it under OS 4.0.
     */
    public static int color_634=2131101236;
    
    public static int color_633=2131101235;
    
    /**
     * The substitute resolveTitleColorRes returns for color_634 outside OS 4.0.
     */
    public static int color_635=2131101237;

    // Named resources (res/values/*_ui-2-menu.xml).
    public static int background = R.color.vlinearmenu_background;
    public static int backgroundMerged = R.color.vlinearmenu_background_merged;
    public static int backgroundMergedVos5 = R.color.vlinearmenu_background_merged_vos_5;
    public static int backgroundPad = R.color.vlinearmenu_background_pad;
    public static int backgroundPadRomBelow5 = R.color.vlinearmenu_background_pad_rom_below_5;
    public static int backgroundRomBelow5 = R.color.vlinearmenu_background_rom_below_5;
    public static int backgroundStyle16 = R.color.vlinearmenu_background_style_16;
    public static int statusBarColor = R.color.vlinearmenu_status_bar_color;
    public static int statusBarColorApplicable = R.color.vlinearmenu_status_bar_color_applicable;
    public static int statusBarColorMerged = R.color.vlinearmenu_status_bar_color_merged;
    public static int statusBarColorPad = R.color.vlinearmenu_status_bar_color_pad;
    public static int statusBarColorStyle15 = R.color.vlinearmenu_status_bar_color_style_15;
    public static int textColor = R.color.vlinearmenu_text_color;
    public static int textColorLegacy = R.color.vlinearmenu_text_color_legacy;
    public static int dimLayerEndColor = R.color.vlinearmenu_dim_layer_end_color;
}
